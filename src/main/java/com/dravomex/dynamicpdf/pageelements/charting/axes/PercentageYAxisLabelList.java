package com.dravomex.dynamicpdf.pageelements.charting.axes;

/**
 * <style>P { margin-top: 0; margin-bottom: 0 }</style>
 * <p>
 * Collection of <code>PercentageYAxisLabel</code> objects of a
 * <code>PercentageYAxis</code> object.
 */
public class PercentageYAxisLabelList extends YAxisLabelList {
	PercentageYAxisLabelList() {
	}

	/**
	 * Adds a <code>PercentageYAxisLabel</code> object in the existing list.
	 * <p>
	 *
	 * @param axisLabel
	 */
	public void add(PercentageYAxisLabel axisLabel) {
		super.addLabel(axisLabel);
	}

	/**
	 * Gets the <code>PercentageYAxisLabel</code> object based on the value
	 * specified.
	 * <p>
	 * Parameters:
	 * <p>
	 * <b>value</b> - The label's value on the <code>PercentageYAxis</code>
	 * <p>
	 * The function returns a <code>PercentageYAxisLabel</code> object that matches
	 * the value specified, or null if there is none.
	 * <p>
	 *
	 * @param value
	 */
	public PercentageYAxisLabel getAxisLabel(float value) {
		PercentageYAxisLabel updateAxisLabel = null;
		for (int i = 0; i < this.size(); i++) {
			if (this.getLabel(i) instanceof PercentageYAxisLabel) {
				PercentageYAxisLabel axisLabel = (PercentageYAxisLabel) this.getLabel(i);
				if (axisLabel.getValue() == value) {
					updateAxisLabel = axisLabel;
					axisLabel.setAutoLabel(false);
					break;
				}
			}
		}
		return updateAxisLabel;
	}
}
