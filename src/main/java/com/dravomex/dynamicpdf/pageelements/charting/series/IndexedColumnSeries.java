/*
 * Column series with an indexed x axis and a numeric y axis. Every constructor ends in the full
 * one, which installs an indexed column value list. The axis getters return the base axes cast to
 * those types.
 */
package com.dravomex.dynamicpdf.pageelements.charting.series;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.pageelements.charting.Legend;
import com.dravomex.dynamicpdf.pageelements.charting.axes.IndexedXAxis;
import com.dravomex.dynamicpdf.pageelements.charting.axes.NumericYAxis;
import com.dravomex.dynamicpdf.pageelements.charting.values.IndexedColumnValueList;

/**
 * A column series whose values stand at the positions of an indexed x axis.
 */
public class IndexedColumnSeries extends ColumnSeries {

	public IndexedColumnSeries(String name) {
		// A bar spacing of 0 is passed on, as are null axes, border colour and legend.
		this(name, null, null, null, 0, null, null);
	}

	public IndexedColumnSeries(String name, Color color) {
		this(name, null, null, color, 0, null, null);
	}

	public IndexedColumnSeries(String name, Color color, Legend legend) {
		this(name, null, null, color, 0, null, legend);
	}

	public IndexedColumnSeries(String name, IndexedXAxis xAxis, NumericYAxis yAxis, Color color, float barSpacing, Color borderColor, Legend legend) {
		super(name, xAxis, yAxis, color, barSpacing, borderColor, legend);
		// The list takes this series, so it can be set only after the super constructor has run.
		setValueList(new IndexedColumnValueList(this));
	}

	public IndexedColumnValueList getValues() {
		// The cast matches the list type the constructor installs.
		return (IndexedColumnValueList) getValueList();
	}

	public IndexedXAxis getXAxis() {
		// The cast assumes the base x axis is indexed, matching the full constructor's parameter
		// type.
		return (IndexedXAxis) getBaseXAxis();
	}

	public NumericYAxis getYAxis() {
		return (NumericYAxis) getBaseYAxis();
	}
}
