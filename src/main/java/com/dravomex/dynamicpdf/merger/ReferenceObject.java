package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.io.DocumentWriter;

/**
 * A reference to an indirect object of a PDF document: "number generation R".
 */
public class ReferenceObject extends PdfObject {
	private PdfDocument document;
	private int start;
	private int end;
	private int objectNumber;

	ReferenceObject(PdfDocument document, byte[] data, int start) {
		super(data);
		this.document = document;
		this.start = start;
		int i = start;
		while (isNumber(i)) {
			objectNumber = objectNumber * 10 + data[i++] - '0';
		}
		i = skipNumbers(skipWhiteSpace(i)); // the generation
		i = skipWhiteSpace(i);
		this.end = skipTrailingWhiteSpace(i + 1);
	}

	@Override
	public int getStart() {
		return start;
	}

	@Override
	public int getEnd() {
		return end;
	}

	@Override
	public ObjectType getObjectType() {
		return ObjectType.REFERENCEOBJECT;
	}

	public int getObjectNumber() {
		return objectNumber;
	}

	public PdfDocument getDocument() {
		return document;
	}

	/** Gets the document that resolves the reference. */
	public PdfDocument getResolver() {
		return document;
	}

	/** Gets the cross-reference entry of the object, null when the document has none under the number. */
	public IndirectObject getObject() {
		return document.getXrefTable().getIndirectObject(objectNumber);
	}

	/** Gets the object the reference points to with the page it is the dictionary of. */
	public ReferenceTarget getTarget() {
		return new ReferenceTarget(document, objectNumber);
	}

	/** Gets the object the reference points to; the null object when the document has no such object. */
	@Override
	public PdfObject resolve(ObjectResolver resolver) {
		return document.getObject(objectNumber);
	}

	/** Writes a reference to the object, which the writer then writes as one of the document's objects. */
	@Override
	public void draw(DocumentWriter writer) {
		if (isEnabled()) {
			IndirectObject object = document.getXrefTable().getIndirectObject(objectNumber);
			if (object == null || resolve(null) instanceof NullObject) {
				writer.writeNull();
			} else if (object.getEntry() != null) {
				object.getEntry().write(writer);
			} else {
				writer.writeReference(writer.getResources().add(object.getResource()));
			}
		}
	}

	/** Gets the document whose objects the reference resolves to. */
	PdfDocument getReader() {
		return document;
	}

	/** Gets the cross-reference entry of the object, null when the document has none under the number. */
	public IndirectObject getObjectEntry() {
		return getObject();
	}
}
