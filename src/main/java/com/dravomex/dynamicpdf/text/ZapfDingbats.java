/*
 * The ZapfDingbats standard font over CoreLatinFont. It uses its own ZapfDingbatsEncoder, and
 * getCode passes each character through that encoder's dingbat mapping. The underline metrics are
 * fixed constants.
 */
package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.Resource;

/**
 * The standard font ZapfDingbats (ITC Zapf Dingbats) in its built-in encoding; widths of the codes 32 to 255 from its AFM metrics.
 */
public class ZapfDingbats extends CoreLatinFont {
	/**
	 * Sixteen entries per row cover codes 32 to 255, so the index is the code minus 32; for
	 * example, code 33 at index 1 has width 974. A zero marks a code with no glyph.
	 */
	private static final short[] widths = {
		278, 974, 961, 974, 980, 719, 789, 790, 791, 690, 960, 939, 549, 855, 911, 933,
		911, 945, 974, 755, 846, 762, 761, 571, 677, 763, 760, 759, 754, 494, 552, 537,
		577, 692, 786, 788, 788, 790, 793, 794, 816, 823, 789, 841, 823, 833, 816, 831,
		923, 744, 723, 749, 790, 792, 695, 776, 768, 792, 759, 707, 708, 682, 701, 826,
		815, 789, 789, 707, 687, 696, 689, 786, 787, 713, 791, 785, 791, 873, 761, 762,
		762, 759, 759, 892, 892, 788, 784, 438, 138, 277, 415, 392, 392, 668, 668, 0,
		0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
		0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
		0, 732, 544, 544, 910, 667, 760, 760, 776, 595, 694, 626, 788, 788, 788, 788,
		788, 788, 788, 788, 788, 788, 788, 788, 788, 788, 788, 788, 788, 788, 788, 788,
		788, 788, 788, 788, 788, 788, 788, 788, 788, 788, 788, 788, 788, 788, 788, 788,
		788, 788, 788, 788, 894, 838, 1016, 458, 748, 924, 748, 918, 927, 928, 928, 834,
		873, 828, 924, 924, 917, 930, 931, 463, 883, 836, 836, 867, 867, 696, 696, 874,
		0, 874, 760, 946, 771, 865, 771, 888, 967, 888, 831, 873, 927, 970, 918, 0,
	};

	public ZapfDingbats() {
		// Every construction builds a new encoder and takes a fresh uid from Resource.newUid, so
		// separate instances never share a uid.
		super(widths, new ZapfDingbatsEncoder(), Resource.newUid(), "ZapfDingbats", (short)820, (short)-143, (short)0);
	}

	@Override
	protected byte getCode(char c) {
		// The cast is valid because the constructor always supplies a ZapfDingbatsEncoder.
		return ((ZapfDingbatsEncoder) getEncoder()).getDingbatCode(c);
	}

	@Override
	public String getFormFontName() {
		return "ZaDb";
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
