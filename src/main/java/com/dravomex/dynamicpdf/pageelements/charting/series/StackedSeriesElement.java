package com.dravomex.dynamicpdf.pageelements.charting.series;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.pageelements.charting.Legend;
import com.dravomex.dynamicpdf.pageelements.charting.PlotArea;
import com.dravomex.dynamicpdf.pageelements.charting.axes.XAxis;
import com.dravomex.dynamicpdf.pageelements.charting.axes.YAxis;

/**
 * An element of a stacked column or line series, drawn on its series' axes.
 */
public abstract class StackedSeriesElement extends StackedSeriesElementBase {
	private StackedSeries series;
	/**
	 * -1 and Float.MAX_VALUE mean no position taken in yet; getMaxPosition returns -1 until one is
	 * added.
	 */
	private float maxPosition = -1;
	private float minPosition = Float.MAX_VALUE;

	StackedSeriesElement(String name, Color color, Legend legend) {
		super(name, color, legend);
	}

	void setSeries(StackedSeries series) {
		this.series = series;
		// Axes are copied when the series is set, not read live.
		setXAxis(series.getBaseXAxis());
		setYAxis(series.getBaseYAxis());
	}

	public StackedSeries getSeries() { return series; }
	/**
	 * Needs setSeries first, or series is null and this throws NullPointerException.
	 */
	public PlotArea getPlotArea() { return series.getPlotArea(); }

	/** The x axis of the series. */
	public XAxis getBaseXAxis() { return series.getBaseXAxis(); }

	/** The y axis of the series. */
	public YAxis getBaseYAxis() { return series.getBaseYAxis(); }

	/** Takes in a position added to the element: the last so far. */
	public void updateMaxPosition(float position) {
		// Only widens, never narrows.
		if (position > maxPosition) {
			maxPosition = position;
		}
	}

	/** Takes in a position added to the element: the first so far. */
	public void updateMinPosition(float position) {
		if (position < minPosition) {
			minPosition = position;
		}
	}

	/** The last position of the element. */
	public float getMaxPosition() {
		return maxPosition;
	}
}
