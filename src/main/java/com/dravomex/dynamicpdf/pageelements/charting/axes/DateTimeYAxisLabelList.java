package com.dravomex.dynamicpdf.pageelements.charting.axes;

/**
 * The labels of a date-time y axis.
 */
public class DateTimeYAxisLabelList extends YAxisLabelList {

	DateTimeYAxisLabelList() {
	}

	public void add(DateTimeYAxisLabel label) {
		super.addLabel(label);
	}
}
