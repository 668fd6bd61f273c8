package com.dravomex.dynamicpdf.pageelements.charting.values;

/**
 * A value of an element of a 100 % stacked bar series at a position of an indexed axis.
 */
public class Indexed100PercentStackedBarValue extends Stacked100PercentBarValue {
	private int position;

	public Indexed100PercentStackedBarValue(float value, int position) {
		super(value);
		this.position = position;
	}

	public int getPosition() {
		return position;
	}
}
