package com.dravomex.dynamicpdf.pageelements;

/**
 * A part of a page numbering label's text: the literal characters from offset, then the number or prefix
 * its kind stands for (none for MarkerStyle.SIXTH, plain text).
 */
class PatternSegment {
	final int offset;
	final int length;
	final MarkerStyle kind;
	final NumberingType numbering;

	PatternSegment(int offset, int length) {
		this(offset, length, NumberingType.NONE, MarkerStyle.SIXTH);
	}

	PatternSegment(int offset, int length, char format, MarkerStyle kind) {
		this(offset, length, NumberingType.fromFormat(format), kind);
	}

	PatternSegment(int offset, int length, NumberingType numbering, MarkerStyle kind) {
		this.offset = offset;
		this.length = length;
		this.numbering = numbering;
		this.kind = kind;
	}
}
