/*
 * Builds a line series whose value list is an IndexedLineValueList bound to the series. The
 * shorter constructors fill in defaults, and getValues hands the list back with its indexed type.
 */
package com.dravomex.dynamicpdf.pageelements.charting.series;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.LineStyle;
import com.dravomex.dynamicpdf.pageelements.charting.Legend;
import com.dravomex.dynamicpdf.pageelements.charting.Marker;
import com.dravomex.dynamicpdf.pageelements.charting.axes.IndexedXAxis;
import com.dravomex.dynamicpdf.pageelements.charting.axes.NumericYAxis;
import com.dravomex.dynamicpdf.pageelements.charting.values.IndexedLineValueList;

/**
 * A line series whose values stand at the positions of an indexed x axis.
 */
public class IndexedLineSeries extends LineSeries {

	public IndexedLineSeries(String name) {
		// Width 1, with no axes, colour, line style, marker or legend. LineSeries turns the
		// missing line style into a solid one.
		this(name, null, null, null, 1, null, null, null);
	}

	public IndexedLineSeries(String name, Color color, Marker marker) {
		this(name, null, null, color, 1, null, marker, null);
	}

	public IndexedLineSeries(String name, IndexedXAxis xAxis, NumericYAxis yAxis, Color color, float width, LineStyle lineStyle, Marker marker, Legend legend) {
		super(name, xAxis, yAxis, color, width, lineStyle, marker, legend);
		// The list is created with this series as its owner, and the cast in getValues relies on
		// it.
		setValueList(new IndexedLineValueList(this));
	}

	public IndexedLineValueList getValues() {
		return (IndexedLineValueList) getValueList();
	}
}
