package com.dravomex.dynamicpdf.pageelements.charting.series;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.pageelements.charting.Legend;
import com.dravomex.dynamicpdf.pageelements.charting.values.IndexedStackedBarValueList;

/**
 * An element of a stacked bar series whose values stand at the positions of an indexed y axis.
 */
public class IndexedStackedBarSeriesElement extends StackedBarSeriesElement {

	public IndexedStackedBarSeriesElement(String name) {
		this(name, null, 1, null, null);
	}

	public IndexedStackedBarSeriesElement(String name, Color color, float borderWidth, Color borderColor, Legend legend) {
		super(name, color, borderWidth, borderColor, legend);
		setValues(new IndexedStackedBarValueList(this));
	}

	@Override
	public IndexedStackedBarValueList getValues() {
		return (IndexedStackedBarValueList) super.getValues();
	}
}
