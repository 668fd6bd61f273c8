/*
 * Fits a numeric y axis to its series and lays out its labels. updateFromSeries widens the axis'
 * minimum and maximum by each series' least and greatest values, so it runs for every series
 * before buildLabels. buildLabels then stretches the range to include zero, picks an interval
 * unless one was set, and pushes both ends out to multiples of that interval before it builds or
 * applies the labels.
 */
package com.dravomex.dynamicpdf.pageelements.charting.axes;

import com.dravomex.dynamicpdf.pageelements.charting.series.XYSeries;

import java.text.DecimalFormat;

/**
 * A y axis of numbers: its range takes in zero and the values of its series, rounded out to its
 * interval; without a set interval it takes the one giving about ten steps.
 */
public class NumericYAxis extends YAxis {

	public NumericYAxis() {
		this(0);
	}

	public NumericYAxis(float interval) {
		super(interval);
		this.labels = new NumericYAxisLabelList();
	}

	public NumericYAxisLabelList getLabels() {
		return (NumericYAxisLabelList) this.labels;
	}

	@Override
	public void updateFromSeries(XYSeries series) {
		// The series refreshes its own least and greatest values before the axis reads them.
		series.updateMinimum();
		series.updateMaximum();
		if (minimum > series.getMinimumValue()) {
			minimum = series.getMinimumValue();
		}
		if (maximum < series.getMaximumValue()) {
			maximum = series.getMaximumValue();
		}
	}

	@Override
	public void buildLabels() {
		// An inverted range is reset to 0..0. The zero-span handling below then turns it into
		// 0..interval.
		if (maximum < minimum) {
			minimum = 0;
			maximum = 0;
		}
		float low = Math.min(0, minimum);
		float high = Math.max(0, maximum);
		if (!changeInterval) {
			// A zero span is passed as 1 so that an interval can still be computed.
			computeInterval(high - low > 0 ? high - low : 1);
		}
		// Example: low -3, high 47 and interval 10 give floor(-0.3) × 10 = -10 and ceil(4.7) × 10
		// = 50.
		minimum = (float) Math.floor(low / interval) * interval;
		maximum = (float) Math.ceil(high / interval) * interval;
		// Because low ≤ 0 ≤ high, the two ends are equal only when both are 0. One interval is
		// added so the axis has length.
		if (maximum == minimum) {
			maximum += interval;
		}
		if (!labels.isVisible()) {
			return;
		}
		if (labels.getAutoLabels()) {
			NumericYAxisLabelList list = new NumericYAxisLabelList();
			DecimalFormat format = new DecimalFormat(getLabelFormat() != null ? getLabelFormat() : "0.##");
			// The allowance of a thousandth of an interval keeps float rounding from dropping the
			// label at maximum.
			for (int i = 0; minimum + i * interval <= maximum + interval / 1000; i++) {
				float value = minimum + i * interval;
				list.add(new NumericYAxisLabel(format.format(value), value));
			}
			applyAutoLabels(list);
		} else {
			applyLabels();
		}
	}
}
