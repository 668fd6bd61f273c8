package com.dravomex.dynamicpdf.pageelements.charting.values;

import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.pageelements.charting.PercentageDataLabel;
import com.dravomex.dynamicpdf.pageelements.charting.axes.DateTimeXAxis;
import com.dravomex.dynamicpdf.pageelements.charting.axes.XAxis;
import com.dravomex.dynamicpdf.pageelements.charting.axes.YAxis;
import com.dravomex.dynamicpdf.pageelements.charting.series.Stacked100PercentLineSeriesElement;

/**
 * A value of an element of a 100 % stacked line series, drawn at the share of its position's total
 * taken by the values up to its element's.
 */
public class Stacked100PercentLineValue {
	private float value;
	private Stacked100PercentLineSeriesElement series;
	private int index;
	private PercentageDataLabel dataLabel;
	private float xPosition;
	private float yPosition;
	private float cumulativeValue;

	public Stacked100PercentLineValue(float value) {
		this.value = value;
	}

	public float getValue() { return value; }
	public PercentageDataLabel getDataLabel() { return dataLabel; }
	public void setDataLabel(PercentageDataLabel dataLabel) { this.dataLabel = dataLabel; }
	void setSeries(Stacked100PercentLineSeriesElement series) { this.series = series; }
	Stacked100PercentLineSeriesElement getSeries() { return series; }
	int getIndex() { return index; }
	void setIndex(int index) { this.index = index; }
	float getXPosition() { return xPosition; }
	float getYPosition() { return yPosition; }

	/** The sum of the values up to this one's element at its position. */
	float getCumulativeValue() { return cumulativeValue; }

	/** Places the value at a position (steps of a date-time axis, units of an indexed one) and a cumulative sum of the total. */
	private void place(int position, float total, float cumulative) {
		XAxis xAxis = series.getXAxis();
		YAxis yAxis = series.getYAxis();
		cumulativeValue = cumulative;
		xPosition = xAxis.getPointX(xAxis instanceof DateTimeXAxis ? position : position / xAxis.getInterval());
		float percentage = total != 0 ? cumulative / total * 100 : 0;
		yPosition = yAxis.getPointY(percentage / yAxis.getInterval());
	}

	/** Draws the segment to the next value; the first segment starts the line. */
	void drawLine(PageWriter writer, int position, Stacked100PercentLineValue next, float total, float nextTotal, float cumulative, float nextCumulative, boolean first) {
		place(position, total, cumulative);
		next.place(position + 1, nextTotal, nextCumulative);
		if (first) {
			writer.write_m_(xPosition, yPosition);
		}
		writer.write_l_(next.xPosition, next.yPosition);
	}

	/** Draws the segment to the next value, starting a new line where the point's flag is 'm'. */
	void drawClippedLine(PageWriter writer, int position, Stacked100PercentLineValue next, float total, float nextTotal, float cumulative, float nextCumulative, boolean first, char startOperator, char endOperator) {
		place(position, total, cumulative);
		next.place(position + 1, nextTotal, nextCumulative);
		if (first || startOperator == 'm') {
			writer.write_m_(xPosition, yPosition);
		}
		writer.write_l_(next.xPosition, next.yPosition);
	}
}
