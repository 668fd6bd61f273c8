package com.dravomex.dynamicpdf.merger;

/**
 * The cross-reference table of a document, filled by the cross-reference parsers, newest section first, and
 * the trailer entries read with it.
 */
public class ObjectHandler {
	private IndirectObject[] objects = new IndirectObject[0];
	private int entryCount;
	private ReferenceObject root;
	private PdfObject info;
	private PdfObject encrypt;
	private PdfObject id;
	private PdfDocument document;

	ObjectHandler(PdfDocument document) {
		this.document = document;
	}

	/** Makes room for the objects numbered below size. */
	void reserve(int size) {
		if (size > objects.length) {
			IndirectObject[] grown = new IndirectObject[size];
			System.arraycopy(objects, 0, grown, 0, objects.length);
			objects = grown;
		}
	}

	/** Makes room for the objects up to the given number. */
	void setRangeSize(int number) {
		reserve(number + 1);
	}

	public IndirectObject getIndirectObject(int number) {
		return number >= 0 && number < objects.length ? objects[number] : null;
	}

	public IndirectObject getIndirectObject(ReferenceObject reference) {
		return getIndirectObject(reference.getObjectNumber());
	}

	/** Sets the entry of an object (the classic table parser skips the objects a newer section has). */
	void setEntry(XrefEntry entry, int number) {
		reserve(number + 1);
		entry.setDocument(document);
		objects[number] = entry;
	}

	/** Adds the entry of an object unless a newer section has it already. */
	void addEntry(XrefEntry entry, int number) {
		if (getIndirectObject(number) == null) {
			setEntry(entry, number);
		}
	}

	void addRange(XrefRange range, int number) {
		if (getIndirectObject(number) == null) {
			reserve(number + 1);
			range.setDocument(document);
			objects[number] = range;
		}
	}

	/** The index of the next entry read. */
	int nextGeneration() {
		return entryCount++;
	}

	int getNextNumber() {
		return entryCount++;
	}

	// the newest trailer's entries win over those of the sections it updates
	void setRoot(ReferenceObject root) {
		if (this.root == null) {
			this.root = root;
		}
	}

	void setInfo(PdfObject info) {
		if (this.info == null) {
			this.info = info;
		}
	}

	void setEncrypt(PdfObject encrypt) {
		if (this.encrypt == null) {
			this.encrypt = encrypt;
		}
	}

	void setId(PdfObject id) {
		if (this.id == null) {
			this.id = id;
		}
	}

	ReferenceObject getRoot() {
		return root;
	}

	PdfObject getInfo() {
		return info;
	}

	PdfObject getEncrypt() {
		return encrypt;
	}

	PdfObject getId() {
		return id;
	}
}
