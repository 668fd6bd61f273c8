package com.dravomex.dynamicpdf.pageelements.charting.values;

import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.pageelements.charting.XYScatterDataLabel;
import com.dravomex.dynamicpdf.pageelements.charting.axes.XAxis;
import com.dravomex.dynamicpdf.pageelements.charting.axes.YAxis;
import com.dravomex.dynamicpdf.pageelements.charting.series.XYScatterSeries;

/**
 * A point of an XY scatter series: a y and an x value.
 */
public class XYScatterValue {
	private float yValue;
	private float xValue;
	private XYScatterSeries series;
	private XYScatterDataLabel dataLabel;
	/**
	 * Zero until place runs in draw or drawClipped.
	 */
	private float pointX;
	private float pointY;

	/**
	 * Takes the y value first, then the x value.
	 */
	public XYScatterValue(float yValue, float xValue) {
		this.yValue = yValue;
		this.xValue = xValue;
	}

	public float getScatterXValue() { return xValue; }
	public float getScatterYValue() { return yValue; }
	public XYScatterDataLabel getDataLabel() { return dataLabel; }
	public void setDataLabel(XYScatterDataLabel dataLabel) { this.dataLabel = dataLabel; }

	void setSeries(XYScatterSeries series) {
		this.series = series;
	}

	/** The y coordinate of the point, once drawn. */
	float getPointY() { return pointY; }

	/** The x coordinate of the point, once drawn. */
	float getPointX() { return pointX; }

	private void place() {
		XAxis xAxis = series.getBaseXAxis();
		YAxis yAxis = series.getBaseYAxis();
		// Values count in axis units: x 6 with interval 2 is 3 steps.
		pointX = xAxis.getPointX(xValue / xAxis.getInterval());
		pointY = yAxis.getPointY(yValue / yAxis.getInterval());
	}

	/** Places the point and, for a line, moves to it (the first) or draws the line to it. */
	void draw(PageWriter writer, int index, int last, boolean line) {
		place();
		if (line) {
			if (index == 0) {
				writer.write_m_(pointX, pointY);
			} else {
				writer.write_l_(pointX, pointY);
			}
		}
	}

	/** Places the point and the next one and, for a line, draws the segment between them. */
	void drawClipped(PageWriter writer, int index, int last, boolean line, XYScatterValue next) {
		place();
		// The next point is placed too, so it must be non-null. Only the first segment starts with
		// a move.
		next.place();
		if (line) {
			if (index == 0) {
				writer.write_m_(pointX, pointY);
			}
			writer.write_l_(next.pointX, next.pointY);
		}
	}
}
