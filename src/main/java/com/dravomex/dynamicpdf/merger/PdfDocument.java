package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.io.ByteSource;

import com.dravomex.dynamicpdf.merger.forms.PdfForm;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * An existing PDF document, opened to import or merge its pages.
 */
public class PdfDocument {
	// Obfuscator flag read by the parser's loops: non-null in the normal state.
	private static Resource[] sharedResources = new Resource[0];

	private ObjectResolver source;
	private byte[] data;
	private ObjectHandler xrefTable = new ObjectHandler(this);
	private EncryptionHandler encryption;
	private DictionaryObject catalog;
	private PdfPageList pages = new PdfPageList();
	private ObjectStream[] objectStreams = new ObjectStream[0];
	private OutlineTree outlines;
	private PdfForm form;

	/** Opens the PDF file at a path. */
	public PdfDocument(String filePath) {
		this(new FilePathDataSource(filePath), null);
	}

	/** Opens the PDF file at a path, encrypted with the given (user or owner) password. */
	public PdfDocument(String filePath, String password) {
		this(new FilePathDataSource(filePath), password);
	}

	/** Opens a PDF document held in a byte array. */
	public PdfDocument(byte[] data) {
		this(new ByteArrayDataSource(data), null);
	}

	public PdfDocument(byte[] data, String password) {
		this(new ByteArrayDataSource(data), password);
	}

	/** Opens a PDF document read from a stream. */
	public PdfDocument(InputStream stream) {
		this(stream instanceof FileInputStream ? new FileStreamDataSource((FileInputStream) stream)
				: new ByteStreamDataSource(toByteArrayStream(stream)), null);
	}

	private static ByteArrayInputStream toByteArrayStream(InputStream stream) {
		if (stream instanceof ByteArrayInputStream) {
			return (ByteArrayInputStream) stream;
		}
		try {
			return new ByteArrayInputStream(stream.readAllBytes());
		} catch (java.io.IOException e) {
			throw new MergerException("Cannot read the PDF document: " + e);
		}
	}

	PdfDocument(ObjectResolver source, String password) {
		this.source = source;
		ByteSource file = source.open();
		try {
			data = new byte[file.length()];
			file.seek(0);
			for (int n = 0; n < data.length;) {
				int read = file.read(data, n, data.length - n);
				if (read <= 0) {
					break;
				}
				n += read;
			}
			readCrossReferences(file);
			if (xrefTable.getRoot() == null) {
				throw new MergerException("The PDF document has no catalog.");
			}
			if (xrefTable.getEncrypt() != null) {
				PdfArray id = (PdfArray) xrefTable.getId().resolve(null);
				encryption = EncryptionHandler.createFromDictionary((DictionaryObject) xrefTable.getEncrypt().resolve(null),
						password == null ? "" : password, (PdfStringObject) id.getItem(0), source);
			}
			catalog = (DictionaryObject) xrefTable.getRoot().resolve(null);
			addPages((DictionaryObject) getEntry(catalog, 277248371), null, null, null, null); // Pages
		} catch (MergerException e) {
			throw e;
		} catch (Exception e) {
			// a cross-reference table that points beside the objects, a truncated file...
			throw new MergerException("The PDF document could not be read: " + e);
		} finally {
			source.close();
		}
	}

	// the cross-reference sections, from the one startxref names along the /Prev chain
	private void readCrossReferences(ByteSource file) throws Exception {
		int offset = findStartXref();
		DecryptionContext plain = new DecryptionContext(this);
		ArrayList visited = new ArrayList();
		while (offset > 0 && offset < data.length && !visited.contains(new Integer(offset))) {
			visited.add(new Integer(offset));
			file.seek(offset);
			if (file.read() == 'x') {
				CrossRefLoader loader = new CrossRefLoader(xrefTable);
				int previous = loader.load(file, plain);
				// a hybrid file's XRefStm section comes before the sections it updates
				if (loader.getObjectCount() > 0) {
					file.seek(loader.getObjectCount());
					file.read();
					new PdfDocumentParser(xrefTable).parseFile(file, plain);
				}
				offset = previous;
			} else {
				offset = new PdfDocumentParser(xrefTable).parseFile(file, plain);
			}
		}
		if (visited.isEmpty()) {
			throw new MergerException("The cross-reference table of the PDF document was not found.");
		}
	}

	private int findStartXref() {
		byte[] keyword = "startxref".getBytes();
		for (int i = data.length - keyword.length; i >= 0 && i >= data.length - 2048; i--) {
			int k = 0;
			while (k < keyword.length && data[i + k] == keyword[k]) {
				k++;
			}
			if (k == keyword.length) {
				int p = PdfObject.skipWhitespaceAndComments(data, i + k);
				int offset = 0;
				while (p < data.length && data[p] >= '0' && data[p] <= '9') {
					offset = offset * 10 + data[p++] - '0';
				}
				return offset;
			}
		}
		return -1;
	}

	// the leaves of the page tree, with the attributes they inherit
	private void addPages(DictionaryObject node, PdfObject resources, PdfObject mediaBox, PdfObject cropBox, PdfObject rotate) {
		PdfObject r = getEntry(node, 308085382); // Resources
		PdfObject m = getEntry(node, 227959193); // MediaBox
		PdfObject c = getEntry(node, 63633402); // CropBox
		PdfObject o = getEntry(node, 314525777); // Rotate
		resources = r != null ? r : resources;
		cropBox = c != null ? c : cropBox;
		mediaBox = m != null ? m : mediaBox;
		rotate = o != null ? o : rotate;
		PdfObject kids = getEntry(node, 3053875); // Kids
		if (kids instanceof PdfArray) {
			PdfArray array = (PdfArray) kids;
			for (int i = 0; i < array.getCount(); i++) {
				PdfObject kid = array.getItem(i).resolve(null);
				if (kid instanceof DictionaryObject) {
					addPages((DictionaryObject) kid, resources, mediaBox, cropBox, rotate);
					// a reference to a page is written as one to the page that imports it
					PdfPage page = pages.size() > 0 ? pages.getPdfPage(pages.size() - 1) : null;
					if (page != null && page.getDictionary() == kid && array.getItem(i) instanceof ReferenceObject) {
						xrefTable.getIndirectObject(((ReferenceObject) array.getItem(i)).getObjectNumber()).setEntry(new PageEntry(page));
					}
				}
			}
		} else {
			pages.add(new PdfPage(this, node, pages.size(), resources, mediaBox, cropBox, rotate));
		}
	}

	/** Gets an entry of a dictionary by the hash of its key, resolving a reference. */
	static PdfObject getEntry(DictionaryObject dictionary, int hash) {
		for (ContentNode n = dictionary.getFirstEntry(); n != null; n = n.getParent()) {
			if (n.getHeader().getHash() == hash) {
				return n.getContent().resolve(null);
			}
		}
		return null;
	}

	static Resource[] getSharedResources() {
		return sharedResources;
	}

	static Resource[] getResourceArray() {
		return sharedResources;
	}

	static Resource[] getResources() {
		return sharedResources;
	}

	static void setResources(Resource[] resources) {
		sharedResources = resources;
	}

	/** Gets a page by its number, from 1. */
	public PdfPage getPage(int pageNumber) {
		return pages.getPdfPage(pageNumber - 1);
	}

	/** Gets the pages of the document. */
	public PdfPageList getPages() {
		return pages;
	}

	/** Gets the outlines (bookmarks) of the document. */
	public OutlineTree getOutlineRoot() {
		if (outlines == null) {
			PdfObject root = getEntry(catalog, 265658970); // Outlines
			outlines = new OutlineTree(source, root instanceof DictionaryObject ? (DictionaryObject) root : null);
		}
		return outlines;
	}

	/** Gets the title from the document information, null when it has none. */
	public String getTitle() {
		PdfObject info = xrefTable.getInfo() == null ? null : xrefTable.getInfo().resolve(null);
		PdfObject title = info instanceof DictionaryObject ? getEntry((DictionaryObject) info, 346508069) : null;
		return title instanceof PdfStringObject ? ((PdfStringObject) title).getString() : null;
	}

	/** Gets the interactive form of the document (its /AcroForm), null when it has none. */
	public PdfForm getForm() {
		if (form == null) {
			PdfObject acroForm = getEntry(catalog, 26072939); // AcroForm
			if (acroForm instanceof DictionaryObject) {
				form = new PdfForm(source, (DictionaryObject) acroForm);
			}
		}
		return form;
	}

	public PdfPageList getPageList() {
		return pages;
	}

	public PdfPageList getPageCollection() {
		return pages;
	}

	/** Gets the cross-reference table: the document's indirect objects by number. */
	public ObjectHandler getObjects() {
		return xrefTable;
	}

	public ObjectHandler getObjectTable() {
		return xrefTable;
	}

	ObjectHandler getXrefTable() {
		return xrefTable;
	}

	byte[] getData() {
		return data;
	}

	/** Gets the handler that decrypts the document, null when it is not encrypted. */
	EncryptionHandler getEncryption() {
		return encryption;
	}

	EncryptionHandler getSecurity() {
		return encryption;
	}

	/** Gets an indirect object by its number, the null object when the document has none. */
	PdfObject getObject(int number) {
		IndirectObject object = xrefTable.getIndirectObject(number);
		return object == null ? new NullObject("null".getBytes(), 0) : object.getObject(this);
	}

	ObjectStream getObjectStream(int number) {
		if (number >= objectStreams.length) {
			ObjectStream[] grown = new ObjectStream[number + 1];
			System.arraycopy(objectStreams, 0, grown, 0, objectStreams.length);
			objectStreams = grown;
		}
		if (objectStreams[number] == null) {
			objectStreams[number] = new ObjectStream((PdfReference) getObject(number));
		}
		return objectStreams[number];
	}

	/** Parses the indirect object at a position, decrypting its strings and stream with the object's key. */
	PdfObject parseObject(byte[] buffer, int start, int number, int generation) {
		DecryptionContext context = encryption == null ? new DecryptionContext(this)
				: new ObjectDecryptor(this, number, generation);
		PdfObject object = PdfObject.parseObject(context, buffer, start);
		if (object instanceof DictionaryObject && ((DictionaryObject) object).getEnd() < buffer.length
				&& ((DictionaryObject) object).isStream()) {
			return new PdfReference((DictionaryObject) object);
		}
		return object;
	}

	private SourceStructureTree structureTree;

	/** Gets the reader of the document: the document, which resolves its objects. */
	public PdfDocument getReader() {
		return this;
	}

	/** Gets the structure tree of the document (its /StructTreeRoot, absent when the document is not tagged). */
	SourceStructureTree getStructureTree() {
		if (structureTree == null) {
			PdfObject root = getEntry(catalog, NameObject.hashName("StructTreeRoot"));
			structureTree = new SourceStructureTree(root instanceof DictionaryObject ? (DictionaryObject) root : null);
		}
		return structureTree;
	}

	/** Gets the source the document was read from. */
	ObjectResolver getResolver() {
		return source;
	}

	ObjectResolver getResolverFactory() {
		return source;
	}

	/** Gets the catalog, which copies the document-wide parts into a MergeDocument. */
	PdfCatalog getCatalog() {
		if (pdfCatalog == null) {
			pdfCatalog = new PdfCatalog(catalog);
		}
		return pdfCatalog;
	}

	private PdfCatalog pdfCatalog;

	/** Copies the document information (title, author, subject, keywords, creator) to a MergeDocument. */
	void setDocumentInfo(MergeDocument target) {
		PdfObject info = xrefTable.getInfo() == null ? null : xrefTable.getInfo().resolve(null);
		if (info instanceof DictionaryObject) {
			target.setTitle(getText((DictionaryObject) info, 346508069, target.getTitle()));
			target.setAuthor(getText((DictionaryObject) info, 30886429, target.getAuthor()));
			target.setSubject(getText((DictionaryObject) info, 332800593, target.getSubject()));
			target.setKeywords(getText((DictionaryObject) info, 194295004, target.getKeywords()));
			target.setCreator(getText((DictionaryObject) info, 63591302, target.getCreator()));
		}
	}

	private static String getText(DictionaryObject dictionary, int hash, String otherwise) {
		PdfObject value = getEntry(dictionary, hash);
		return value instanceof PdfStringObject ? ((PdfStringObject) value).getString() : otherwise;
	}

	/** Copies the viewer settings of the catalog (page mode and layout, viewer preferences, language). */
	void copyDocumentProperties(MergeDocument target, ObjectResolver resolver) {
		int[] properties = { 277119080, 828408888, 19867219, 3283879 }; // PageMode, PageLayout, ViewerPreferences, Lang
		for (int i = 0; i < properties.length; i++) {
			getCatalog().show(target, properties[i]);
		}
	}

	void copyOutputIntent(MergeDocument target, ObjectResolver resolver) {
		getCatalog().show(target, 1005800483); // OutputIntents
	}

	/** Gets the bead an article thread's reference names, made once per bead. */
	Bead getPdfBead(ReferenceObject reference, ObjectResolver resolver) {
		IndirectObject object = xrefTable.getIndirectObject(reference);
		return object.getEntry() instanceof SharedResourceEntry ? (Bead) object.getEntry().getResource() : new Bead(object, resolver);
	}

	// flag read by the structure tree's imported kids: non-null in the normal state
	static Resource[] getFlagResources() {
		return sharedResources;
	}
}
