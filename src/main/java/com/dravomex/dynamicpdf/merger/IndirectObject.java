package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.merger.forms.PdfForm;
import com.dravomex.dynamicpdf.merger.forms.PdfFormField;

/**
 * An entry of the cross-reference table: where an indirect object of a document is found.
 */
public abstract class IndirectObject {
	private int number;
	private int index;
	private PdfObject object;
	private ObjectResource resource;
	private PdfDocument document;
	private MergeEntry entry;

	IndirectObject(int number, int index) {
		this.number = number;
		this.index = index;
	}

	/** Gets the object number. */
	public int getNumber() {
		return number;
	}

	/** Gets the position of the entry in the order the cross-reference entries were read. */
	public int getIndex() {
		return index;
	}

	/** Gets the object, parsing it the first time. */
	PdfObject getObject(PdfDocument document) {
		if (object == null) {
			object = parse(document);
		}
		return object;
	}

	void setDocument(PdfDocument document) {
		this.document = document;
	}

	/** Gets the object, parsing it the first time. */
	public PdfObject loadPdfObject(ObjectResolver resolver) {
		return getObject(document);
	}

	/** Gets the object as a stream, null when it is no stream. */
	public ObjectStream toObjectStream(ObjectResolver resolver) {
		PdfObject value = loadPdfObject(resolver);
		return value instanceof PdfReference ? new ObjectStream((PdfReference) value) : null;
	}

	/** Tells whether the object is missing from the document (a free entry or a null object). */
	public boolean isDeleted() {
		return loadPdfObject(null).getObjectType() == ObjectType.NULLOBJECT;
	}

	/** Gets the page whose dictionary the object is, null when it is no page. */
	public PdfPage getPage() {
		return new ReferenceTarget(document, number).getPage();
	}

	/** Reads the object as a field of an imported form. */
	public PdfFormField createField(ReferenceObject reference, PdfForm form, PdfFormField parent, ObjectResolver resolver) {
		return PdfFormField.create(resolver, form, number, parent, (DictionaryObject) loadPdfObject(resolver));
	}

	/** Gets the resource that writes the object as an object of the document being written. */
	public ObjectResource getResource() {
		if (resource == null) {
			resource = new ObjectResource(getObject(document));
		}
		return resource;
	}

	/** Gets the entry that writes references to the object in its own way (a page's), null for none. */
	MergeEntry getEntry() {
		return entry;
	}

	void setEntry(MergeEntry entry) {
		this.entry = entry;
	}

	abstract PdfObject parse(PdfDocument document);

	/** Gets the object, parsing it the first time. */
	PdfObject getObject(ObjectResolver resolver) {
		return loadPdfObject(resolver);
	}

	/** Gets the page whose dictionary the object is, null when it is no page. */
	public PdfPage getOwner() {
		return getPage();
	}

	/** Gets the entry that writes references to the object, null when they are written as they are. */
	MergeEntry getReference() {
		return entry;
	}

	/** Gets what identifies the object in its document: the entry, with the object's number. */
	public IndirectObject getObjectId() {
		return this;
	}
}
