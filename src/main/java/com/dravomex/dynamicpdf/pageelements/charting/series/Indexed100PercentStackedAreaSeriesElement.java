package com.dravomex.dynamicpdf.pageelements.charting.series;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.pageelements.charting.Legend;
import com.dravomex.dynamicpdf.pageelements.charting.Marker;
import com.dravomex.dynamicpdf.pageelements.charting.values.Indexed100PercentStackedAreaValueList;

/**
 * An element of a 100 % stacked area series whose values stand at the positions of an indexed x axis.
 */
public class Indexed100PercentStackedAreaSeriesElement extends Stacked100PercentAreaSeriesElement {

	public Indexed100PercentStackedAreaSeriesElement(String name) {
		this(name, null, null, null);
	}

	public Indexed100PercentStackedAreaSeriesElement(String name, Color color, Marker marker, Legend legend) {
		super(name, color, marker, legend);
		setValueList(new Indexed100PercentStackedAreaValueList(this));
	}

	@Override
	public Indexed100PercentStackedAreaValueList getValues() {
		return (Indexed100PercentStackedAreaValueList) getValueList();
	}
}
