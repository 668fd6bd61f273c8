package com.dravomex.dynamicpdf.pageelements.charting.axes;

import com.dravomex.dynamicpdf.Enums;

/**
 * Where a y axis is anchored: at the left or the right of the plot area, or floating at an offset.
 */
public final class YAxisAnchorType extends Enums {
	public static final int VAR_LEFT = 0;
	public static final int VAR_RIGHT = 1;
	public static final int VAR_FLOATING = 2;
	public static final YAxisAnchorType LEFT = new YAxisAnchorType(VAR_LEFT);
	public static final YAxisAnchorType RIGHT = new YAxisAnchorType(VAR_RIGHT);
	public static final YAxisAnchorType FLOATING = new YAxisAnchorType(VAR_FLOATING);

	private YAxisAnchorType(int value) {
		super(value);
	}
}
