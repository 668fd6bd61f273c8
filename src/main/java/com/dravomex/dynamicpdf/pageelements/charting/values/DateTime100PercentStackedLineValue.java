package com.dravomex.dynamicpdf.pageelements.charting.values;

import com.dravomex.dynamicpdf.pageelements.charting.axes.DateTimeXAxis;

import java.util.Calendar;

/**
 * A value of an element of a 100 % stacked line series at a date.
 */
public class DateTime100PercentStackedLineValue extends Stacked100PercentLineValue {
	private Calendar date;

	public DateTime100PercentStackedLineValue(float value, Calendar date) {
		super(value);
		this.date = date;
	}

	public Calendar getDate() { return date; }

	/** The step of the date on the series' x axis. */
	int getDatePosition() {
		DateTimeXAxis axis = (DateTimeXAxis) getSeries().getXAxis();
		return Math.round(axis.getPosition(date) / axis.getInterval());
	}
}
