package com.dravomex.dynamicpdf.pageelements.charting.series;

import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.pageelements.charting.PlotArea;
import com.dravomex.dynamicpdf.pageelements.charting.axes.IndexedXAxis;
import com.dravomex.dynamicpdf.pageelements.charting.axes.NumericYAxis;

/**
 * A stacked column series on an indexed x axis: its elements stand one on top of the other at each
 * position. Stacked column series on the same axes stand side by side.
 */
public class IndexedStackedColumnSeries extends StackedColumnSeries {

	public IndexedStackedColumnSeries() {
		this(null, null);
	}

	public IndexedStackedColumnSeries(IndexedXAxis xAxis, NumericYAxis yAxis) {
		super(xAxis, yAxis);
	}

	public void add(IndexedStackedColumnSeriesElement element) {
		addElement(element);
	}

	@Override
	public void setPlotArea(PlotArea plotArea) {
		super.setPlotArea(plotArea);
		getBaseXAxis().applyDefaultCategoryOffset();
	}

	@Override
	public void drawSeries(PageWriter writer) {
		setColumnCount(getPlotArea().getSeries().getColumnCount(this));
		super.drawSeries(writer);
	}
}
