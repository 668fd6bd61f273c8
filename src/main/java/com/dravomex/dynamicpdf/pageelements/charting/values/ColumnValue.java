/*
 * A column value holding a changeable number and an optional data label. The date-time subclass
 * adds a date, which step summing rounds onto the axis.
 */
package com.dravomex.dynamicpdf.pageelements.charting.values;

import com.dravomex.dynamicpdf.pageelements.charting.ValuePositionDataLabel;

/**
 * A value of a column series.
 */
public class ColumnValue {
	private float value;
	private ValuePositionDataLabel dataLabel;

	public ColumnValue(float value) {
		this.value = value;
	}

	public float getValue() { return value; }
	public void setValue(float value) { this.value = value; }
	public ValuePositionDataLabel getDataLabel() { return dataLabel; }
	public void setDataLabel(ValuePositionDataLabel dataLabel) { this.dataLabel = dataLabel; }
}
