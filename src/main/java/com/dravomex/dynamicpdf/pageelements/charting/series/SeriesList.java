package com.dravomex.dynamicpdf.pageelements.charting.series;

import com.dravomex.dynamicpdf.pageelements.charting.Axis;
import com.dravomex.dynamicpdf.pageelements.charting.PlotArea;

import java.util.ArrayList;

/**
 * The series of a plot area, in the order they are drawn.
 */
public class SeriesList {
	private ArrayList<XYSeries> series = new ArrayList<>();
	private PlotArea plotArea;

	public SeriesList(PlotArea plotArea) {
		this.plotArea = plotArea;
	}

	public void add(XYSeries item) {
		if (!series.contains(item)) {
			series.add(item);
			item.setPlotArea(plotArea);
		}
	}

	public int size() { return series.size(); }
	public XYSeries getSeries(int index) { return series.get(index); }

	/** The most values a series on a non date-time axis has. */
	public int getMaxValueCount() {
		int count = 0;
		for (XYSeries item : series) {
			if (item.getMinimumDate() == null) {
				count = Math.max(count, item.getValueCount());
			}
		}
		return count;
	}

	/** The most values a date-time series has. */
	public int getMaxDateTimeValueCount() {
		int count = 0;
		for (XYSeries item : series) {
			if (item.getMinimumDate() != null) {
				count = Math.max(count, item.getValueCount());
			}
		}
		return count;
	}

	/** The greatest value of the series on an axis. */
	public float getMaxValue(Axis axis) {
		float max = 0;
		for (XYSeries item : series) {
			if (item.getBaseYAxis() == axis || item.getBaseXAxis() == axis) {
				item.updateMaximum();
				max = Math.max(max, item.getMaximumValue());
			}
		}
		return max;
	}

	public float getMinValue(Axis axis) {
		float min = 0;
		for (XYSeries item : series) {
			if (item.getBaseYAxis() == axis || item.getBaseXAxis() == axis) {
				item.updateMinimum();
				min = Math.min(min, item.getMinimumValue());
			}
		}
		return min;
	}

	/** The last position of the series on an indexed axis. */
	public int getMaxIndex(Axis axis) {
		int max = 0;
		for (XYSeries item : series) {
			if (item.getBaseYAxis() == axis || item.getBaseXAxis() == axis) {
				max = Math.max(max, (int) item.getMaxPosition());
			}
		}
		return max;
	}

	public int getMinIndex(Axis axis) {
		int min = Integer.MAX_VALUE;
		for (XYSeries item : series) {
			if (item.getBaseYAxis() == axis || item.getBaseXAxis() == axis) {
				min = Math.min(min, (int) item.getMinPosition());
			}
		}
		return min == Integer.MAX_VALUE ? 0 : min;
	}

	/** The place of a column (or bar) series among those drawn side by side on the same axis, and their number. */
	public int getColumnIndex(XYSeries item) {
		int index = 0;
		for (XYSeries other : series) {
			if (other == item) {
				return index;
			}
			if (other.getClass().getSuperclass() == item.getClass().getSuperclass() && other.getBaseXAxis() == item.getBaseXAxis() && other.getBaseYAxis() == item.getBaseYAxis()) {
				index++;
			}
		}
		return index;
	}

	public int getColumnCount(XYSeries item) {
		int count = 0;
		for (XYSeries other : series) {
			if (other.getClass().getSuperclass() == item.getClass().getSuperclass() && other.getBaseXAxis() == item.getBaseXAxis() && other.getBaseYAxis() == item.getBaseYAxis()) {
				count++;
			}
		}
		return count;
	}
}
