/*
 * Stacked column series placed on a date-time x axis. It takes the plot's default date-time x
 * axis, gives that axis its default category offset once attached, and before each draw records
 * how many column series share the plot so that each stack gets its share of a step.
 */
package com.dravomex.dynamicpdf.pageelements.charting.series;

import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.pageelements.charting.PlotArea;
import com.dravomex.dynamicpdf.pageelements.charting.axes.DateTimeXAxis;
import com.dravomex.dynamicpdf.pageelements.charting.axes.NumericYAxis;
import com.dravomex.dynamicpdf.pageelements.charting.axes.XAxis;

/**
 * A stacked column series on a date-time x axis: its elements' values stand at the axis' steps.
 */
public class DateTimeStackedColumnSeries extends StackedColumnSeries {

	public DateTimeStackedColumnSeries(DateTimeXAxis xAxis, NumericYAxis yAxis) {
		super(xAxis, yAxis);
	}

	/**
	 * Elements are of the indexed element type and go into the stacked base's element list.
	 */
	public void add(IndexedStackedColumnSeriesElement element) {
		addElement(element);
	}

	@Override
	XAxis getDefaultXAxis(PlotArea plotArea) {
		return plotArea.getXAxes().getDefaultDateTimeAxis();
	}

	@Override
	public void setPlotArea(PlotArea plotArea) {
		super.setPlotArea(plotArea);
		// The x axis is known only once the plot area is set, so the offset is applied here.
		getBaseXAxis().applyDefaultCategoryOffset();
	}

	@Override
	public void drawSeries(PageWriter writer) {
		// The count is read at draw time, so it takes in every series the plot holds by then.
		setColumnCount(getPlotArea().getSeries().getColumnCount(this));
		super.drawSeries(writer);
	}
}
