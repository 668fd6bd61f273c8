/*
 * Adds dated bar values: each add stores the value in the base list, then widens the series' date
 * range through updateMinimum and updateMaximum.
 */
package com.dravomex.dynamicpdf.pageelements.charting.values;

import com.dravomex.dynamicpdf.pageelements.charting.series.DateTimeBarSeries;

import java.util.Calendar;

/**
 * The values of a date-time bar series.
 */
public class DateTimeBarValueList extends BarValueList {
	/**
	 * A typed reference to the same series handed to the base class, used for the date-range
	 * updates.
	 */
	private DateTimeBarSeries series;

	public DateTimeBarValueList(DateTimeBarSeries series) {
		super(series);
		this.series = series;
	}

	public DateTimeBarValue add(float value, Calendar date) {
		DateTimeBarValue item = new DateTimeBarValue(value, date);
		addValue(item);
		series.updateMinimum(date);
		series.updateMaximum(date);
		return item;
	}
}
