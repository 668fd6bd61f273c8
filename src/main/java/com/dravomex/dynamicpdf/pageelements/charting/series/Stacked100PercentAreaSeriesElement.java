package com.dravomex.dynamicpdf.pageelements.charting.series;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.pageelements.charting.Legend;
import com.dravomex.dynamicpdf.pageelements.charting.Marker;
import com.dravomex.dynamicpdf.pageelements.charting.PercentageDataLabel;
import com.dravomex.dynamicpdf.pageelements.charting.PlotArea;
import com.dravomex.dynamicpdf.pageelements.charting.values.Stacked100PercentAreaValueList;

/**
 * An element of a 100 % stacked area series: its area lies between the shares of each position's total
 * taken by the elements before it and by those and its own values.
 */
public abstract class Stacked100PercentAreaSeriesElement extends StackedSeriesElementBase {
	private Marker marker;
	private PercentageDataLabel dataLabel;
	private String percentageFormat = "0.##%";
	private Stacked100PercentAreaValueList valueList;
	private Stacked100PercentAreaSeries series;

	Stacked100PercentAreaSeriesElement(String name, Color color, Marker marker, Legend legend) {
		super(name, color, legend);
		this.marker = marker;
	}

	public Marker getMarker() { return marker; }
	public PercentageDataLabel getDataLabel() { return dataLabel; }
	public void setDataLabel(PercentageDataLabel dataLabel) { this.dataLabel = dataLabel; }
	public String getPercentageFormat() { return percentageFormat; }
	public void setPercentageFormat(String percentageFormat) { this.percentageFormat = percentageFormat; }
	public Stacked100PercentAreaValueList getValueList() { return valueList; }
	public Stacked100PercentAreaValueList getValues() { return valueList; }
	void setValueList(Stacked100PercentAreaValueList valueList) { this.valueList = valueList; }

	/** The series the element is stacked in. */
	public Stacked100PercentAreaSeries getSeriesGroup() { return series; }
	public PlotArea getPlotArea() { return series.getPlotArea(); }

	void setSeries(Stacked100PercentAreaSeries series) {
		this.series = series;
		setXAxis(series.getBaseXAxis());
		setYAxis(series.getBaseYAxis());
	}
}
