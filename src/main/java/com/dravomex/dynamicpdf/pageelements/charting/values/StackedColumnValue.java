/*
 * Holds one stacked-column value, fixed at construction with no setter, and an optional bar and
 * column data label that starts null and can be replaced or cleared through its setter.
 */
package com.dravomex.dynamicpdf.pageelements.charting.values;

import com.dravomex.dynamicpdf.pageelements.charting.BarColumnValuePositionDataLabel;

/**
 * A value of an element of a stacked column series.
 */
public class StackedColumnValue {
	private float value;
	private BarColumnValuePositionDataLabel dataLabel;

	public StackedColumnValue(float value) {
		this.value = value;
	}

	public float getValue() { return value; }
	public BarColumnValuePositionDataLabel getDataLabel() { return dataLabel; }
	public void setDataLabel(BarColumnValuePositionDataLabel dataLabel) { this.dataLabel = dataLabel; }
}
