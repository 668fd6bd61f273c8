/*
 * Stacks element lines to 100 % of each position's total. calculatePercentages has each element's
 * value list rebuild its values, then sums the elements' stacked values per position into totals,
 * sized to the longest list. drawSeries recomputes these totals and passes them to each list, with
 * its index and all elements, to draw its line; drawValues reuses them for data labels. Elements
 * get linked to the series through setSeries, either as they are added once the series is in a
 * plot area, or all together when setPlotArea runs.
 */
package com.dravomex.dynamicpdf.pageelements.charting.series;

import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.pageelements.charting.PlotArea;
import com.dravomex.dynamicpdf.pageelements.charting.axes.XAxis;
import com.dravomex.dynamicpdf.pageelements.charting.axes.YAxis;
import com.dravomex.dynamicpdf.pageelements.charting.values.Stacked100PercentLineValueList;


/**
 * A series of lines stacked to 100 %: each element's line runs at the share of each position's total
 * taken by its own and the earlier elements' values, the last one at 100 %.
 */
public abstract class Stacked100PercentLineSeries extends Stacked100PercentSeries {
	/**
	 * Sum per position over all elements; empty until calculatePercentages first runs.
	 */
	private float[] totals = new float[0];

	Stacked100PercentLineSeries(XAxis xAxis, YAxis yAxis) {
		super(xAxis, yAxis);
	}

	void addElement(Stacked100PercentLineSeriesElement element) {
		super.addElement(element);
		// Widens the series' date range only for an element that reports a first date; the element
		// class's own getMinimumDate returns null.
		if (element.getMinimumDate() != null) {
			updateMinimum(element.getMinimumDate());
			updateMaximum(element.getMaximumDate());
		}
		if (getPlotArea() != null) {
			element.setSeries(this);
		}
	}

	@Override
	public void setPlotArea(PlotArea plotArea) {
		// Must come first: it fills in the default axes, where missing, that the elements then
		// copy in setSeries.
		super.setPlotArea(plotArea);
		for (int i = 0; i < getSeriesElements().size(); i++) {
			((Stacked100PercentLineSeriesElement) getSeriesElements().get(i)).setSeries(this);
		}
	}

	@Override
	XAxis getDefaultXAxis(PlotArea plotArea) {
		return this instanceof DateTime100PercentStackedLineSeries ? plotArea.getXAxes().getDefaultDateTimeAxis() : plotArea.getXAxes().getDefaultIndexedAxis();
	}

	@Override
	YAxis getDefaultYAxis(PlotArea plotArea) {
		return plotArea.getYAxes().getDefaultPercentageAxis();
	}

	private Stacked100PercentLineValueList getList(int element) {
		return ((Stacked100PercentLineSeriesElement) getSeriesElements().get(element)).getValueList();
	}

	@Override
	int getValueCount() {
		int count = 0;
		for (int i = 0; i < getSeriesElements().size(); i++) {
			count = Math.max(count, getList(i).size());
		}
		return count;
	}

	@Override
	public float getMaxPosition() {
		// Starts at 0, so no elements, or elements with no positions yet (-1), give 0.
		float max = 0;
		for (int i = 0; i < getSeriesElements().size(); i++) {
			max = Math.max(max, ((Stacked100PercentLineSeriesElement) getSeriesElements().get(i)).getMaxPosition());
		}
		return max;
	}

	/** Places each element's values at their positions and sums every position. */
	@Override
	public void calculatePercentages() {
		int count = 0;
		for (int i = 0; i < getSeriesElements().size(); i++) {
			getList(i).rebuildValues();
			getList(i).computeFlags();
			count = Math.max(count, getList(i).getPointCount());
		}
		totals = new float[count];
		for (int i = 0; i < getSeriesElements().size(); i++) {
			for (int p = 0; p < count; p++) {
				totals[p] += getList(i).getStackedValue(p);
			}
		}
	}

	@Override
	public void drawSeries(PageWriter writer) {
		calculatePercentages();
		for (int i = 0; i < getSeriesElements().size(); i++) {
			getList(i).drawLines(writer, totals, i, getSeriesElements());
		}
	}

	@Override
	public void drawValues(PageWriter writer) {
		// Uses the totals of the last calculatePercentages call, such as the one drawSeries makes;
		// nothing is recalculated here.
		for (int i = 0; i < getSeriesElements().size(); i++) {
			getList(i).drawDataLabels(writer, totals);
		}
	}
}
