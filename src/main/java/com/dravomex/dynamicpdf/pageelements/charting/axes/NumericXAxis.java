package com.dravomex.dynamicpdf.pageelements.charting.axes;

import com.dravomex.dynamicpdf.pageelements.charting.series.LegendXYSeries;
import com.dravomex.dynamicpdf.pageelements.charting.series.XYSeries;

import java.text.DecimalFormat;

/**
 * An x axis of numbers: its range takes in zero and the values of its series, rounded out to its
 * interval; without a set interval it takes the one giving about ten steps.
 */
public class NumericXAxis extends XAxis {

	public NumericXAxis() {
		this(0);
	}

	public NumericXAxis(float interval) {
		super(interval);
		this.labels = new NumericXAxisLabelList();
	}

	public NumericXAxisLabelList getLabels() {
		return (NumericXAxisLabelList) this.labels;
	}

	@Override
	public void updateFromSeries(XYSeries series) {
		series.updateMinimum();
		series.updateMaximum();
		// the x values of a scatter series are its positions
		boolean points = series instanceof LegendXYSeries;
		float low = points ? series.getMinPosition() : series.getMinimumValue();
		float high = points ? series.getMaxPosition() : series.getMaximumValue();
		if (minimum > low) {
			minimum = low;
		}
		if (maximum < high) {
			maximum = high;
		}
	}

	@Override
	public void buildLabels() {
		if (maximum < minimum) {
			minimum = 0;
			maximum = 0;
		}
		float low = Math.min(0, minimum);
		float high = Math.max(0, maximum);
		if (!changeInterval) {
			computeInterval(high - low > 0 ? high - low : 1);
		}
		minimum = (float) Math.floor(low / interval) * interval;
		maximum = (float) Math.ceil(high / interval) * interval;
		if (maximum == minimum) {
			maximum += interval;
		}
		if (!labels.isVisible()) {
			return;
		}
		if (labels.getAutoLabels()) {
			NumericXAxisLabelList list = new NumericXAxisLabelList();
			DecimalFormat format = new DecimalFormat(getLabelFormat() != null ? getLabelFormat() : "0.##");
			for (int i = 0; minimum + i * interval <= maximum + interval / 1000; i++) {
				float value = minimum + i * interval;
				list.add(new NumericXAxisLabel(format.format(value), value));
			}
			applyAutoLabels(list);
		} else {
			applyLabels();
		}
	}
}
