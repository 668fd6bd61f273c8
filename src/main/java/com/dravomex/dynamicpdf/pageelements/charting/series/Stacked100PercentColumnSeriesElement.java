/*
 * Holds one element's drawing settings, its value list and its owning series for a 100 % stacked
 * column chart. The series reads the element's color, border, label, formats and values while
 * drawing, and binds the element by calling setSeries.
 */
package com.dravomex.dynamicpdf.pageelements.charting.series;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.pageelements.charting.BarColumnPercentageDataLabel;
import com.dravomex.dynamicpdf.pageelements.charting.Legend;
import com.dravomex.dynamicpdf.pageelements.charting.values.DateTime100PercentStackedColumnValueList;

import java.util.Calendar;

/**
 * An element of a 100 % stacked column series: at each position its segment is its value's share of the
 * position's total.
 */
public abstract class Stacked100PercentColumnSeriesElement extends StackedSeriesElementBase {
	private float borderWidth;
	private Color borderColor;
	private BarColumnPercentageDataLabel dataLabel;
	/**
	 * This default pattern contains %, so the series divides the share by 100 before formatting
	 * it. A pattern without % is given the share in percent.
	 */
	private String percentageFormat = "0.##%";
	/**
	 * calculatePercentages reads this list for every element, so it has to be set by then.
	 */
	private DateTime100PercentStackedColumnValueList valueList;
	private Stacked100PercentColumnSeries series;

	/**
	 * The series draws a border only when the color is non-null and the width is greater than 0.
	 */
	Stacked100PercentColumnSeriesElement(String name, Color color, float borderWidth, Color borderColor, Legend legend) {
		super(name, color, legend);
		this.borderWidth = borderWidth;
		this.borderColor = borderColor;
	}

	public float getBorderWidth() { return borderWidth; }
	public void setBorderWidth(float borderWidth) { this.borderWidth = borderWidth; }
	public Color getBorderColor() { return borderColor; }
	public void setBorderColor(Color borderColor) { this.borderColor = borderColor; }
	public BarColumnPercentageDataLabel getDataLabel() { return dataLabel; }
	public void setDataLabel(BarColumnPercentageDataLabel dataLabel) { this.dataLabel = dataLabel; }
	public String getPercentageFormat() { return percentageFormat; }
	public void setPercentageFormat(String percentageFormat) { this.percentageFormat = percentageFormat; }
	public DateTime100PercentStackedColumnValueList getValueList() { return valueList; }
	void setValueList(DateTime100PercentStackedColumnValueList valueList) { this.valueList = valueList; }
	public Stacked100PercentColumnSeries getSeries() { return series; }

	/**
	 * The series calls this only once it has a plot area. It copies the series' base axes into the
	 * element.
	 */
	void setSeries(Stacked100PercentColumnSeries series) {
		this.series = series;
		setXAxis(series.getBaseXAxis());
		setYAxis(series.getBaseYAxis());
	}

	/** Takes in a date of the element's values. */
	public abstract void updateMinimum(Calendar date);

	public abstract void updateMaximum(Calendar date);

	public abstract Calendar getMinimumDate();

	public abstract Calendar getMaximumDate();
}
