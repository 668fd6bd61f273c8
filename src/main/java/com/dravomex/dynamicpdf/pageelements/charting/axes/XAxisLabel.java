/*
 * Draws a single x-axis label: it picks a vertical position from the axis' label position, label
 * offset and anchor, then draws the text centred on the x it is given.
 */
package com.dravomex.dynamicpdf.pageelements.charting.axes;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.TextAlign;
import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.pageelements.charting.PlotArea;

/**
 * A label of an x axis, drawn centred under (or over) its position on the axis.
 */
public abstract class XAxisLabel extends AxisLabel {

	XAxisLabel(String text) {
		super(text);
	}

	XAxisLabel(String text, Font font, float fontSize, Color color) {
		super(text, font, fontSize, color);
	}

	void drawLabel(PageWriter pageWriter, PlotArea plotArea, XAxis axis, float x) {
		float width = getLabelWidth();
		float height = getLabelHeight();
		float axisY = axis.getAxisY();
		float y;
		switch (axis.getLabelPosition().getValue()) {
		case XAxisLabelPosition.VAR_ABOVE_PLOTAREA:
			// y grows downward here, because below the plot area is getY plus its height. Above
			// the plot area, the label's bottom sits the offset above the top edge.
			y = plotArea.getY() - axis.getLabelOffset() - height;
			break;
		case XAxisLabelPosition.VAR_BELOW_PLOTAREA:
			y = plotArea.getY() + plotArea.getHeight() + axis.getLabelOffset();
			break;
		case XAxisLabelPosition.VAR_ABOVE_XAXIS:
			// Above the axis line, the label's bottom sits the offset over the axis' y.
			y = axisY - axis.getLabelOffset() - height;
			break;
		default:
			// Any other position puts the label on the outer side of the axis: over it when the
			// axis is anchored at the top, under it otherwise.
			y = axis.getAnchorType() == XAxisAnchorType.TOP ? axisY - axis.getLabelOffset() - height : axisY + axis.getLabelOffset();
			break;
		}
		// x is the label's centre, so the text box starts half the label width to the left.
		getFont().getTextLines(getText().toCharArray(), width, height, getFontSize()).draw(pageWriter, x - width / 2, y, TextAlign.CENTER, getTextColor(), null, 0, false, false, false);
	}
}
