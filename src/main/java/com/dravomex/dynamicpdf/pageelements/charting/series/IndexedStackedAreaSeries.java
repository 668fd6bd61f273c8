/*
 * Works out the value range of a stacked area series from running sums of its elements' values at
 * each x position. Each element then draws its area and labels in element order. The range is
 * computed again on every updateMinimum or updateMaximum call, and it always spans zero.
 */
package com.dravomex.dynamicpdf.pageelements.charting.series;

import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.pageelements.charting.axes.IndexedXAxis;
import com.dravomex.dynamicpdf.pageelements.charting.axes.NumericYAxis;

/**
 * A stacked area series on an indexed x axis: each element's area lies on the areas of the elements
 * before it; the range runs from the lowest to the highest sum of a position.
 */
public class IndexedStackedAreaSeries extends StackedSeries {

	public IndexedStackedAreaSeries() {
		this(null, null);
	}

	public IndexedStackedAreaSeries(IndexedXAxis xAxis, NumericYAxis yAxis) {
		super(xAxis, yAxis, false);
		setDrawBehindAxis(true);
	}

	public void add(IndexedStackedAreaSeriesElement element) {
		addElement(element);
	}

	private StackedAreaSeriesElement getElement(int index) {
		return (StackedAreaSeriesElement) getSeriesElements().get(index);
	}

	@Override
	public void updateMinimum() {
		int count = getXValueCount();
		// Starting at 0 keeps zero in the range. The running sum is checked after each element, so
		// values 3, -5 and 1 at one position give the sums 3, -2 and -1: a minimum of -2, and a
		// maximum of 3 in updateMaximum.
		float min = 0;
		for (int p = 0; p < count; p++) {
			float sum = 0;
			for (int i = 0; i < getSeriesElements().size(); i++) {
				sum += getElement(i).getValues().getValue(p);
				min = Math.min(min, sum);
			}
		}
		setMinimumValue(min);
	}

	@Override
	public void updateMaximum() {
		int count = getXValueCount();
		float max = 0;
		for (int p = 0; p < count; p++) {
			float sum = 0;
			for (int i = 0; i < getSeriesElements().size(); i++) {
				sum += getElement(i).getValues().getValue(p);
				max = Math.max(max, sum);
			}
		}
		setMaximumValue(max);
	}

	@Override
	public void drawSeries(PageWriter writer) {
		int count = getXValueCount();
		for (int i = 0; i < getSeriesElements().size(); i++) {
			// Each element gets the whole element list and its own index, so its area can be laid
			// on top of the elements before it.
			getElement(i).getValues().draw(writer, getSeriesElements(), i, count);
		}
	}

	@Override
	public void drawValues(PageWriter writer) {
		for (int i = 0; i < getSeriesElements().size(); i++) {
			getElement(i).getValues().drawValues(writer);
		}
	}
}
