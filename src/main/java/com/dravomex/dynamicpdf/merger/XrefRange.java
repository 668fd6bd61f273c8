package com.dravomex.dynamicpdf.merger;

/**
 * A cross-reference entry of an object stored in an object stream.
 */
class XrefRange extends IndirectObject {
	private int streamNumber;
	private int streamIndex;

	XrefRange(int number, int index, int streamNumber, int streamIndex) {
		super(number, index);
		this.streamNumber = streamNumber;
		this.streamIndex = streamIndex;
	}

	@Override
	PdfObject parse(PdfDocument document) {
		return document.getObjectStream(streamNumber).getObject(new DecryptionContext(document), streamIndex);
	}
}
