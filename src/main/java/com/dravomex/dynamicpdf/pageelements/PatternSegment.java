package com.dravomex.dynamicpdf.pageelements;

/**
 * A piece of a page numbering pattern: literal text (offset and length in the pattern) followed by
 * the token of the given kind, written in the given numbering type.
 */
class PatternSegment {
	int offset;
	int length;
	MarkerStyle kind;
	NumberingType numbering;

	PatternSegment(int offset, int length) {
		this(offset, length, (NumberingType) null, MarkerStyle.SIXTH);
	}

	PatternSegment(int offset, int length, NumberingType numbering, MarkerStyle kind) {
		this.offset = offset;
		this.length = length;
		this.numbering = numbering;
		this.kind = kind;
	}

	// The format letter of a token such as %%CP(i)%%.
	PatternSegment(int offset, int length, char format, MarkerStyle kind) {
		this(offset, length, format == 'a' ? NumberingType.ALPHABETIC_LOWER_CASE : format == 'A' ? NumberingType.ALPHABETIC_UPPER_CASE
				: format == 'i' ? NumberingType.ROMAN_LOWER_CASE : format == 'I' ? NumberingType.ROMAN_UPPER_CASE : NumberingType.NUMERIC, kind);
	}
}
