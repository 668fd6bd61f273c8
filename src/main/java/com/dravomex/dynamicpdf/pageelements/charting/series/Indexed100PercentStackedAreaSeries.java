/*
 * Groups indexed 100 % stacked area elements; add hands each one to the stacked base's element
 * list.
 */
package com.dravomex.dynamicpdf.pageelements.charting.series;

import com.dravomex.dynamicpdf.pageelements.charting.axes.IndexedXAxis;
import com.dravomex.dynamicpdf.pageelements.charting.axes.PercentageYAxis;

/**
 * A 100 % stacked area series on an indexed x axis.
 */
public class Indexed100PercentStackedAreaSeries extends Stacked100PercentAreaSeries {

	public Indexed100PercentStackedAreaSeries() {
		// With no axes given, null is passed to the base for both.
		this(null, null);
	}

	public Indexed100PercentStackedAreaSeries(IndexedXAxis xAxis, PercentageYAxis yAxis) {
		super(xAxis, yAxis);
	}

	public void add(Indexed100PercentStackedAreaSeriesElement element) {
		addElement(element);
	}
}
