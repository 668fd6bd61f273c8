package com.dravomex.dynamicpdf.text;

/**
 * A range of a CFF charset: a first SID or CID and the number of glyphs that follow it.
 */
class CffRange {
	private int first;
	private int left;

	CffRange(int first, int left) {
		this.first = first;
		this.left = left;
	}

	int getFirst() {
		return first;
	}

	int getLeft() {
		return left;
	}
}
