package com.dravomex.dynamicpdf.pageelements.charting.series;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.pageelements.charting.Legend;
import com.dravomex.dynamicpdf.pageelements.charting.PlotArea;
import com.dravomex.dynamicpdf.pageelements.charting.axes.XAxis;
import com.dravomex.dynamicpdf.pageelements.charting.axes.YAxis;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * A series drawn in a plot area against an x and a y axis. Its range of values (and of dates, for a
 * date-time series) widens the axes it is drawn on.
 */
public abstract class XYSeries extends Series {
	// Obfuscator flags: non-null in the normal state.
	private static int[] flags = new int[0];

	private XAxis xAxis;
	private YAxis yAxis;
	private PlotArea plotArea;
	private boolean drawBehindAxis;
	private float minimumValue;
	private float maximumValue;
	/**
	 * Sentinels for "no position yet"; getMinPosition reports 0 and getMaxPosition -1 in that
	 * state.
	 */
	private float minPosition = Float.MAX_VALUE;
	private float maxPosition = -1;

	XYSeries(String name, XAxis xAxis, YAxis yAxis, Color color, Legend legend) {
		super(name, color, legend);
		this.xAxis = xAxis;
		this.yAxis = yAxis;
	}

	public static int[] getFlags() {
		return flags;
	}

	public XAxis getBaseXAxis() { return xAxis; }
	public YAxis getBaseYAxis() { return yAxis; }
	void setBaseXAxis(XAxis xAxis) { this.xAxis = xAxis; }
	void setBaseYAxis(YAxis yAxis) { this.yAxis = yAxis; }
	public PlotArea getPlotArea() { return plotArea; }
	public boolean getDrawBehindAxis() { return drawBehindAxis; }
	public void setDrawBehindAxis(boolean drawBehindAxis) { this.drawBehindAxis = drawBehindAxis; }
	public float getMinimumValue() { return minimumValue; }
	public void setMinimumValue(float minimumValue) { this.minimumValue = minimumValue; }
	public float getMaximumValue() { return maximumValue; }
	public void setMaximumValue(float maximumValue) { this.maximumValue = maximumValue; }

	/** The lowest value, which a percentage axis starts from. */
	public float getLowestValue() {
		updateMinimum();
		// Refreshes the minimum first, then caps it at zero: a minimum of 5 gives 0, a minimum of
		// -12 gives -12.
		return Math.min(0, minimumValue);
	}

	/** Puts the series in a plot area, on the plot area's default axes of its kind where it has none. */
	public void setPlotArea(PlotArea plotArea) {
		this.plotArea = plotArea;
		// Only missing axes are filled in; axes given at construction are kept.
		if (xAxis == null) {
			xAxis = getDefaultXAxis(plotArea);
		}
		if (yAxis == null) {
			yAxis = getDefaultYAxis(plotArea);
		}
		// Both axes are added to the plot area's lists on every call, default or not.
		plotArea.getXAxes().add(xAxis);
		plotArea.getYAxes().add(yAxis);
	}

	abstract XAxis getDefaultXAxis(PlotArea plotArea);

	abstract YAxis getDefaultYAxis(PlotArea plotArea);

	/** Sets the least and greatest value of the series. */
	public abstract void updateMinimum();

	public abstract void updateMaximum();

	/** Takes in a date of the series. */
	public void updateMinimum(Calendar date) {
	}

	public void updateMaximum(Calendar date) {
	}

	public Calendar getMinimumDate() { return null; }
	public Calendar getMaximumDate() { return null; }

	/** The first and last position of the series on an indexed axis. */
	public float getMinPosition() { return minPosition == Float.MAX_VALUE ? 0 : minPosition; }
	public float getMaxPosition() { return maxPosition; }

	/** Takes in a value added to the series: the lowest so far. */
	public void updateMinimumValue(float value) {
		// minimumValue starts at 0, so all-positive values leave it at 0; likewise the maximum
		// never falls below 0.
		if (value < minimumValue) {
			minimumValue = value;
		}
	}

	/** Takes in a value added to the series: the highest so far. */
	public void updateMaximumValue(float value) {
		if (value > maximumValue) {
			maximumValue = value;
		}
	}

	/** Takes in a position added to the series: the last so far. */
	public void updateMaxPosition(float position) {
		if (position > maxPosition) {
			maxPosition = position;
		}
	}

	/** Takes in a position added to the series: the first so far. */
	public void updateMinPosition(float position) {
		if (position < minPosition) {
			minPosition = position;
		}
	}

	/** The last position of the series. */
	public float getLastPosition() {
		return maxPosition;
	}

	/** What the series shows in a legend: itself, or the elements of a stacked series. */
	public List<Series> getLegendEntries() {
		// A single-element list that cannot be changed by callers.
		return Collections.singletonList(this);
	}

	/** The number of positions of the series. */
	abstract int getValueCount();

	public abstract void drawSeries(PageWriter writer);

	/** Draws the data labels. */
	public abstract void drawValues(PageWriter writer);
}
