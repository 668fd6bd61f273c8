package com.dravomex.dynamicpdf.pageelements.charting.series;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.pageelements.charting.Legend;
import com.dravomex.dynamicpdf.pageelements.charting.PlotArea;
import com.dravomex.dynamicpdf.pageelements.charting.axes.YAxis;
import com.dravomex.dynamicpdf.pageelements.charting.values.Stacked100PercentBarValueList;

import java.util.Calendar;

/**
 * An element of a 100 % stacked bar series: at each position its segment is its value's share of the
 * position's total.
 */
public abstract class Stacked100PercentBarSeriesElement extends StackedSeriesElementBase {
	private float borderWidth;
	private Color borderColor;
	private Stacked100PercentBarValueList valueList;
	private Stacked100PercentBarSeries series;
	private float maxPosition = -1;
	private float minPosition = Float.MAX_VALUE;

	Stacked100PercentBarSeriesElement(String name, Color color, float borderWidth, Color borderColor, Legend legend) {
		super(name, color, legend);
		this.borderWidth = borderWidth;
		this.borderColor = borderColor;
	}

	public float getBorderWidth() { return borderWidth; }
	public void setBorderWidth(float borderWidth) { this.borderWidth = borderWidth; }
	public Color getBorderColor() { return borderColor; }
	public void setBorderColor(Color borderColor) { this.borderColor = borderColor; }
	public Stacked100PercentBarValueList getValueList() { return valueList; }
	void setValueList(Stacked100PercentBarValueList valueList) { this.valueList = valueList; }
	public Stacked100PercentBarSeries getSeries() { return series; }
	public PlotArea getPlotArea() { return series.getPlotArea(); }

	/** The axis of the positions: the y axis of the series. */
	public YAxis getCategoryAxis() { return series.getBaseYAxis(); }

	void setSeries(Stacked100PercentBarSeries series) {
		this.series = series;
		setXAxis(series.getBaseXAxis());
		setYAxis(series.getBaseYAxis());
	}

	public float getMaxPosition() { return maxPosition; }

	/** Takes in a position added to the element: the last so far. */
	public void updateMaxPosition(float position) {
		if (position > maxPosition) {
			maxPosition = position;
		}
	}

	/** Takes in a position added to the element: the first so far. */
	public void updateMinPosition(float position) {
		if (position < minPosition) {
			minPosition = position;
		}
	}

	/** Takes in a date of the element's values (date-time elements). */
	public void updateMinimum(Calendar date) {
	}

	public void updateMaximum(Calendar date) {
	}

	public Calendar getMinimumDate() { return null; }
	public Calendar getMaximumDate() { return null; }
}
