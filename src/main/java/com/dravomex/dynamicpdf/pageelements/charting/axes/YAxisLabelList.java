/*
 * Holds a Y axis's labels and draws each one in order, skipping any whose computed offset equals
 * Float.MIN_VALUE, which serves as a no-draw marker.
 */
package com.dravomex.dynamicpdf.pageelements.charting.axes;

import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.pageelements.charting.PlotArea;

/**
 * Represents the collection of {@link YAxisLabel} objects.
 */
public class YAxisLabelList extends AxisLabelList {

	YAxisLabelList() {
	}
	
	void drawLabels(PageWriter pageWriter, PlotArea plotarea, YAxis axis) {
		String[] flags = XAxis.getFlowFlags();
		int mainDivisions = size();
		
		for (int i=0;i<mainDivisions;i++) {
			YAxisLabel label = (YAxisLabel)getLabel(i);
			
			float newOffsetY = computeOffset(label);
			if (newOffsetY!=Float.MIN_VALUE) {
				label.drawLabel(pageWriter, plotarea, axis, newOffsetY);
			}
			// When XAxis.getFlowFlags() returns null, the loop stops after the first label.
			if (flags == null) {
				break;
			}
		}
	}
}
