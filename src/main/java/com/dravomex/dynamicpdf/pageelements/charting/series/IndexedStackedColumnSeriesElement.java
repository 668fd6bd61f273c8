/*
 * Creates a stacked column element whose value list is an IndexedStackedColumnValueList bound to
 * it. The shorter constructors fill in defaults.
 */
package com.dravomex.dynamicpdf.pageelements.charting.series;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.pageelements.charting.Legend;
import com.dravomex.dynamicpdf.pageelements.charting.values.IndexedStackedColumnValueList;

/**
 * An element of a stacked column series whose values stand at the positions of an indexed x axis.
 */
public class IndexedStackedColumnSeriesElement extends StackedColumnSeriesElement {

	public IndexedStackedColumnSeriesElement(String name) {
		// Border width 1, with no colour, border colour or legend.
		this(name, null, 1, null, null);
	}

	public IndexedStackedColumnSeriesElement(String name, Color color) {
		this(name, color, 1, null, null);
	}

	public IndexedStackedColumnSeriesElement(String name, Color color, float borderWidth, Color borderColor, Legend legend) {
		super(name, color, borderWidth, borderColor, legend);
		// The list is set after the superclass is built, and getValues casts it back to this type.
		setValues(new IndexedStackedColumnValueList(this));
	}

	@Override
	public IndexedStackedColumnValueList getValues() {
		return (IndexedStackedColumnValueList) super.getValues();
	}
}
