/*
 * A line value whose number is fixed at construction because there is no setter, with an optional
 * data label.
 */
package com.dravomex.dynamicpdf.pageelements.charting.values;

import com.dravomex.dynamicpdf.pageelements.charting.ValuePositionDataLabel;

/**
 * A value of a line series.
 */
public class LineValue {
	private float value;
	private ValuePositionDataLabel dataLabel;

	public LineValue(float value) {
		this.value = value;
	}

	public float getValue() { return value; }
	public ValuePositionDataLabel getDataLabel() { return dataLabel; }
	public void setDataLabel(ValuePositionDataLabel dataLabel) { this.dataLabel = dataLabel; }
}
