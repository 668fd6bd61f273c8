package com.dravomex.dynamicpdf.pageelements.charting.axes;

import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.pageelements.charting.Axis;
import com.dravomex.dynamicpdf.pageelements.charting.Chart;
import com.dravomex.dynamicpdf.pageelements.charting.GridLines;
import com.dravomex.dynamicpdf.pageelements.charting.PlotArea;
import com.dravomex.dynamicpdf.pageelements.charting.series.XYSeries;

/**
 * A horizontal axis of a plot area. A position on it is counted in steps of its interval from its
 * minimum, after a start offset (half a step for categories drawn as columns).
 */
public abstract class XAxis extends Axis {
	// Obfuscator flags: non-null in the normal state.
	private static String[] loopFlags = new String[0];
	private static String[] flowFlags = new String[0];
	private static String[] stringTable = new String[0];

	private XAxisAnchorType anchorType = XAxisAnchorType.BOTTOM;
	private XAxisLabelPosition labelPosition = XAxisLabelPosition.AUTOMATIC;
	private float tickLength = 4;
	private GridLines gridLines;

	public XAxis(float interval) {
		this.interval = interval;
		// A positive interval counts as set; 0 leaves it to be worked out.
		this.changeInterval = interval > 0;
	}

	public static String[] getLoopFlags() { return loopFlags; }
	public static String[] getFlowFlags() { return flowFlags; }
	public static String[] getStringTable() { return stringTable; }

	public XAxisAnchorType getAnchorType() { return anchorType; }
	public void setAnchorType(XAxisAnchorType anchorType) { this.anchorType = anchorType; }
	public XAxisLabelPosition getLabelPosition() { return labelPosition; }
	public void setLabelPosition(XAxisLabelPosition labelPosition) { this.labelPosition = labelPosition; }
	public GridLines getGridLines() { return gridLines; }
	public void setGridLines(GridLines gridLines) { this.gridLines = gridLines; }

	public Chart getChart() {
		return getPlotArea() != null ? getPlotArea().getChart() : null;
	}

	/** Widens the range of the axis to take in a series. */
	public void updateRange(XYSeries series) {
		updateFromSeries(series);
	}

	public void updateFromSeries(XYSeries series) {
	}

	/** Fixes the range and builds the labels. */
	public void prepareAxis() {
		buildLabels();
	}

	public void buildLabels() {
	}

	@Override
	public void bindSeries(XYSeries series) {
		updateRange(series);
	}

	@Override
	public void refresh() {
		prepareAxis();
	}

	/** Takes in every series of the plot area drawn on this axis. */
	public void updateLayout() {
		for (int i = 0; i < getPlotArea().getSeries().size(); i++) {
			XYSeries series = getPlotArea().getSeries().getSeries(i);
			// Only series based on this axis widen its range; getPlotArea must be set.
			if (series.getBaseXAxis() == this) {
				bindSeries(series);
			}
		}
	}

	public void updateLabels() {
		refresh();
	}

	public void applyLabels(XAxisLabelList list) {
		mergeLabels(list);
	}

	public void applyAutoLabels(XAxisLabelList list) {
		for (int i = 0; i < list.size(); i++) {
			// Labels are marked automatic before they are merged with the user's.
			list.getLabel(i).setAutoLabel(true);
		}
		mergeLabels(list);
	}

	/** Uses the labels set by the user only. */
	public void prepareLabels() {
		initializeLabels();
	}

	public void applyLabels() {
		prepareLabels();
	}

	public void calculateInterval(float range) {
		computeInterval(range);
	}

	public float getAxisInterval() { return interval; }

	public void setAxisInterval(float interval) {
		this.interval = interval;
		// Setting the interval always marks it as set, even to 0.
		this.changeInterval = true;
	}

	/** The number of steps from the minimum to the maximum. */
	float getStepCount() {
		// No steps when the range is empty or reversed.
		return maximum > minimum ? (maximum - minimum) / interval : 0;
	}

	/** Pixels per step. */
	public float getScale() {
		// A start offset is left at each end: 400 wide with 10 steps and an offset of 0.5 gives
		// 400 / 11, about 36.4 a step.
		return getPlotArea().getWidth() / (getStepCount() + 2 * getStartOffset());
	}

	public float getStepLength() { return getScale(); }
	public float getStepSize() { return getScale(); }
	public float getIntervalLength() { return interval; }
	public float getStartOffset() { return getCategoryOffset(); }

	/** Steps from the minimum to zero. */
	public float getBaseOffset() { return -minimum / interval; }

	/** Pixels per unit. */
	public float getUnitWidth() { return getScale() / interval; }

	/** The length of the axis from its minimum to its maximum in pixels, and that range in units. */
	public float getLength() { return getStepCount() * getScale(); }
	/**
	 * A minimum of -20 and a maximum of 80 give a range of 100, and a zero offset of 0.2 of the
	 * length.
	 */
	public float getRange() { return maximum - minimum; }

	/** The share of the length from the minimum to zero (none when the axis starts above zero). */
	public float getZeroOffset() { return minimum < 0 ? -minimum / getRange() : 0; }

	/** The start offset in units. */
	public float getStartOffsetInUnits() { return getStartOffset() * interval; }

	/** The number of positions on the axis. */
	public int getPointCount() { return (int) getStepCount() + 1; }

	public XAxisLabelList getAxisLabels() { return (XAxisLabelList) labels; }

	/** The x coordinate of a position given in steps from zero. */
	public float getPointX(float steps) {
		// Steps count from zero, so the steps from the minimum to zero are added: x 50, offset
		// 0.5, minimum -20, interval 10, 3 steps and scale 40 give 50 + (0.5 + 2 + 3) × 40 = 270.
		return getPlotArea().getX() + (getStartOffset() + getBaseOffset() + steps) * getScale();
	}

	float getAxisY() {
		PlotArea plotArea = getPlotArea();
		// y grows down: a top axis sits at the plot's top, a floating one its offset up from the
		// bottom, any other at the bottom.
		if (anchorType == XAxisAnchorType.TOP) {
			return plotArea.getY();
		}
		if (anchorType == XAxisAnchorType.FLOATING) {
			return plotArea.getY() + plotArea.getHeight() - getOffset();
		}
		return plotArea.getY() + plotArea.getHeight();
	}

	public void writeAxis(PageWriter writer) {
		if (!isVisible()) {
			return;
		}
		PlotArea plotArea = getPlotArea();
		float y = getAxisY();
		writer.setGraphicsMode();
		writer.setStrokeColor(getLineColor());
		writer.setLineWidth(getLineWidth());
		writer.setLineStyle(getLineStyle());
		// The line spans the whole plot width, start offsets included.
		writer.write_m_(plotArea.getX(), y);
		writer.write_l_(plotArea.getX() + plotArea.getWidth(), y);
		writer.write_S();
		if (labels.isVisible()) {
			((XAxisLabelList) labels).drawLabels(writer, plotArea, this);
		}
	}

	public void writeTickMarks(PageWriter writer) {
		if (!isVisible()) {
			return;
		}
		float y = getAxisY();
		// Ticks point away from the plot: up from a top axis, down from any other.
		float end = anchorType == XAxisAnchorType.TOP ? y - tickLength : y + tickLength;
		writer.setGraphicsMode();
		writer.setStrokeColor(getLineColor());
		writer.setLineWidth(getLineWidth());
		for (int i = 0; i < labels.size(); i++) {
			float steps = labels.computeOffset(labels.getLabel(i));
			// A label that computeOffset gives Float.MIN_VALUE for has no place and gets no tick.
			if (steps != Float.MIN_VALUE) {
				writer.write_m_(getPointX(steps), y);
				writer.write_l_(getPointX(steps), end);
				writer.write_S();
			}
		}
	}

	public void writeGridlines(PageWriter writer) {
		if (gridLines == null || !gridLines.getVisible()) {
			return;
		}
		PlotArea plotArea = getPlotArea();
		gridLines.applyStyle(writer);
		for (int i = 0; i < labels.size(); i++) {
			float steps = labels.computeOffset(labels.getLabel(i));
			// Such a label gets no gridline either.
			if (steps != Float.MIN_VALUE) {
				gridLines.drawLine(writer, getPointX(steps), plotArea.getY(), getPointX(steps), plotArea.getY() + plotArea.getHeight());
			}
		}
		// applyStyle sets the style once and the one S after the loop strokes the lines.
		writer.write_S();
	}
}
