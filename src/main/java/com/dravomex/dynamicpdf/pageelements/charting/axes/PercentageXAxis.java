package com.dravomex.dynamicpdf.pageelements.charting.axes;

import com.dravomex.dynamicpdf.GeneratorException;
import com.dravomex.dynamicpdf.pageelements.charting.series.Stacked100PercentSeries;
import com.dravomex.dynamicpdf.pageelements.charting.series.XYSeries;

import java.text.DecimalFormat;

/**
 * <style>P { margin-top: 0; margin-bottom: 0 }</style>
 * <p>
 * An <code>XAxis</code> object that plots values in percent against the
 * horizontal axis line of a <code>Chart</code>.
 */
public class PercentageXAxis extends XAxis {
	private static final String[] STRINGS;

	// Decodes the encoded string table.
	static {
		String[] table = new String[2];
		int index = 0;
		char length = '<';
		int start = -1;
		while (true) {
			start++;
			int end = length + start;
			String decoded = decode(121,
					toChars("u\003r\036SdaH\006bS\036sxM\036r\036Qc9U\003r\036_}pRKzKMq9O\004c\036\\`9C\016{QI%pU\0307SWkpL\036z\020\005\021E4\035\033"
					.substring(start, end)));
			int nextIndex = index + 1;
			table[index] = decoded;
			if (end >= 66) {
				break;
			}
			length = "u\003r\036SdaH\006bS\036sxM\036r\036Qc9U\003r\036_}pRKzKMq9O\004c\036\\`9C\016{QI%pU\0307SWkpL\036z\020\005\021E4\035\033"
					.charAt(end);
			start = end;
			index = nextIndex;
		}
		STRINGS = table;
	}

	/**
	 * Initializes a <code>PercentageXAxis</code> object with an interval of 0.
	 */
	public PercentageXAxis() {
		this(0);
	}

	/**
	 * Initializes a <code>PercentageXAxis</code> object.
	 * <p>
	 * Parameters:
	 * <p>
	 * <b>interval</b> - The interval between each label.
	 *
	 * @param interval
	 */
	public PercentageXAxis(float interval) {
		super(interval);
		labels = new PercentageXAxisLabelList();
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
			PercentageXAxisLabel axisLabel = (PercentageXAxisLabel) this.labels.getLabel(i);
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
			int mask = 71;
			if (position != 0) {
				if (position != 1) {
					if (position != 2) {
						if (position != 3 && position != 4) {
							mask = position != 5 ? 96 : 124;
						}
					} else {
						mask = 110;
					}
				} else {
					mask = 18;
				}
			} else {
				mask = 88;
			}
			chars[i] = (char) (c ^ (key ^ mask));
		}
		return new String(chars).intern();
	}

	private static char[] toChars(String s) {
		char[] chars = s.toCharArray();
		if (chars.length < 2) {
			chars[0] ^= 0x60;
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
	public float calculateMaxValue() {
		if (getPlotArea() != null) {
			return getPlotArea().getSeries().getMaxValue(this);
		} else {
			return 0;
		}
	}

	/**
	 * The min percent value to consider in rendering the series
	 */
	public float calculateMinValue() {
		if (getPlotArea() != null) {
			return getPlotArea().getSeries().getMinValue(this);
		} else {
			return 0;
		}
	}

	/**
	 * Builds the <code>PercentageXAxis</code>.
	 *
	 */
	@Override
	public void buildLabels() {
		adjustRange();
		if (labels.isVisible() == true) {
			if (labels.getAutoLabels() == true) {
				PercentageXAxisLabelList labels = new PercentageXAxisLabelList();
				if (!(maximum < minimum)) {
					float value = minimum;
					while (value <= maximum) {
						if (getLabelFormat() == null) {
							labels.add(new PercentageXAxisLabel(new DecimalFormat(STRINGS[1]).format(0.01f * value),
									value));
						} else if (getLabelFormat().indexOf('%') != -1) {
							labels.add(
									new PercentageXAxisLabel(new DecimalFormat(getLabelFormat()).format(value * 0.01f),
											value));
						} else {
							labels.add(new PercentageXAxisLabel(new DecimalFormat(getLabelFormat()).format(value),
									value));
						}
						value += getAxisInterval();
					}
					applyAutoLabels(labels);
				} else {
					throw new GeneratorException(STRINGS[0]);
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

	/**
	 * Contains the labels for the axis.
	 *
	 */
	public PercentageXAxisLabelList getLabels() {
		return (PercentageXAxisLabelList) this.labels;
	}

	private float max = Float.MIN_VALUE;

	/**
	 * Gets the maximum value (in percent) of the axis scale. If it equals the
	 * minimum, the range is calculated automatically.
	 *
	 */
	public float getMax() {
		return this.max;
	}

	/**
	 * Gets the minimum value (in percent) of the axis scale. If it equals the
	 * maximum, the range is calculated automatically.
	 *
	 */
	public float getMin() {
		return this.min;
	}

	/**
	 * Sets the maximum value (in percent) of the axis scale. If it equals the
	 * minimum, the range is calculated automatically.
	 *
	 * @param max
	 */
	public void setMax(float max) {
		this.max = max;
	}

	/**
	 * Sets the minimum value (in percent) of the axis scale. If it equals the
	 * maximum, the range is calculated automatically.
	 *
	 * @param min
	 */
	public void setMin(float min) {
		this.min = min;
	}
}
