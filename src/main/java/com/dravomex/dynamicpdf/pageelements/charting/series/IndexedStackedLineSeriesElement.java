/*
 * Creates a stacked line element whose value list is an IndexedStackedLineValueList bound to it.
 * The shorter constructors take the line style and width from the static defaults.
 */
package com.dravomex.dynamicpdf.pageelements.charting.series;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.LineStyle;
import com.dravomex.dynamicpdf.pageelements.charting.Legend;
import com.dravomex.dynamicpdf.pageelements.charting.Marker;
import com.dravomex.dynamicpdf.pageelements.charting.values.IndexedStackedLineValueList;

/**
 * An element of a stacked line series whose values stand at the positions of an indexed x axis.
 */
public class IndexedStackedLineSeriesElement extends StackedLineSeriesElement {

	public IndexedStackedLineSeriesElement(String name) {
		// No colour, marker or legend.
		this(name, null, getDefaultLineStyle(), getDefaultWidth(), null, null);
	}

	public IndexedStackedLineSeriesElement(String name, Color color, Marker marker) {
		// The same default style and width, with the given colour and marker and no legend.
		this(name, color, getDefaultLineStyle(), getDefaultWidth(), marker, null);
	}

	public IndexedStackedLineSeriesElement(String name, Color color, LineStyle lineStyle, float width, Marker marker, Legend legend) {
		super(name, color, lineStyle, width, marker, legend);
		// getValues casts this list back to its indexed type.
		setValues(new IndexedStackedLineValueList(this));
	}

	@Override
	public IndexedStackedLineValueList getValues() {
		return (IndexedStackedLineValueList) super.getValues();
	}
}
