/*
 * A named element of an indexed 100 % stacked line series. Its constructor attaches an indexed
 * value list bound to the element, and getValues returns that list as the indexed type.
 */
package com.dravomex.dynamicpdf.pageelements.charting.series;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.LineStyle;
import com.dravomex.dynamicpdf.pageelements.charting.Legend;
import com.dravomex.dynamicpdf.pageelements.charting.Marker;
import com.dravomex.dynamicpdf.pageelements.charting.values.Indexed100PercentStackedLineValueList;

/**
 * An element of a 100 % stacked line series whose values stand at the positions of an indexed x axis.
 */
public class Indexed100PercentStackedLineSeriesElement extends Stacked100PercentLineSeriesElement {

	public Indexed100PercentStackedLineSeriesElement(String name) {
		// The short form uses the base's default line style and width and leaves colour, marker
		// and legend null.
		this(name, null, getDefaultLineStyle(), getDefaultLineWidth(), null, null);
	}

	public Indexed100PercentStackedLineSeriesElement(String name, Color color, LineStyle lineStyle, float width, Marker marker, Legend legend) {
		super(name, color, lineStyle, width, marker, legend);
		// The list takes this element, so it can be built only after the super constructor has
		// run.
		setValueList(new Indexed100PercentStackedLineValueList(this));
	}

	public Indexed100PercentStackedLineValueList getValues() {
		// The cast matches the list type the constructor installs.
		return (Indexed100PercentStackedLineValueList) getValueList();
	}
}
