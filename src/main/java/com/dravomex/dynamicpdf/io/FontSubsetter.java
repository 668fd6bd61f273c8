package com.dravomex.dynamicpdf.io;

/**
 * Records the glyphs of a font that the document uses, so that only they are embedded.
 */
public class FontSubsetter {
	private boolean[] glyphsUsed;

	public FontSubsetter(int glyphCount) {
		glyphsUsed = new boolean[glyphCount];
	}

	public void glyphUsed(int glyph) {
		glyphsUsed[glyph] = true;
	}

	public boolean[] getGlyphsUsed() {
		return glyphsUsed;
	}
}
