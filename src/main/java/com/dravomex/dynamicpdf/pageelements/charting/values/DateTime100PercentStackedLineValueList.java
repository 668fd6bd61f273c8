/*
 * Adds dated values to a line element. Unlike the bar list, it appends each value first and then
 * widens the element's date range and, if the element is bound, the series' range.
 */
package com.dravomex.dynamicpdf.pageelements.charting.values;

import com.dravomex.dynamicpdf.pageelements.charting.series.DateTime100PercentStackedLineSeriesElement;

import java.util.Calendar;

/**
 * The values of an element of a 100 % stacked line series on a date-time axis.
 */
public class DateTime100PercentStackedLineValueList extends Stacked100PercentLineValueList {
	private DateTime100PercentStackedLineSeriesElement element;

	public DateTime100PercentStackedLineValueList(DateTime100PercentStackedLineSeriesElement element) {
		super(element);
		this.element = element;
	}

	public DateTime100PercentStackedLineValue add(float value, Calendar date) {
		DateTime100PercentStackedLineValue item = new DateTime100PercentStackedLineValue(value, date);
		addValue(item);
		element.updateMinimum(date);
		element.updateMaximum(date);
		// Before the element is bound there is no series, so only the element's range is widened.
		if (element.getSeries() != null) {
			element.getSeries().updateMinimum(date);
			element.getSeries().updateMaximum(date);
		}
		return item;
	}
}
