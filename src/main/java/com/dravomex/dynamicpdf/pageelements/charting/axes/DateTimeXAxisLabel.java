package com.dravomex.dynamicpdf.pageelements.charting.axes;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.Font;

import java.util.Calendar;

/**
 * A label of a date-time x axis: a date and its step index on the axis.
 */
public class DateTimeXAxisLabel extends XAxisLabel {
	private Calendar value;
	private int index;

	public DateTimeXAxisLabel(String text, Calendar value) {
		super(text);
		this.value = value;
	}

	public DateTimeXAxisLabel(String text, Calendar value, Font font, float fontSize, Color color) {
		super(text, font, fontSize, color);
		this.value = value;
	}

	public Calendar getValue() { return value; }
	public int getIndex() { return index; }
	void setIndex(int index) { this.index = index; }
}
