package com.dravomex.dynamicpdf.merger;

/**
 * An entry of the cross-reference table: where an indirect object of a document is found.
 */
public abstract class IndirectObject {
	private int number;
	private int index;
	private PdfObject object;
	private ObjectResource resource;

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

	/** Gets the resource that writes the object as an object of the document being written. */
	public ObjectResource getResource() {
		if (resource == null) {
			resource = new ObjectResource(object);
		}
		return resource;
	}

	abstract PdfObject parse(PdfDocument document);
}
