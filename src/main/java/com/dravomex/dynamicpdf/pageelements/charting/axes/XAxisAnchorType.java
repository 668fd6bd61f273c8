package com.dravomex.dynamicpdf.pageelements.charting.axes;

import com.dravomex.dynamicpdf.Enums;

/**
 * Where an x axis is anchored: at the bottom or the top of the plot area, or floating at an offset.
 */
public final class XAxisAnchorType extends Enums {
	public static final int VAR_BOTTOM = 0;
	public static final int VAR_TOP = 1;
	public static final int VAR_FLOATING = 2;
	public static final XAxisAnchorType BOTTOM = new XAxisAnchorType(VAR_BOTTOM);
	public static final XAxisAnchorType TOP = new XAxisAnchorType(VAR_TOP);
	public static final XAxisAnchorType FLOATING = new XAxisAnchorType(VAR_FLOATING);

	private XAxisAnchorType(int value) {
		super(value);
	}
}
