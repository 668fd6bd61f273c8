/*
 * Area series with an indexed x axis and a numeric y axis. Every constructor ends in the full one,
 * which installs an indexed value list bound to this series.
 */
package com.dravomex.dynamicpdf.pageelements.charting.series;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.pageelements.charting.Legend;
import com.dravomex.dynamicpdf.pageelements.charting.Marker;
import com.dravomex.dynamicpdf.pageelements.charting.axes.IndexedXAxis;
import com.dravomex.dynamicpdf.pageelements.charting.axes.NumericYAxis;
import com.dravomex.dynamicpdf.pageelements.charting.values.IndexedAreaValueList;

/**
 * An area series whose values stand at the positions of an indexed x axis.
 */
public class IndexedAreaSeries extends AreaSeries {

	public IndexedAreaSeries(String name) {
		// Leaves axes, colour, marker and legend null.
		this(name, null, null, null, null, null);
	}

	public IndexedAreaSeries(String name, Color color) {
		this(name, null, null, color, null, null);
	}

	public IndexedAreaSeries(String name, IndexedXAxis xAxis, NumericYAxis yAxis, Color color, Marker marker, Legend legend) {
		super(name, xAxis, yAxis, color, marker, legend);
		// AreaSeries reads this list in getValueCount and in both draw methods. It takes this
		// series, so it is set after super.
		setValueList(new IndexedAreaValueList(this));
	}

	public IndexedAreaValueList getValues() {
		// The cast matches the list type the constructor installs.
		return (IndexedAreaValueList) getValueList();
	}
}
