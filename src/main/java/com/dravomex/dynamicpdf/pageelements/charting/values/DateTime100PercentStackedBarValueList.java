/*
 * Adds dated values to a bar element. Each date widens the element's date range, then the series'
 * range if the element is bound, and only then is the value appended.
 */
package com.dravomex.dynamicpdf.pageelements.charting.values;

import com.dravomex.dynamicpdf.pageelements.charting.series.DateTime100PercentStackedBarSeriesElement;

import java.util.Calendar;

/**
 * The values of an element of a 100 % stacked bar series on a date-time axis.
 */
public class DateTime100PercentStackedBarValueList extends Stacked100PercentBarValueList {
	private DateTime100PercentStackedBarSeriesElement element;

	public DateTime100PercentStackedBarValueList(DateTime100PercentStackedBarSeriesElement element) {
		super(element);
		this.element = element;
	}

	public DateTime100PercentStackedBarValue add(float value, Calendar date) {
		DateTime100PercentStackedBarValue item = new DateTime100PercentStackedBarValue(value, date);
		element.updateMinimum(date);
		element.updateMaximum(date);
		// The series is null until the element is bound, so before that only the element's own
		// range is widened.
		if (element.getSeries() != null) {
			element.getSeries().updateMinimum(date);
			element.getSeries().updateMaximum(date);
		}
		addValue(item);
		return item;
	}
}
