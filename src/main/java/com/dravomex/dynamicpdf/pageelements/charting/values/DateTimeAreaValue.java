package com.dravomex.dynamicpdf.pageelements.charting.values;

import com.dravomex.dynamicpdf.pageelements.charting.axes.DateTimeXAxis;

import java.util.Calendar;

/**
 * A value of a date-time area series: a value at a date.
 */
public class DateTimeAreaValue extends AreaValue {
	private Calendar date;

	public DateTimeAreaValue(float value, Calendar date) {
		super(value);
		this.date = date;
	}

	public Calendar getDate() { return date; }

	/** The step of the date on the series' x axis. */
	int getDatePosition() {
		DateTimeXAxis axis = (DateTimeXAxis) getSeries().getPositionAxis();
		return Math.round(axis.getPosition(date) / axis.getInterval());
	}
}
