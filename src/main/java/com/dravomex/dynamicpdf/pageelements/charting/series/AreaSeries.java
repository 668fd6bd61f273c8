/*
 * Base of the area series. It holds the marker, the data label, the value format and a value list
 * that does the real work, picks default axes from the plot area and hands drawing over to that
 * list. Subclass constructors install the value list; getValueCount and both draw methods read it.
 * drawSeries draws the filled area, and drawValues then draws the data labels from the same list.
 */
package com.dravomex.dynamicpdf.pageelements.charting.series;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.pageelements.charting.Legend;
import com.dravomex.dynamicpdf.pageelements.charting.Marker;
import com.dravomex.dynamicpdf.pageelements.charting.PlotArea;
import com.dravomex.dynamicpdf.pageelements.charting.ValuePositionDataLabel;
import com.dravomex.dynamicpdf.pageelements.charting.axes.XAxis;
import com.dravomex.dynamicpdf.pageelements.charting.axes.YAxis;
import com.dravomex.dynamicpdf.pageelements.charting.values.AreaValueList;

/**
 * A series drawn as the area between zero and a line through its values, a position without a value
 * counting as zero.
 */
public abstract class AreaSeries extends XYSeries {
	private Marker marker;
	private ValuePositionDataLabel dataLabel;
	/**
	 * Defaults to the same pattern that numeric axes use for their labels.
	 */
	private String valueFormat = "0.##";
	private AreaValueList valueList;

	AreaSeries(String name, XAxis xAxis, YAxis yAxis, Color color, Marker marker, Legend legend) {
		super(name, xAxis, yAxis, color, legend);
		this.marker = marker;
	}

	public Marker getMarker() { return marker; }
	public void setMarker(Marker marker) { this.marker = marker; }
	public ValuePositionDataLabel getDataLabel() { return dataLabel; }
	public void setDataLabel(ValuePositionDataLabel dataLabel) { this.dataLabel = dataLabel; }
	public String getValueFormat() { return valueFormat; }
	public void setValueFormat(String valueFormat) { this.valueFormat = valueFormat; }
	public AreaValueList getValueList() { return valueList; }
	void setValueList(AreaValueList valueList) { this.valueList = valueList; }

	/** The axis the positions of the values are on. */
	public XAxis getPositionAxis() {
		return getBaseXAxis();
	}

	@Override
	XAxis getDefaultXAxis(PlotArea plotArea) {
		// A date-time area series takes the plot area's default date-time x axis; every other area
		// series takes the default indexed one.
		return this instanceof DateTimeAreaSeries ? plotArea.getXAxes().getDefaultDateTimeAxis() : plotArea.getXAxes().getDefaultIndexedAxis();
	}

	@Override
	YAxis getDefaultYAxis(PlotArea plotArea) {
		// Values of every area series run along a numeric y axis.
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
		return valueList.size();
	}

	@Override
	public void drawSeries(PageWriter writer) {
		// Positions are filled first, because the expanded values are built from them and the
		// drawing uses both.
		valueList.fillPositions();
		valueList.buildExpandedValues();
		valueList.draw(writer);
	}

	@Override
	public void drawValues(PageWriter writer) {
		// Data labels come after drawSeries, so they sit over the filled area.
		valueList.drawDataLabels(writer);
	}
}
