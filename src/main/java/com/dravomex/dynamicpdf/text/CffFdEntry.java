package com.dravomex.dynamicpdf.text;

/**
 * A range of an FDSelect (format 3): the first glyph and the font DICT of the glyphs from it on.
 */
class CffFdEntry {
	private int first;
	private byte fd;

	CffFdEntry(int first, byte fd) {
		this.first = first;
		this.fd = fd;
	}

	int getFirst() {
		return first;
	}

	int getFd() {
		return fd & 0xff;
	}
}
