package com.dravomex.dynamicpdf.pageelements.charting.values;

/**
 * A value of an element of a 100 % stacked area series at a position of an indexed x axis.
 */
public class Indexed100PercentStackedAreaValue extends Stacked100PercentAreaValue {
	private int position;

	public Indexed100PercentStackedAreaValue(float value, int position) {
		super(value);
		this.position = position;
	}

	public int getPosition() { return position; }
}
