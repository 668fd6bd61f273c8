/*
 * Holds an x axis' labels and its label angle, and draws each label at the x the axis gives for
 * that label's position.
 */
package com.dravomex.dynamicpdf.pageelements.charting.axes;

import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.pageelements.charting.PlotArea;

/**
 * The labels of an x axis.
 */
public abstract class XAxisLabelList extends AxisLabelList {
	private float angle;

	XAxisLabelList() {
	}

	public float getAngle() { return angle; }
	public void setAngle(float angle) { this.angle = angle; }

	void drawLabels(PageWriter pageWriter, PlotArea plotArea, XAxis axis) {
		for (int i = 0; i < size(); i++) {
			float position = computeOffset(getLabel(i));
			// A label whose offset comes back as Float.MIN_VALUE is not drawn.
			if (position != Float.MIN_VALUE) {
				((XAxisLabel) getLabel(i)).drawLabel(pageWriter, plotArea, axis, axis.getPointX(position));
			}
		}
	}
}
