/*
 * Bar series with a numeric x axis and an indexed y axis. Every constructor ends in the full one,
 * which installs an indexed bar value list. The axis getters return the base axes cast to those
 * types.
 */
package com.dravomex.dynamicpdf.pageelements.charting.series;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.pageelements.charting.Legend;
import com.dravomex.dynamicpdf.pageelements.charting.axes.IndexedYAxis;
import com.dravomex.dynamicpdf.pageelements.charting.axes.NumericXAxis;
import com.dravomex.dynamicpdf.pageelements.charting.values.IndexedBarValueList;

/**
 * A bar series whose values stand at the positions of an indexed y axis.
 */
public class IndexedBarSeries extends BarSeries {

	public IndexedBarSeries(String name) {
		// A bar spacing of 0 makes BarSeries give each group 80% of a position's height.
		this(name, null, null, null, 0, null, null);
	}

	public IndexedBarSeries(String name, Color color) {
		this(name, null, null, color, 0, null, null);
	}

	public IndexedBarSeries(String name, Color color, Legend legend) {
		this(name, null, null, color, 0, null, legend);
	}

	public IndexedBarSeries(String name, NumericXAxis xAxis, IndexedYAxis yAxis, Color color, float barSpacing, Color borderColor, Legend legend) {
		super(name, xAxis, yAxis, color, barSpacing, borderColor, legend);
		// The list takes this series, so it is set after super. BarSeries reads it for minimum,
		// maximum, positions and drawing.
		setValueList(new IndexedBarValueList(this));
	}

	public IndexedBarValueList getValues() {
		return (IndexedBarValueList) getValueList();
	}

	public NumericXAxis getXAxis() {
		// The cast assumes the base x axis is numeric, as the full constructor's parameter type
		// and BarSeries' default axis choice give.
		return (NumericXAxis) getBaseXAxis();
	}

	public IndexedYAxis getYAxis() {
		return (IndexedYAxis) getBaseYAxis();
	}
}
