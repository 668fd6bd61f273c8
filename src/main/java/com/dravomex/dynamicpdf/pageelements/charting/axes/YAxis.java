/*
 * Vertical axis whose subclasses fill in updateFromSeries and buildLabels. initialize walks the
 * plot area's series and binds each one whose base y axis is this axis, widening the range through
 * updateRange. prepare, via refresh and prepareAxis, then runs buildLabels to fix the minimum,
 * maximum, interval and labels. writeAxis, writeLabels, writeTicks and writeGridlines read those
 * values through getScale and getPointY, so they give sensible coordinates only after the range
 * has been taken in and prepared.
 */
package com.dravomex.dynamicpdf.pageelements.charting.axes;

import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.pageelements.charting.Axis;
import com.dravomex.dynamicpdf.pageelements.charting.Chart;
import com.dravomex.dynamicpdf.pageelements.charting.GridLines;
import com.dravomex.dynamicpdf.pageelements.charting.PlotArea;
import com.dravomex.dynamicpdf.pageelements.charting.series.XYSeries;

/**
 * A vertical axis of a plot area. A position on it is counted in steps of its interval from its
 * minimum, after a start offset (half a step for categories drawn as bars), upwards from the bottom.
 */
public abstract class YAxis extends Axis {
	private YAxisAnchorType anchorType = YAxisAnchorType.LEFT;
	private YAxisLabelPosition labelPosition = YAxisLabelPosition.AUTOMATIC;
	private float tickLength = 4;
	private GridLines gridLines;

	/**
	 * A positive interval sets changeInterval, marking the interval as fixed; zero or a negative
	 * value leaves the flag false.
	 */
	public YAxis(float interval) {
		this.interval = interval;
		this.changeInterval = interval > 0;
	}

	public YAxisAnchorType getAnchorType() { return anchorType; }
	public void setAnchorType(YAxisAnchorType anchorType) { this.anchorType = anchorType; }
	public YAxisLabelPosition getLabelPosition() { return labelPosition; }
	public void setLabelPosition(YAxisLabelPosition labelPosition) { this.labelPosition = labelPosition; }
	public GridLines getGridLines() { return gridLines; }
	public void setGridLines(GridLines gridLines) { this.gridLines = gridLines; }
	public AxisLabelList getLabelList() { return labels; }

	public Chart getChart() {
		return getPlotArea() != null ? getPlotArea().getChart() : null;
	}

	/** The distance between the axis line and its labels: the tick marks and a gap. */
	public float getAnchorOffset(YAxisAnchorType anchorType) {
		// The anchorType argument is not used; with the default tick length of 4 this returns 6.
		return tickLength + 2;
	}

	public void updateRange(XYSeries series) {
		updateFromSeries(series);
	}

	public void updateFromSeries(XYSeries series) {
	}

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
	public void initialize() {
		for (int i = 0; i < getPlotArea().getSeries().size(); i++) {
			XYSeries series = getPlotArea().getSeries().getSeries(i);
			// Only series drawn against this axis widen its range; other series on the plot area
			// are skipped.
			if (series.getBaseYAxis() == this) {
				bindSeries(series);
			}
		}
	}

	public void prepare() {
		refresh();
	}

	public void applyLabels(YAxisLabelList list) {
		mergeLabels(list);
	}

	public void applyAutoLabels(YAxisLabelList list) {
		for (int i = 0; i < list.size(); i++) {
			list.getLabel(i).setAutoLabel(true);
		}
		mergeLabels(list);
	}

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

	/**
	 * Sets changeInterval just as a positive constructor interval does, so a later automatic
	 * choice can tell the interval was set.
	 */
	public void setAxisInterval(float interval) {
		this.interval = interval;
		this.changeInterval = true;
	}
	public float getIntervalValue() { return interval; }
	public float getStep() { return interval; }
	public float getMinimumValue() { return minimum; }

	float getStepCount() {
		// Zero when the range is empty or inverted. For example, minimum 0, maximum 100 and
		// interval 20 give 5 steps.
		return maximum > minimum ? (maximum - minimum) / interval : 0;
	}

	/** The number of positions on the axis. */
	public int getCategoryCount() {
		// The step count is truncated, then the top position is added: 5 steps give 6 positions.
		return (int) getStepCount() + 1;
	}

	/** Pixels per step. */
	public float getScale() {
		// The start offset pads both ends. For example, a height of 300, 5 steps and an offset of
		// 0.5 give 300 / 6 = 50 pixels per step.
		return getPlotArea().getHeight() / (getStepCount() + 2 * getStartOffset());
	}

	public float getStepLength() { return getScale(); }
	public float getStepSize() { return getScale(); }
	public float getSpacing() { return getScale(); }
	public float getStartOffset() { return getCategoryOffset(); }

	/** Steps from the bottom of the plot area to zero. */
	public float getBaseOffset() { return getStartOffset() - minimum / interval; }

	/** The range from the minimum to the maximum. */
	public float getRange() { return maximum - minimum; }

	/** The length of the axis in pixels. */
	public float getLength() { return getPlotArea().getHeight(); }

	/** The y coordinate of a position given in steps from zero. */
	public float getPointY(float steps) {
		// Page y grows downward here, so positions are measured up from the plot area's bottom
		// edge. For example, y 100, height 300, minimum -20, interval 20, offset 0.5 and scale 50
		// give a base offset of 1.5, placing zero at 400 - 75 = 325.
		return getPlotArea().getY() + getPlotArea().getHeight() - (getBaseOffset() + steps) * getScale();
	}

	float getAxisX() {
		PlotArea plotArea = getPlotArea();
		if (anchorType == YAxisAnchorType.RIGHT) {
			return plotArea.getX() + plotArea.getWidth() + getOffset();
		}
		if (anchorType == YAxisAnchorType.FLOATING) {
			// A floating axis takes its offset in x-axis units: scale / interval is pixels per
			// unit, and the last term adds the x position of the x axis' zero.
			XAxis xAxis = plotArea.getBaseXAxis();
			return plotArea.getX() + getOffset() * (xAxis.getScale() / xAxis.getIntervalLength()) + (xAxis.getStartOffset() + xAxis.getBaseOffset()) * xAxis.getScale();
		}
		return plotArea.getX() + getOffset();
	}

	public void writeAxis(PageWriter writer) {
		if (!isVisible()) {
			return;
		}
		PlotArea plotArea = getPlotArea();
		float x = getAxisX();
		writer.setGraphicsMode();
		writer.setStrokeColor(getLineColor());
		writer.setLineWidth(getLineWidth());
		writer.setLineStyle(getLineStyle());
		writer.write_m_(x, plotArea.getY());
		writer.write_l_(x, plotArea.getY() + plotArea.getHeight());
		writer.write_S();
	}

	public void writeLabels(PageWriter writer) {
		// Labels are drawn separately from the axis line and only when both the axis and its label
		// list are visible.
		if (isVisible() && labels.isVisible()) {
			((YAxisLabelList) labels).drawLabels(writer, getPlotArea(), this);
		}
	}

	public void writeTicks(PageWriter writer) {
		if (!isVisible()) {
			return;
		}
		float x = getAxisX();
		// Ticks point away from the plot area: rightward for a right-anchored axis, leftward
		// otherwise.
		float end = anchorType == YAxisAnchorType.RIGHT ? x + tickLength : x - tickLength;
		writer.setGraphicsMode();
		writer.setStrokeColor(getLineColor());
		writer.setLineWidth(getLineWidth());
		for (int i = 0; i < labels.size(); i++) {
			float steps = labels.computeOffset(labels.getLabel(i));
			// A label whose offset comes back as Float.MIN_VALUE gets no tick.
			if (steps != Float.MIN_VALUE) {
				writer.write_m_(x, getPointY(steps));
				writer.write_l_(end, getPointY(steps));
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
			if (steps != Float.MIN_VALUE) {
				gridLines.drawLine(writer, plotArea.getX(), getPointY(steps), plotArea.getX() + plotArea.getWidth(), getPointY(steps));
			}
		}
		// The style is set once, and every grid line is stroked together by this single write_S
		// after the loop.
		writer.write_S();
	}
}
