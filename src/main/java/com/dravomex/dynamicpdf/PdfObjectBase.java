package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.DocumentWriter;

/**
 * The base of the field entries written as a dictionary: opens it with the entry's type (/FT), its
 * name (/T) and, when it refers to its page, the page being written (/P); a subclass writes its
 * value and closes the dictionary.
 */
abstract class PdfObjectBase {
	private String type;
	private String name;
	private boolean referenceFlag;

	PdfObjectBase(String type, String name, boolean referenceFlag) {
		this.type = type;
		this.name = name;
		this.referenceFlag = referenceFlag;
	}

	void writeTo(DocumentWriter writer) {
		writer.writeDictionaryOpen();
		writer.writeName("FT");
		writer.writeName(type);
		writer.writeName((byte) 84);
		writer.writeText(name);
		if (referenceFlag) {
			writer.writeName((byte) 80);
			writer.writeReferenceShallow(writer.getPageObjectNumber());
		}
	}
}
