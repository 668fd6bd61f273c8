package com.dravomex.dynamicpdf.pageelements.charting.values;

import java.util.Calendar;

/**
 * A value of a date-time bar series: a value at a date.
 */
public class DateTimeBarValue extends BarValue {
	private Calendar date;

	public DateTimeBarValue(float value, Calendar date) {
		super(value);
		this.date = date;
	}

	public Calendar getDate() { return date; }
}
