/*
 * Places and draws one text label beside a chart's Y axis. drawLabel first measures the label. It
 * then computes the vertical position from the plot area's bottom edge, the axis base offset and
 * scale, and the value offset passed in. It picks a horizontal position from the axis label
 * position and anchor type. An automatic label position is resolved first and written back onto
 * the axis, so later labels on the same axis see the resolved value.
 */
package com.dravomex.dynamicpdf.pageelements.charting.axes;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.TextAlign;
import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.pageelements.charting.PlotArea;

/**
 * Represents an individual label on a {@link YAxis}.
 */
public class YAxisLabel extends AxisLabel {

	YAxisLabel(String value) {
		super(value);
	}
	
	YAxisLabel(String value, Font font, float fontSize, Color color) {
		super(value, font, fontSize, color);
	}
	
	/**
	 * Used for the automatic position. With flags present, left and floating anchors end the label
	 * left of the plot area by the anchor and label offsets, and a right anchor starts it past the
	 * plot area's right edge.
	 */
	private float computeLabelX(PlotArea plotarea, YAxis axis) {
		float x = 0;
		String[] flags = XAxis.getFlowFlags();
		
		switch (axis.getAnchorType().getValue()) {
		case 0:
		case 2:
			if (flags != null) {
				x = plotarea.getX() - (getLabelWidth() + axis.getAnchorOffset(axis.getAnchorType()) + axis.getLabelOffset());
				break;
			}
		case 1:
			x = plotarea.getX()+plotarea.getWidth() + axis.getAnchorOffset(axis.getAnchorType()) + axis.getLabelOffset();
			break;
		}
		
		return x;
	}
	
	/**
	 * Subtracts from the plot area's bottom edge. For example, y 100, height 400, base offset 0,
	 * scale 10, offset 3 and label height 12 give 500 - 0 - 30 - 6 = 464, and the half height
	 * centres the text on its value.
	 */
	private float computeLabelY(PlotArea plotarea, YAxis axis, float newOffsetY) {
		return (plotarea.getY()+plotarea.getHeight()) - (axis.getBaseOffset() * axis.getScale()) - (axis.getScale() * newOffsetY) - (getLabelHeight() / 2.0f);
	}
	
	/**
	 * Ends the label left of the plot area's left edge. With flags present, only left and floating
	 * anchors add the anchor offset.
	 */
	private float computeLeftAnchoredX(PlotArea plotarea, YAxis axis) {
		float x = 0;
		String[] flags = XAxis.getFlowFlags();
		
		switch (axis.getAnchorType().getValue()) {
		case 0:
		case 2:
			if (flags != null) {
				x = plotarea.getX() - (getLabelWidth() + axis.getLabelOffset() + axis.getAnchorOffset(axis.getAnchorType()));
				break;
			}
		case 1:
			x = plotarea.getX() - (getLabelWidth() + axis.getLabelOffset());
			break;
		}
		
		return x;
	}
	
	/**
	 * Starts the label past the plot area's right edge. With flags present, a left anchor skips
	 * the anchor offset.
	 */
	private float computeRightAnchoredX(PlotArea plotarea, YAxis axis) {
		float x = 0;
		String[] flags = XAxis.getFlowFlags();
		
		switch (axis.getAnchorType().getValue()) {
		case 0: 
			if (flags != null) {
				x = plotarea.getX() + plotarea.getWidth() + axis.getLabelOffset();
				break;
			}
		case 1: 
		case 2: 
			x = plotarea.getX() + plotarea.getWidth() + axis.getAnchorOffset(axis.getAnchorType()) + axis.getLabelOffset();
			break;
		}
	
		return x;
	}
	
	/**
	 * Ends the label left of the axis line. For a floating anchor, the axis offset is converted
	 * with the base X axis scale per interval length and shifted by its start and base offsets.
	 * For example, offset 20, scale 50, interval length 10 and zero start and base offsets give
	 * plot x + 100 before the label width and offsets are taken away.
	 */
	private float computeOffsetEndX(PlotArea plotarea, YAxis axis) {
		float x = 0;
		String[] flags = XAxis.getFlowFlags();
		
		switch (axis.getAnchorType().getValue()) {
		case 0:
			if (flags != null) {
				x = plotarea.getX() + axis.getOffset() - (getLabelWidth() + axis.getAnchorOffset(axis.getAnchorType()) + axis.getLabelOffset());
				break;
			}
		case 1:
			if (flags != null) {
				x = plotarea.getX() + plotarea.getWidth() + axis.getOffset() - (getLabelWidth() + axis.getAnchorOffset(axis.getAnchorType()) + axis.getLabelOffset());
				break;
			}
		case 2:
			x = plotarea.getX() + (axis.getOffset() * (plotarea.getBaseXAxis().getScale()/ plotarea.getBaseXAxis().getIntervalLength())) + (plotarea.getBaseXAxis().getStartOffset() * plotarea.getBaseXAxis().getScale()) + (plotarea.getBaseXAxis().getBaseOffset() * plotarea.getBaseXAxis().getScale()) - (getLabelWidth() + axis.getAnchorOffset(axis.getAnchorType()) + axis.getLabelOffset());
			break;
		}
		
		return x;
	}
	
	/**
	 * Same axis-line position as computeOffsetEndX, but the anchor and label offsets are added, so
	 * the label starts right of the axis instead of ending left of it.
	 */
	private float computeOffsetStartX(PlotArea plotarea, YAxis axis) {
		float x = 0;
		String[] flags = XAxis.getFlowFlags();
		
		switch (axis.getAnchorType().getValue()) {
		case 0: 
			if (flags != null) {
				x = plotarea.getX() + axis.getOffset() + (axis.getAnchorOffset(axis.getAnchorType()) + axis.getLabelOffset());
				break;
			}
		case 1: 
			if (flags != null) {
				x = (plotarea.getX() + plotarea.getWidth()) + axis.getOffset() + (axis.getAnchorOffset(axis.getAnchorType()) + axis.getLabelOffset());
				break;
			}
		case 2: 
			x = plotarea.getX() + (axis.getOffset() * (plotarea.getBaseXAxis().getScale()/ plotarea.getBaseXAxis().getIntervalLength())) + (plotarea.getBaseXAxis().getStartOffset() * plotarea.getBaseXAxis().getScale()) + (plotarea.getBaseXAxis().getBaseOffset() * plotarea.getBaseXAxis().getScale()) + (axis.getAnchorOffset(axis.getAnchorType()) + axis.getLabelOffset());
			break;
		}
		
		return x;
	}
	
	void drawLabel(PageWriter pageWriter, PlotArea plotarea, YAxis axis, float newOffsetY) {
		// Called before the position helpers, which all read the label's width and height.
		calculateSize();
		
		float x = 0;
		float y = computeLabelY(plotarea, axis, newOffsetY);
		// a null result makes each position case fall through to the next one
		String[] flags = XAxis.getFlowFlags();
		
		// Floating and left anchors become left of the Y axis, and a right anchor becomes right of
		// it. Any other anchor stays automatic and reaches computeLabelX in the switch.
		if (axis.getLabelPosition().getValue() == YAxisLabelPosition.VAR_AUTOMATIC) {
			if ((axis.getAnchorType() == YAxisAnchorType.FLOATING) || (axis.getAnchorType() == YAxisAnchorType.LEFT)) {
				axis.setLabelPosition(YAxisLabelPosition.LEFT_OF_YAXIS);
			} 
			if ((axis.getAnchorType() == YAxisAnchorType.RIGHT)) {
				axis.setLabelPosition(YAxisLabelPosition.RIGHT_OF_YAXIS);
			} 
		}
		
		// With flags present, each position uses exactly one helper.
		switch (axis.getLabelPosition().getValue()) {
		case YAxisLabelPosition.VAR_LEFT_OF_PLOTAREA:
			x = computeLeftAnchoredX(plotarea, axis);
			if (flags != null) {
				break;
			}
		case YAxisLabelPosition.VAR_RIGHT_OF_PLOTAREA:
			x = computeRightAnchoredX(plotarea, axis);
			if (flags != null) {
				break;
			}
		case YAxisLabelPosition.VAR_LEFT_OF_YAXIS:
			x = computeOffsetEndX(plotarea, axis);
			if (flags != null) {
				break;
			}
		case YAxisLabelPosition.VAR_RIGHT_OF_YAXIS:
			x = computeOffsetStartX(plotarea, axis);
			if (flags != null) {
				break;
			}
		case YAxisLabelPosition.VAR_AUTOMATIC:
			x = computeLabelX(plotarea, axis);
			break;
		}
		
		// Lays the text out in the measured box and draws it centred from the computed x and y.
		getFont().getTextLines(getText().toCharArray(), getLabelWidth(), getLabelHeight(), getFontSize()).draw(pageWriter, x, y, TextAlign.CENTER, getTextColor(), null, 0, false, false, false);

	}
	
}
