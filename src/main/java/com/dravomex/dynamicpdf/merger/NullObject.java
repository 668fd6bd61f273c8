/*
 * Reads the keyword null from a document's bytes at an offset and writes it back as a null when
 * drawn.
 */
package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.io.DocumentWriter;

/**
 * The null object of a PDF document.
 */
public class NullObject extends PdfObject {
	private int start;
	private int end;

	NullObject(byte[] data, int start) {
		super(data);
		this.start = start;
		// The end is found from the byte after the four bytes of null.
		this.end = skipTrailingWhiteSpace(start + 4);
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
		return ObjectType.NULLOBJECT;
	}

	@Override
	public void draw(DocumentWriter writer) {
		// When isEnabled is false, nothing is written.
		if (isEnabled()) {
			writer.writeNull();
		}
	}
}
