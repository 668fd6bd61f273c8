package com.dravomex.dynamicpdf.pageelements.charting.axes;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.Font;

import java.util.Calendar;

/**
 * A label of a date-time y axis: a date and its step index on the axis.
 */
public class DateTimeYAxisLabel extends YAxisLabel {
	private Calendar value;
	private int index;

	public DateTimeYAxisLabel(String text, Calendar value) {
		super(text);
		this.value = value;
	}

	public DateTimeYAxisLabel(String text, Calendar value, Font font, float fontSize, Color color) {
		super(text, font, fontSize, color);
		this.value = value;
	}

	public Calendar getValue() { return value; }
	public int getIndex() { return index; }
	void setIndex(int index) { this.index = index; }
}
