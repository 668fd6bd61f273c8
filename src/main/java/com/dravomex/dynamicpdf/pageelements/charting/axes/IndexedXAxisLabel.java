/*
 * Pairs an X axis label's text with the integer index it marks; IndexedXAxisLabelList.getAxisLabel
 * matches on this value exactly, and IndexedXAxis.expandToLabels can raise the axis maximum to it.
 */
package com.dravomex.dynamicpdf.pageelements.charting.axes;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.Font;

public class IndexedXAxisLabel extends XAxisLabel {

	public IndexedXAxisLabel(String text, int value) {
		super(text);
		this.value = value;
	}

	public IndexedXAxisLabel(String text, int value, Font font, float rotation, Color color) {
		super(text, font, rotation, color);
		this.value = value;
	}

	private int value;

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}

}
