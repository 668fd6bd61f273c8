package com.dravomex.dynamicpdf.text;

/**
 * A glyph in the glyf table: where its outline lies and, for a composite glyph, the glyphs it is built of.
 */
class GlyphRecord {
	private GlyphLocaTable table;
	private int offset;
	private int end;

	GlyphRecord(GlyphLocaTable table, char glyphIndex, int offset) {
		this.table = table;
		this.offset = offset;
	}

	int getOffset() {
		return offset;
	}

	int getLength() {
		return end - offset;
	}

	void setEnd(int end) {
		this.end = end;
	}

	/** A composite glyph has a negative number of contours. */
	boolean isComposite() {
		byte[] data = table.getTableData();
		return offset + 1 < data.length && (short) ((data[offset] & 0xFF) << 8 | data[offset + 1] & 0xFF) < 0;
	}

	/** Marks the glyphs this composite glyph is built of, and theirs, as used. */
	void markUsed(boolean[] used) {
		byte[] data = table.getTableData();
		// the components follow the 10-byte glyph header: flags, glyph index, arguments, transform
		int position = offset + 10;
		int flags;
		do {
			flags = (data[position] & 0xFF) << 8 | data[position + 1] & 0xFF;
			int component = (data[position + 2] & 0xFF) << 8 | data[position + 3] & 0xFF;
			if (component < used.length && !used[component]) {
				used[component] = true;
				GlyphRecord record = table.getGlyphs()[component];
				if (record != null && record.isComposite()) {
					record.markUsed(used);
				}
			}
			position += 4 + ((flags & 1) != 0 ? 4 : 2);
			if ((flags & 8) != 0) {
				position += 2;
			} else if ((flags & 0x40) != 0) {
				position += 4;
			} else if ((flags & 0x80) != 0) {
				position += 8;
			}
		} while ((flags & 0x20) != 0);
	}
}
