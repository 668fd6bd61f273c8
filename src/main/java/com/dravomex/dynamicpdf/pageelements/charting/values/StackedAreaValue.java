/*
 * Holds one stacked-area value, set only by the constructor, and an optional value-position data
 * label that starts null and can be replaced or cleared through its setter.
 */
package com.dravomex.dynamicpdf.pageelements.charting.values;

import com.dravomex.dynamicpdf.pageelements.charting.ValuePositionDataLabel;

/**
 * A value of an element of a stacked area series.
 */
public class StackedAreaValue {
	private float value;
	private ValuePositionDataLabel dataLabel;

	public StackedAreaValue(float value) {
		this.value = value;
	}

	public float getValue() { return value; }
	public ValuePositionDataLabel getDataLabel() { return dataLabel; }
	public void setDataLabel(ValuePositionDataLabel dataLabel) { this.dataLabel = dataLabel; }
}
