package com.dravomex.dynamicpdf.pageelements.charting.values;

import com.dravomex.dynamicpdf.pageelements.charting.axes.DateTimeXAxis;
import com.dravomex.dynamicpdf.pageelements.charting.series.DateTime100PercentStackedColumnSeriesElement;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * The values of an element of a 100 % stacked column series on a date-time axis: values at dates,
 * summed at each step of the axis.
 */
public class DateTime100PercentStackedColumnValueList {
	private ArrayList<DateTimeColumnValue> values = new ArrayList<>();
	private DateTime100PercentStackedColumnSeriesElement element;

	public DateTime100PercentStackedColumnValueList(DateTime100PercentStackedColumnSeriesElement element) {
		this.element = element;
	}

	public DateTimeColumnValue add(float value, Calendar date) {
		DateTimeColumnValue item = new DateTimeColumnValue(value, date);
		values.add(item);
		element.updateMinimum(date);
		element.updateMaximum(date);
		if (element.getSeries() != null) {
			element.getSeries().updateMinimum(date);
			element.getSeries().updateMaximum(date);
		}
		return item;
	}

	public int size() {
		return values.size();
	}

	/** The element's value summed at each step of the x axis. */
	public float[] getStepValues(DateTimeXAxis axis, int stepCount) {
		float[] sums = new float[stepCount];
		for (DateTimeColumnValue value : values) {
			int step = Math.round(axis.getPosition(value.getDate()) / axis.getInterval());
			if (step >= 0 && step < stepCount) {
				sums[step] += value.getValue();
			}
		}
		return sums;
	}
}
