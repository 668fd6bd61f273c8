package com.dravomex.dynamicpdf.pageelements.charting.values;

import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.pageelements.charting.ValuePositionDataLabel;
import com.dravomex.dynamicpdf.pageelements.charting.axes.DateTimeXAxis;
import com.dravomex.dynamicpdf.pageelements.charting.axes.XAxis;
import com.dravomex.dynamicpdf.pageelements.charting.axes.YAxis;
import com.dravomex.dynamicpdf.pageelements.charting.series.AreaSeries;

/**
 * A value of an area series, drawn as a corner of the area at its position.
 */
public class AreaValue {
	private float value;
	private AreaSeries series;
	private int listPosition;
	private ValuePositionDataLabel dataLabel;
	private float pointX;
	private float pointY;

	public AreaValue(float value) {
		this.value = value;
	}

	public float getValue() { return value; }
	public ValuePositionDataLabel getDataLabel() { return dataLabel; }
	public void setDataLabel(ValuePositionDataLabel dataLabel) { this.dataLabel = dataLabel; }
	AreaSeries getSeries() { return series; }
	void setSeries(AreaSeries series) { this.series = series; }
	int getListPosition() { return listPosition; }
	void setListPosition(int listPosition) { this.listPosition = listPosition; }
	float getPointX() { return pointX; }
	float getPointY() { return pointY; }

	/** Places the value's point at a position: steps of a date-time axis, units of an indexed one. */
	private void place(int position) {
		XAxis xAxis = series.getPositionAxis();
		YAxis yAxis = series.getBaseYAxis();
		pointX = xAxis.getPointX(xAxis instanceof DateTimeXAxis ? position : position / xAxis.getInterval());
		pointY = yAxis.getPointY(value / yAxis.getInterval());
	}

	private float getBaseY() {
		YAxis yAxis = series.getBaseYAxis();
		float zero = Math.max(yAxis.getMinimum(), Math.min(yAxis.getMaximum(), 0));
		return yAxis.getPointY(zero / yAxis.getInterval());
	}

	/** Draws the value as a corner of the area's outline: the first opens it at zero, the last closes and fills it. */
	void draw(PageWriter writer, int position, int count) {
		place(position);
		if (position == 0) {
			writer.write_m_(pointX, getBaseY());
		}
		writer.write_l_(pointX, pointY);
		if (position == count - 1) {
			writer.write_l_(pointX, getBaseY());
			writer.write_h();
			writer.write_f();
		}
	}

	/** Draws the part of the area from this value to the next. */
	void drawClipped(PageWriter writer, int position, int count, AreaValue next) {
		place(position);
		next.place(position + 1);
		float base = getBaseY();
		writer.write_m_(pointX, base);
		writer.write_l_(pointX, pointY);
		writer.write_l_(next.pointX, next.pointY);
		writer.write_l_(next.pointX, base);
		writer.write_h();
		writer.write_f();
	}
}
