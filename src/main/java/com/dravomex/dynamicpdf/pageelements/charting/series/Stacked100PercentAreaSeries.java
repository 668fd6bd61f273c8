package com.dravomex.dynamicpdf.pageelements.charting.series;

import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.pageelements.charting.PlotArea;
import com.dravomex.dynamicpdf.pageelements.charting.axes.AxisLabelList;
import com.dravomex.dynamicpdf.pageelements.charting.axes.XAxis;
import com.dravomex.dynamicpdf.pageelements.charting.axes.YAxis;
import com.dravomex.dynamicpdf.pageelements.charting.values.Stacked100PercentAreaValueList;

/**
 * A series of areas stacked to 100 %: at each position each element's area runs from the share of the
 * position's total taken by the elements before it to the share taken by those and its own value.
 */
public abstract class Stacked100PercentAreaSeries extends Stacked100PercentSeries {
	private float[] totals = new float[0];

	Stacked100PercentAreaSeries(XAxis xAxis, YAxis yAxis) {
		super(xAxis, yAxis);
	}

	void addElement(Stacked100PercentAreaSeriesElement element) {
		super.addElement(element);
		if (getPlotArea() != null) {
			element.setSeries(this);
		}
	}

	@Override
	public void setPlotArea(PlotArea plotArea) {
		super.setPlotArea(plotArea);
		for (int i = 0; i < getSeriesElements().size(); i++) {
			((Stacked100PercentAreaSeriesElement) getSeriesElements().get(i)).setSeries(this);
		}
	}

	@Override
	XAxis getDefaultXAxis(PlotArea plotArea) {
		return plotArea.getXAxes().getDefaultIndexedAxis();
	}

	@Override
	YAxis getDefaultYAxis(PlotArea plotArea) {
		return plotArea.getYAxes().getDefaultPercentageAxis();
	}

	private Stacked100PercentAreaValueList getList(int element) {
		return ((Stacked100PercentAreaSeriesElement) getSeriesElements().get(element)).getValueList();
	}

	/** The number of positions: the most an element has. */
	public int getPointCount() {
		return totals.length;
	}

	@Override
	int getValueCount() {
		return getPointCount();
	}

	@Override
	public float getMaxPosition() {
		calculatePercentages();
		return getPointCount() - 1;
	}

	/** The labels of the positions: those of the x axis. */
	public AxisLabelList getPositionLabels() {
		return getBaseXAxis().getLabels();
	}

	/** Places each element's values at their positions and sums every position. */
	@Override
	public void calculatePercentages() {
		int count = 0;
		for (int i = 0; i < getSeriesElements().size(); i++) {
			getList(i).refreshAmounts();
			count = Math.max(count, getList(i).valueCount());
		}
		totals = new float[count];
		for (int i = 0; i < getSeriesElements().size(); i++) {
			getList(i).buildPages();
			for (int p = 0; p < count; p++) {
				totals[p] += getList(i).getRawValue(p);
			}
		}
	}

	/** Draws the elements from the first up, each closing on the upper edge of the one before it. */
	@Override
	public void drawSeries(PageWriter writer) {
		calculatePercentages();
		for (int i = 0; i < getSeriesElements().size(); i++) {
			Stacked100PercentAreaSeriesElement below = i > 0 ? (Stacked100PercentAreaSeriesElement) getSeriesElements().get(i - 1) : null;
			getList(i).drawValues(writer, getPlotArea(), below, totals, i, getSeriesElements());
		}
	}

	@Override
	public void drawValues(PageWriter writer) {
		for (int i = 0; i < getSeriesElements().size(); i++) {
			getList(i).drawDataLabels(writer, totals);
		}
	}
}
