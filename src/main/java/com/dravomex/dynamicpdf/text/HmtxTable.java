package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.io.ByteSource;

/**
 * The glyf table of an embedded TrueType font: the outlines of the glyphs used, with the glyphs composite
 * glyphs are built of.
 */
class HmtxTable extends GlyphLocaTable {
	HmtxTable(int[] locations, char[] codes, ByteSource byteSource, byte[] directory, int recordOffset) {
		super(locations, codes, byteSource, directory, recordOffset);
	}

	/** Adds the components of the composite glyphs used to the glyphs used. */
	void setGlyphsUsed(boolean[] glyphsUsed) {
		setCompositeGlyphUsage(glyphsUsed);
	}

	void writeTo(FontTableWriter writer, boolean subset) {
		if (subset) {
			draw(writer);
		} else {
			writer.clearBuffer();
			writer.beginTable(7, getTableData().length);
			writer.write(getTableData());
		}
	}
}
