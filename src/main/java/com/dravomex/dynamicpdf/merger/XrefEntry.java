package com.dravomex.dynamicpdf.merger;

/**
 * A cross-reference entry of an object stored in the file at a byte offset.
 */
class XrefEntry extends IndirectObject {
	private int offset;

	XrefEntry(int number, int index, int offset) {
		super(number, index);
		this.offset = offset;
	}

	void setOffset(int offset) {
		this.offset = offset;
	}

	@Override
	PdfObject parse(PdfDocument document) {
		byte[] data = document.getData();
		if (offset <= 0 || offset >= data.length) {
			return new NullObject("null".getBytes(), 0);
		}
		// "number generation obj"
		int i = offset;
		int generation = 0;
		for (int token = 0; token < 3; token++) {
			while (data[i] > 32) {
				generation = token == 1 ? generation * 10 + data[i] - '0' : generation;
				i++;
			}
			i = PdfObject.skipWhitespaceAndComments(data, i);
		}
		return document.parseObject(data, i, getNumber(), generation);
	}
}
