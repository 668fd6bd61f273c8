package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.forms.Form;
import com.dravomex.dynamicpdf.forms.FormField;
import com.dravomex.dynamicpdf.forms.FormFieldList;
import com.dravomex.dynamicpdf.io.DocumentWriter;
import com.dravomex.dynamicpdf.xmp.PdfAStandard;
import com.dravomex.dynamicpdf.xmp.XmpMetadata;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A PDF document: its pages and its document information, drawn to a file or a stream.
 */
public class Document {
	private static final byte[] text_Catalog = { 67, 97, 116, 97, 108, 111, 103 };
	private static final byte[] text_Pages = { 80, 97, 103, 101, 115 };
	private static final byte[] text_StructTreeRoot = "StructTreeRoot".getBytes();
	private static final byte[] text_MarkInfo = "MarkInfo".getBytes();
	private static final byte[] text_Marked = "Marked".getBytes();
	private static final byte[] text_Outlines = { 79, 117, 116, 108, 105, 110, 101, 115 };
	private static final byte[] text_PageLabels = { 80, 97, 103, 101, 76, 97, 98, 101, 108, 115 };
	private static final byte[] text_OutputIntents = { 79, 117, 116, 112, 117, 116, 73, 110, 116, 101, 110, 116, 115 };
	protected static final byte[] text_Metadata = { 77, 101, 116, 97, 100, 97, 116, 97 };
	private static final byte[] text_AcroForm = { 65, 99, 114, 111, 70, 111, 114, 109 };
	private static final byte[] text_OpenAction = { 79, 112, 101, 110, 65, 99, 116, 105, 111, 110 };

	private PageList pages = new PageList();
	private String creator;
	private String author;
	private String title;
	private String subject;
	private String keywords;
	private int compressionLevel = 6;
	private Security security;
	private int requiredLicense;
	private OutlineList outlines;
	private SectionList sections = new SectionList();
	private TagOptions tag;
	private String producer;
	private XmpMetadata xmpMetadata;
	private java.util.ArrayList outputIntents = new java.util.ArrayList();
	private PdfAStandard pdfAStandard;
	private StructureTreeRoot structureTreeRoot;
	private Form form;
	private int initialPage = 1;
	private PageZoom initialPageZoom = PageZoom.RETAIN;

	public Document() {
	}

	/** Gets the security (encryption) of the document, null when it is not encrypted. */
	public Security getSecurity() { return security; }
	public void setSecurity(Security security) { this.security = security; }

	public PageList getPages() { return pages; }

	/** Gets the tagging options; the document is tagged when it has them. */
	public TagOptions getTag() { return tag; }
	public void setTag(TagOptions tag) { this.tag = tag; }

	public String getCreator() { return creator; }
	public void setCreator(String creator) { this.creator = creator; }
	public String getAuthor() { return author; }
	public void setAuthor(String author) { this.author = author; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getSubject() { return subject; }
	public void setSubject(String subject) { this.subject = subject; }
	public String getKeywords() { return keywords; }
	public void setKeywords(String keywords) { this.keywords = keywords; }
	public String getProducer() { return producer; }
	public void setProducer(String producer) { this.producer = producer; }

	/** Gets the outlines at the top of the document outline (the bookmarks). */
	public OutlineList getOutlines() {
		if (outlines == null) {
			outlines = new OutlineList();
		}
		return outlines;
	}

	/** Gets the sections, which number the pages on their own and give them their labels. */
	public SectionList getSections() {
		return sections;
	}

	/** Gets the XMP metadata written as the catalog's metadata stream; null for none. */
	public XmpMetadata getXmpMetadata() { return xmpMetadata; }
	public void setXmpMetadata(XmpMetadata xmpMetadata) { this.xmpMetadata = xmpMetadata; }

	/** Gets the output intents written in the catalog: OutputIntent objects. */
	public java.util.ArrayList getOutputIntents() { return outputIntents; }
	/** Gets the interactive form of the document (its fields and their settings), made on first use. */
	public Form getForm() {
		if (form == null) {
			form = new Form();
		}
		return form;
	}

	public Form getAcroForm() { return getForm(); }
	public Form getFormSettings() { return getForm(); }

	/**
	 * Gets the fields of the form a field named by the first count parts of a dotted name goes in,
	 * adding a parent field for each part that has none yet.
	 */
	public FormFieldList getFormFieldList(String[] parts, int count) {
		FormFieldList fields = getForm().getFields();
		for (int i = 0; i < count; i++) {
			FormField field = fields.getFormField(parts[i]);
			if (field == null) {
				field = new FormField(parts[i]);
				fields.add(field);
			}
			fields = field.getChildFields();
		}
		return fields;
	}

	/** Gets the version of PDF the document is written in: 1.4, or the version its security needs. */
	public PdfVersion getPdfVersion() {
		return security != null ? security.getRequiredPdfVersion() : PdfVersion.v1_4;
	}


	/** Gets the structure tree of the document being drawn (a tagged document's), made on first use. */
	public StructureTreeRoot getStructureTreeRoot() {
		if (structureTreeRoot == null) {
			structureTreeRoot = new StructureTreeRoot();
		}
		return structureTreeRoot;
	}

	/** Gets the structure tree of the document being drawn, null when the document is not tagged. */
	public StructureTreeRoot getStructureTree() {
		return tag == null ? null : getStructureTreeRoot();
	}

	/** Gets the structure tree of the document being drawn, which imported elements join. */
	public StructureTreeRoot getStructureData() {
		return getStructureTreeRoot();
	}

	/** Gets the key the parent tree's next entry will have: the number of its entries. */
	public int getParentTreeNextKey() {
		return structureTreeRoot == null ? 0 : structureTreeRoot.getContents().size();
	}

	/** Gets the page shown when the document is opened, from 1. */
	public int getInitialPage() { return initialPage; }
	public void setInitialPage(int initialPage) { this.initialPage = initialPage; }

	/** Gets the zoom of the page shown when the document is opened; NONE writes no open action. */
	public PageZoom getInitialPageZoom() { return initialPageZoom; }
	public void setInitialPageZoom(PageZoom zoom) { this.initialPageZoom = zoom; }

	/** Raises the licence level the document's content requires. */
	public void requireLicense(int level) { requiredLicense |= level; }

	/** Gets the compression level of the content streams: 0 none, 1 to 9 as java.util.zip.Deflater. */
	public int getCompressionLevel() { return compressionLevel; }
	public void setCompressionLevel(int compressionLevel) { this.compressionLevel = compressionLevel; }

	/** Gets the PDF/A standard the document is written to (set, or named by a PDF/A schema of its XMP metadata); null for none. */
	public PdfAStandard getPdfAStandard() {
		return pdfAStandard != null || xmpMetadata == null ? pdfAStandard : xmpMetadata.getPdfAStandard();
	}
	public void setPdfAStandard(PdfAStandard pdfAStandard) { this.pdfAStandard = pdfAStandard; }

	/** Draws the document to a file. */
	public void draw(String filePath) {
		try {
			FileOutputStream out = new FileOutputStream(filePath);
			try {
				draw(out);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			throw new GeneratorException("Cannot write " + filePath + ": " + e.getMessage());
		}
	}

	/** Draws the document to a stream. */
	public void draw(OutputStream out) {
		try {
			if (drawSigned(out)) return;
			DocumentWriter.draw(out, this);
		} catch (Exception e) {
			if (e instanceof RuntimeException) {
				throw (RuntimeException) e;
			}
			throw new GeneratorException(e.toString());
		}
	}

	/** Draws the document to a byte array. */
	public byte[] draw() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		draw(out);
		return out.toByteArray();
	}

	/** Writes the objects that come before the page tree: the document information (object 1). */
	public void drawBeforePages(DocumentWriter writer) {
		// a tagged document's structure tree is built anew as its pages are drawn
		structureTreeRoot = null;
		writer.writeBeginObject();
		writer.writeDictionaryOpen();
		writeEntry(writer, "Title", title);
		writeEntry(writer, "Author", author);
		writeEntry(writer, "Subject", subject);
		writeEntry(writer, "Keywords", keywords);
		writeEntry(writer, "Creator", creator);
		writeEntry(writer, "Producer", producer);
		String date = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		writeEntry(writer, "CreationDate", "D:" + date);
		writer.writeDictionaryClose();
		writer.writeEndObject();
	}

	private static void writeEntry(DocumentWriter writer, String key, String value) {
		if (value != null) {
			writer.writeName(key);
			writer.writeText(value);
		}
	}

	/** Writes the objects that come after the pages: the catalog. */
	public void drawAfterPages(DocumentWriter writer) {
		resourceData = writer.getResources();
		writer.writeBeginObject();
		writer.writeDictionaryOpen();
		writer.writeName(Resource.getTextType());
		writer.writeName(text_Catalog);
		writer.writeName(text_Pages);
		writer.writeReference(2);
		drawRootEntries(writer);
		drawMetadata(writer);
		drawOpenAction(writer);
		writer.writeDictionaryClose();
		writer.writeEndObject();
	}

	/** Writes the catalog's entries beside its type, page tree, metadata and open action. */
	protected void drawRootEntries(DocumentWriter writer) {
		if (tag != null) {
			requireLicense(3);
			writer.writeName(text_StructTreeRoot);
			writer.writeReference(writer.getResources().add(getStructureTreeRoot()));
			writer.writeName(text_MarkInfo);
			writer.writeDictionaryOpen();
			writer.writeName(text_Marked);
			writer.writeBoolean(true);
			writer.writeDictionaryClose();
		}
		if (outlines != null && outlines.size() > 0) {
			writer.writeName(text_Outlines);
			writer.writeReference(writer.getResources().add(new com.dravomex.dynamicpdf.io.OutlineRoot(outlines, writer.getResources().getCurrentObjectNumber())));
		}
		drawPageMode(writer);
		if (sections.getCount() > 0) {
			writer.writeName(text_PageLabels);
			sections.draw(writer);
		}
		if (outputIntents.size() > 0) {
			writer.writeName(text_OutputIntents);
			writer.writeArrayOpen();
			for (int i = 0; i < outputIntents.size(); i++) {
				((OutputIntent) outputIntents.get(i)).drawDictionary(writer);
			}
			writer.writeArrayClose();
		}
		if (form != null && form.getFields().size() > 0) {
			writer.writeName(text_AcroForm);
			writer.writeReference(writer.getResources().add(form));
		}
	}

	/** Writes the catalog's metadata stream entry. */
	protected void drawMetadata(DocumentWriter writer) {
		// a PDF/A document has XMP metadata, that of its own standard when none was given
		XmpMetadata xmp = xmpMetadata != null || pdfAStandard == null ? xmpMetadata : new XmpMetadata();
		if (xmp != null) {
			writer.writeName(text_Metadata);
			writer.writeReference(writer.getResources().add(xmp));
		}
	}

	/** Writes the catalog's open action: the initial page at its zoom. */
	protected void drawOpenAction(DocumentWriter writer) {
		if (initialPageZoom == PageZoom.NONE) {
			return;
		}
		int zoom = initialPageZoom.getValue();
		writer.writeName(text_OpenAction);
		writer.writeArrayOpen();
		writer.writeReference(writer.getPageObject(initialPage));
		writer.writeName(zoom == 1 ? "Fit" : zoom == 2 ? "FitH" : zoom == 3 ? "FitV" : zoom == 4 ? "FitB" : "XYZ");
		for (int i = zoom == 0 ? 0 : 3; i < 3; i++) {
			writer.writeNull();
		}
		writer.writeArrayClose();
	}

	/** Gets the structure tree of the document being drawn, which list items' tags join. */
	public StructureTreeRoot getStructureRoot() {
		return getStructureTreeRoot();
	}

	private int nextStructParents;

	/** Tells whether the pages carry the evaluation watermark: when the licences added do not grant the levels the content requires. */
	public boolean hasWatermark() {
		try {
			return !LicenseManager.isProductLicensed(requiredLicense);
		} catch (Exception e) {
			throw new GeneratorException(e.toString());
		}
	}

	/** Gets the licence levels the document's content requires (requireLicense). */
	public int getRequiredLicense() { return requiredLicense; }

	/** Gets the first code of the evaluation watermark: the library's major version, 8 (licence keys name versions 80 and up). */
	public static int getFirstWatermarkCode() { return 8; }
	/** Gets the second code of the evaluation watermark: the library's minor version. */
	public static int getSecondWatermarkCode() { return 0; }
	/** Gets the flag byte of the watermark data: the platform, J (Java), as licence keys name it. */
	public static byte getWatermarkFlagByte() { return (byte) 'J'; }

	/** Gets the prefix given to the names of the form fields of an imported page. */
	public String getFieldPrefix(String namePrefix) {
		return namePrefix == null ? "" : namePrefix;
	}

	/** Gets the parent tree key the imported tagged page being drawn takes. */
	public int getNextStructParents() {
		return nextStructParents;
	}

	public void setNextStructParents(int nextStructParents) {
		this.nextStructParents = nextStructParents;
	}

	private PdfObjectHolder optionalContent;

	/** Gets the optional content (the layers: groups and configurations) of the document, made on first use. */
	public PdfObjectHolder getOptionalContent() {
		if (optionalContent == null) {
			optionalContent = new PdfObjectHolder();
		}
		return optionalContent;
	}

	/** Writes the catalog's optional content properties, when the document has optional content. */
	protected void drawOptionalContent(DocumentWriter writer) {
		if (optionalContent != null) {
			optionalContent.write(writer);
		}
	}

	/** Gets the fields of the form that imported fields go in: under the field named, or at the top for null. */
	public FormFieldList createFormFieldList(String rootFieldName) {
		if (rootFieldName == null) {
			return getForm().getFields();
		}
		String[] parts = rootFieldName.split("\\.");
		return getFormFieldList(parts, parts.length);
	}

	private Date timestamp = new Date();

	/** Gets the time the document was made: its date of modification in merged metadata. */
	public Date getTimestamp() {
		return timestamp;
	}

	// signing: the signatures a document carries (io.SignatureDictionary writes each one's dictionary)
	private java.util.ArrayList signatures = new java.util.ArrayList();
	private CertifyingPermission certifyingPermission;
	private boolean drawingToSign;

	/** Signs the signature field of the given (full) name with the certificate when the document is drawn. */
	public void sign(String signatureFieldName, Certificate certificate) {
		signatures.add(new com.dravomex.dynamicpdf.io.SignatureInfo(signatureFieldName, new SigningParameters(certificate, null)));
	}

	/** Signs the signature field with the certificate as the document's certifying signature, which allows the given changes. */
	public void certify(String signatureFieldName, Certificate certificate, CertifyingPermission permission) {
		certifyingPermission = permission;
		sign(signatureFieldName, certificate);
	}

	/** Gets the changes the certifying signature allows; null when the document is not certified. */
	public CertifyingPermission getCertifyingPermission() {
		return certifyingPermission;
	}

	/** Gets the signatures of the document. */
	public com.dravomex.dynamicpdf.io.SignatureInfo[] getSignatures() {
		return (com.dravomex.dynamicpdf.io.SignatureInfo[]) signatures.toArray(new com.dravomex.dynamicpdf.io.SignatureInfo[signatures.size()]);
	}

	/** Gets the index of the signature that signs the field of the given full name, or -1. */
	public int getSignatureIndex(String signatureFieldName) {
		for (int i = 0; i < signatures.size(); i++) {
			if (((com.dravomex.dynamicpdf.io.SignatureInfo) signatures.get(i)).getFieldName().equals(signatureFieldName)) {
				return i;
			}
		}
		return -1;
	}

	/** Draws a document that carries signatures: the whole file, then each signature's byte range and its PKCS#7 signature of those bytes. */
	private boolean drawSigned(OutputStream out) throws Exception {
		if (signatures.isEmpty() || drawingToSign) {
			return false;
		}
		ByteArrayOutputStream drawn = new ByteArrayOutputStream();
		drawingToSign = true;
		try {
			draw(drawn);
		} finally {
			drawingToSign = false;
		}
		byte[] pdf = drawn.toByteArray();
		for (int i = 0; i < signatures.size(); i++) {
			com.dravomex.dynamicpdf.io.SignatureInfo signature = (com.dravomex.dynamicpdf.io.SignatureInfo) signatures.get(i);
			if (signature.getKeyData() == null) {
				continue; // no field of that name was drawn
			}
			int start = signature.getContentsOffset();
			int end = start + signature.getContentsLength();
			byte[] range = ("[0 " + start + " " + end + " " + (pdf.length - end) + "]").getBytes("ISO-8859-1");
			System.arraycopy(range, 0, pdf, signature.getByteRangeOffset(), range.length);
			byte[] data = new byte[start + pdf.length - end];
			System.arraycopy(pdf, 0, data, 0, start);
			System.arraycopy(pdf, end, data, start, pdf.length - end);
			// the ContentInfo: SEQUENCE { signedData, [0] SignedData }
			byte[] oid = new OidEncoder().encode("1.2.840.113549.1.7.2");
			byte[] signedData = new DerCodec().encodeTlv((byte) 0xa0, new SignatureBuilder(signature.getSigningParameters().getCertificate(), data).generate());
			byte[] contentInfo = new byte[oid.length + signedData.length];
			System.arraycopy(oid, 0, contentInfo, 0, oid.length);
			System.arraycopy(signedData, 0, contentInfo, oid.length, signedData.length);
			byte[] hex = com.dravomex.dynamicpdf.io.SignatureDictionary.toHex(ByteEncoder.encode(contentInfo));
			java.util.Arrays.fill(pdf, start, end, (byte) '0');
			pdf[start] = '<';
			System.arraycopy(hex, 0, pdf, start + 1, hex.length);
			pdf[end - 1] = '>';
		}
		out.write(pdf);
		return true;
	}

	private OptimizationOptions optimization;

	/** Gets the optimisation options of the document: null when it is written without optimisation. */
	public OptimizationOptions getOptimization() { return optimization; }
	public void setOptimization(OptimizationOptions optimization) { this.optimization = optimization; }

	/** Gets the algorithm that encrypts the document, null when it has no security. */
	public com.dravomex.dynamicpdf.io.EncryptionAlgorithm getEncryptionAlgorithm() {
		return security == null ? null : security.getEncryptionAlgorithm();
	}

	/** Tells whether the lengths of the document's strings and streams are those of their data (no AES padding). */
	public boolean hasUnpaddedLengths() {
		return getEncryptionAlgorithm() != com.dravomex.dynamicpdf.io.EncryptionAlgorithm.AES;
	}

	private PageMode initialPageMode = PageMode.AUTO;

	/** Gets the page mode the document opens in (AUTO: outlines shown when it has them). */
	public PageMode getInitialPageMode() { return initialPageMode; }
	public void setInitialPageMode(PageMode pageMode) { this.initialPageMode = pageMode; }

	private com.dravomex.dynamicpdf.io.DocumentResourceList resourceData;

	/** Gets the resources of the writer drawing the document, with their object numbers by id. */
	public com.dravomex.dynamicpdf.io.DocumentResourceList getResourceData() {
		return resourceData;
	}

	// the format the document is written in: in one pass (the default), or linearized for viewing page by page
	private PdfFormat pdfFormat = PdfFormat.SINGLEPASS;

	public PdfFormat getPdfFormat() {
		return pdfFormat;
	}

	public void setPdfFormat(PdfFormat pdfFormat) {
		this.pdfFormat = pdfFormat;
	}

	// the catalog's page mode names, by the page mode's value (AUTO has none of its own)
	private static final byte[] text_PageMode = { 80, 97, 103, 101, 77, 111, 100, 101 };
	private static final byte[][] text_PageModes = { null, "UseNone".getBytes(), "UseOutlines".getBytes(), "UseThumbs".getBytes(),
			"UseOC".getBytes(), "UseAttachments".getBytes(), "FullScreen".getBytes() };

	/** Writes the catalog's page mode: AUTO opens the outlines when the document has some, else writes none. */
	protected void drawPageMode(DocumentWriter writer) {
		int mode = initialPageMode == PageMode.AUTO && outlines != null && outlines.size() > 0 ? PageMode.VAR_SHOW_OUTLINES : initialPageMode.getValue();
		if (mode != PageMode.VAR_AUTO) {
			writer.writeName(text_PageMode);
			writer.writeName(text_PageModes[mode]);
		}
	}
}
