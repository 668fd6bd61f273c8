package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.io.ByteSource;

/**
 * The loca table: where each glyph starts in the glyf table.
 */
public abstract class GlyphLocationTable extends FontTable {
	private int[] glyphLocations;

	protected GlyphLocationTable(int glyphCount, ByteSource byteSource, byte[] directory, int recordOffset) {
		super(byteSource, directory, recordOffset);
		glyphLocations = new int[glyphCount];
	}

	public int[] getGlyphLocations() {
		return glyphLocations;
	}

	/** Writes the table for the glyph offsets the glyf table was written with. */
	public abstract void draw(GlyphStreamWriter glyphStreamWriter);
}
