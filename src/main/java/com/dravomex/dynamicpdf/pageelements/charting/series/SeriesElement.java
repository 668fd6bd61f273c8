package com.dravomex.dynamicpdf.pageelements.charting.series;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.pageelements.charting.Legend;

/**
 * An element of a stacked series: one layer of the stack, with its own name and colour in the legend.
 */
public abstract class SeriesElement extends Series {

	SeriesElement(String name, Color color, Legend legend) {
		super(name, color, legend);
	}
}
