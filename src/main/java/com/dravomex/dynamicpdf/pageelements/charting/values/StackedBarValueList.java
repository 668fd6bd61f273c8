package com.dravomex.dynamicpdf.pageelements.charting.values;

import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.pageelements.charting.series.StackedBarSeriesElement;

import java.util.ArrayList;

/**
 * The values of an element of a stacked bar series. A value stands at its own position (indexed values)
 * or at its place in the list; its bar runs on from the bar drawn last at that position.
 */
public abstract class StackedBarValueList {
	private ArrayList<StackedBarValue> values = new ArrayList<>();
	private StackedBarSeriesElement element;

	StackedBarValueList(StackedBarSeriesElement element) {
		this.element = element;
	}

	void addValue(StackedBarValue value) {
		value.setSeries(element);
		// The index is the value's place in this list, counted from 0 and taken before adding.
		value.setIndex(values.size());
		values.add(value);
	}

	public int size() {
		return values.size();
	}

	private int getPosition(StackedBarValue value) {
		return value instanceof IndexedStackedBarValue ? ((IndexedStackedBarValue) value).getPosition() : value.getIndex();
	}

	/** The number of positions: one past the last. */
	public int getPointCount() {
		// Scanned anew on each call. Positions without values still count up to the last one.
		int count = 0;
		for (StackedBarValue value : values) {
			count = Math.max(count, getPosition(value) + 1);
		}
		return count;
	}

	/** The sum of the element's values at a position. */
	public float getValue(int position) {
		float sum = 0;
		for (StackedBarValue value : values) {
			if (getPosition(value) == position) {
				sum += value.getValue();
			}
		}
		return sum;
	}

	/**
	 * Draws the bars of the element at its place among the stacked bar series drawn side by side,
	 * each from the end of the bar drawn last at its position (kept in below).
	 */
	public void drawBars(PageWriter writer, StackedBarValue[] below, int bar, int bars, int current) {
		writer.setGraphicsMode();
		for (StackedBarValue value : values) {
			int p = getPosition(value);
			// below[p] holds the bar last drawn at p, from this or an earlier element, so two
			// values at one position stack on each other.
			value.render(writer, below[p], p, bar, bars, current);
			below[p] = value;
		}
		if (element.getBorderColor() != null) {
			writer.setStrokeColor(element.getBorderColor());
			writer.setLineWidth(element.getBorderWidth());
			// Borders follow all fills of the element, so no later fill of it covers an earlier
			// border.
			for (StackedBarValue value : values) {
				value.drawBorder(writer);
			}
		}
	}

	public void drawDataLabels(PageWriter writer) {
		for (StackedBarValue value : values) {
			value.drawDataLabel(writer, getPosition(value));
		}
	}
}
