/*
 * Holds a line series' values and draws them. draw strokes one path through the points in position
 * order and then draws a marker on each point. drawDataLabels labels each value in insertion
 * order. A value's position is an IndexedLineValue's own position or its index in the list.
 */
package com.dravomex.dynamicpdf.pageelements.charting.values;

import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.pageelements.charting.ValuePositionDataLabel;
import com.dravomex.dynamicpdf.pageelements.charting.axes.XAxis;
import com.dravomex.dynamicpdf.pageelements.charting.axes.YAxis;
import com.dravomex.dynamicpdf.pageelements.charting.series.LineSeries;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * The values of a line series. A value stands at its own position (indexed values) or at its place in
 * the list; the line joins them in the order of their positions.
 */
public abstract class LineValueList {
	/**
	 * Insertion order is kept here; getPosition reads list indexes from this list.
	 */
	private ArrayList<LineValue> values = new ArrayList<>();
	private LineSeries series;

	LineValueList(LineSeries series) {
		this.series = series;
	}

	void addValue(LineValue value) {
		values.add(value);
	}

	LineSeries getSeries() {
		return series;
	}

	public int size() {
		return values.size();
	}

	/** The values in the order of their positions. */
	private ArrayList<LineValue> sorted() {
		// The list is sorted as a copy because getPosition uses indexOf on the original list;
		// sorting the original would change the positions of plain values.
		ArrayList<LineValue> list = new ArrayList<>(values);
		// List.sort is stable, so values at equal positions keep their insertion order.
		list.sort((first, second) -> Float.compare(getPosition(first), getPosition(second)));
		return list;
	}

	private float getPosition(LineValue value) {
		// An indexed value at 7 gives 7, and the third plain value gives 2.
		return value instanceof IndexedLineValue ? ((IndexedLineValue) value).getPosition() : values.indexOf(value);
	}

	private float getX(LineValue value) {
		XAxis xAxis = series.getBaseXAxis();
		return xAxis.getPointX(getPosition(value) / xAxis.getInterval());
	}

	private float getY(LineValue value) {
		YAxis yAxis = series.getBaseYAxis();
		// Unlike the column list, the value is scaled by the interval without clamping to the axis
		// range.
		return yAxis.getPointY(value.getValue() / yAxis.getInterval());
	}

	public void draw(PageWriter writer) {
		ArrayList<LineValue> list = sorted();
		writer.setGraphicsMode();
		writer.setStrokeColor(series.getColor());
		writer.setLineWidth(series.getWidth());
		writer.setLineStyle(series.getLineStyle());
		for (int i = 0; i < list.size(); i++) {
			// The first point starts the path and each later point adds a line to it.
			if (i == 0) {
				writer.write_m_(getX(list.get(i)), getY(list.get(i)));
			} else {
				writer.write_l_(getX(list.get(i)), getY(list.get(i)));
			}
		}
		// With a single point there is no segment, so only a move is written and the stroke is
		// skipped; markers are still drawn.
		if (list.size() > 1) {
			writer.write_S();
		}
		if (series.getMarker() != null) {
			if (series.getMarker().getBorderColor() == null) {
				// This sets the series' own marker, so the colour stays on it for later draws.
				series.getMarker().setBorderColor(series.getColor());
			}
			for (LineValue value : list) {
				series.getMarker().draw(writer, getX(value), getY(value));
			}
		}
	}

	/** Draws the data label of each value above its point. */
	public void drawDataLabels(PageWriter writer) {
		for (LineValue value : values) {
			ValuePositionDataLabel label = value.getDataLabel() != null ? value.getDataLabel() : series.getDataLabel();
			if (label == null) {
				continue;
			}
			StringBuffer text = new StringBuffer(label.getPrefix());
			if (label.getShowValue()) {
				text.append(new DecimalFormat(series.getValueFormat()).format(value.getValue()));
			}
			if (label.getShowPosition()) {
				if (label.getShowValue()) {
					text.append(label.getSeperator());
				}
				// The position is truncated to an int to pick the axis label, e.g. 2.7 picks label
				// 2.
				text.append(series.getBaseXAxis().getAxisLabels().getLabelText((int) getPosition(value)));
			}
			if (label.getShowSeries()) {
				if (label.getShowValue() || label.getShowPosition()) {
					text.append(label.getSeperator());
				}
				text.append(series.getName());
			}
			text.append(label.getSuffix());
			label.setChart(series.getPlotArea().getChart());
			// The label is anchored at the point's x, with y reduced by 3.
			label.draw(writer, getX(value), getY(value) - 3, text.toString());
		}
	}
}
