/*
 * A bar value holding a changeable number and an optional data label. Nothing else is stored; the
 * date-time subclass adds a date.
 */
package com.dravomex.dynamicpdf.pageelements.charting.values;

import com.dravomex.dynamicpdf.pageelements.charting.ValuePositionDataLabel;

/**
 * A value of a bar series.
 */
public class BarValue {
	private float value;
	private ValuePositionDataLabel dataLabel;

	public BarValue(float value) {
		this.value = value;
	}

	public float getValue() { return value; }
	public void setValue(float value) { this.value = value; }
	public ValuePositionDataLabel getDataLabel() { return dataLabel; }
	public void setDataLabel(ValuePositionDataLabel dataLabel) { this.dataLabel = dataLabel; }
}
