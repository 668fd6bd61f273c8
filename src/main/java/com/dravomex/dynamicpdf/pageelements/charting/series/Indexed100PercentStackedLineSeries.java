/*
 * Groups indexed 100 % stacked line elements; add hands each one to the stacked base's element
 * list.
 */
package com.dravomex.dynamicpdf.pageelements.charting.series;

import com.dravomex.dynamicpdf.pageelements.charting.axes.IndexedXAxis;
import com.dravomex.dynamicpdf.pageelements.charting.axes.PercentageYAxis;

/**
 * A 100 % stacked line series on an indexed x axis.
 */
public class Indexed100PercentStackedLineSeries extends Stacked100PercentLineSeries {

	public Indexed100PercentStackedLineSeries() {
		// With no axes given, null is passed to the base for both.
		this(null, null);
	}

	public Indexed100PercentStackedLineSeries(IndexedXAxis xAxis, PercentageYAxis yAxis) {
		super(xAxis, yAxis);
	}

	public void add(Indexed100PercentStackedLineSeriesElement element) {
		addElement(element);
	}
}
