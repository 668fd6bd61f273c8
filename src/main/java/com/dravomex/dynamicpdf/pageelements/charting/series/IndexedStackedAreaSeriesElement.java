package com.dravomex.dynamicpdf.pageelements.charting.series;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.pageelements.charting.Legend;
import com.dravomex.dynamicpdf.pageelements.charting.values.IndexedStackedAreaValueList;

/**
 * An element of a stacked area series whose values stand at the positions of an indexed x axis.
 */
public class IndexedStackedAreaSeriesElement extends StackedAreaSeriesElement {

	public IndexedStackedAreaSeriesElement(String name) {
		this(name, null, null);
	}

	public IndexedStackedAreaSeriesElement(String name, Color color, Legend legend) {
		super(name, color, legend);
		setValues(new IndexedStackedAreaValueList(this));
	}

	@Override
	public IndexedStackedAreaValueList getValues() {
		return (IndexedStackedAreaValueList) super.getValues();
	}
}
