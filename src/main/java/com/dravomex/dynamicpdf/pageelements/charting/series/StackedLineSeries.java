package com.dravomex.dynamicpdf.pageelements.charting.series;

import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.pageelements.charting.axes.XAxis;
import com.dravomex.dynamicpdf.pageelements.charting.axes.YAxis;

import java.util.Arrays;

/**
 * The StackedLineSeries element displays multiple line series
 * stacked on top of each other.  Each data point in a StackedLineSeries is associated 
 * with the cumulative data points of the other series in the same position.
 */
public abstract class StackedLineSeries extends StackedSeries {
	
	/**
	 * A method to find the maximum number of data points of all the series elements.
	 * @return The maximum number of data points.
	 */
	int getMaxPointCount() {
		// Elements with no values skip calculate, but their point count is still compared against
		// the current maximum.
		int maxCount = 0;
		for (int i = 0; i < this.getSeriesElements().size(); i++) {
			StackedLineSeriesElement element = (StackedLineSeriesElement) this.getSeriesElements().get(i);
			if (element.getValues().size() > 0) {
				element.getValues().calculate();
			}
			if (element.getValues().getPointCount() > maxCount) {
				maxCount = element.getValues().getPointCount();
			}
		}
		return maxCount;
	}
	
	/**
	 * A method to calculate the sum of the absolute values of all series at each index.
	 * @param pointCount The maximum number of data points.
	 * @return The array of summed yValues.
	 */
	float[] sumStackedValues(int pointCount) {
		// These are sums of absolute values, so a negative value raises the total just like a
		// positive one. For example, 3, -2 and 5 give 10. The drawing routines receive these
		// totals.
		float[] sums = new float[pointCount];
		for (int i = 0; i < pointCount; i++) {
			float sum = 0;
			for (int j = 0; j < this.getSeriesElements().size(); j++) {
				StackedLineSeriesElement element = (StackedLineSeriesElement) this.getSeriesElements().get(j);
				float value;
				if (element.getValues().getValue(i) < 0) {
					value = element.getValues().getValue(i) * -1;
				}
				else {
					value = element.getValues().getValue(i);
				}
				sum += value;
			}
			sums[i] = sum;
		}
		return sums;
	}
	
	/**
	 * This method draws the values of all of the series elements.
	 * @param writer An object used to draw PDF content.
	 */
	@Override
	public void drawValues(PageWriter writer) {
		// Point counts are read without calling calculate, so they reflect the most recent
		// calculation.
		int pointCount = 0;
		for (int i = 0; i < this.getSeriesElements().size(); i++) {
			StackedLineSeriesElement element = (StackedLineSeriesElement) this.getSeriesElements().get(i);
			if (element.getValues().getPointCount() > pointCount) {
				pointCount = element.getValues().getPointCount();
			}
		}
		float[] sums = this.sumStackedValues(pointCount);
		for (int i = 0; i < this.getSeriesElements().size(); i++) {
			StackedLineSeriesElement element = (StackedLineSeriesElement) this.getSeriesElements().get(i);
			// Elements with no values draw no labels, but they are still included in the sums.
			if (element != null && element.getValues().size() > 0) {
				element.drawValues(writer,sums);
			}
		}
	}
	
	/**
	 * This method draws all of the series elements' lines.
	 * @param writer An object used to draw PDF content.
	 */
	@Override
	public void drawSeries(PageWriter writer) {
		int pointCount = 0;
		for (int i = 0; i < this.getSeriesElements().size(); i++) {
			StackedLineSeriesElement element = (StackedLineSeriesElement) this.getSeriesElements().get(i);
			if (element.getValues().size() > 0) {
				// calculate must run before prepare.
				element.getValues().calculate();
				element.getValues().prepare();
			}
			if (element.getValues().getPointCount() > pointCount) {
				pointCount = element.getValues().getPointCount();
			}
		}
		// The sums are computed only after every element has been recalculated.
		float[] sums = this.sumStackedValues(pointCount);
		for (int i = 0; i < this.getSeriesElements().size(); i++) {
			if (i != 0) { // has stacked values
				((StackedLineSeriesElement)this.getSeriesElements().get(i)).drawLine(writer,sums,i,this.getSeriesElements());
			}
			else {
				((StackedLineSeriesElement)this.getSeriesElements().get(i)).drawLine(writer,sums,i,this.getSeriesElements());
			}
		}
	}
	
	/**
	 * This method returns the largest number of data points of the series elements.
	 * @return The largest number of data points.
	 */
	@Override
	public float getMaxStackHeight() {
		float maxHeight = 0;
		for (int i = 0; i < this.getSeriesElements().size(); i++) {
			if (this.getSeriesElements().get(i) instanceof StackedLineSeriesElement) {
				((StackedLineSeriesElement) this.getSeriesElements().get(i)).getValues().calculate();
				if (maxHeight < ((StackedLineSeriesElement) this.getSeriesElements().get(i)).getValues().getPointCount()) {
					maxHeight = ((StackedLineSeriesElement) this.getSeriesElements().get(i)).getValues().getPointCount();
				}
			}
		}
		return maxHeight;
	}

	/**
	 * This method is called by the series to set the minimum yValue for the
	 * plot area's y axis.
	 */
	@Override
	public void updateMinimum() {
		int pointCount = this.getMaxPointCount();
		float[] negativeHeights = new float[pointCount];
		for (int i = 0; i < pointCount; i++) {
			// This keeps a running sum in element order and records its lowest point, starting
			// from 0. For example, 4, -6 and 1 give running sums 4, -2 and -1, so the minimum is
			// -2.
			float sum = 0;
			float min = 0;
			for (int j = 0; j < this.getSeriesElements().size(); j++) {
				sum += ((StackedLineSeriesElement)this.getSeriesElements().get(j)).getValues().getValue(i);
				if (sum < min) {
					min = sum;
				}
			}
			negativeHeights[i] = min;
		}
		// This guard avoids reading index 0 of an empty array.
		if (pointCount > 0) {
			Arrays.sort(negativeHeights);
			super.setMinimumValue(negativeHeights[0]);
		}
	}
	
	/**
	 * This method is called by the series to set the maximum yValue for the
	 * plot area's y axis.
	 */
	@Override
	public void updateMaximum() {
		int pointCount = this.getMaxPointCount();
		float[] positiveHeights = new float[pointCount];
		for (int i = 0; i < pointCount; i++) {
			float sum = 0;
			// The running sum's highest point is recorded, starting from 0. For example, 4, -6 and
			// 8 give 4, -2 and 6, so the maximum is 6.
			float max = 0;
			for (int j = 0; j < this.getSeriesElements().size(); j++) {
				sum += ((StackedLineSeriesElement)this.getSeriesElements().get(j)).getValues().getValue(i);
				if (sum > max) {
					max = sum;
				}
			}
			positiveHeights[i] = max;
		}
		if (pointCount > 0) {
			Arrays.sort(positiveHeights);
			// After an ascending sort the last entry is the largest.
			super.setMaximumValue(positiveHeights[pointCount - 1]);
		}
	}
	
	/**
	 * @param axis The Xaxis of the StackedLineSeries
	 * @param axis2 The Yaxis of the StackedLineSeries
	 */
	StackedLineSeries(XAxis axis, YAxis axis2) {
		super(axis, axis2, false);
		// Lines are drawn in front of the axis, unlike stacked columns.
		super.setDrawBehindAxis(false);
	}
}
