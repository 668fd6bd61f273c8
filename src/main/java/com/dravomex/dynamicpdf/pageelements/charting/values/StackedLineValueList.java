package com.dravomex.dynamicpdf.pageelements.charting.values;

import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.pageelements.charting.ValuePositionDataLabel;
import com.dravomex.dynamicpdf.pageelements.charting.series.StackedLineSeriesElement;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * The values of an element of a stacked line series. A value stands at its own position (indexed
 * values) or at its place in the list; a position without a value counts as zero.
 */
public abstract class StackedLineValueList {
	private ArrayList<StackedLineValue> values = new ArrayList<>();
	private StackedLineSeriesElement element;
	private StackedLineValue[] points = new StackedLineValue[0];

	StackedLineValueList(StackedLineSeriesElement element) {
		this.element = element;
	}

	void addValue(StackedLineValue value) {
		value.setSeries(element);
		values.add(value);
	}

	/** The element the values belong to. */
	StackedLineSeriesElement getSeries() {
		return element;
	}

	public int size() {
		return values.size();
	}

	/** Places each value at its position. */
	public void calculate() {
		int count = 0;
		for (int i = 0; i < values.size(); i++) {
			count = Math.max(count, getPosition(i) + 1);
		}
		points = new StackedLineValue[count];
		for (int i = 0; i < values.size(); i++) {
			// A later value at the same position replaces an earlier one rather than adding to it.
			points[getPosition(i)] = values.get(i);
		}
		for (int i = 0; i < count; i++) {
			if (points[i] == null) {
				// Gaps get a zero value bound to this element, so every point exists and getValue
				// never finds null.
				points[i] = new StackedLineValue(0);
				points[i].setSeries(element);
			}
			// The index becomes the position, not the place in the list.
			points[i].setIndex(i);
		}
	}

	private int getPosition(int index) {
		StackedLineValue value = values.get(index);
		return value instanceof IndexedStackedLineValue ? ((IndexedStackedLineValue) value).getPosition() : index;
	}

	public int getPointCount() {
		return points.length;
	}

	/** The value at a position, zero where there is none. */
	public float getValue(int position) {
		return position < points.length ? points[position].getValue() : 0;
	}

	/** Places the values and sets each one's stack base to zero. */
	public void prepare() {
		calculate();
		for (int i = 0; i < points.length; i++) {
			points[i].setStackBase(0);
		}
	}

	/** Draws the line of the element at the sums of its own and the lower elements' values. */
	public void drawLine(PageWriter writer, float[] sums, int currentElement, ArrayList elements) {
		float[] tops = new float[points.length];
		// Every element up to this one must have been calculated, or its values read as zero.
		for (int k = 0; k <= currentElement; k++) {
			StackedLineValueList lower = ((StackedLineSeriesElement) elements.get(k)).getValues();
			for (int p = 0; p < points.length; p++) {
				tops[p] += lower.getValue(p);
			}
		}
		for (int p = 0; p < points.length; p++) {
			// The stack base is the sum of the lower elements: lower 2 and own 3 give a top of 5
			// and a base of 2.
			points[p].setStackBase(tops[p] - points[p].getValue());
		}
		writer.setGraphicsMode();
		writer.setStrokeColor(element.getColor());
		writer.setLineWidth(element.getWidth());
		writer.setLineStyle(element.getLineStyle());
		writer.setLineCap(element.getLineCap());
		writer.setLineJoin(element.getLineJoin());
		for (int p = 0; p < points.length; p++) {
			StackedLineValue next = p + 1 < points.length ? points[p + 1] : null;
			// Each point draws its own segment to the next. The last point has no next, and a top
			// of 0 is passed for it.
			points[p].drawLine(writer, p, next, currentElement, tops[p], next != null ? tops[p + 1] : 0, p == 0);
		}
		if (points.length > 1) {
			writer.write_S();
		}
		if (element.getMarker() != null) {
			if (element.getMarker().getBorderColor() == null) {
				element.getMarker().setBorderColor(element.getColor());
			}
			for (int p = 0; p < points.length; p++) {
				// Markers go at the positions the points hold after drawing the line.
				element.getMarker().draw(writer, points[p].getXPosition(), points[p].getYPosition());
			}
		}
	}

	/** Draws the data label of each value above its point. */
	public void drawValues(PageWriter writer, float[] sums) {
		for (int p = 0; p < points.length; p++) {
			ValuePositionDataLabel label = points[p].getDataLabel() != null ? points[p].getDataLabel() : element.getDataLabel();
			if (label == null) {
				continue;
			}
			StringBuffer text = new StringBuffer(label.getPrefix());
			if (label.getShowValue()) {
				text.append(new DecimalFormat(element.getValueFormat()).format(points[p].getValue()));
			}
			if (label.getShowPosition()) {
				if (label.getShowValue()) {
					text.append(label.getSeperator());
				}
				text.append(element.getBaseXAxis().getAxisLabels().getLabelText(p));
			}
			if (label.getShowSeries()) {
				if (label.getShowValue() || label.getShowPosition()) {
					text.append(label.getSeperator());
				}
				text.append(element.getName());
			}
			text.append(label.getSuffix());
			label.setChart(element.getPlotArea().getChart());
			// Uses the positions set by drawLine, so drawLine must run first.
			label.draw(writer, points[p].getXPosition(), points[p].getYPosition() - 2, text.toString());
		}
	}
}
