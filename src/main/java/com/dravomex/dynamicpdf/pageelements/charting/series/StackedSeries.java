/*
 * Keeps the element list of a stacked series and binds each element to the series once there is a
 * plot area, both for new elements and for ones added earlier. Its defaults are an indexed x axis
 * and a numeric y axis. The position range runs from 0 to the largest element point count minus 1,
 * and getXValueCount works that out per element kind, calling calculate first for column, area and
 * line values.
 */
package com.dravomex.dynamicpdf.pageelements.charting.series;

import com.dravomex.dynamicpdf.pageelements.charting.PlotArea;
import com.dravomex.dynamicpdf.pageelements.charting.axes.XAxis;
import com.dravomex.dynamicpdf.pageelements.charting.axes.YAxis;

import java.util.ArrayList;
import java.util.List;

/**
 * A series of stacked columns or lines: its elements are drawn one on top of the other at each position,
 * and its range runs from the lowest negative sum to the highest positive sum of a position.
 */
public abstract class StackedSeries extends XYSeries {
	private ArrayList elements = new ArrayList();
	private boolean horizontal;
	private float minPosition;
	private float maxPosition;

	StackedSeries(XAxis xAxis, YAxis yAxis, boolean horizontal) {
		super(null, xAxis, yAxis, null, null);
		this.horizontal = horizontal;
	}

	public ArrayList getSeriesElements() {
		return elements;
	}

	void addElement(StackedSeriesElement element) {
		elements.add(element);
		if (getPlotArea() != null) {
			element.setSeries(this);
		}
	}

	@Override
	public void setPlotArea(PlotArea plotArea) {
		super.setPlotArea(plotArea);
		for (int i = 0; i < elements.size(); i++) {
			((StackedSeriesElement) elements.get(i)).setSeries(this);
		}
	}

	@Override
	XAxis getDefaultXAxis(PlotArea plotArea) {
		return plotArea.getXAxes().getDefaultIndexedAxis();
	}

	@Override
	YAxis getDefaultYAxis(PlotArea plotArea) {
		return plotArea.getYAxes().getDefaultNumericAxis();
	}

	@Override
	public List<Series> getLegendEntries() {
		return new ArrayList<Series>(elements);
	}

	/** The number of positions: the most an element has. */
	public int getXValueCount() {
		// An element of none of the four handled kinds adds nothing. An empty list gives 0, so
		// calculateMaxPosition then sets -1.
		int count = 0;
		for (int i = 0; i < elements.size(); i++) {
			Object element = elements.get(i);
			if (element instanceof StackedColumnSeriesElement) {
				((StackedColumnSeriesElement) element).getValues().calculate();
				// Column values are counted by the length of their y values after calculate; bar
				// values are counted without calling calculate.
				count = Math.max(count, ((StackedColumnSeriesElement) element).getValues().getYValues().length);
			} else if (element instanceof StackedBarSeriesElement) {
				count = Math.max(count, ((StackedBarSeriesElement) element).getValues().getPointCount());
			} else if (element instanceof StackedAreaSeriesElement) {
				((StackedAreaSeriesElement) element).getValues().calculate();
				count = Math.max(count, ((StackedAreaSeriesElement) element).getValues().getPointCount());
			} else if (element instanceof StackedLineSeriesElement) {
				((StackedLineSeriesElement) element).getValues().calculate();
				count = Math.max(count, ((StackedLineSeriesElement) element).getValues().getPointCount());
			}
		}
		return count;
	}

	/** The greatest number of positions of an element. */
	public float getMaxStackHeight() {
		return getXValueCount();
	}

	@Override
	public int getValueCount() {
		return getXValueCount();
	}

	public void calculateMinPosition() {
		minPosition = 0;
	}

	public void calculateMaxPosition() {
		// For example, elements with 5 and 3 points give positions 0 to 4. The count is worked out
		// again on every call.
		maxPosition = getXValueCount() - 1;
	}

	@Override
	public float getMinPosition() { return minPosition; }

	@Override
	public float getMaxPosition() { return maxPosition; }
}
