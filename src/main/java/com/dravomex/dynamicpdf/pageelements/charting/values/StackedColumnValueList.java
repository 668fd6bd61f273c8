package com.dravomex.dynamicpdf.pageelements.charting.values;

import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.pageelements.charting.BarColumnValuePositionDataLabel;
import com.dravomex.dynamicpdf.pageelements.charting.DataLabelLocation;
import com.dravomex.dynamicpdf.pageelements.charting.axes.DateTimeXAxis;
import com.dravomex.dynamicpdf.pageelements.charting.axes.XAxis;
import com.dravomex.dynamicpdf.pageelements.charting.axes.YAxis;
import com.dravomex.dynamicpdf.pageelements.charting.series.StackedColumnSeriesElement;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * The values of an element of a stacked column series. A value stands at its own position (indexed
 * values) or at its place in the list. At each position the element's segment stands on the segments
 * of the elements before it: positive values stack upwards from zero, negative ones downwards.
 */
public abstract class StackedColumnValueList {
	private ArrayList<StackedColumnValue> values = new ArrayList<>();
	private StackedColumnSeriesElement element;
	private float[] yValues = new float[0];
	/**
	 * Filled by drawColumns and read by drawValues, which skips every label until the columns are
	 * drawn.
	 */
	private float[] bottoms = new float[0];

	StackedColumnValueList(StackedColumnSeriesElement element) {
		this.element = element;
	}

	void addValue(StackedColumnValue value) {
		values.add(value);
	}

	public int size() {
		return values.size();
	}

	private int getPosition(int index) {
		StackedColumnValue value = values.get(index);
		return value instanceof IndexedStackedColumnValue ? ((IndexedStackedColumnValue) value).getPosition() : index;
	}

	/** A position in steps of the x axis: positions are steps of a date-time axis, units of an indexed one. */
	private float getSteps(XAxis xAxis, int position) {
		// A date-time axis already counts positions in steps. Otherwise position 4 with interval 2
		// is 2 steps.
		return xAxis instanceof DateTimeXAxis ? position : position / xAxis.getInterval();
	}

	/** Sums the values at each position. */
	public void calculate() {
		int count = 0;
		for (int i = 0; i < values.size(); i++) {
			count = Math.max(count, getPosition(i) + 1);
		}
		yValues = new float[count];
		for (int i = 0; i < values.size(); i++) {
			yValues[getPosition(i)] += values.get(i).getValue();
		}
	}

	/** The element's value at each position. */
	public float[] getYValues() {
		return yValues;
	}

	private float getY(YAxis yAxis, float value) {
		// Clamped to the axis range, so a segment past it stops at the edge: with maximum 100, a
		// sum of 130 draws at 100.
		value = Math.max(yAxis.getMinimum(), Math.min(yAxis.getMaximum(), value));
		return yAxis.getPointY(value / yAxis.getInterval());
	}

	/** Draws the element's segments on those of the elements before it. */
	public void drawColumns(PageWriter writer, StackedColumnSeriesElement[] elements, int current, int columnCount, int xPointCount) {
		XAxis xAxis = element.getXAxis();
		YAxis yAxis = element.getYAxis();
		float unitWidth = xAxis.getScale() / xAxis.getInterval();
		// The group of columns takes 80% of a unit, and the rest is the gap between groups.
		float groupWidth = unitWidth * 0.8f;
		float width = groupWidth / Math.max(columnCount, 1);
		// Centers the group on the point: scale 50, interval 1 and two columns give width 20, with
		// offsets -20 and 0.
		float offset = element.getPlotArea().getSeries().getColumnIndex(element.getSeries()) * width - groupWidth / 2;
		bottoms = new float[yValues.length];
		writer.setGraphicsMode();
		writer.setFillColor(element.getColor());
		if (element.getBorderColor() != null) {
			writer.setStrokeColor(element.getBorderColor());
			writer.setLineWidth(element.getBorderWidth());
		}
		for (int p = 0; p < yValues.length && p < Math.max(xPointCount, yValues.length); p++) {
			float bottom = 0;
			for (int k = 0; k < current; k++) {
				float[] lower = elements[k].getValues().getYValues();
				// Lower elements must be calculated first. Only lower values of the same sign
				// stack, zero counting as non-negative: with +3 and -2 below and +4 here, the
				// segment spans 3 to 7.
				if (p < lower.length && (lower[p] < 0) == (yValues[p] < 0)) {
					bottom += lower[p];
				}
			}
			bottoms[p] = bottom;
			float x = xAxis.getPointX(getSteps(xAxis, p)) + offset;
			float y0 = getY(yAxis, bottom);
			float y1 = getY(yAxis, bottom + yValues[p]);
			// The rectangle starts at its lower edge with a positive height, so negative segments
			// draw the same way.
			writer.write_re(x, Math.min(y0, y1), width, Math.abs(y1 - y0));
			if (element.getBorderColor() != null) {
				writer.write_B();
			} else {
				writer.write_f();
			}
		}
	}

	/** Draws the data label of each segment in its middle (or at its end or base). */
	public void drawValues(PageWriter writer) {
		XAxis xAxis = element.getXAxis();
		YAxis yAxis = element.getYAxis();
		float unitWidth = xAxis.getScale() / xAxis.getInterval();
		float groupWidth = unitWidth * 0.8f;
		// Must match the column count drawColumns was given, or labels sit beside their segments.
		int columnCount = element.getPlotArea().getSeries().getColumnCount(element.getSeries());
		float width = groupWidth / Math.max(columnCount, 1);
		float offset = element.getPlotArea().getSeries().getColumnIndex(element.getSeries()) * width - groupWidth / 2;
		for (int i = 0; i < values.size(); i++) {
			BarColumnValuePositionDataLabel label = values.get(i).getDataLabel() != null ? values.get(i).getDataLabel() : element.getDataLabel();
			int p = getPosition(i);
			if (label == null || p >= bottoms.length) {
				continue;
			}
			float value = values.get(i).getValue();
			StringBuffer text = new StringBuffer(label.getPrefix());
			if (label.getShowValue()) {
				text.append(new DecimalFormat(element.getValueFormat()).format(value));
			}
			if (label.getShowPosition()) {
				if (label.getShowValue()) {
					text.append(label.getSeperator());
				}
				text.append(xAxis.getAxisLabels().getLabelText(p));
			}
			if (label.getShowSeries()) {
				if (label.getShowValue() || label.getShowPosition()) {
					text.append(label.getSeperator());
				}
				text.append(element.getName());
			}
			text.append(label.getSuffix());
			label.setChart(element.getPlotArea().getChart());
			DataLabelLocation location = label.getLocation() == DataLabelLocation.DEFAULT ? DataLabelLocation.MIDDLE : label.getLocation();
			float y0 = getY(yAxis, bottoms[p]);
			float y1 = getY(yAxis, bottoms[p] + yValues[p]);
			// END sits at the segment's far end, MIDDLE halfway, and any other location at its
			// base.
			float y = location == DataLabelLocation.END ? y1 : location == DataLabelLocation.MIDDLE ? (y0 + y1) / 2 : y0;
			label.draw(writer, xAxis.getPointX(getSteps(xAxis, p)) + offset + width / 2, y, text.toString(), false, true, value < 0, location);
		}
	}
}
