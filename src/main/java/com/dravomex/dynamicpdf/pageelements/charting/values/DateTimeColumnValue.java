package com.dravomex.dynamicpdf.pageelements.charting.values;

import java.util.Calendar;

/**
 * A value of a date-time column series: a value at a date.
 */
public class DateTimeColumnValue extends ColumnValue {
	private Calendar date;

	public DateTimeColumnValue(float value, Calendar date) {
		super(value);
		this.date = date;
	}

	public Calendar getDate() { return date; }
}
