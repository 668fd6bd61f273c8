package com.dravomex.dynamicpdf.pageelements.charting.axes;

/**
 * <style>P { margin-top: 0; margin-bottom: 0 }</style>
 *
 * <p>
 * Collection of <code>PercentageXAxisLabel</code> objects.
 */
public class PercentageXAxisLabelList extends XAxisLabelList {
	PercentageXAxisLabelList() {
	}

	/**
	 * Adds a <code>PercentageXAxisLabel</code> object in the existing list.
	 * <p>
	 *
	 * @param axisLabel
	 */
	public void add(PercentageXAxisLabel axisLabel) {
		super.addLabel(axisLabel);
	}

	/**
	 * Gets the <code>PercentageXAxisLabel</code> object based on the float value
	 * specified.
	 * <p>
	 * Parameters:
	 * <p>
	 * <b>value</b> - A value that refers to a <code>PercentageXAxisLabel</code>
	 * <p>
	 * The function returns a <code>PercentageXAxisLabel</code> object that matches
	 * the float value specified, or null if there is none.
	 * <p>
	 *
	 * @param value
	 */
	public PercentageXAxisLabel getAxisLabel(float value) {
		PercentageXAxisLabel updateAxisLabel = null;
		for (int i = 0; i < this.size(); i++) {
			if (this.getLabel(i) instanceof PercentageXAxisLabel) {
				PercentageXAxisLabel axisLabel = (PercentageXAxisLabel) this.getLabel(i);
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
