package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.DocumentWriter;

/**
 * An output intent of the document: the printing condition its colours are meant for (PDF/A, PDF/X).
 * Written as a GTS_PDFA1 intent for a PDF/A document, a GTS_PDFX intent otherwise.
 */
public class OutputIntent {
	static final byte[] infoKey = { 73, 110, 102, 111 };
	static final byte[] outputConditionKey = { 79, 117, 116, 112, 117, 116, 67, 111, 110, 100, 105, 116, 105, 111, 110 };
	static final byte[] outputConditionIdentifierKey = { 79, 117, 116, 112, 117, 116, 67, 111, 110, 100, 105, 116, 105, 111,
			110, 73, 100, 101, 110, 116, 105, 102, 105, 101, 114 };
	static final byte[] registryNameKey = { 82, 101, 103, 105, 115, 116, 114, 121, 78, 97, 109, 101 };
	static final byte[] destOutputProfileKey = { 68, 101, 115, 116, 79, 117, 116, 112, 117, 116, 80, 114, 111, 102, 105,
			108, 101 };
	private static final byte[] text_OutputIntent = { 79, 117, 116, 112, 117, 116, 73, 110, 116, 101, 110, 116 };
	private static final byte[] text_S = { 83 };
	private static final byte[] text_GTS_PDFA1 = { 71, 84, 83, 95, 80, 68, 70, 65, 49 };
	private static final byte[] text_GTS_PDFX = { 71, 84, 83, 95, 80, 68, 70, 88 };
	private String info;
	private String outputCondition;
	private String outputConditionIdentifier;
	private String registryName;
	private IccProfile destOutputProfile;

	OutputIntent() {
	}

	/**
	 * @param outputConditionIdentifier The identifier of the printing condition (e.g. "sRGB IEC61966-2.1").
	 * @param registryName The registry the identifier is in (e.g. "http://www.color.org").
	 * @param info A description of the condition.
	 * @param destOutputProfile The ICC profile of the condition.
	 */
	public OutputIntent(String outputConditionIdentifier, String registryName, String info, IccProfile destOutputProfile) {
		this.outputConditionIdentifier = outputConditionIdentifier;
		this.registryName = registryName;
		this.info = info;
		this.destOutputProfile = destOutputProfile;
	}

	/** Writes the output intent dictionary. */
	void drawDictionary(DocumentWriter dw) {
		dw.writeDictionaryOpen();
		dw.writeName(Resource.getTextType());
		dw.writeName(text_OutputIntent);
		dw.writeName(text_S);
		dw.writeName(dw.getDocument().getPdfAStandard() != null ? text_GTS_PDFA1 : text_GTS_PDFX);
		writeEntry(dw, infoKey, info);
		writeEntry(dw, outputConditionKey, outputCondition);
		writeEntry(dw, outputConditionIdentifierKey, outputConditionIdentifier);
		writeEntry(dw, registryNameKey, registryName);
		drawDestOutputProfile(dw);
		dw.writeDictionaryClose();
	}

	private static void writeEntry(DocumentWriter dw, byte[] key, String value) {
		if (value != null && value.length() > 0) {
			dw.writeName(key);
			dw.writeText(value);
		}
	}

	void drawDestOutputProfile(DocumentWriter dw) {
		if (destOutputProfile != null) {
			dw.writeName(destOutputProfileKey);
			dw.writeReference(dw.getResources().add(destOutputProfile));
		}
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String value) {
		info = value;
	}

	public String getOutputCondition() {
		return outputCondition;
	}

	public void setOutputCondition(String value) {
		outputCondition = value;
	}

	public String getOutputConditionIdentifier() {
		return outputConditionIdentifier;
	}

	public void setOutputConditionIdentifier(String value) {
		outputConditionIdentifier = value;
	}

	public String getRegistryName() {
		return registryName;
	}

	public void setRegistryName(String value) {
		registryName = value;
	}

	public void setDestOutputProfile(IccProfile dop) {
		destOutputProfile = dop;
	}
}
