package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.io.ByteSource;

/**
 * The loca table of an embedded TrueType font: the glyph offsets, rewritten for a subset.
 */
abstract class GlyphDataTable extends SfntTable {
	private int[] offsets;

	GlyphDataTable(int glyphCount, ByteSource byteSource, byte[] directory, int recordOffset) {
		super(byteSource, directory, recordOffset);
		offsets = new int[glyphCount];
	}

	int[] getOffsets() {
		return offsets;
	}

	abstract void write(FontTableWriter writer, boolean compressGlyphs);

	void writeTo(FontTableWriter writer, boolean subset) {
		write(writer, subset);
	}
}
