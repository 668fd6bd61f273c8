package com.dravomex.dynamicpdf.pageelements.charting.series;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.pageelements.charting.PlotArea;
import com.dravomex.dynamicpdf.pageelements.charting.axes.NumericXAxis;
import com.dravomex.dynamicpdf.pageelements.charting.axes.NumericYAxis;
import com.dravomex.dynamicpdf.pageelements.charting.axes.XAxis;
import com.dravomex.dynamicpdf.pageelements.charting.axes.YAxis;

/**
 * A series of points given by an x and a y value, drawn on two numeric axes and shown in a legend.
 * Its x values (taken in as positions) and y values (as values) widen the axes.
 */
public abstract class LegendXYSeries extends XYSeries {

	LegendXYSeries(String name, NumericXAxis xAxis, NumericYAxis yAxis, Color color) {
		super(name, xAxis, yAxis, color, null);
	}

	/** Draws the points (and the line through them). */
	public abstract void writeSeries(PageWriter writer);

	/** Draws the data labels of the points. */
	public abstract void writeMarkers(PageWriter writer);

	public abstract void updateMaxValue(float value);

	public abstract void updateMinValue(float value);

	public abstract float getMaxValue();

	public abstract float getMinValue();

	@Override
	XAxis getDefaultXAxis(PlotArea plotArea) {
		return plotArea.getXAxes().getDefaultNumericAxis();
	}

	@Override
	YAxis getDefaultYAxis(PlotArea plotArea) {
		return plotArea.getYAxes().getDefaultNumericAxis();
	}

	/** The least and greatest values are taken in as points are added. */
	@Override
	public void updateMinimum() {
	}

	@Override
	public void updateMaximum() {
	}

	@Override
	public void drawSeries(PageWriter writer) {
		writeSeries(writer);
	}

	@Override
	public void drawValues(PageWriter writer) {
		writeMarkers(writer);
	}
}
