package com.dravomex.dynamicpdf.pageelements.charting.axes;

import com.dravomex.dynamicpdf.GeneratorException;
import com.dravomex.dynamicpdf.pageelements.charting.series.Stacked100PercentSeries;
import com.dravomex.dynamicpdf.pageelements.charting.series.XYSeries;

import java.text.DecimalFormat;

/**
 * <style>P { margin-top: 0; margin-bottom: 0 }</style>
 * <p>
 * An <code>YAxis</code> object that plots the values in percents.
 */
public class PercentageYAxis extends YAxis {
	private static final String[] STRINGS;

	// Decodes the encoded string table.
	static {
		String[] table = new String[2];
		int index = 0;
		char length = '\u0005';
		int start = -1;
		while (true) {
			start++;
			int end = length + start;
			String decoded = decode(67,
					toChars("G\007e\023V<#A#\020\036CF\036D3]ST_\033\\#\020\034D\036\003A#\020\022ZW\004\011+E\000V\036\031F2\020\021G\036\025L*_\004\002W\003Zf]\032LW\032\\+\036"
					.substring(start, end)));
			int nextIndex = index + 1;
			table[index] = decoded;
			if (end >= 66) {
				break;
			}
			length = "G\007e\023V<#A#\020\036CF\036D3]ST_\033\\#\020\034D\036\003A#\020\022ZW\004\011+E\000V\036\031F2\020\021G\036\025L*_\004\002W\003Zf]\032LW\032\\+\036"
					.charAt(end);
			start = end;
			index = nextIndex;
		}
		STRINGS = table;
	}

	/**
	 * Initializes a <code>PercentageYAxis</code> object with an interval of 0.
	 */
	public PercentageYAxis() {
		this(0);
	}

	/**
	 * Initializes a <code>PercentageYAxis</code> object.
	 *
	 * @param interval
	 */
	public PercentageYAxis(float interval) {
		super(interval);
		labels = new PercentageYAxisLabelList();
	}

	private float min = Float.MIN_VALUE;

	/**
	 * Adjusts the range of the axis based on the minimum and maximum.
	 */
	private void adjustRange() {
		if (maximum == -Float.MAX_VALUE && minimum == Float.MAX_VALUE) {
			maximum = 100;
			minimum = 0;
		}
		if (min != max) {
			minimum = min;
			maximum = max;
			if (changeInterval == false) {
				calculateInterval(maximum - minimum);
				return;
			}
		} else {
			maximum = 100;
			updateRangeFromLabels();
			if (changeInterval == false) {
				calculateInterval(maximum - minimum);
			}
			if (maximum > 100 && maximum % getAxisInterval() != 0) {
				maximum += this.getAxisInterval() - Math.abs(maximum % getAxisInterval());
			}
			if (minimum % getAxisInterval() == 0) {
				return;
			} else if (minimum < 0) {
				minimum += -(this.getAxisInterval() - Math.abs(minimum % getAxisInterval()));
				return;
			}
			minimum += -Math.abs(minimum % getAxisInterval());
		}
	}

	/**
	 * Find the max and min values in the axis labels
	 */
	private void updateRangeFromLabels() {
		for (int i = 0; i < this.labels.size(); i++) {
			PercentageYAxisLabel axisLabel = (PercentageYAxisLabel) this.labels.getLabel(i);
			if (axisLabel.getValue() < this.minimum) {
				this.minimum = axisLabel.getValue();
			}
			if (axisLabel.getValue() > this.maximum) {
				this.maximum = axisLabel.getValue();
			}
		}
	}

	private static String decode(int key, char[] chars) {
		int length = chars.length;
		for (int i = 0; length > i; i++) {
			char c = chars[i];
			int position = i % 7;
			int mask = 5;
			if (position != 0) {
				if (position != 1) {
					if (position != 2) {
						mask = position != 3 ? position != 4 ? position != 5 ? 125 : 97 : 48 : 115;
					}
				} else {
					mask = 106;
				}
			} else {
				mask = 52;
			}
			chars[i] = (char) (c ^ (key ^ mask));
		}
		return new String(chars).intern();
	}

	private static char[] toChars(String s) {
		char[] chars = s.toCharArray();
		if (chars.length < 2) {
			chars[0] ^= 0x7d;
		}
		return chars;
	}

	/**
	 * Updates the axis range from the given series.
	 *
	 * @param series the series to calculate
	 */
	@Override
	public void updateFromSeries(XYSeries series) {
		if (series instanceof Stacked100PercentSeries) {
			((Stacked100PercentSeries) series).calculatePercentages();
		}
		if (minimum > series.getLowestValue()) {
			minimum = series.getLowestValue();
		}
		maximum = 100;
	}

	/**
	 * The max percent value to consider in rendering the series
	 */
	public float calculateMaxPercent() {
		if (getPlotArea() != null) {
			return getPlotArea().getSeries().getMaxValue(this);
		} else {
			return 0;
		}
	}

	/**
	 * The min percent value to consider in rendering the series
	 */
	public float calculateMinPercent() {
		if (getPlotArea() != null) {
			return getPlotArea().getSeries().getMinValue(this);
		} else {
			return 0;
		}
	}

	@Override
	public void buildLabels() {
		adjustRange();
		if (labels.isVisible() == true) {
			if (labels.getAutoLabels() == true) {
				PercentageYAxisLabelList labels = new PercentageYAxisLabelList();
				if (!(maximum < minimum)) {
					float value = minimum;
					while (value <= maximum) {
						// handle percent signs
						if (getLabelFormat() == null) {
							labels.add(new PercentageYAxisLabel(new DecimalFormat(STRINGS[0]).format(0.01f * value),
									value));
						} else if (getLabelFormat().indexOf('%') != -1) {
							labels.add(
									new PercentageYAxisLabel(new DecimalFormat(getLabelFormat()).format(value * 0.01f),
											value));
						} else {
							labels.add(new PercentageYAxisLabel(new DecimalFormat(getLabelFormat()).format(value),
									value));
						}
						value += getAxisInterval();
					}
					applyAutoLabels(labels);
				} else {
					throw new GeneratorException(STRINGS[1]);
				}
			} else {
				applyLabels();
			}
		}
	}

	/**
	 * Sets the interval.
	 *
	 */
	public void setInterval(float newInterval) {
		super.setAxisInterval(newInterval);
	}

	/**
	 * Gets the interval.
	 *
	 */
	public float getInterval() {
		return super.getAxisInterval();
	}

	public PercentageYAxisLabelList getLabels() {
		return (PercentageYAxisLabelList) this.labels;
	}

	private float max = Float.MIN_VALUE;

	/**
	 * Gets the maximum value of the axis scale. If it equals the minimum, the
	 * range is calculated automatically.
	 *
	 */

	public float getMax() {
		return this.max;
	}

	/**
	 * Sets the maximum value of the axis scale. If it equals the minimum, the
	 * range is calculated automatically.
	 *
	 */
	public void setMax(float max) {
		this.max = max;
	}

	/**
	 * Gets the minimum value of the axis scale. If it equals the maximum, the
	 * range is calculated automatically.
	 *
	 */

	public float getMin() {
		return this.min;
	}

	/**
	 * Sets the minimum value of the axis scale. If it equals the maximum, the
	 * range is calculated automatically.
	 *
	 */
	public void setMin(float min) {
		this.min = min;
	}
}
