package com.dravomex.dynamicpdf.io;

import com.dravomex.dynamicpdf.Artifact;
import com.dravomex.dynamicpdf.LicenseManager;
import com.dravomex.dynamicpdf.TagType;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.Page;
import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.text.IFontSubsettable;

import java.util.ArrayList;

/**
 * Writes the content stream of a page and names the fonts and XObjects it uses in the page's resources.
 */
public class PageWriter extends OperatorWriter {
	private static final byte[] text_Resources = { 82, 101, 115, 111, 117, 114, 99, 101, 115 };
	private static final byte[] text_ProcSet = { 80, 114, 111, 99, 83, 101, 116 };
	private static final byte[] text_PDF = { 80, 68, 70 };
	private static final byte[] text_Text = { 84, 101, 120, 116 };
	private static final byte[] text_Tf = { 32, 84, 102, 10 };
	private static final byte[] text_Do = { 32, 68, 111, 10 };
	private static final byte[] text_gs = { 32, 103, 115, 10 };
	private static final byte[] text_ExtGState = { 69, 120, 116, 71, 83, 116, 97, 116, 101 };
	private static final byte[] text_IM = { 73, 77 };
	private static final byte[] text_true = { 116, 114, 117, 101 };
	private static final byte[] text_W = { 87 };
	private static final byte[] text_H = { 72 };

	private Page page;
	private int pageNumber;
	private ArrayList fonts = new ArrayList();
	private ArrayList xObjects = new ArrayList();
	private ArrayList graphicsStates = new ArrayList();
	private PageAnnotationList annotations = new PageAnnotationList();

	public PageWriter(Page page, DocumentWriter writer) {
		super(writer, writer.getAppearanceOptions(), page.getDimensions());
		this.page = page;
	}

	public Page getPage() {
		return page;
	}

	/** Gets the annotations (form field widgets, notes) the page's elements add, the page's /Annots. */
	public PageAnnotationList getAnnotations() {
		return annotations;
	}

	/** Gets the number of the page in the document, from 1. */
	public int getPageNumber() {
		return pageNumber;
	}

	public void setPageNumber(int pageNumber) {
		this.pageNumber = pageNumber;
	}

	/** Closes the marked content opened for a tagged element. */
	public void endTaggedContent() {
		writeEMC();
	}

	private int markedContentId = -1;

	/** Gets the marked-content id given last on the page (-1 before the first). */
	public int getMarkedContentId() {
		return markedContentId;
	}

	public void setMarkedContentId(int markedContentId) {
		this.markedContentId = markedContentId;
	}

	/** Writes the tag of a marked-content sequence: the name of the structure type. */
	public void writeTag(TagType tagType) {
		writeName(tagType.toString().getBytes());
		writeSpace();
	}

	/** Writes the property list of a marked-content sequence with its id. */
	public void writeMarkedContentId(int id) {
		writeMcid(id);
	}

	/** Begins the marked-content sequence whose tag and properties were written. */
	public void writeBeginMarkedContent() {
		writeBDC();
	}

	/** Writes text shown in the open marked-content sequence of its structure element. */
	public void writeTaggedTj(char[] text, int offset, int count, boolean isSubset) {
		write_Tj_(text, offset, count, isSubset);
	}

	/** Writes text in the open marked-content sequence of its structure element, spaces widened by the given spacing. */
	public void writeTaggedTJ(char[] text, int offset, int count, float wordSpacing, boolean isSubset) {
		write_TJ(text, offset, count, wordSpacing, isSubset);
	}

	/** Ends the marked-content sequence. */
	public void endMarkedContent() {
		writeEMC();
	}

	@Override
	public void write_Tf(Font font, float fontSize) {
		int index = fonts.indexOf(font);
		if (index < 0) {
			fonts.add(font);
			index = fonts.size() - 1;
		}
		writeName(("F" + (index + getNameStart())).getBytes());
		writeSpace();
		write(fontSize);
		write(text_Tf);
		getPageState().font = font;
		getPageState().fontSize = fontSize;
		if (font instanceof IFontSubsettable) {
			getDocumentWriter().setFontSubsetter((IFontSubsettable) font);
		}
	}

	@Override
	public void write_Do(Resource xObject) {
		int index = xObjects.indexOf(xObject);
		if (index < 0) {
			xObjects.add(xObject);
			index = xObjects.size() - 1;
		}
		setGraphicsMode();
		writeName(("X" + (index + getNameStart())).getBytes());
		write(text_Do);
	}

	/** Sets the graphics state parameters of a resource (an /ExtGState dictionary) for what follows. */
	public void write_gs(Resource graphicsState) {
		int index = graphicsStates.indexOf(graphicsState);
		if (index < 0) {
			graphicsStates.add(graphicsState);
			index = graphicsStates.size() - 1;
		}
		setGraphicsMode();
		writeName(("GS" + (index + getNameStart())).getBytes());
		write(text_gs);
	}

	/**
	 * Draws an inline image mask in the fill colour, its lower left corner at (x, y): the samples are
	 * one bit each, row by row from the top, and a 0 sample paints.
	 */
	public void writeInlineImage(float x, float y, float width, float height, int pixelWidth, int pixelHeight, byte[] data) {
		write_q_();
		write_cm(width, 0, 0, height, getDimensions().getPdfX(x), getDimensions().getPdfY(y));
		write_BI();
		writeName(text_IM);
		writeSpace();
		write(text_true);
		writeName(text_W);
		writeSpace();
		write(pixelWidth);
		writeName(text_H);
		writeSpace();
		write(pixelHeight);
		writeNewLine();
		write_ID();
		write(data);
		writeNewLine();
		write_EI();
		write_Q();
	}

	/** Writes the /Resources entry of the page dictionary, numbering the resources it names. */
	public void drawResources(DocumentWriter writer) {
		writer.writeName(text_Resources);
		writer.writeDictionaryOpen();
		writer.writeName(text_ProcSet);
		writer.writeArrayOpen();
		writer.writeName(text_PDF);
		writer.writeName(text_Text);
		writer.writeArrayClose();
		if (fonts.size() > 0) {
			writer.writeName(getTextFont());
			writer.writeDictionaryOpen();
			for (int i = 0; i < fonts.size(); i++) {
				writer.writeName("F" + (i + 1));
				writer.writeReference(writer.getResources().add((Resource) fonts.get(i)));
			}
			writer.writeDictionaryClose();
		}
		if (xObjects.size() > 0) {
			writer.writeName(text_XObject);
			writer.writeDictionaryOpen();
			for (int i = 0; i < xObjects.size(); i++) {
				writer.writeName("X" + (i + 1));
				writer.writeReference(writer.getResources().add((Resource) xObjects.get(i)));
			}
			writer.writeDictionaryClose();
		}
		if (graphicsStates.size() > 0) {
			writer.writeName(text_ExtGState);
			writer.writeDictionaryOpen();
			for (int i = 0; i < graphicsStates.size(); i++) {
				writer.writeName("GS" + (i + 1));
				writer.writeReference(writer.getResources().add((Resource) graphicsStates.get(i)));
			}
			writer.writeDictionaryClose();
		}
		writer.writeDictionaryClose();
	}

	/** Writes the content stream object. */
	@Override
	public void draw(DocumentWriter writer) {
		int level = getDocument().getCompressionLevel();
		writer.writeBeginObject();
		writer.writeDictionaryOpen();
		if (level >= 1 && level <= 9) {
			writer.writeName(getTextFilter());
			writer.writeName(getTextFlateDecode());
		}
		writer.writeName(getTextLength());
		writer.writeLength(getStream().getLength());
		writer.writeDictionaryClose();
		writer.writeEmbeddedObject(getStream());
		writer.writeEndObject();
	}

	private PageResources resources;

	/** A writer of one of the content streams of a page (before or after an imported page's content), its resources shared. */
	public PageWriter(Page page, PageResources resources, DocumentWriter writer, AppearanceOptions buffer, int pageNumber, int group_id) {
		super(writer, buffer, page.getDimensions());
		this.page = page;
		this.resources = resources;
		this.pageNumber = pageNumber;
		fonts = resources.getList(0);
		xObjects = resources.getList(1);
		graphicsStates = resources.getList(2);
	}

	/** Gets the resources the page writer shares, null when it names its own. */
	public PageResources getResources() {
		return resources;
	}

	// the number of the first resource name of each kind (F1, X1, GS1 unless the page already has some)
	private int getNameStart() {
		return resources == null ? 1 : resources.getStartingNameNumber();
	}

	/** Gets the licence level the drawn elements require. */
	public int getRequiredLicense() {
		return getFlags();
	}

	/** Ends the content stream: what was written since the stream began. */
	public void finish() {
		openStream();
	}

	/** Cuts off what was written so far, to be written again later with writeSlice. */
	public BufferSlice getSlice() {
		return finishStream();
	}

	/** Writes again what a slice holds and ends the content stream with it. */
	public void writeSlice(BufferSlice slice) {
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		slice.writeTo(out);
		write(out.toByteArray());
		openStream();
	}

	/** Begins the evaluation watermark under the content: saves the page's graphics state, which the watermark is drawn in. */
	public void drawWatermarkPrepend() {
		write_q_();
	}

	/** Draws the evaluation watermark over the content: the licence manager's codes text at the lower left of the page's body (its crop box), an artifact. */
	public void drawWatermarkAppend() {
		write_Q();
		Artifact.beginArtifact(this);
		setTextMode();
		write_Tf(Font.getHelvetica(), 8);
		write_Td_(getDimensions().getPdfX(12), getDimensions().getPdfY(getDimensions().getBodyHeight() - 10));
		write_Tj_(LicenseManager.getWatermarkCodesText(getDocument().getRequiredLicense()).toCharArray(), false);
		setGraphicsMode();
		endMarkedContent();
	}
}
