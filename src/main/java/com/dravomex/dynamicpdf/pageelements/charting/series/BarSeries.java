/*
 * Base of the bar series, drawn sideways: values run along a numeric x axis and positions along an
 * indexed or date-time y axis. It keeps the look of the bars and a value list that draws them.
 * That list also supplies the least and greatest values and positions, which the axes read through
 * updateMinimum, updateMaximum and the position getters. Both draw methods work out the same slot.
 * The group height comes from the y axis and is split evenly among the bar series sharing the
 * plot, and this series' share is picked by its column index.
 */
package com.dravomex.dynamicpdf.pageelements.charting.series;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.pageelements.charting.Legend;
import com.dravomex.dynamicpdf.pageelements.charting.PlotArea;
import com.dravomex.dynamicpdf.pageelements.charting.ValuePositionDataLabel;
import com.dravomex.dynamicpdf.pageelements.charting.axes.DateTimeYAxis;
import com.dravomex.dynamicpdf.pageelements.charting.axes.XAxis;
import com.dravomex.dynamicpdf.pageelements.charting.axes.YAxis;
import com.dravomex.dynamicpdf.pageelements.charting.values.BarValueList;

/**
 * A series of bars: one bar per value, reaching from zero (or the left of the x axis) to the
 * value. Bar series on the same axes stand one over the other in each position, sharing the position's
 * width less the spacing between positions (a fifth of it when no spacing is set).
 */
public abstract class BarSeries extends XYSeries {
	/**
	 * A value of 0 or less means a group takes 80% of a position's height.
	 */
	private float barSpacing;
	private Color borderColor;
	private float borderWidth = 1;
	private BarValueList valueList;
	private ValuePositionDataLabel dataLabel;
	private String valueFormat = "0.##";

	BarSeries(String name, XAxis xAxis, YAxis yAxis, Color color, float barSpacing, Color borderColor, Legend legend) {
		super(name, xAxis, yAxis, color, legend);
		this.barSpacing = barSpacing;
		this.borderColor = borderColor;
	}

	public BarValueList getValueList() { return valueList; }
	void setValueList(BarValueList valueList) { this.valueList = valueList; }
	public float getBarSpacing() { return barSpacing; }
	public void setBarSpacing(float barSpacing) { this.barSpacing = barSpacing; }
	public Color getBorderColor() { return borderColor; }
	public void setBorderColor(Color borderColor) { this.borderColor = borderColor; }
	public float getBorderWidth() { return borderWidth; }
	public void setBorderWidth(float borderWidth) { this.borderWidth = borderWidth; }
	public ValuePositionDataLabel getDataLabel() { return dataLabel; }
	public void setDataLabel(ValuePositionDataLabel dataLabel) { this.dataLabel = dataLabel; }
	public String getValueFormat() { return valueFormat; }
	public void setValueFormat(String valueFormat) { this.valueFormat = valueFormat; }

	@Override
	XAxis getDefaultXAxis(PlotArea plotArea) {
		// Bar values run along the x axis, so by default that axis is numeric.
		return plotArea.getXAxes().getDefaultNumericAxis();
	}

	@Override
	YAxis getDefaultYAxis(PlotArea plotArea) {
		// A date-time bar series takes the default date-time y axis; any other bar series takes
		// the default indexed one.
		return this instanceof DateTimeBarSeries ? plotArea.getYAxes().getDefaultDateTimeAxis() : plotArea.getYAxes().getDefaultIndexedAxis();
	}

	@Override
	public void setPlotArea(PlotArea plotArea) {
		super.setPlotArea(plotArea);
		// Once the series has a plot area, and so a y axis, that axis gets its default category
		// offset.
		getBaseYAxis().applyDefaultCategoryOffset();
	}

	@Override
	public void updateMinimum() {
		// The value list gives the least value, which NumericXAxis.updateFromSeries reads back
		// through getMinimumValue.
		setMinimumValue(valueList.getMinimum());
	}

	@Override
	public void updateMaximum() {
		setMaximumValue(valueList.getMaximum());
	}

	@Override
	public float getMinPosition() { return valueList.getMinPosition(); }

	@Override
	public float getMaxPosition() { return valueList.getMaxPosition(); }

	@Override
	public int getValueCount() { return valueList.size(); }

	/** The height of the bars of a position drawn one over the other. */
	float getGroupWidth() {
		// The y axis' scale spread over its interval gives the height of one position.
		float unitWidth = getBaseYAxis().getScale() / getBaseYAxis().getInterval();
		if (getBaseYAxis() instanceof DateTimeYAxis) {
			// A date-time y axis uses its scale as is, without dividing by the interval.
			unitWidth = getBaseYAxis().getScale();
		}
		// Example: with a unit of 30, a spacing of 6 gives 24 and no spacing gives 30 × 0.8 = 24.
		// A spacing above 30 gives 0.
		return barSpacing > 0 ? Math.max(unitWidth - barSpacing, 0) : unitWidth * 0.8f;
	}

	@Override
	public void drawSeries(PageWriter writer) {
		SeriesList list = getPlotArea().getSeries();
		float groupWidth = getGroupWidth();
		// Example: a group of 24 shared by 3 series gives bars 8 high. The series at column index
		// 1 starts 1 × 8 − 12 = −4 from the position's centre.
		float width = groupWidth / list.getColumnCount(this);
		float offset = list.getColumnIndex(this) * width - groupWidth / 2;
		valueList.drawBars(writer, this, offset, width);
	}

	@Override
	public void drawValues(PageWriter writer) {
		SeriesList list = getPlotArea().getSeries();
		float groupWidth = getGroupWidth();
		float width = groupWidth / list.getColumnCount(this);
		// Same offset and width as drawSeries, so each data label lines up with its bar.
		float offset = list.getColumnIndex(this) * width - groupWidth / 2;
		valueList.drawDataLabels(writer, this, offset, width);
	}
}
