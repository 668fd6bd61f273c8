package com.dravomex.dynamicpdf.pageelements.charting.series;

import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.pageelements.charting.axes.XAxis;
import com.dravomex.dynamicpdf.pageelements.charting.axes.YAxis;

import java.util.Arrays;

/**
 * The StackedColumnSeries element displays multiple data series
 * stacked on top of each other.  Each data point in a StackedColumnSeries is associated 
 * with the data points in the same position of the other series.
 */
public abstract class StackedColumnSeries extends StackedSeries {
	
	/**
	 * The number of columns drawn next to each other.
	 */
	private int columnCount;
	
	/**
	 * This method builds an array containing the series elements.
	 * @return The array.
	 */
	private StackedColumnSeriesElement[] prepareElements() {
		// Every entry in the series list is cast to StackedColumnSeriesElement, so any other
		// element type here throws ClassCastException.
		StackedColumnSeriesElement[] elements = new StackedColumnSeriesElement[this.getSeriesElements().size()];
		for (int i = 0; i < this.getSeriesElements().size(); i++) {
			elements[i] = (StackedColumnSeriesElement)this.getSeriesElements().get(i);
			// Each value list is recalculated before its y values are read, so the minimum,
			// maximum and drawing code all see current values.
			elements[i].getValues().calculate();
		}
		return elements;
	}
	
	/**
	 * This method is called by the chart to set the column count.
	 * @param columnCount The number of columns drawn next to each other.
	 */
	void setColumnCount(int columnCount) {
		this.columnCount = columnCount;
	}
	
	/**
	 * This method draws the columns for all the elements in the series.
	 */
	@Override
	public void drawSeries(PageWriter writer) {
		StackedColumnSeriesElement[] elements = this.prepareElements();
		int xPointCount;
		// The date-time variant counts x points from date-time values. Every other variant uses
		// the plain value count. Both counts are taken across the whole plot area, so columns line
		// up with the other series there.
		if (this instanceof DateTimeStackedColumnSeries) {
			xPointCount = this.getPlotArea().getSeries().getMaxDateTimeValueCount();
		} else {
			xPointCount = this.getPlotArea().getSeries().getMaxValueCount();
		}
		for (int i = 0; i < elements.length; i++) {
			// Each element receives the full array and its own index, so its value list can place
			// its columns relative to the other elements at the same x position.
			elements[i].drawColumn(writer, elements, i, this.columnCount, xPointCount);
		}	
	}
		
	/**
	 * This method draws the data labels for all the elements in the series.
	 */
	@Override
	public void drawValues(PageWriter writer) {
		for (int i = 0; i < this.getSeriesElements().size(); i++) {
			StackedColumnSeriesElement element = (StackedColumnSeriesElement) this.getSeriesElements().get(i);
			element.drawValues(writer);
		}
	}
	
	/**
	 * This method is called by the series to set the minimum yValue for the
	 * plot area's y axis.
	 */
	@Override
	public void updateMinimum() {		
		StackedColumnSeriesElement[] elements = this.prepareElements();
		int xPointCount = getXValueCount();
		// At each x position only the negative values are summed. For example, values -2, 3 and -4
		// give -6. An element with fewer values than xPointCount adds nothing at the missing
		// positions.
		float[] negativeHeights = new float[xPointCount];
		for (int i = 0; i < xPointCount; i++) {
			for (int j = 0; j < elements.length; j++) {
				float[] values = elements[j].getValues().getYValues();
				if (i < values.length) {
					if (values[i] < 0) {
						negativeHeights[i] += values[i];
					}
				}
			}
		}
		// This is skipped when there are no x points, because reading index 0 of an empty array
		// would throw. After an ascending sort the first entry is the deepest stack. With no
		// negative values the minimum becomes 0.
		if (xPointCount > 0) {
			Arrays.sort(negativeHeights);
			this.setMinimumValue(negativeHeights[0]);
		}
	}
	
	/**
	 * This method is called by the series to set the maximum yValue for the
	 * plot area's y axis.
	 */
	@Override
	public void updateMaximum() {
		StackedColumnSeriesElement[] elements = this.prepareElements();
		int xPointCount = getXValueCount();
		// This mirrors updateMinimum, but only values above zero are summed. For example, 5, -1
		// and 2 give 7.
		float[] positiveHeights = new float[xPointCount];
		for (int i = 0; i < xPointCount; i++) {
			for (int j = 0; j < elements.length; j++) {
				float[] values = elements[j].getValues().getYValues();
				if (i < values.length) {
					if (values[i] > 0) {
						positiveHeights[i] += values[i];
					}
				}
			}
		}
		// The last entry after sorting is the tallest positive stack. For example, heights 5, 9
		// and 2 give a maximum of 9.
		if (xPointCount > 0) {
			Arrays.sort(positiveHeights);
			this.setMaximumValue(positiveHeights[xPointCount - 1]);
		}
	}
	   
	/**
	 * @param axis The Xaxis of the StackedColumnSeries
	 * @param axis2 The Yaxis of the StackedColumnSeries
	 */
	StackedColumnSeries(XAxis axis, YAxis axis2) {
		super(axis, axis2, false);
		// Columns are drawn behind the axis. Line series are drawn in front of it.
		super.setDrawBehindAxis(true);
	}
}
