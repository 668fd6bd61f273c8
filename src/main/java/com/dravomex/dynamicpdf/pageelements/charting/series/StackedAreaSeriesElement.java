/*
 * One layer of a stacked area chart: its value list and an optional data label.
 * StackedSeries.getXValueCount calls calculate on the value list and counts its points.
 */
package com.dravomex.dynamicpdf.pageelements.charting.series;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.pageelements.charting.Legend;
import com.dravomex.dynamicpdf.pageelements.charting.ValuePositionDataLabel;
import com.dravomex.dynamicpdf.pageelements.charting.values.StackedAreaValueList;

/**
 * An element of a stacked area series: one layer of the stacked areas.
 */
public abstract class StackedAreaSeriesElement extends StackedSeriesElement {
	/**
	 * Null until it is set within the package; getXValueCount reads it without a null check.
	 */
	private StackedAreaValueList values;
	private ValuePositionDataLabel dataLabel;

	StackedAreaSeriesElement(String name, Color color, Legend legend) {
		super(name, color, legend);
	}

	public StackedAreaValueList getValues() { return values; }
	void setValues(StackedAreaValueList values) { this.values = values; }
	public ValuePositionDataLabel getDataLabel() { return dataLabel; }
	public void setDataLabel(ValuePositionDataLabel dataLabel) { this.dataLabel = dataLabel; }
}
