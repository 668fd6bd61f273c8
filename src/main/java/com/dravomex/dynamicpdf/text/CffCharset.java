package com.dravomex.dynamicpdf.text;

/**
 * The FDSelect of a CID-keyed CFF font: the font DICT of each glyph, one byte a glyph (format 0) or as
 * ranges (format 3). Any other format stands for a font with a single font DICT.
 */
class CffCharset {
	private byte format;
	private byte[] data;
	private int count;
	private CffFdEntry[] entries;
	private int tail;

	CffCharset(byte format) {
		this.format = format;
	}

	void setData(byte[] data) {
		this.data = data;
	}

	byte[] getData() {
		return data;
	}

	void setCount(int count) {
		this.count = count;
	}

	int entryCount() {
		return count;
	}

	void setEntries(CffFdEntry[] entries) {
		this.entries = entries;
	}

	CffFdEntry[] entries() {
		return entries;
	}

	/** The glyph count that ends the last range. */
	void setTail(int tail) {
		this.tail = tail;
	}

	/** Gets the font DICT of a glyph. */
	int getFd(int glyph) {
		if (format == 0) {
			return data[glyph] & 0xff;
		}
		int fd = 0;
		for (int i = 0; format == 3 && i < count && entries[i].getFirst() <= glyph; i++) {
			fd = entries[i].getFd();
		}
		return fd;
	}

	void writeTo(GlyphSubset out) {
		out.writeByte(format);
		if (format == 0) {
			out.writeBytes(data);
			return;
		}
		out.writeShort(count);
		for (int i = 0; i < count; i++) {
			out.writeShort(entries[i].getFirst());
			out.writeByte((byte) entries[i].getFd());
		}
		out.writeShort(tail);
	}
}
