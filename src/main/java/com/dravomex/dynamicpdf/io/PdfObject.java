package com.dravomex.dynamicpdf.io;

import com.dravomex.dynamicpdf.GeneratorException;

import java.io.IOException;
import java.io.OutputStream;

/**
 * An object of a document written in segments (PdfDocumentWriter): its bytes, with the objects it refers to as
 * segments that write the number each gets. Its object number sorts it into the group of the linearized file
 * it belongs to (the pages that use it tell which); its id is the number it is written with.
 */
class PdfObject {
	// Obfuscator flag: null in the normal state.
	private static String tag;

	static String currentTag() {
		return tag;
	}

	/**
	 * The object numbers of the groups after the remaining pages' objects (numbered by their page): the objects
	 * the pages share, the other objects, the objects a viewer opens the document with, the first page's objects.
	 */
	static final int SHARED = 2147483544;
	static final int OTHER = 2147483645;
	static final int OPENING = 2147483646;
	static final int FIRST_PAGE = Integer.MAX_VALUE;

	private static final byte[] objectBegin = " 0 obj\n".getBytes();
	private static final byte[] objectEnd = "\nendobj\n".getBytes();

	private int objectNumber;
	private int id;
	private int offset;
	private int position = Integer.MAX_VALUE;
	private byte flags;
	private SegmentList segments = new SegmentList();
	// the last page after the first using it (index from 0) and the number of those pages; whether the first does
	private int page = -1;
	private int otherPages;
	private boolean firstPage;
	private boolean opening;
	private int visited = -1;
	// the kinds of the catalog's entries it is reached from (DocumentContext.OPEN, OUTLINES, OTHERS)
	private int uses;

	PdfObject(int objectNumber) {
		this.objectNumber = objectNumber;
	}

	SegmentList getSegments() {
		return segments;
	}

	byte getFlags() {
		return flags;
	}

	void setFlags(byte flags) {
		this.flags = flags;
	}

	/** Gets the number that sorts the object into its group (the number it was drawn with until finish()). */
	int getObjectNumber() {
		return objectNumber;
	}

	/** Gives the object the number it is written with. */
	void assignId(Encrypter2 document, int id) {
		this.id = id;
	}

	int getFirstId() {
		return id;
	}

	/** The number of objects it stands for in a cross-reference table. */
	int getCount() {
		return 1;
	}

	int getIdCount() {
		return getCount();
	}

	/** The bytes of its cross-reference table entries. */
	int getXrefLength() {
		return 20 * getCount();
	}

	void setEncrypter(Encrypter2 document) {
		segments.setEncrypter(document, id);
	}

	/** Sets the order of the object in its group. */
	void setPosition(int position) {
		this.position = position;
	}

	int getPosition() {
		return position;
	}

	/** Makes the object one of the objects a viewer opens the document with, before the first page. */
	void open(int position) {
		opening = true;
		setPosition(position);
	}

	/** Marks the object as used by a page and the objects it refers to with it, short of the page tree and the other pages. */
	void setDocumentWith(DocumentContext document, int index, PageTreeWriter writer) {
		if (visited == index || (writer.contains(this) && writer.getPage(index) != this)) {
			return;
		}
		visited = index;
		document.use(this, index);
		if (index == 0) {
			firstPage = true;
		} else {
			page = index;
			otherPages++;
		}
		segments.setDocumentWith(document, index, writer);
	}

	/**
	 * Marks the object as reached from an entry of the catalog (or the trailer) of the context's kind, and the
	 * objects it refers to, short of the pages.
	 */
	void setDocument(DocumentContext document) {
		if ((uses & document.getKind()) != 0 || document.getPageTree().contains(this)) {
			return;
		}
		uses |= document.getKind();
		document.use(this, -1);
		segments.setDocument(document);
	}

	/**
	 * Sorts the object into its group (PDF 1.7, F.3): the outlines' objects among the other objects, the objects
	 * of the catalog's entries a viewer opens the document with before the first page, the first page's objects,
	 * a page's own objects (numbered by the page), the objects several pages share, the other objects.
	 */
	void finish() {
		if (opening) {
			objectNumber = OPENING;
		} else if (isOutline()) {
			objectNumber = (uses & DocumentContext.OPENED) != 0 ? FIRST_PAGE : OTHER;
		} else if ((uses & DocumentContext.OPEN) != 0) {
			objectNumber = OPENING;
		} else if (firstPage) {
			objectNumber = FIRST_PAGE;
		} else if (otherPages == 1 && (uses & DocumentContext.OTHERS) == 0) {
			objectNumber = page;
		} else if (otherPages > 1) {
			objectNumber = SHARED;
		} else {
			objectNumber = OTHER;
		}
	}

	int compareTo(PdfObject other) {
		if (objectNumber != other.objectNumber) {
			return objectNumber < other.objectNumber ? -1 : 1;
		}
		return position < other.position ? -1 : position == other.position ? 0 : 1;
	}

	/** Tells whether the object belongs to the outlines. */
	boolean isOutline() {
		return !opening && (uses & DocumentContext.OUTLINES) != 0;
	}

	void setOffset(int offset) {
		this.offset = offset;
	}

	int getOffset() {
		return offset;
	}

	/** The bytes of the object in the file. */
	int getTotalLength() {
		return getLength() + objectBegin.length + segments.totalLength() + objectEnd.length;
	}

	/** The number of digits of its number. */
	int getLength() {
		return String.valueOf(id).length();
	}

	/** Writes its number. */
	void writeContent(OutputStream output) {
		try {
			output.write(String.valueOf(id).getBytes());
		} catch (IOException e) {
			throw new GeneratorException(e.toString());
		}
	}

	/** Writes its number into a buffer. */
	void writeInto(byte[] buffer, int position) {
		byte[] digits = String.valueOf(id).getBytes();
		System.arraycopy(digits, 0, buffer, position, digits.length);
	}

	void writeTo(OutputStream output) {
		writeContent(output);
		try {
			output.write(objectBegin);
			segments.writeTo(output);
			output.write(objectEnd);
		} catch (IOException e) {
			throw new GeneratorException(e.toString());
		}
	}
}
