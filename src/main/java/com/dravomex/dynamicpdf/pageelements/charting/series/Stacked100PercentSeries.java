package com.dravomex.dynamicpdf.pageelements.charting.series;

import com.dravomex.dynamicpdf.pageelements.charting.axes.XAxis;
import com.dravomex.dynamicpdf.pageelements.charting.axes.YAxis;

import java.util.ArrayList;
import java.util.List;

/**
 * A series of elements stacked to 100 % at each position: each element's value is drawn as its share of
 * the position's total, on a percentage axis.
 */
public abstract class Stacked100PercentSeries extends XYSeries {
	private ArrayList elements = new ArrayList();

	Stacked100PercentSeries(XAxis xAxis, YAxis yAxis) {
		super(null, xAxis, yAxis, null, null);
	}

	void addElement(SeriesElement element) {
		elements.add(element);
	}

	SeriesElement getElement(int index) {
		return (SeriesElement) elements.get(index);
	}

	public ArrayList getSeriesElements() {
		return elements;
	}

	@Override
	public List<Series> getLegendEntries() {
		return new ArrayList<Series>(elements);
	}

	/** Works out each element's share of each position's total. */
	public abstract void calculatePercentages();

	@Override
	public void updateMinimum() {
		setMinimumValue(0);
	}

	@Override
	public void updateMaximum() {
		setMaximumValue(100);
	}
}
