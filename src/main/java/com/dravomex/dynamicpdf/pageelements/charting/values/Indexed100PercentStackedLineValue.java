package com.dravomex.dynamicpdf.pageelements.charting.values;

/**
 * A value of an element of a 100 % stacked line series at a position of an indexed axis.
 */
public class Indexed100PercentStackedLineValue extends Stacked100PercentLineValue {
	private int position;

	public Indexed100PercentStackedLineValue(float value, int position) {
		super(value);
		this.position = position;
	}

	public int getPosition() {
		return position;
	}
}
