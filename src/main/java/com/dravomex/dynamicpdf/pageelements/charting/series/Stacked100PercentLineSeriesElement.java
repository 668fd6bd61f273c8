/*
 * Holds the settings of one line in a 100 % stacked line series (style, width, marker, cap, join,
 * data label) together with its value list and the series it belongs to. The series calls
 * setSeries to link it and copy the series' axes. The element also tracks the first and last
 * positions added to it, and the series reads getMaxPosition to find its own last position.
 */
package com.dravomex.dynamicpdf.pageelements.charting.series;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.LineCap;
import com.dravomex.dynamicpdf.LineJoin;
import com.dravomex.dynamicpdf.LineStyle;
import com.dravomex.dynamicpdf.pageelements.charting.Legend;
import com.dravomex.dynamicpdf.pageelements.charting.Marker;
import com.dravomex.dynamicpdf.pageelements.charting.PercentageDataLabel;
import com.dravomex.dynamicpdf.pageelements.charting.PlotArea;
import com.dravomex.dynamicpdf.pageelements.charting.values.Stacked100PercentLineValueList;

import java.util.Calendar;

/**
 * An element of a 100 % stacked line series: its line runs at the share of each position's total taken
 * by its own and the earlier elements' values.
 */
public abstract class Stacked100PercentLineSeriesElement extends StackedSeriesElementBase {
	/**
	 * Class-wide defaults, readable within the package only through the static getters.
	 */
	private static float defaultLineWidth = 1;
	private static LineStyle defaultLineStyle = LineStyle.getSolid();

	private LineStyle lineStyle;
	private float width;
	private Marker marker;
	private LineCap lineCap = LineCap.BUTT;
	private LineJoin lineJoin = LineJoin.MITER;
	private PercentageDataLabel dataLabel;
	private String percentageFormat = "0.##%";
	private Stacked100PercentLineValueList valueList;
	private Stacked100PercentLineSeries series;
	/**
	 * -1 and Float.MAX_VALUE mean no position yet; any real position replaces them.
	 */
	private float maxPosition = -1;
	private float minPosition = Float.MAX_VALUE;

	Stacked100PercentLineSeriesElement(String name, Color color, LineStyle lineStyle, float width, Marker marker, Legend legend) {
		super(name, color, legend);
		this.lineStyle = lineStyle;
		this.width = width;
		this.marker = marker;
	}

	static float getDefaultLineWidth() { return defaultLineWidth; }
	static LineStyle getDefaultLineStyle() { return defaultLineStyle; }

	public LineStyle getLineStyle() { return lineStyle; }
	public void setLineStyle(LineStyle lineStyle) { this.lineStyle = lineStyle; }
	public float getWidth() { return width; }
	public void setWidth(float width) { this.width = width; }
	public Marker getMarker() { return marker; }
	public void setMarker(Marker marker) { this.marker = marker; }
	public LineCap getLineCap() { return lineCap; }
	public void setLineCap(LineCap lineCap) { this.lineCap = lineCap; }
	public LineJoin getLineJoin() { return lineJoin; }
	public void setLineJoin(LineJoin lineJoin) { this.lineJoin = lineJoin; }
	public PercentageDataLabel getDataLabel() { return dataLabel; }
	public void setDataLabel(PercentageDataLabel dataLabel) { this.dataLabel = dataLabel; }
	public String getPercentageFormat() { return percentageFormat; }
	public void setPercentageFormat(String percentageFormat) { this.percentageFormat = percentageFormat; }
	public Stacked100PercentLineValueList getValueList() { return valueList; }
	void setValueList(Stacked100PercentLineValueList valueList) { this.valueList = valueList; }
	public Stacked100PercentLineSeries getSeries() { return series; }
	/**
	 * Reads through the series, so it throws NullPointerException until setSeries has run.
	 */
	public PlotArea getPlotArea() { return series.getPlotArea(); }

	void setSeries(Stacked100PercentLineSeries series) {
		this.series = series;
		// Copies the series' axes, which setPlotArea fills in with defaults where missing, so the
		// series calls this from setPlotArea, or from addElement once it is in a plot area.
		setXAxis(series.getBaseXAxis());
		setYAxis(series.getBaseYAxis());
	}

	/** Takes in a position added to the element: the last so far. */
	public void updateMaxPosition(float position) {
		// For positions 2, 5, 3 in turn the field goes from -1 to 2 to 5 and stays 5.
		if (position > maxPosition) {
			maxPosition = position;
		}
	}

	/** Takes in a position added to the element: the first so far. */
	public void updateMinPosition(float position) {
		if (position < minPosition) {
			minPosition = position;
		}
	}

	/** The last position of the element. */
	public float getMaxPosition() {
		return maxPosition;
	}

	/** Takes in a date of the element's values (date-time elements). */
	public void updateMinimum(Calendar date) {
	}

	/**
	 * These do nothing here, and getMinimumDate returns null, so the series' addElement does not
	 * widen its date range for this element unless a subclass overrides them.
	 */
	public void updateMaximum(Calendar date) {
	}

	public Calendar getMinimumDate() { return null; }
	public Calendar getMaximumDate() { return null; }
}
