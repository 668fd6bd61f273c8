/*
 * Draws the chart in a fixed order: gather legend entries, place legends, prepare axes, lay out,
 * then draw. Every legend entry of every series in every plot area goes into the chart's own
 * legend or into the legend the entry names, and entries without a colour get one from the
 * palette. The visible, non-empty legends are then stacked in a column at the right edge. Each
 * plot area prepares its axes before the primary one is laid out in the box that is left, since
 * that layout measures axis labels. Plot areas are drawn before the legends.
 */
package com.dravomex.dynamicpdf.pageelements.charting;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.Grayscale;
import com.dravomex.dynamicpdf.RgbColor;
import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.pageelements.TaggablePageElement;
import com.dravomex.dynamicpdf.pageelements.charting.series.Series;
import com.dravomex.dynamicpdf.pageelements.charting.series.SeriesList;
import com.dravomex.dynamicpdf.pageelements.charting.series.XYSeries;

import java.util.ArrayList;

/**
 * A chart on a page: plot areas with their axes and series, and legends at its right. The primary plot
 * area takes the chart's box less the room its axis labels and the legends need.
 */
public class Chart extends TaggablePageElement {
	/**
	 * Colours are handed out by an entry's overall position across all plot areas, wrapping after
	 * six, so the seventh entry gets the first colour again.
	 */
	private static final Color[] palette = {
			new RgbColor(0.31f, 0.51f, 0.74f), new RgbColor(0.75f, 0.31f, 0.30f), new RgbColor(0.61f, 0.73f, 0.35f),
			new RgbColor(0.50f, 0.39f, 0.64f), new RgbColor(0.29f, 0.67f, 0.78f), new RgbColor(0.97f, 0.59f, 0.27f) };

	private float x;
	private float y;
	private float width;
	private float height;
	private Font font;
	private float fontSize;
	private Color textColor;
	/**
	 * Gap between the chart's edge, the plot area and the legend column, and between stacked
	 * legends.
	 */
	private float padding = 5;
	private PlotAreaList plotAreas = new PlotAreaList(this);
	private PlotArea primaryPlotArea;
	private Legend legend = new Legend();

	public Chart(float x, float y, float width, float height) {
		this(x, y, width, height, Font.getHelvetica(), 10, Grayscale.getBlack());
	}

	public Chart(float x, float y, float width, float height, Font font, float fontSize, Color textColor) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.font = font;
		this.fontSize = fontSize;
		this.textColor = textColor;
		// The primary plot area uses automatic layout and is first in the list, so it is prepared
		// and drawn before any plot area added later.
		this.primaryPlotArea = new PlotArea(this);
		this.plotAreas.add(primaryPlotArea);
	}

	public float getX() { return x; }
	public float getY() { return y; }
	public float getWidth() { return width; }
	public float getHeight() { return height; }
	public Font getFont() { return font; }
	public void setFont(Font font) { this.font = font; }
	public float getFontSize() { return fontSize; }
	public void setFontSize(float fontSize) { this.fontSize = fontSize; }
	public Color getTextColor() { return textColor; }
	public void setTextColor(Color textColor) { this.textColor = textColor; }
	public PlotAreaList getPlotAreas() { return plotAreas; }
	public PlotArea getPrimaryPlotArea() { return primaryPlotArea; }
	public Legend getLegend() { return legend; }

	/** The series of the primary plot area. */
	public SeriesList getSeries() {
		return primaryPlotArea.getSeries();
	}

	@Override
	public void draw(PageWriter writer) {
		ArrayList<Legend> legends = new ArrayList<>();
		// The chart's own legend is emptied on every draw so entries do not pile up over repeated
		// draws; other legends are emptied just before their first entry in this draw.
		legend.clear(this);
		legends.add(legend);
		int colorIndex = 0;
		for (int i = 0; i < plotAreas.size(); i++) {
			SeriesList list = plotAreas.getPlotArea(i).getSeries();
			for (int j = 0; j < list.size(); j++) {
				XYSeries series = list.getSeries(j);
				for (Series entry : series.getLegendEntries()) {
					if (entry.getColor() == null) {
						// The colour is stored on the entry and kept. The index also advances for
						// entries that already have a colour, so if the first entry is coloured,
						// the second still gets the palette's second colour.
						entry.setColor(palette[colorIndex % palette.length]);
					}
					colorIndex++;
					Legend owner = entry.getLegend() != null ? entry.getLegend() : legend;
					// Each legend is listed once, so it is cleared only once per draw.
					if (!legends.contains(owner)) {
						owner.clear(this);
						legends.add(owner);
					}
					owner.add(entry);
				}
			}
		}
		// The column takes the width of the widest visible, non-empty legend, so all legends share
		// one left edge.
		float legendWidth = 0;
		float legendY = y + padding;
		for (Legend item : legends) {
			if (item.getVisible() && item.size() > 0) {
				legendWidth = Math.max(legendWidth, item.getWidth());
			}
		}
		for (Legend item : legends) {
			if (item.getVisible() && item.size() > 0) {
				// With x 0, width 400, padding 5 and a column 80 wide, legends start at x 315, and
				// each one starts padding below the one above it.
				item.setPosition(x + width - padding - legendWidth, legendY);
				legendY += item.getHeight() + padding;
			}
		}
		for (int i = 0; i < plotAreas.size(); i++) {
			plotAreas.getPlotArea(i).prepare();
		}
		// The plot box loses padding on every side and, when a legend is shown, the column plus
		// one more gap. With width 400, padding 5 and a column 80 wide, it is 400 - 10 - 85 = 305
		// wide.
		primaryPlotArea.layout(x + padding, y + padding, width - 2 * padding - (legendWidth > 0 ? legendWidth + padding : 0), height - 2 * padding);
		for (int i = 0; i < plotAreas.size(); i++) {
			plotAreas.getPlotArea(i).draw(writer);
		}
		// Legends are drawn last so they lie over the plot areas.
		for (Legend item : legends) {
			item.draw(writer);
		}
	}
}
