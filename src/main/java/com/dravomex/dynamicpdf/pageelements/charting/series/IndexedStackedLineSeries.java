package com.dravomex.dynamicpdf.pageelements.charting.series;

import com.dravomex.dynamicpdf.pageelements.charting.axes.IndexedXAxis;
import com.dravomex.dynamicpdf.pageelements.charting.axes.NumericYAxis;

/**
 * A stacked line series on an indexed x axis: each element's line runs at the sum of its own and the
 * elements before it at each position.
 */
public class IndexedStackedLineSeries extends StackedLineSeries {

	public IndexedStackedLineSeries() {
		this(null, null);
	}

	public IndexedStackedLineSeries(IndexedXAxis xAxis, NumericYAxis yAxis) {
		super(xAxis, yAxis);
	}

	public void add(IndexedStackedLineSeriesElement element) {
		addElement(element);
	}
}
