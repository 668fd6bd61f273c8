package com.dravomex.dynamicpdf.text;

import java.util.ArrayList;

/**
 * The charset of a CFF font: the name (SID) or CID of each glyph but .notdef, as a list (format 0) or
 * as ranges (formats 1 and 2).
 */
class CffEncoding {
	private byte format;
	private int[] codes;
	private ArrayList ranges = new ArrayList();
	private int size;

	CffEncoding(byte format) {
		this.format = format;
	}

	void setCodes(int[] codes) {
		this.codes = codes;
	}

	int[] getCodes() {
		return codes;
	}

	void addRange(CffRange range) {
		ranges.add(range);
		size += range.getLeft() + 1;
	}

	/** The number of glyphs the ranges cover. */
	int size() {
		return size;
	}

	void writeTo(GlyphSubset out) {
		out.writeByte(format);
		if (format == 0) {
			for (int i = 0; i < codes.length; i++) {
				out.writeShort(codes[i]);
			}
			return;
		}
		for (int i = 0; i < ranges.size(); i++) {
			CffRange range = (CffRange) ranges.get(i);
			out.writeShort(range.getFirst());
			if (format == 2) {
				out.writeShort(range.getLeft());
			} else {
				out.writeByte((byte) range.getLeft());
			}
		}
	}
}
