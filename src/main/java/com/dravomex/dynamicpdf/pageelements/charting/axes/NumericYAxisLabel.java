/*
 * Pairs a Y axis label's text with the float position it marks; NumericYAxisLabelList.getAxisLabel
 * matches it with exact float equality, so a rounding difference returns null.
 */
package com.dravomex.dynamicpdf.pageelements.charting.axes;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.Font;

public class NumericYAxisLabel extends YAxisLabel {

	public NumericYAxisLabel(String text, float value) {
		super(text);
		this.value = value;
	}

	public NumericYAxisLabel(String text, float value, Font font, float rotation, Color color) {
		super(text, font, rotation, color);
		this.value = value;
	}

	private float value;

	public float getValue() {
		return value;
	}

	public void setValue(float value) {
		this.value = value;
	}

}
