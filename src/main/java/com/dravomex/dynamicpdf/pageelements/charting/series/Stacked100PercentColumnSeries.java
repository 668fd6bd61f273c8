/*
 * Builds and draws a 100 % stacked column chart on a date-time x axis. Elements added through
 * addElement widen the series' date range and are bound to the series once it has a plot area;
 * setPlotArea binds the ones added before that. calculatePercentages has to run before drawSeries
 * and drawValues, since it fills the values and percentages arrays that both of them read. Each
 * step's column is built by adding shares upward from 0 in element order, so the order of the
 * element list is the stacking order.
 */
package com.dravomex.dynamicpdf.pageelements.charting.series;

import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.pageelements.charting.BarColumnPercentageDataLabel;
import com.dravomex.dynamicpdf.pageelements.charting.DataLabelLocation;
import com.dravomex.dynamicpdf.pageelements.charting.PlotArea;
import com.dravomex.dynamicpdf.pageelements.charting.axes.DateTimeXAxis;
import com.dravomex.dynamicpdf.pageelements.charting.axes.XAxis;
import com.dravomex.dynamicpdf.pageelements.charting.axes.YAxis;

import java.text.DecimalFormat;

/**
 * A series of columns stacked to 100 % on a date-time x axis: at each step every element's segment is
 * its share of the step's total (of the values' sizes), the segments standing one on the other.
 */
public abstract class Stacked100PercentColumnSeries extends Stacked100PercentSeries {
	/**
	 * Per element, per step: the raw values summed at that step, used only for the value text of
	 * labels.
	 */
	private float[][] values = new float[0][];
	/**
	 * Per element, per step: the share in percent. A step's shares add up to 100 unless its total
	 * is zero, in which case they are all 0.
	 */
	private float[][] percentages = new float[0][];

	Stacked100PercentColumnSeries(XAxis xAxis, YAxis yAxis) {
		super(xAxis, yAxis);
	}

	/**
	 * Only an element that already has a minimum date widens the series' range. Binding waits for
	 * a plot area, because setSeries copies the series' base axes into the element.
	 */
	void addElement(Stacked100PercentColumnSeriesElement element) {
		super.addElement(element);
		if (element.getMinimumDate() != null) {
			updateMinimum(element.getMinimumDate());
			updateMaximum(element.getMaximumDate());
		}
		if (getPlotArea() != null) {
			element.setSeries(this);
		}
	}

	@Override
	public void setPlotArea(PlotArea plotArea) {
		super.setPlotArea(plotArea);
		getBaseXAxis().applyDefaultCategoryOffset();
		// Binds elements that were added before the plot area existed, so that they pick up the
		// series' axes.
		for (int i = 0; i < getSeriesElements().size(); i++) {
			((Stacked100PercentColumnSeriesElement) getSeriesElements().get(i)).setSeries(this);
		}
	}

	@Override
	XAxis getDefaultXAxis(PlotArea plotArea) {
		return plotArea.getXAxes().getDefaultDateTimeAxis();
	}

	@Override
	YAxis getDefaultYAxis(PlotArea plotArea) {
		return plotArea.getYAxes().getDefaultPercentageAxis();
	}

	@Override
	public int getValueCount() {
		// Counts the steps of the base x axis, not the values that are stored.
		return getBaseXAxis().getPointCount();
	}

	/** The element's share of a step's total, in percent. */
	public float getPercentage(int element, int step) {
		// A step past the element's row gives 0. The element index itself is not range-checked.
		return step < percentages[element].length ? percentages[element][step] : 0;
	}

	@Override
	public void calculatePercentages() {
		// The cast requires the base x axis to be a DateTimeXAxis, which the default date-time
		// axis is.
		DateTimeXAxis axis = (DateTimeXAxis) getBaseXAxis();
		int steps = axis.getPointCount();
		int count = getSeriesElements().size();
		values = new float[count][];
		percentages = new float[count][steps];
		float[] totals = new float[steps];
		for (int e = 0; e < count; e++) {
			// getStepValues sums values whose dates round to the same step.
			values[e] = ((Stacked100PercentColumnSeriesElement) getSeriesElements().get(e)).getValueList().getStepValues(axis, steps);
			for (int p = 0; p < steps; p++) {
				// Totals use sizes, so negative values still count. For example, 30 and -10 at a
				// step give a total of 40 and shares of 75 and 25.
				totals[p] += Math.abs(values[e][p]);
			}
		}
		for (int e = 0; e < count; e++) {
			for (int p = 0; p < steps; p++) {
				// A zero total leaves every share at 0 instead of dividing by zero.
				percentages[e][p] = totals[p] > 0 ? Math.abs(values[e][p]) / totals[p] * 100 : 0;
			}
		}
	}

	private float getGroupWidth() {
		// A step's columns fill 80 % of the width of one axis step, leaving a gap between steps.
		return getBaseXAxis().getScale() * 0.8f;
	}

	@Override
	public void drawSeries(PageWriter writer) {
		XAxis xAxis = getBaseXAxis();
		YAxis yAxis = getBaseYAxis();
		float width = getGroupWidth() / getPlotArea().getSeries().getColumnCount(this);
		// For example, with a scale of 50 the group is 40 wide. With two column series, this one
		// at index 1, the width is 20 and the offset is 20 - 20 = 0, so its columns run from 0 to
		// 20 beside the point.
		float offset = getPlotArea().getSeries().getColumnIndex(this) * width - getGroupWidth() / 2;
		for (int p = 0; p < xAxis.getPointCount(); p++) {
			float bottom = 0;
			for (int e = 0; e < getSeriesElements().size(); e++) {
				Stacked100PercentColumnSeriesElement element = (Stacked100PercentColumnSeriesElement) getSeriesElements().get(e);
				float top = bottom + getPercentage(e, p);
				if (top > bottom) {
					// Dividing the percent by the interval converts it into axis units for
					// getPointY. The rectangle starts at y1 and is y0 - y1 high.
					float y0 = yAxis.getPointY(bottom / yAxis.getInterval());
					float y1 = yAxis.getPointY(top / yAxis.getInterval());
					writer.setGraphicsMode();
					writer.setFillColor(element.getColor());
					writer.write_re(xAxis.getPointX(p) + offset, y1, width, y0 - y1);
					// A border is stroked only when it has both a color and a positive width. The
					// PDF operator B fills and strokes the path, while f only fills it.
					if (element.getBorderColor() != null && element.getBorderWidth() > 0) {
						writer.setStrokeColor(element.getBorderColor());
						writer.setLineWidth(element.getBorderWidth());
						writer.write_B();
					} else {
						writer.write_f();
					}
				}
				bottom = top;
			}
		}
	}

	/** Draws each segment's label in its middle (or at its end or base). */
	@Override
	public void drawValues(PageWriter writer) {
		XAxis xAxis = getBaseXAxis();
		YAxis yAxis = getBaseYAxis();
		float width = getGroupWidth() / getPlotArea().getSeries().getColumnCount(this);
		float offset = getPlotArea().getSeries().getColumnIndex(this) * width - getGroupWidth() / 2;
		for (int p = 0; p < xAxis.getPointCount(); p++) {
			float bottom = 0;
			for (int e = 0; e < getSeriesElements().size(); e++) {
				Stacked100PercentColumnSeriesElement element = (Stacked100PercentColumnSeriesElement) getSeriesElements().get(e);
				float top = bottom + getPercentage(e, p);
				BarColumnPercentageDataLabel label = element.getDataLabel();
				// Labels are drawn only for segments with a non-zero share.
				if (label != null && top > bottom) {
					StringBuffer text = new StringBuffer(label.getPrefix());
					if (label.getShowValue()) {
						// Shows the summed raw value, which keeps its sign even though the share
						// uses its size.
						text.append(new DecimalFormat(element.getValueFormat()).format(values[e][p]));
					}
					if (label.getShowPosition()) {
						// The separator is added only once something follows the prefix. For
						// example, value plus series gives "12", then the separator, then the
						// name.
						text.append(text.length() > label.getPrefix().length() ? label.getSeperator() : "").append(xAxis.getAxisLabels().getLabelText(p));
					}
					if (label.getShowSeries()) {
						text.append(text.length() > label.getPrefix().length() ? label.getSeperator() : "").append(element.getName());
					}
					if (label.getShowPercentage()) {
						// DecimalFormat multiplies by 100 when the pattern has a %, so the share
						// is divided first: 25 becomes 0.25, which "0.##%" prints as "25%".
						float share = element.getPercentageFormat().indexOf('%') == -1 ? getPercentage(e, p) : getPercentage(e, p) / 100;
						text.append(text.length() > label.getPrefix().length() ? label.getSeperator() : "").append(new DecimalFormat(element.getPercentageFormat()).format(share));
					}
					text.append(label.getSuffix());
					label.setChart(getPlotArea().getChart());
					DataLabelLocation location = label.getLocation() == DataLabelLocation.DEFAULT ? DataLabelLocation.MIDDLE : label.getLocation();
					float y0 = yAxis.getPointY(bottom / yAxis.getInterval());
					float y1 = yAxis.getPointY(top / yAxis.getInterval());
					// END places the label at the segment's top, MIDDLE halfway between top and
					// base, and any other location at its base.
					float y = location == DataLabelLocation.END ? y1 : location == DataLabelLocation.MIDDLE ? (y0 + y1) / 2 : y0;
					// The label is centred on the column horizontally.
					label.draw(writer, xAxis.getPointX(p) + offset + width / 2, y, text.toString(), false, true, false, location);
				}
				bottom = top;
			}
		}
	}
}
