package com.dravomex.dynamicpdf.pageelements.charting.series;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.pageelements.charting.Legend;
import com.dravomex.dynamicpdf.pageelements.charting.PlotArea;
import com.dravomex.dynamicpdf.pageelements.charting.ValuePositionDataLabel;
import com.dravomex.dynamicpdf.pageelements.charting.axes.DateTimeXAxis;
import com.dravomex.dynamicpdf.pageelements.charting.axes.XAxis;
import com.dravomex.dynamicpdf.pageelements.charting.axes.YAxis;
import com.dravomex.dynamicpdf.pageelements.charting.values.ColumnValueList;

/**
 * A series of columns: one column per value, rising from zero (or the bottom of the y axis) to the
 * value. Column series on the same axes stand side by side in each position, sharing the position's
 * width less the spacing between positions (a fifth of it when no spacing is set).
 */
public abstract class ColumnSeries extends XYSeries {
	private float barSpacing;
	private Color borderColor;
	private float borderWidth = 1;
	private ColumnValueList valueList;
	private ValuePositionDataLabel dataLabel;
	private String valueFormat = "0.##";

	ColumnSeries(String name, XAxis xAxis, YAxis yAxis, Color color, float barSpacing, Color borderColor, Legend legend) {
		super(name, xAxis, yAxis, color, legend);
		this.barSpacing = barSpacing;
		this.borderColor = borderColor;
	}

	public ColumnValueList getValueList() { return valueList; }
	void setValueList(ColumnValueList valueList) { this.valueList = valueList; }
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
		// Date-time column series take the plot area's default date-time x axis; all others take
		// the indexed one.
		return this instanceof DateTimeColumnSeries ? plotArea.getXAxes().getDefaultDateTimeAxis() : plotArea.getXAxes().getDefaultIndexedAxis();
	}

	@Override
	YAxis getDefaultYAxis(PlotArea plotArea) {
		return plotArea.getYAxes().getDefaultNumericAxis();
	}

	@Override
	public void setPlotArea(PlotArea plotArea) {
		super.setPlotArea(plotArea);
		// Must follow super.setPlotArea, which supplies the x axis when the series had none.
		getBaseXAxis().applyDefaultCategoryOffset();
	}

	@Override
	public void updateMinimum() {
		// The list's minimum never exceeds zero, so the y axis always reaches down to zero.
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

	/** The x position of a value in steps of the x axis: a date's units from the axis' start, else its index. */
	float getStepPosition(float position) {
		return position / getBaseXAxis().getInterval();
	}

	/** The width of the columns of a position drawn side by side. */
	float getGroupWidth() {
		float unitWidth = getBaseXAxis().getUnitWidth();
		if (getBaseXAxis() instanceof DateTimeXAxis) {
			// On a date-time axis the pixels per step stand in for the unit width.
			unitWidth = getBaseXAxis().getScale();
		}
		// Example: unit width 50 with spacing 10 gives 40, and with no spacing 0.8 × 50 = 40. A
		// spacing of 60 gives 0, never a negative width.
		return barSpacing > 0 ? Math.max(unitWidth - barSpacing, 0) : unitWidth * 0.8f;
	}

	@Override
	public void drawSeries(PageWriter writer) {
		SeriesList list = getPlotArea().getSeries();
		float groupWidth = getGroupWidth();
		// Example: group width 40 shared by 2 column series gives 20 each. Index 0 gets offset -20
		// and index 1 gets 0, so together they span -20 to 20 around the middle.
		float width = groupWidth / list.getColumnCount(this);
		float offset = list.getColumnIndex(this) * width - groupWidth / 2;
		valueList.drawColumns(writer, this, offset, width);
	}

	@Override
	public void drawValues(PageWriter writer) {
		SeriesList list = getPlotArea().getSeries();
		float groupWidth = getGroupWidth();
		float width = groupWidth / list.getColumnCount(this);
		// Same split as drawSeries, so each label lines up with its column; change both together.
		float offset = list.getColumnIndex(this) * width - groupWidth / 2;
		valueList.drawDataLabels(writer, this, offset, width);
	}
}
