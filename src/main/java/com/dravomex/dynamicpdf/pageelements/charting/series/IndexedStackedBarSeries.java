package com.dravomex.dynamicpdf.pageelements.charting.series;

import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.pageelements.charting.PlotArea;
import com.dravomex.dynamicpdf.pageelements.charting.axes.IndexedYAxis;
import com.dravomex.dynamicpdf.pageelements.charting.axes.NumericXAxis;
import com.dravomex.dynamicpdf.pageelements.charting.axes.XAxis;
import com.dravomex.dynamicpdf.pageelements.charting.axes.YAxis;
import com.dravomex.dynamicpdf.pageelements.charting.values.StackedBarValue;

/**
 * A stacked bar series on an indexed y axis: at each position each element's bar runs on from the end
 * of the bars of the elements before it. Stacked bar series on the same axes stand one above the other.
 */
public class IndexedStackedBarSeries extends StackedSeries {

	public IndexedStackedBarSeries() {
		this(null, null);
	}

	public IndexedStackedBarSeries(NumericXAxis xAxis, IndexedYAxis yAxis) {
		super(xAxis, yAxis, true);
		setDrawBehindAxis(true);
	}

	public void add(IndexedStackedBarSeriesElement element) {
		addElement(element);
	}

	@Override
	public void setPlotArea(PlotArea plotArea) {
		super.setPlotArea(plotArea);
		getBaseYAxis().applyDefaultCategoryOffset();
	}

	@Override
	XAxis getDefaultXAxis(PlotArea plotArea) {
		return plotArea.getXAxes().getDefaultNumericAxis();
	}

	@Override
	YAxis getDefaultYAxis(PlotArea plotArea) {
		return plotArea.getYAxes().getDefaultIndexedAxis();
	}

	private StackedBarSeriesElement getElement(int index) {
		return (StackedBarSeriesElement) getSeriesElements().get(index);
	}

	/** The lowest end a stack reaches: the bars follow one another whatever their sign. */
	@Override
	public void updateMinimum() {
		int count = getXValueCount();
		float min = 0;
		for (int p = 0; p < count; p++) {
			float sum = 0;
			for (int i = 0; i < getSeriesElements().size(); i++) {
				sum += getElement(i).getValues().getValue(p);
				min = Math.min(min, sum);
			}
		}
		setMinimumValue(min);
	}

	@Override
	public void updateMaximum() {
		int count = getXValueCount();
		float max = 0;
		for (int p = 0; p < count; p++) {
			float sum = 0;
			for (int i = 0; i < getSeriesElements().size(); i++) {
				sum += getElement(i).getValues().getValue(p);
				max = Math.max(max, sum);
			}
		}
		setMaximumValue(max);
	}

	@Override
	public void drawSeries(PageWriter writer) {
		StackedBarValue[] below = new StackedBarValue[getXValueCount()];
		int bar = getPlotArea().getSeries().getColumnIndex(this);
		int bars = getPlotArea().getSeries().getColumnCount(this);
		for (int i = 0; i < getSeriesElements().size(); i++) {
			getElement(i).getValues().drawBars(writer, below, bar, bars, i);
		}
	}

	@Override
	public void drawValues(PageWriter writer) {
		for (int i = 0; i < getSeriesElements().size(); i++) {
			getElement(i).getValues().drawDataLabels(writer);
		}
	}
}
