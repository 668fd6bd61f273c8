package com.dravomex.dynamicpdf.pageelements.charting.series;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.pageelements.charting.Legend;

/**
 * What a legend shows of a series or of an element of a stacked series: its name and its colour.
 */
public abstract class Series {
	private String name;
	private Color color;
	private Legend legend;

	Series(String name, Color color, Legend legend) {
		this.name = name;
		this.color = color;
		this.legend = legend;
	}

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public Color getColor() { return color; }
	public void setColor(Color color) { this.color = color; }
	public Legend getLegend() { return legend; }
	public void setLegend(Legend legend) { this.legend = legend; }
}
