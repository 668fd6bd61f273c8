/*
 * Adds dated column values: each add stores the value in the base list and then extends the
 * series' minimum and maximum date.
 */
package com.dravomex.dynamicpdf.pageelements.charting.values;

import com.dravomex.dynamicpdf.pageelements.charting.series.DateTimeColumnSeries;

import java.util.Calendar;

/**
 * The values of a date-time column series.
 */
public class DateTimeColumnValueList extends ColumnValueList {
	/**
	 * The same series given to the base class, kept with its date-time type for the updates in
	 * add.
	 */
	private DateTimeColumnSeries series;

	public DateTimeColumnValueList(DateTimeColumnSeries series) {
		super(series);
		this.series = series;
	}

	public DateTimeColumnValue add(float value, Calendar date) {
		DateTimeColumnValue item = new DateTimeColumnValue(value, date);
		addValue(item);
		series.updateMinimum(date);
		series.updateMaximum(date);
		return item;
	}
}
