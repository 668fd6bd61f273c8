package com.dravomex.dynamicpdf.pageelements.charting.series;

import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.pageelements.charting.PlotArea;
import com.dravomex.dynamicpdf.pageelements.charting.axes.XAxis;
import com.dravomex.dynamicpdf.pageelements.charting.axes.YAxis;
import com.dravomex.dynamicpdf.pageelements.charting.values.Stacked100PercentBarValueList;

/**
 * A series of bars stacked to 100 % on a date-time y axis: at each step every element's segment is its
 * share of the step's total (of the values' sizes), the segments following one another.
 */
public abstract class Stacked100PercentBarSeries extends Stacked100PercentSeries {
	private float[] sums = new float[0];

	Stacked100PercentBarSeries(XAxis xAxis, YAxis yAxis) {
		super(xAxis, yAxis);
	}

	void addElement(Stacked100PercentBarSeriesElement element) {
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
		getBaseYAxis().applyDefaultCategoryOffset();
		for (int i = 0; i < getSeriesElements().size(); i++) {
			((Stacked100PercentBarSeriesElement) getSeriesElements().get(i)).setSeries(this);
		}
	}

	@Override
	XAxis getDefaultXAxis(PlotArea plotArea) {
		return plotArea.getXAxes().getDefaultPercentageAxis();
	}

	@Override
	YAxis getDefaultYAxis(PlotArea plotArea) {
		return plotArea.getYAxes().getDefaultDateTimeAxis();
	}

	private Stacked100PercentBarValueList getList(int element) {
		return ((Stacked100PercentBarSeriesElement) getSeriesElements().get(element)).getValueList();
	}

	@Override
	int getValueCount() {
		int count = 0;
		for (int i = 0; i < getSeriesElements().size(); i++) {
			count = Math.max(count, getList(i).size());
		}
		return count;
	}

	/** Places each element's values at their positions and sums the sizes of the values of every position. */
	@Override
	public void calculatePercentages() {
		int count = 0;
		for (int i = 0; i < getSeriesElements().size(); i++) {
			getList(i).rebuildValues();
			count = Math.max(count, getList(i).getValues().length);
		}
		sums = new float[count];
		for (int i = 0; i < getSeriesElements().size(); i++) {
			float[] values = getList(i).getValues();
			for (int p = 0; p < values.length; p++) {
				sums[p] += Math.abs(values[p]);
			}
		}
	}

	@Override
	public void drawSeries(PageWriter writer) {
		calculatePercentages();
		Stacked100PercentBarSeriesElement[] elements = new Stacked100PercentBarSeriesElement[getSeriesElements().size()];
		getSeriesElements().toArray(elements);
		int bars = getPlotArea().getSeries().getColumnCount(this);
		for (int i = 0; i < elements.length; i++) {
			getList(i).drawWithNeighbors(writer, elements, i, bars, 100, sums);
		}
	}

	/** The borders are drawn with the bars. */
	@Override
	public void drawValues(PageWriter writer) {
	}
}
