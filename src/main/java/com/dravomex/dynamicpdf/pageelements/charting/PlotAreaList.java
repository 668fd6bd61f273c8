package com.dravomex.dynamicpdf.pageelements.charting;

import java.util.ArrayList;

/**
 * The plot areas of a chart.
 */
public class PlotAreaList {
	private ArrayList<PlotArea> plotAreas = new ArrayList<>();
	private Chart chart;

	PlotAreaList(Chart chart) {
		this.chart = chart;
	}

	/** Adds a plot area at a position in the chart. */
	public PlotArea add(float x, float y, float width, float height) {
		PlotArea plotArea = new PlotArea(chart, x, y, width, height);
		plotAreas.add(plotArea);
		return plotArea;
	}

	void add(PlotArea plotArea) {
		plotAreas.add(plotArea);
	}

	public PlotArea getPlotArea(int index) {
		return plotAreas.get(index);
	}

	public int size() {
		return plotAreas.size();
	}
}
