package com.dravomex.dynamicpdf.io;

import com.dravomex.dynamicpdf.Document;
import com.dravomex.dynamicpdf.PageList;
import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.Section;
import com.dravomex.dynamicpdf.merger.PdfPage;
import com.dravomex.dynamicpdf.text.IFontSubsettable;

import java.text.ParseException;
import java.util.zip.Deflater;

import org.xml.sax.SAXException;

/**
 * The base of the writers that write a document's objects to a PDF file: the PDF syntax primitives, the
 * fixed byte strings of the file structure and the state shared while the pages are written.
 */
public abstract class DocumentWriter {
	protected static final byte[] textObjectBegin = " 0 obj\n".getBytes();
	protected static final byte[] textObjectEnd = "\nendobj\n".getBytes();
	protected static final byte[] textStreamBegin = "stream\n".getBytes();
	protected static final byte[] textStreamEnd = "\nendstream".getBytes();
	protected static final byte[] textReferenceEnd = " 0 R".getBytes();
	protected static final byte[] text_true = "true".getBytes();
	protected static final byte[] text_false = "false".getBytes();
	protected static final byte[] text_null = "null".getBytes();
	protected static final byte[] textXref = "xref\n0 ".getBytes();
	protected static final byte[] textXrefFreeEntry = "\n0000000000 65535 f \n".getBytes();
	protected static final byte[] text__00000_n_ = " 00000 n \n".getBytes();
	protected static final byte[] textTrailer = "trailer\n".getBytes();
	protected static final byte[] textStartXref = "\nstartxref\n".getBytes();
	protected static final byte[] textEndOfFile = "\n%%EOF\n".getBytes();
	protected static final byte[] text_pdf_1_3_header = "%PDF-1.3\n%\u00e2\u00e3\u00cf\u00d3\n".getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
	protected static final byte[] text_pdf_1_4_header = "%PDF-1.4\n%\u00e2\u00e3\u00cf\u00d3\n".getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
	protected static final byte[] text_pdf_1_5_header = "%PDF-1.5\n%\u00e2\u00e3\u00cf\u00d3\n".getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
	protected static final byte[] text_pdf_1_6_header = "%PDF-1.6\n%\u00e2\u00e3\u00cf\u00d3\n".getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
	protected static final byte[] text_pdf_1_7_header = "%PDF-1.7\n%\u00e2\u00e3\u00cf\u00d3\n".getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
	protected static final byte[] nameSize = "Size".getBytes();
	protected static final byte[] nameRoot = "Root".getBytes();
	protected static final byte[] nameInfo = "Info".getBytes();
	protected static final byte[] nameId = "ID".getBytes();
	protected static final byte[] nameEncrypt = "Encrypt".getBytes();

	// Obfuscator flags: null in the normal state.
	private static String[] flowState;
	private static String[] controlFlags;
	private static String[] stringTable;

	protected Document document;
	private AppearanceOptions appearanceOptions = new AppearanceOptions();
	private FontSubsetter fontSubsetter;
	private int objectNumberAfterPages;
	private int tagCount;

	/** Gets the number of structure elements the page elements made (a suffix keeping their class names apart). */
	public int getTagCount() {
		return tagCount;
	}

	public void setTagCount(int tagCount) {
		this.tagCount = tagCount;
	}
	private Section currentSection;

	protected DocumentWriter(Document document) {
		this.document = document;
	}

	public static String[] getFlowState() {
		return flowState;
	}

	public static void setFlowState(String[] state) {
		flowState = state;
	}

	public static String[] getControlFlags() {
		return controlFlags;
	}

	public static String[] getStringTable() {
		return stringTable;
	}

	public Document getDocument() {
		return document;
	}

	/** The buffer the content streams of the document are written to. */
	public AppearanceOptions getAppearanceOptions() {
		return appearanceOptions;
	}

	/** A compressor at the document's compression level. */
	public Deflater getCompressor() {
		return new Deflater(document.getCompressionLevel());
	}

	public FontSubsetter getFontSubsetter() {
		return fontSubsetter;
	}

	public FontSubsetter setFontSubsetter(IFontSubsettable font) {
		fontSubsetter = font.getFontSubsetter();
		return fontSubsetter;
	}

	/** Writes a one-letter name (e.g. /W). */
	public void writeName(byte nameCode) {
		writeName(new byte[] { nameCode });
	}

	/** Writes a name made of a prefix (e.g. the subset tag ABCDEF+) and a name. */
	public void writeName(byte[] prefix, String name) {
		writeName(new String(prefix, java.nio.charset.StandardCharsets.ISO_8859_1) + name);
	}

	/** Writes the body of an object that holds the length of the stream before it. */
	public void writeStreamLength(int length) {
		writeNumber(length);
	}

	/** Writes a number with the precision of a colour component (up to five decimals). */
	public abstract void writeNumberColor(float data);

	/** Writes a stream of bytes as they are. */
	public abstract void writeStream(byte[] data, int offset, int length);

	/** Writes a stream compressed with FlateDecode and returns its length. */
	public abstract int writeStreamWithCompression(byte[] data, int length);

	/** The catalog is the first object after the pages. */
	private java.util.HashMap importedPages = new java.util.HashMap();

	/** Records the object number of the page drawn from a page of an imported document. */
	public void setImportedPageObject(com.dravomex.dynamicpdf.merger.PdfPage page, int objectNumber) {
		importedPages.put(page, new Integer(objectNumber));
	}

	/** Gets the object number of the page drawn from a page of an imported document, -1 when none was. */
	public int findPageObject(com.dravomex.dynamicpdf.merger.PdfPage page) {
		Integer number = (Integer) importedPages.get(page);
		return number == null ? -1 : number.intValue();
	}

	/** Gets the object number of the page being written: the next object, written once its elements are drawn. */
	public int getPageObjectNumber() {
		return getObjectNumber();
	}

	public int getCatalogObjectNumber() {
		return objectNumberAfterPages;
	}

	public void setObjectNumberAfterPages(int objectNumber) {
		objectNumberAfterPages = objectNumber;
	}

	/** Tells whether a section begins at a page (index from 0); if so it becomes the current section. */
	protected boolean isSectionStart(int pageIndex) {
		Section section = document.getSections().getSectionOfPage(pageIndex);
		if (section == null || section.getPageIndex() != pageIndex) {
			return false;
		}
		currentSection = section;
		return true;
	}

	/** Gets the section the pages being written are in. */
	protected Section getCurrentSection() {
		return currentSection;
	}

	/** Gets the byte of a character in a text string (PDFDocEncoding), 0 when it has none. */
	protected byte encodeChar(char c) {
		if ((c >= 32 && c < 127) || (c >= 161 && c <= 255 && c != 173) || c == '\n' || c == '\r' || c == '\t') {
			return (byte) c;
		}
		return 0;
	}

	/** Writes a reference to a resource, adding it to the document's resources. */
	public void writeReference(Resource resource) {
		writeReference(getResources().add(resource));
	}

	/** Writes a reference to an object whose number is already known (a parent, a page). */
	public void writeReferenceShallow(int objectNumber) {
		writeReference(objectNumber);
	}

	/** Writes a reference to the page that imports a page of an existing PDF document, null when none does. */
	public void writePage(PdfPage page) {
		PageList pages = getDocument().getPages();
		for (int i = 0; i < pages.size(); i++) {
			if (pages.getPage(i).getPdfPage() == page) {
				writeReferenceShallow(getPageObject(i + 1));
				return;
			}
		}
		writeNull();
	}

	/** Writes a string of bytes (codes of a font's encoding). */
	public void writeText(byte[] data) {
		writeTextWithoutEncryption(data);
	}

	/** Gets the buffer the document's appearance streams are written to. */
	public AppearanceOptions getDocumentAppearanceOptions() {
		return getAppearanceOptions();
	}

	public AppearanceOptions createAppearanceOptions() {
		return getDocumentAppearanceOptions();
	}

	public AppearanceOptions createAppearanceStream() {
		return getDocumentAppearanceOptions();
	}

	public AppearanceOptions createPageStream() {
		return getPageAppearanceOptions();
	}

	/** Gets a buffer of its own for content drawn into a page while the page is written. */
	public AppearanceOptions getPageAppearanceOptions() {
		return new AppearanceOptions();
	}

	public abstract void draw() throws ParseException, SAXException;
	public abstract int getObjectNumber();
	public abstract int getPageObject(int page);
	public abstract DocumentResourceList getResources();

	public abstract int writeBeginObject();
	public abstract void writeEndObject();
	public abstract void writeDictionaryOpen();
	public abstract void writeDictionaryClose();
	public abstract void writeArrayOpen();
	public abstract void writeArrayClose();
	public abstract void writeName(String value);
	public abstract void writeName(byte[] data);
	public abstract void writeNumber(int n);
	public abstract void writeNumber(float data);
	public abstract void writeNumber0();
	public abstract void writeReference(int n);
	public abstract void writeText(String text);
	public abstract void writeTextWithoutEncryption(byte[] bytes);
	public abstract void writeEmbeddedObject(ContentSegment object);
	public abstract void write(byte[] data);

	public abstract int getObjectNumber(int offset);
	public abstract void writeBoolean(boolean data);
	public abstract void writeNumber1();

	public abstract void writeStream(byte[] data, int length);
	public abstract void writeNull();

	/** Writes a name as it stands in a PDF file, from its solidus. */
	public void writeName(byte[] data, int offset, int length) {
		writeName(java.util.Arrays.copyOfRange(data, offset + 1, offset + length));
	}

	/** Writes a string as it stands in a PDF file, with its delimiters. */
	public void writeTextRawWithoutEncryption(byte[] data, int offset, int length) {
		write(java.util.Arrays.copyOfRange(data, offset, offset + length));
	}

	private int tagIndex;

	/** Gets the count of the tagged parts (list bullets) written so far. */
	public int getTagIndex() {
		return tagIndex;
	}

	public void setTagIndex(int tagIndex) {
		this.tagIndex = tagIndex;
	}

	/** Gets a buffer of its own for the content drawn under an imported page's content. */
	public AppearanceOptions getPrependBuffer() {
		return getPageAppearanceOptions();
	}

	/** Gets a buffer of its own for the content drawn over an imported page's content. */
	public AppearanceOptions getAppendBuffer() {
		return getPageAppearanceOptions();
	}

	/** Writes a reference to a resource written once for the place it is referenced from (a content stream). */
	public void writeReferenceUnique(Resource resource) {
		writeReference(resource);
	}

	/** Writes a stream of bytes as they are, not encrypted (metadata left unencrypted by the security). */
	public void writeRawStream(byte[] data, int length) {
		write(textStreamBegin);
		write(java.util.Arrays.copyOf(data, length));
		write(textStreamEnd);
	}

	/** Writes a reference to a resource of the document (the object numbered for it when first added). */
	public void writeReferenceShallow(Resource resource) {
		writeReferenceShallow(getResources().add(resource));
	}

	// The stream keywords under the names the encrypting writers use.
	protected static final byte[] objectHeader = textStreamBegin;
	protected static final byte[] objectFooter = textStreamEnd;

	/** Writes the length of a stream: its data's, or the encrypted data's when encryption changes it. */
	public void writeLength(int length) {
		writeInteger(length);
	}

	/** Gets the byte of a character in a text string (PDFDocEncoding), 0 when it has none. */
	protected byte toAsciiByte(char c) {
		return encodeChar(c);
	}

	private int securityObjectNumber;

	/** Gets the object number of the encryption dictionary. */
	public int getSecurityObjectNumber() {
		return securityObjectNumber;
	}

	public void setSecurityObjectNumber(int objectNumber) {
		securityObjectNumber = objectNumber;
	}

	/**
	 * Prepares a page before the pages are written, with the object number it will be written as: the page of an
	 * imported document is recorded under it, and the page's preparer is called.
	 */
	public void preparePage(com.dravomex.dynamicpdf.Page page, int pageObjectNumber) {
		if (page.getPdfPage() != null) {
			setImportedPageObject(page.getPdfPage(), pageObjectNumber);
		}
		page.getPreparer().prepare(this, pageObjectNumber);
	}

	/** Writes the resources of the list added since they were last written. */
	public void writeResources(DocumentResourceList resources) throws ParseException, SAXException {
		resources.draw(this);
	}

	/** Writes the document with the writer its settings need: a segmented one for a linearized file, an encrypting one when it has security. */
	public static void draw(java.io.OutputStream out, Document document) throws ParseException, SAXException {
		if (document.getPdfFormat() == com.dravomex.dynamicpdf.PdfFormat.LINEARIZED) {
			new SegmentedPdfWriter(out, document).draw();
		} else if (document.getSecurity() != null) {
			new EncryptedPdfWriter(out, document, document.getSecurity().getEncryptionAlgorithm()).draw();
		} else {
			new PdfObjectWriter(out, document).draw();
		}
	}

	// The PDF primitives of the writers of PDF files (PdfObjectWriter).
	public abstract void writeByte(byte data);
	public abstract void writeInteger(int value);
	public abstract void writeString(String value);
	public abstract void writeStringBytes(byte[] data);
	public abstract void writeBytes(byte[] data, int length);
	public abstract void writeBytesRange(byte[] data, int offset, int length);
	public abstract void writeUnicodeString(byte[] data, boolean includeZeros);
	public abstract void writeTrue();
	public abstract void writeEncryptedBytes(byte[] data, int length);
	public abstract void writeEncryptedBytesRange(byte[] data, int offset, int length);
	public abstract void writeName(byte nameCode, int number);
	public abstract void writeNumber(byte[] data, int offset, int length);
	public abstract void writeNumber(short data);
	public abstract void writeNumberNeg1();
	public abstract void flush();
	public abstract int getOffset();
	public abstract int getRevision();
	public abstract void write(byte[] data, int length);
	public abstract void write(byte[] data, int offset, int length);

	/** Gets the stream the document is written to, null while the writer writes nowhere. */
	public abstract java.io.OutputStream getOutput();

	/** Writes bytes as hex digits, in a hex string's angle brackets when delimited (e.g. <0a1b>). */
	public void writeHex(byte[] data, boolean delimited) {
		byte[] hex = new byte[2 * data.length + (delimited ? 2 : 0)];
		int pos = 0;
		if (delimited) {
			hex[pos++] = (byte) '<';
		}
		for (int i = 0; i < data.length; i++) {
			hex[pos++] = (byte) Character.forDigit((data[i] >> 4) & 15, 16);
			hex[pos++] = (byte) Character.forDigit(data[i] & 15, 16);
		}
		if (delimited) {
			hex[pos] = (byte) '>';
		}
		write(hex);
	}

	// the signatures of the document being drawn, which io.SignatureDictionary fills in
	public SignatureInfo[] getSignatureFields() {
		return getDocument().getSignatures();
	}

	// the offset in the file of the next byte written
	public abstract int getPosition();

	/** Gets the object number an object of an imported document has here: the page drawing it (-1 for none), or the object itself. */
	public int getObjectNumber(com.dravomex.dynamicpdf.merger.IndirectObject object) {
		com.dravomex.dynamicpdf.merger.PdfPage page = object.getPage();
		if (page == null) {
			return getResources().add(object.getResource());
		}
		PageList pages = getDocument().getPages();
		for (int i = 0; i < pages.size(); i++) {
			if (pages.getPage(i).getPdfPage() == page) {
				return getPageObject(i + 1);
			}
		}
		return -1;
	}
}
