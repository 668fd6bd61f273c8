/*
 * The Symbol standard font over CoreLatinFont. It uses its own SymbolEncoder, and getCode routes
 * each character through that encoder's symbol mapping. The underline metrics are fixed constants,
 * not derived from the width table.
 */
package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.Resource;

/**
 * The standard font Symbol (Symbol) in its built-in encoding; widths of the codes 32 to 255 from its AFM metrics.
 */
public class Symbol extends CoreLatinFont {
	/**
	 * Sixteen entries per row, fourteen rows: the index is the code minus 32. For example, code 65
	 * is at index 33 and has width 722. Codes with no glyph have width 0.
	 */
	private static final short[] widths = {
		250, 333, 713, 500, 549, 833, 778, 439, 333, 333, 500, 549, 250, 549, 250, 278,
		500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 278, 278, 549, 549, 549, 444,
		549, 722, 667, 722, 612, 611, 763, 603, 722, 333, 631, 722, 686, 889, 722, 722,
		768, 741, 556, 592, 611, 690, 439, 768, 645, 795, 611, 333, 863, 333, 658, 500,
		500, 631, 549, 549, 494, 439, 521, 411, 603, 329, 603, 549, 549, 576, 521, 549,
		549, 521, 549, 603, 439, 576, 713, 686, 493, 686, 494, 480, 200, 480, 549, 0,
		0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
		0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
		750, 620, 247, 549, 167, 713, 500, 753, 753, 753, 753, 1042, 987, 603, 987, 603,
		400, 549, 411, 549, 549, 713, 494, 460, 549, 549, 549, 549, 1000, 603, 1000, 658,
		823, 686, 795, 987, 768, 768, 823, 768, 768, 713, 713, 713, 713, 713, 713, 713,
		768, 713, 790, 790, 890, 823, 549, 250, 713, 603, 603, 1042, 987, 603, 987, 603,
		494, 329, 790, 790, 786, 713, 384, 384, 384, 384, 384, 384, 494, 494, 494, 494,
		0, 329, 274, 686, 686, 686, 384, 384, 384, 384, 384, 384, 494, 494, 494, 0,
	};

	public Symbol() {
		// Each instance gets a new SymbolEncoder and a fresh uid from Resource.newUid, so two
		// Symbol objects never share a resource uid.
		super(widths, new SymbolEncoder(), Resource.newUid(), "Symbol", (short)1010, (short)-293, (short)0);
	}

	@Override
	protected byte getCode(char c) {
		// The cast holds because the constructor always installs a SymbolEncoder.
		return ((SymbolEncoder) getEncoder()).getSymbolCode(c);
	}

	@Override
	public String getFormFontName() {
		return "Symb";
	}

	@Override
	public short getUnderlinePosition() {
		return -100;
	}

	@Override
	public short getUnderlineThickness() {
		return 50;
	}
}
