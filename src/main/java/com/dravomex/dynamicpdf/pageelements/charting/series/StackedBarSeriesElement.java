package com.dravomex.dynamicpdf.pageelements.charting.series;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.pageelements.charting.BarColumnValuePositionDataLabel;
import com.dravomex.dynamicpdf.pageelements.charting.Legend;
import com.dravomex.dynamicpdf.pageelements.charting.axes.XAxis;
import com.dravomex.dynamicpdf.pageelements.charting.axes.YAxis;
import com.dravomex.dynamicpdf.pageelements.charting.values.StackedBarValueList;

/**
 * An element of a stacked bar series: at each position its bar runs on from the bars of the elements
 * before it, along the value (x) axis.
 */
public abstract class StackedBarSeriesElement extends StackedSeriesElement {
	private float borderWidth;
	private Color borderColor;
	private BarColumnValuePositionDataLabel dataLabel;
	private StackedBarValueList values;

	StackedBarSeriesElement(String name, Color color, float borderWidth, Color borderColor, Legend legend) {
		super(name, color, legend);
		this.borderWidth = borderWidth;
		this.borderColor = borderColor;
	}

	public float getBorderWidth() { return borderWidth; }
	public Color getBorderColor() { return borderColor; }
	public BarColumnValuePositionDataLabel getDataLabel() { return dataLabel; }
	public void setDataLabel(BarColumnValuePositionDataLabel dataLabel) { this.dataLabel = dataLabel; }
	public StackedBarValueList getValues() { return values; }
	void setValues(StackedBarValueList values) { this.values = values; }

	/** The axis the values are measured on: the x axis of the series. */
	public XAxis getValueAxis() { return getSeries().getBaseXAxis(); }

	/** The axis of the positions: the y axis of the series. */
	public YAxis getPositionAxis() { return getSeries().getBaseYAxis(); }
}
