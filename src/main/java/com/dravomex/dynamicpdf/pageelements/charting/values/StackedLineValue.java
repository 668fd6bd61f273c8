/*
 * Holds one data value of a stacked line chart series and draws the segment from it to the next
 * value. It converts stacked axis values into page coordinates using the series' plot area and
 * base axes. It stores the resulting position on both this value and the next one. drawLine
 * strokes the segment without clipping. drawStackedLine clips the segment against the y axis
 * minimum and maximum, so only the part inside the plot area is written. A static resource array
 * is created when the class loads; XYScatterValueList reads it through getResources.
 */
package com.dravomex.dynamicpdf.pageelements.charting.values;

import com.dravomex.dynamicpdf.LineStyle;
import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.pageelements.charting.PlotArea;
import com.dravomex.dynamicpdf.pageelements.charting.ValuePositionDataLabel;
import com.dravomex.dynamicpdf.pageelements.charting.axes.XAxis;
import com.dravomex.dynamicpdf.pageelements.charting.axes.YAxis;
import com.dravomex.dynamicpdf.pageelements.charting.series.StackedLineSeriesElement;

/**
 * Represents a stacked line value
 */
public class StackedLineValue {

	/**
	 * The raw data value, set only by the constructor and returned unchanged by getValue.
	 */
	private float value;
	private StackedLineSeriesElement series;
	private int index;
	private ValuePositionDataLabel dataLabel;
	/**
	 * Page position written by drawLine or drawStackedLine, either on this value or by the
	 * previous value when it draws the segment ending here.
	 */
	private float xPosition;
	private float yPosition;
	/**
	 * Stored and returned by the accessors below; neither drawing method in this class reads it.
	 */
	private float stackBase;
	private static Resource[] resources;
	static {
		// When the class loads, resources is still null at this point, so a three-slot array is
		// always installed here unless setResources replaces it later.
		if (getResources() == null)
			setResources(new Resource[3]);
	}

	StackedLineValue(float value) {

		this.value = value;

	}

	/**
	 * Returns the x at which the line through (x1,y1) and (x2,y2) reaches height yVal. For
	 * example, (0,0) to (10,20) with yVal 5 gives 5 / (20/10) + 0 = 2.5. When y1 equals y2 the
	 * float division yields an infinite or NaN result.
	 */
	private float interpolateX(float x1, float y1, float x2, float y2,
			float xVal, float yVal) {
		return (yVal - y1) / ((y2 - y1) / (x2 - x1)) + x1;
	}

	/*
	 * Internal method for assigning resources to static data members.
	 */
	public static void setResources(Resource[] resources) {
		StackedLineValue.resources = resources;
	}

	/*
	 * Internal method for getting resources from static data members.
	 */
	public static Resource[] getResources() {
		return resources;
	}

	int getIndex() {
		return index;
	}

	void setYPosition(float y) {
		yPosition = y;
	}

	void setIndex(int index) {
		this.index = index;
	}

	/**
	 * Computes the page point for yPrev at category j and, if nextPointer is given, the point for
	 * yNext at j+1. It stores each point on its own value and appends a path segment between them.
	 * Nothing is stroked here; the caller must stroke the path afterwards.
	 */
	void drawLine(PageWriter pageWriter, int j, StackedLineValue nextPointer,
			int i, float yPrev, float yNext, boolean flag) {
		PlotArea plotArea = series.getPlotArea();
		XAxis xAxis = series.getBaseXAxis();
		YAxis yAxis = series.getBaseYAxis();
		float xVal = j * xAxis.getUnitWidth();
		float yVal = yPrev - yAxis.getMinimum();
		// Scales the offset from the axis minimum to the axis length. For example, with minimum 0,
		// range 100, length 200, plot y 50 and height 200, a value of 25 gives 50 and an inverted
		// page y of 250 - 50 = 200.
		float yTranslated = yVal * yAxis.getLength() / yAxis.getRange();
		float yTranslatedInverted = (plotArea.getHeight() + plotArea.getY())
				- yTranslated;
		// Adds the axis start offset, measured in unit widths, so category 0 need not sit on the
		// plot area's left edge.
		float xPrevPoint = plotArea.getX() + xAxis.getUnitWidth() * xAxis.getStartOffsetInUnits() + xVal;
		setYPosition(yTranslatedInverted);
		setXPosition(xPrevPoint);

		// For the last value there is no next point, so only this value's own position is
		// recorded.
		if (nextPointer != null) {
			float xNextVal = (j + 1) * xAxis.getUnitWidth();
			float yNextVal = (yNext - yAxis.getMinimum()) * yAxis.getLength() / yAxis.getRange();
			float yNextTranslated = (plotArea.getHeight() + plotArea.getY())
					- yNextVal;
			float xNextPoint = plotArea.getX() + xAxis.getUnitWidth() * xAxis.getStartOffsetInUnits()
					+ xNextVal;
			nextPointer.setYPosition(yNextTranslated);
			nextPointer.setXPosition(xNextPoint);
			if (series.getLineStyle() != LineStyle.getNone()) {
				// move to the first point only when requested

				if (flag)
					pageWriter.write_m_(xPrevPoint, yTranslatedInverted);
				pageWriter.write_l_(xNextPoint, yNextTranslated);
			}
		}
	}

	/**
	 * Same coordinate mapping as drawLine, but the segment is cut where it leaves the band between
	 * the y axis minimum and maximum. startOperator and endOperator choose between a move and a
	 * line for the first and last point, so consecutive calls can build a single connected path.
	 */
	void drawStackedLine(PageWriter pageWriter, int j,
			StackedLineValue nextValue, int i, float yPrev, float yNext,
			boolean flag, char startOperator, char endOperator) {
		Resource[] arr = getResources();
		PlotArea plotArea = series.getPlotArea();
		XAxis xAxis = series.getBaseXAxis();
		YAxis yAxis = series.getBaseYAxis();
		float yAxisMin = yAxis.getMinimum();
		float yAxisMax = yAxis.getMaximum();
		float xVal = j * xAxis.getUnitWidth();
		float yVal = yPrev - yAxis.getMinimum();
		float yTranslated = yVal * yAxis.getLength() / yAxis.getRange();
		float yTranslatedInverted = (plotArea.getHeight() + plotArea.getY())
				- yTranslated;
		float xPrevPoint = plotArea.getX() + xAxis.getUnitWidth() * xAxis.getStartOffsetInUnits() + xVal;
		setYPosition(yTranslatedInverted);
		setXPosition(xPrevPoint);
		if (nextValue != null) {
			float xNextVal = (j + 1) * xAxis.getUnitWidth();
			float yNextVal = (yNext - yAxis.getMinimum()) * yAxis.getLength() / yAxis.getRange();
			float yNextTranslated = (plotArea.getHeight() + plotArea.getY())
					- yNextVal;
			float xNextPoint = plotArea.getX() + xAxis.getUnitWidth() * xAxis.getStartOffsetInUnits()
					+ xNextVal;
			nextValue.setYPosition(yNextTranslated);
			nextValue.setXPosition(xNextPoint);
			// Despite its name, this holds the page y of the plot area's bottom edge, where the
			// axis minimum lies.
			float xZero = plotArea.getHeight() + plotArea.getY();
			// Page y of the plot area's top edge, where the axis maximum lies.
			float yZero = plotArea.getY();
			// x at which the segment crosses the bottom edge; used whenever one end lies below the
			// minimum.
			float xZeroOnSome = interpolateX(xPrevPoint, yTranslatedInverted,
					xNextPoint, yNextTranslated, 0, xZero);
			float yZeroOnSome = 0;
			// The mode conditions are mutually exclusive. Mode 0 remains when both ends are below
			// the minimum, both are above the maximum, or either value is NaN; in that case
			// nothing is drawn.
			int mode = 0;
			if (yPrev < yAxisMin && yNext >= yAxisMin && yNext <= yAxisMax)
				mode = 1;
			if (yPrev >= yAxisMin && yPrev <= yAxisMax && yNext >= yAxisMin
					&& yNext <= yAxisMax)
				mode = 2;
			if (yPrev >= yAxisMin && yPrev <= yAxisMax && yNext < yAxisMin)
				mode = 3;
			// Modes 4 and 7 cross the whole band, so both edge crossings are needed. yZeroOnSome
			// holds the x at which the segment meets the top edge.
			if (yPrev < yAxisMin && yNext > yAxisMax) {
				yZeroOnSome = interpolateX(xPrevPoint, yTranslatedInverted,
						xNextPoint, yNextTranslated, 0, yZero);
				mode = 4;
			}
			if (yPrev > yAxisMax && yNext < yAxisMin) {
				yZeroOnSome = interpolateX(xPrevPoint, yTranslatedInverted,
						xNextPoint, yNextTranslated, yZeroOnSome, yZero);
				mode = 7;
			}
			if (yPrev >= yAxisMin && yPrev <= yAxisMax && yNext > yAxisMax) {
				yZeroOnSome = interpolateX(xPrevPoint, yTranslatedInverted,
						xNextPoint, yNextTranslated, yZeroOnSome, yZero);
				mode = 5;
			}
			if (yPrev > yAxisMax && yNext >= yAxisMin && yNext <= yAxisMax) {
				yZeroOnSome = interpolateX(xPrevPoint, yTranslatedInverted,
						xNextPoint, yNextTranslated, yZeroOnSome, yZero);
				mode = 6;
			}
			if (series.getLineStyle() != LineStyle.getNone()) {
				// Mode 1: the start is below the minimum, so drawing begins at the bottom-edge
				// crossing instead of the out-of-range start point.
				if (mode == 1) {
					if (yNext == yAxisMin) {
						pageWriter.write_m_(xZeroOnSome, xZero);
						if (arr != null)
							return;
					}
					pageWriter.write_m_(xZeroOnSome, xZero);
					pageWriter.write_l_(xNextPoint, yNextTranslated);
					if (arr != null)
						return;
				}

				// Mode 2: both ends are in range. The start point is emitted only when flag is
				// set, so a continuing path is not broken by a repeated move.
				if (mode == 2) {
					if (flag)
						if (startOperator == 'm') {
							pageWriter.write_m_(xPrevPoint,
									yTranslatedInverted);
							if (arr == null)
								pageWriter.write_l_(xPrevPoint,
										yTranslatedInverted);
						} else {
							pageWriter.write_l_(xPrevPoint,
									yTranslatedInverted);
						}
					// An 'm' end operator moves to the end point instead of drawing to it, which
					// leaves this segment without a visible line.
					if (endOperator == 'm') {
						pageWriter.write_m_(xNextPoint, yNextTranslated);
						if (arr != null)
							return;
					}
					pageWriter.write_l_(xNextPoint, yNextTranslated);
					if (arr != null)
						return;
				}
				// Mode 3: the segment ends at the bottom-edge crossing because the next value is
				// below the minimum.
				if (mode == 3) {
					if (flag)
						if (startOperator == 'm') {
							pageWriter.write_m_(xPrevPoint,
									yTranslatedInverted);
							if (arr == null)
								pageWriter.write_l_(xPrevPoint,
										yTranslatedInverted);
						} else {
							pageWriter.write_l_(xPrevPoint,
									yTranslatedInverted);
						}
					if (endOperator == 'm') {
						pageWriter.write_m_(xZeroOnSome, xZero);
						if (arr != null)
							return;
					}
					pageWriter.write_l_(xZeroOnSome, xZero);
					if (arr != null)
						return;
				}
				// Mode 4 draws upward from the bottom crossing to the top crossing; mode 7 draws
				// the same span downward.
				if (mode == 4) {
					pageWriter.write_m_(xZeroOnSome, xZero);
					pageWriter.write_l_(yZeroOnSome, yZero);
					if (arr != null)
						return;
				}
				if (mode == 7) {
					pageWriter.write_m_(yZeroOnSome, yZero);
					pageWriter.write_l_(xZeroOnSome, xZero);
					if (arr != null)
						return;
				}
				// Mode 5: the next value is above the maximum, so the segment stops at the
				// top-edge crossing.
				if (mode == 5) {
					if (flag)
						if (startOperator == 'm') {
							pageWriter.write_m_(xPrevPoint,
									yTranslatedInverted);
							if (arr == null)
								pageWriter.write_l_(xPrevPoint,
										yTranslatedInverted);
						} else {
							pageWriter.write_l_(xPrevPoint,
									yTranslatedInverted);
						}
					if (endOperator == 'm') {
						pageWriter.write_m_(yZeroOnSome, yZero);
						if (arr != null)
							return;
					}
					pageWriter.write_l_(yZeroOnSome, yZero);
					if (arr != null)
						return;
				}
				// Mode 6: the start is above the maximum, so drawing begins at the top-edge
				// crossing and runs to the next point.
				if (mode == 6) {
					if (yNext == yAxisMax) {
						pageWriter.write_m_(yZeroOnSome, yZero);
						if (arr != null)
							return;
					}
					pageWriter.write_m_(yZeroOnSome, yZero);
					pageWriter.write_l_(xNextPoint, yNextTranslated);
				}
			}
		}
	}

	void setSeries(StackedLineSeriesElement series) {
		this.series = series;
	}

	float getYPosition() {
		return yPosition;
	}

	void setXPosition(float x) {
		xPosition = x;
	}

	float getXPosition() {
		return xPosition;
	}

	void setStackBase(float stackBase) {
		this.stackBase = stackBase;
	}

	float getStackBase() {
		return stackBase;
	}

	/**
	 * Gets the series
	 * 
	 * @return The series
	 */
	StackedLineSeriesElement getSeries() {
		if (series != null)
			return series;
		return null;
	}

	/**
	 * Gets the data label
	 * 
	 * @return The ValuePositionDataLabel object
	 */
	public ValuePositionDataLabel getDataLabel() {
		return dataLabel;
	}

	/**
	 * Gets the value
	 * 
	 * @return The numeric value
	 */
	public float getValue() {
		return value;
	}

	/**
	 * Sets the datalabel
	 * 
	 * @param valuePositionDataLabel
	 *            A valuePositionDataLabel object
	 */
	public void setDataLabel(ValuePositionDataLabel valuePositionDataLabel) {
		dataLabel = valuePositionDataLabel;
	}

}
