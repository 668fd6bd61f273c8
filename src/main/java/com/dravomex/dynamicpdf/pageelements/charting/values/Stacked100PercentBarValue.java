package com.dravomex.dynamicpdf.pageelements.charting.values;

import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.pageelements.charting.axes.DateTimeYAxis;
import com.dravomex.dynamicpdf.pageelements.charting.axes.XAxis;
import com.dravomex.dynamicpdf.pageelements.charting.axes.YAxis;
import com.dravomex.dynamicpdf.pageelements.charting.series.Stacked100PercentBarSeriesElement;

/**
 * A value of an element of a 100 % stacked bar series: a segment of its position's bar as long as its
 * share of the position's total, starting where the segment of the element before it ends.
 */
public class Stacked100PercentBarValue {
	private float value;
	private int index;
	private float percentage;
	private float start;
	private float thickness;
	private float offset;
	private Stacked100PercentBarSeriesElement seriesElement;

	public Stacked100PercentBarValue(float value) {
		this.value = value;
	}

	public float getValue() { return value; }
	int getIndex() { return index; }
	void setIndex(int index) { this.index = index; }
	void setSeriesElement(Stacked100PercentBarSeriesElement seriesElement) { this.seriesElement = seriesElement; }
	Stacked100PercentBarSeriesElement getSeriesElement() { return seriesElement; }

	/** The share of the position's total, in percent. */
	float getPercentage() { return percentage; }

	/** Where the segment ends, in percent. */
	float getEnd() { return start + percentage; }

	private float getY(int position) {
		YAxis yAxis = seriesElement.getYAxis();
		float steps = yAxis instanceof DateTimeYAxis ? position : position / yAxis.getInterval();
		return yAxis.getPointY(steps) - offset - thickness;
	}

	/**
	 * Works out the segment of a position: its share of the total (a bar being as long as the value
	 * axis' unit scale), after the previous element's segment, in the slot of the series' bars drawn one
	 * over the other in each position (the category axis' unit scale being their number), and draws it.
	 */
	void drawStackedBar(PageWriter writer, Stacked100PercentBarValue previous, int position, int categoryAxisUnitScale, int valueAxisUnitScale, int element, float total) {
		YAxis yAxis = seriesElement.getYAxis();
		float unit = yAxis instanceof DateTimeYAxis ? yAxis.getScale() : yAxis.getScale() / yAxis.getInterval();
		float groupHeight = unit * 0.8f;
		thickness = groupHeight / Math.max(categoryAxisUnitScale, 1);
		offset = seriesElement.getPlotArea().getSeries().getColumnIndex(seriesElement.getSeries()) * thickness - groupHeight / 2;
		percentage = total != 0 ? Math.abs(value) / total * valueAxisUnitScale : 0;
		start = previous != null ? previous.getEnd() : 0;
		drawBar(writer, position);
	}

	void drawBar(PageWriter writer, int position) {
		XAxis xAxis = seriesElement.getXAxis();
		float x0 = xAxis.getPointX(start / xAxis.getInterval());
		float x1 = xAxis.getPointX(getEnd() / xAxis.getInterval());
		writer.setGraphicsMode();
		writer.setFillColor(seriesElement.getColor());
		writer.write_re(x0, getY(position), x1 - x0, thickness);
		writer.write_f();
		index = position;
	}

	void drawBorder(PageWriter writer) {
		XAxis xAxis = seriesElement.getXAxis();
		float x0 = xAxis.getPointX(start / xAxis.getInterval());
		float x1 = xAxis.getPointX(getEnd() / xAxis.getInterval());
		writer.write_re(x0, getY(index), x1 - x0, thickness);
		writer.write_S();
	}
}
