package com.dravomex.dynamicpdf.pageelements.charting.axes;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.Font;

/**
 * <style>P { margin-top: 0; margin-bottom: 0 }</style>
 *
 * <p>
 * A label of a <code>PercentageYAxis</code> object that pertains to a
 * percentage value on the axis.
 */
public class PercentageYAxisLabel extends YAxisLabel {

	private float value;

	/**
	 * Initializes a <code>PercentageYAxisLabel</code> object.
	 * <p>
	 * Parameters:
	 * <p>
	 * <b>text</b> - Label text
	 * <p>
	 * <b>value</b> - Float value that this label pertains to on the axis
	 *
	 * @param text
	 * @param value
	 */
	public PercentageYAxisLabel(String text, float value) {
		super(text);
		this.value = value;
	}

	/**
	 * Initializes a <code>PercentageYAxisLabel</code> object.
	 * <p>
	 * Parameters:
	 * <p>
	 * <b>text</b> - Label text
	 * <p>
	 * <b>value</b> - Float value that this label pertains to on the axis
	 * <p>
	 * <b>font</b> - Font of the label text
	 * <p>
	 * <b>fontSize</b> - Size of the label text
	 * <p>
	 * <b>fontColor</b> - Color of the label's font
	 * <p>
	 *
	 * @param text
	 * @param value
	 * @param font
	 * @param fontSize
	 * @param fontColor
	 */
	public PercentageYAxisLabel(String text, float value, Font font, float fontSize, Color fontColor) {
		super(text, font, fontSize, fontColor);
		this.value = value;
	}

	public float getValue() {
		return value;
	}

	public void setValue(float value) {
		this.value = value;
	}
}
