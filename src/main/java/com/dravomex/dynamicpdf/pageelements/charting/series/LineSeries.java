/*
 * Holds the drawing settings of a line series and passes counting and drawing to a value list that
 * a subclass supplies through setValueList. The value range is not computed here, since both
 * updates are left empty. The default axes are the plot area's default indexed x axis and default
 * numeric y axis.
 */
package com.dravomex.dynamicpdf.pageelements.charting.series;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.LineStyle;
import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.pageelements.charting.Legend;
import com.dravomex.dynamicpdf.pageelements.charting.Marker;
import com.dravomex.dynamicpdf.pageelements.charting.PlotArea;
import com.dravomex.dynamicpdf.pageelements.charting.ValuePositionDataLabel;
import com.dravomex.dynamicpdf.pageelements.charting.axes.XAxis;
import com.dravomex.dynamicpdf.pageelements.charting.axes.YAxis;
import com.dravomex.dynamicpdf.pageelements.charting.values.LineValueList;

/**
 * A series drawn as a line through its values, with a marker at each one if set.
 */
public abstract class LineSeries extends XYSeries {
	private float width;
	private LineStyle lineStyle;
	private Marker marker;
	private ValuePositionDataLabel dataLabel;
	/**
	 * The format for the values, "0.##" unless set.
	 */
	private String valueFormat = "0.##";
	/**
	 * Null until a subclass constructor calls setValueList. getValueCount, drawSeries and
	 * drawValues use it without a check.
	 */
	private LineValueList valueList;

	LineSeries(String name, XAxis xAxis, YAxis yAxis, Color color, float width, LineStyle lineStyle, Marker marker, Legend legend) {
		super(name, xAxis, yAxis, color, legend);
		this.width = width;
		// Only the constructor swaps a null line style for a solid one; setLineStyle stores
		// whatever it is given.
		this.lineStyle = lineStyle != null ? lineStyle : LineStyle.getSolid();
		this.marker = marker;
	}

	public float getWidth() { return width; }
	public void setWidth(float width) { this.width = width; }
	public LineStyle getLineStyle() { return lineStyle; }
	public void setLineStyle(LineStyle lineStyle) { this.lineStyle = lineStyle; }
	public Marker getMarker() { return marker; }
	public void setMarker(Marker marker) { this.marker = marker; }
	public ValuePositionDataLabel getDataLabel() { return dataLabel; }
	public void setDataLabel(ValuePositionDataLabel dataLabel) { this.dataLabel = dataLabel; }
	public String getValueFormat() { return valueFormat; }
	public void setValueFormat(String valueFormat) { this.valueFormat = valueFormat; }
	public LineValueList getValueList() { return valueList; }
	void setValueList(LineValueList valueList) { this.valueList = valueList; }

	@Override
	XAxis getDefaultXAxis(PlotArea plotArea) {
		return plotArea.getXAxes().getDefaultIndexedAxis();
	}

	@Override
	YAxis getDefaultYAxis(PlotArea plotArea) {
		return plotArea.getYAxes().getDefaultNumericAxis();
	}

	/** The least and greatest values are taken in as values are added. */
	@Override
	public void updateMinimum() {
	}

	@Override
	public void updateMaximum() {
	}

	@Override
	public int getValueCount() {
		// The count is the list's size, so it takes in values added after construction.
		return valueList.size();
	}

	@Override
	public void drawSeries(PageWriter writer) {
		valueList.draw(writer);
	}

	@Override
	public void drawValues(PageWriter writer) {
		// The labels come from the same list but are drawn in a call of their own, apart from the
		// line.
		valueList.drawDataLabels(writer);
	}
}
