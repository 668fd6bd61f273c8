/*
 * Builds a date-time area series' values: each add creates the value and stores it in the base
 * list. It then widens both the series' value range and its date range so the axes cover the new
 * point.
 */
package com.dravomex.dynamicpdf.pageelements.charting.values;

import com.dravomex.dynamicpdf.pageelements.charting.series.DateTimeAreaSeries;

import java.util.Calendar;

/**
 * The values of a date-time area series.
 */
public class DateTimeAreaValueList extends AreaValueList {

	public DateTimeAreaValueList(DateTimeAreaSeries series) {
		super(series);
	}

	public DateTimeAreaValue add(float value, Calendar date) {
		DateTimeAreaValue areaValue = new DateTimeAreaValue(value, date);
		addValue(areaValue);
		getSeries().updateMinimumValue(value);
		getSeries().updateMaximumValue(value);
		getSeries().updateMinimum(date);
		getSeries().updateMaximum(date);
		return areaValue;
	}
}
