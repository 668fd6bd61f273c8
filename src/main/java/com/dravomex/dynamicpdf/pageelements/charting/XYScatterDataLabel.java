package com.dravomex.dynamicpdf.pageelements.charting;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.io.PageWriter;

/**
 * The label of a point of an XY scatter series: a prefix, then any of its y value, its x value and the
 * series' name (joined by a separator), then a suffix.
 */
public class XYScatterDataLabel extends ValuePositionDataLabel {
	private boolean showXValue;

	public XYScatterDataLabel(boolean showXValue, boolean showYValue) {
		// The two-flag form shows no series name.
		this(showXValue, showYValue, false);
	}

	public XYScatterDataLabel(boolean showXValue, boolean showYValue, boolean showSeries) {
		super(showSeries, false, showYValue);
		this.showXValue = showXValue;
	}

	public XYScatterDataLabel(Font font, float fontSize, Color textColor, boolean showXValue, boolean showYValue) {
		super(font, fontSize, textColor, showYValue);
		this.showXValue = showXValue;
	}

	public boolean getShowXValue() { return showXValue; }
	public void setShowXValue(boolean showXValue) { this.showXValue = showXValue; }
	/**
	 * The y value is shown by the base class's value flag.
	 */
	public boolean getShowYValue() { return getShowValue(); }
	public boolean getSeries() { return getShowSeries(); }

	/** Draws the text centred above the point. */
	public void drawAbovePoint(PageWriter writer, float x, float y, String text) {
		// y grows down the page, so taking 3 puts the text 3 units higher, clear of the point.
		draw(writer, x, y - 3, text);
	}
}
