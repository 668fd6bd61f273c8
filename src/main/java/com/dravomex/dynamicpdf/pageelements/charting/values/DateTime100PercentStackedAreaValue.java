package com.dravomex.dynamicpdf.pageelements.charting.values;

import com.dravomex.dynamicpdf.pageelements.charting.axes.DateTimeXAxis;

import java.util.Calendar;

/**
 * A value of an element of a 100 % stacked area series at a date.
 */
public class DateTime100PercentStackedAreaValue extends Stacked100PercentAreaValue {
	private Calendar date;

	public DateTime100PercentStackedAreaValue(float value, Calendar date) {
		super(value);
		this.date = date;
	}

	/** The step of the date on the element's x axis. */
	int getDateIndex() {
		DateTimeXAxis axis = (DateTimeXAxis) getSeriesElement().getXAxis();
		return Math.round(axis.getPosition(date) / axis.getInterval());
	}
}
