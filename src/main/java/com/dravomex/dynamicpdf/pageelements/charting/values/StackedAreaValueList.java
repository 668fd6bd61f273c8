package com.dravomex.dynamicpdf.pageelements.charting.values;

import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.pageelements.charting.ValuePositionDataLabel;
import com.dravomex.dynamicpdf.pageelements.charting.axes.XAxis;
import com.dravomex.dynamicpdf.pageelements.charting.axes.YAxis;
import com.dravomex.dynamicpdf.pageelements.charting.series.StackedAreaSeriesElement;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * The values of an element of a stacked area series. A value stands at its own position (indexed
 * values) or at its place in the list; a position without a value counts as zero. The element's area
 * lies between the sums of the elements before it and the sums including its own values.
 */
public abstract class StackedAreaValueList {
	private ArrayList<StackedAreaValue> values = new ArrayList<>();
	private StackedAreaSeriesElement element;
	private float[] points = new float[0];
	/**
	 * Filled by draw and read by drawValues, so draw must run first. Until then every label is
	 * skipped.
	 */
	private float[] tops = new float[0];

	StackedAreaValueList(StackedAreaSeriesElement element) {
		this.element = element;
	}

	void addValue(StackedAreaValue value) {
		values.add(value);
	}

	/** The element the values belong to. */
	StackedAreaSeriesElement getSeries() {
		return element;
	}

	public int size() {
		return values.size();
	}

	private int getPosition(int index) {
		StackedAreaValue value = values.get(index);
		return value instanceof IndexedStackedAreaValue ? ((IndexedStackedAreaValue) value).getPosition() : index;
	}

	/** Sums the values at each position. */
	public void calculate() {
		int count = 0;
		for (int i = 0; i < values.size(); i++) {
			// The count is one past the highest position: positions 0 and 3 give four points, with
			// 1 and 2 left at zero.
			count = Math.max(count, getPosition(i) + 1);
		}
		points = new float[count];
		for (int i = 0; i < values.size(); i++) {
			// Several values at one position add up.
			points[getPosition(i)] += values.get(i).getValue();
		}
	}

	public int getPointCount() {
		return points.length;
	}

	/** The element's value at a position, zero where there is none. */
	public float getValue(int position) {
		return position < points.length ? points[position] : 0;
	}

	private float getX(XAxis xAxis, int position) {
		return xAxis.getPointX(position / xAxis.getInterval());
	}

	private float getY(YAxis yAxis, float value) {
		return yAxis.getPointY(value / yAxis.getInterval());
	}

	/** Draws the element's area on the areas of the elements before it, over the given number of positions. */
	public void draw(PageWriter writer, ArrayList elements, int current, int pointCount) {
		XAxis xAxis = element.getBaseXAxis();
		YAxis yAxis = element.getBaseYAxis();
		// Bottoms sum the elements before this one and tops include it. With values 2 then 3 at a
		// position, element 1 spans 2 to 5.
		float[] bottoms = new float[pointCount];
		tops = new float[pointCount];
		for (int k = 0; k <= current; k++) {
			// Every element up to current must have been calculated, since getValue reads its
			// sums.
			StackedAreaValueList list = ((StackedAreaSeriesElement) elements.get(k)).getValues();
			for (int p = 0; p < pointCount; p++) {
				if (k < current) {
					bottoms[p] += list.getValue(p);
				}
				tops[p] += list.getValue(p);
			}
		}
		// Tops are kept even when fewer than two points leave nothing to fill, so labels can still
		// be drawn.
		if (pointCount < 2) {
			return;
		}
		writer.setGraphicsMode();
		writer.setFillColor(element.getColor());
		for (int p = 0; p < pointCount; p++) {
			if (p == 0) {
				writer.write_m_(getX(xAxis, p), getY(yAxis, tops[p]));
			} else {
				writer.write_l_(getX(xAxis, p), getY(yAxis, tops[p]));
			}
		}
		// The path runs along the tops left to right, then back along the bottoms right to left,
		// closing the band between them.
		for (int p = pointCount - 1; p >= 0; p--) {
			writer.write_l_(getX(xAxis, p), getY(yAxis, bottoms[p]));
		}
		writer.write_h();
		writer.write_f();
	}

	/** Draws the data label of each value above the top of the element's area at its position. */
	public void drawValues(PageWriter writer) {
		XAxis xAxis = element.getBaseXAxis();
		YAxis yAxis = element.getBaseYAxis();
		for (int i = 0; i < values.size(); i++) {
			ValuePositionDataLabel label = values.get(i).getDataLabel() != null ? values.get(i).getDataLabel() : element.getDataLabel();
			int p = getPosition(i);
			if (label == null || p >= tops.length) {
				continue;
			}
			StringBuffer text = new StringBuffer(label.getPrefix());
			if (label.getShowValue()) {
				text.append(new DecimalFormat(element.getValueFormat()).format(values.get(i).getValue()));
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
			label.draw(writer, getX(xAxis, p), getY(yAxis, tops[p]) - 2, text.toString());
		}
	}
}
