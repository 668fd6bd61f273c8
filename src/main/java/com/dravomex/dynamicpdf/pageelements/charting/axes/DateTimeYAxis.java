package com.dravomex.dynamicpdf.pageelements.charting.axes;

import com.dravomex.dynamicpdf.pageelements.charting.DateTimeType;
import com.dravomex.dynamicpdf.pageelements.charting.series.XYSeries;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * A y axis of dates. Its range runs from the earliest to the latest date of its series (or the set
 * minimum and maximum) in a unit that suits it (or the set one); a position is counted in units from
 * the first date, and the labels step by the interval, or else by 1, 2 or 5 times a power of ten units
 * giving ten steps at most.
 */
public class DateTimeYAxis extends YAxis {
	private Calendar min;
	private Calendar max;
	private DateTimeType dateTimeType;
	private DateTimeCalculator dateTimeCalculator = new DateTimeCalculator();

	public DateTimeYAxis() {
		this(0);
	}

	public DateTimeYAxis(float interval) {
		super(interval);
		this.labels = new DateTimeYAxisLabelList();
	}

	public DateTimeYAxisLabelList getLabels() { return (DateTimeYAxisLabelList) labels; }
	public Calendar getMin() { return min; }
	public void setMin(Calendar min) { this.min = min; }
	public Calendar getMax() { return max; }
	public void setMax(Calendar max) { this.max = max; }
	public DateTimeType getDateTimeType() { return dateTimeType != null ? dateTimeType : dateTimeCalculator.getUsedType(); }
	public void setDateTimeType(DateTimeType dateTimeType) { this.dateTimeType = dateTimeType; }
	public DateTimeCalculator getDateTimeCalculator() { return dateTimeCalculator; }

	@Override
	public void updateFromSeries(XYSeries series) {
		Calendar first = series.getMinimumDate();
		Calendar last = series.getMaximumDate();
		if (first != null && (minimumDate == null || first.before(minimumDate))) {
			minimumDate = first;
		}
		if (last != null && (maximumDate == null || last.after(maximumDate))) {
			maximumDate = last;
		}
	}

	/** The position of a date in units from the first date of the axis. */
	public float getPosition(Calendar date) {
		return dateTimeCalculator.getPosition(date);
	}

	@Override
	public void buildLabels() {
		float units = dateTimeCalculator.layOut(min != null ? min : minimumDate, max != null ? max : maximumDate, dateTimeType);
		interval = dateTimeCalculator.getInterval(units, interval, changeInterval);
		minimum = 0;
		maximum = (float) Math.ceil(units / interval) * interval;
		if (!labels.isVisible()) {
			return;
		}
		if (labels.getAutoLabels()) {
			SimpleDateFormat format = new SimpleDateFormat(getLabelFormat() != null ? getLabelFormat() : dateTimeCalculator.getDefaultFormat(dateTimeCalculator.getUsedType()));
			DateTimeYAxisLabelList list = new DateTimeYAxisLabelList();
			for (int index = 0; index <= maximum; index += (int) interval) {
				Calendar date = dateTimeCalculator.getDate(index);
				DateTimeYAxisLabel label = new DateTimeYAxisLabel(format.format(date.getTime()), date);
				label.setIndex(index);
				list.add(label);
			}
			applyAutoLabels(list);
		} else {
			for (int i = 0; i < labels.size(); i++) {
				DateTimeYAxisLabel label = (DateTimeYAxisLabel) labels.getLabel(i);
				label.setIndex((int) getPosition(label.getValue()));
			}
			applyLabels();
		}
	}
}
