package com.dravomex.dynamicpdf.pageelements.charting.values;

import com.dravomex.dynamicpdf.pageelements.charting.DateTimeType;
import com.dravomex.dynamicpdf.pageelements.charting.axes.DateTimeCalculator;
import com.dravomex.dynamicpdf.pageelements.charting.axes.DateTimeYAxis;

import java.util.Calendar;

/**
 * A value of an element of a 100 % stacked bar series at a date.
 */
public class DateTime100PercentStackedBarValue extends Stacked100PercentBarValue {
	private Calendar date;

	public DateTime100PercentStackedBarValue(float value, Calendar date) {
		super(value);
		this.date = date;
	}

	public Calendar getDate() { return date; }

	/** The step of the date on the series' y axis. */
	@Override
	int getIndex() {
		DateTimeYAxis axis = (DateTimeYAxis) getSeriesElement().getYAxis();
		return Math.round(axis.getPosition(date) / axis.getInterval());
	}

	/** The units of the date from the first date of its element, in the unit that suits the element's dates. */
	int getPosition() {
		DateTimeCalculator calculator = new DateTimeCalculator();
		Calendar first = getSeriesElement().getMinimumDate();
		DateTimeType type = calculator.getDateTimeType(first, getSeriesElement().getMaximumDate());
		return type == null ? 0 : (int) calculator.getDifference(date, first, type);
	}
}
