/*
 * Parses an optionally signed number from a document's bytes at an offset, keeps it as a float,
 * and writes it back as a real or as an integer.
 */
package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.io.DocumentWriter;

/**
 * A number in a PDF document: an integer or a real.
 */
public class NumberObject extends PdfObject {
	private int start;
	private int numberEnd;
	private int end;
	private boolean real;
	private float value;

	NumberObject(byte[] data, int start) {
		super(data);
		this.start = start;
		int i = start;
		// At most one sign is skipped; it stays in the parsed text because parsing starts at
		// start.
		if (data[i] == '+' || data[i] == '-') {
			i++;
		}
		while (i < data.length && (isNumber(i) || data[i] == '.')) {
			// Any point marks the number as real: "-3.5" gives real and -3.5, while "12" gives an
			// integer 12.
			real |= data[i] == '.';
			i++;
		}
		this.numberEnd = i;
		this.value = Float.parseFloat(new String(data, start, i - start, java.nio.charset.StandardCharsets.ISO_8859_1));
		this.end = skipTrailingWhiteSpace(i);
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
		return ObjectType.NUMBEROBJECT;
	}

	/** Gets the value as an integer (a real is truncated). */
	public int getValue() {
		// The cast truncates toward zero, so -2.7 gives -2.
		return (int) value;
	}

	public float getFloatValue() {
		return value;
	}

	public int getInt() {
		return (int) value;
	}

	public int getIntValue() {
		return (int) value;
	}

	@Override
	public void draw(DocumentWriter writer) {
		if (isEnabled()) {
			if (real) {
				writer.writeNumber(value);
			} else {
				writer.writeNumber((int) value);
			}
		}
	}
}
