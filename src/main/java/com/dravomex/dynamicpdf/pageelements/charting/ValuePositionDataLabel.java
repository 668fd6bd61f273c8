package com.dravomex.dynamicpdf.pageelements.charting;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.TextAlign;
import com.dravomex.dynamicpdf.io.PageWriter;

/**
 * The label of a value in a chart: a prefix, then any of the value, its position's label and the series'
 * name (joined by a separator), then a suffix. Font, size and colour default to the chart's.
 */
public class ValuePositionDataLabel {
	private Font font;
	private float fontSize;
	private Color textColor;
	private boolean showValue;
	private boolean showPosition;
	private boolean showSeries;
	private String prefix = "";
	private String suffix = "";
	private String seperator = ", ";
	private Chart chart;

	public ValuePositionDataLabel(boolean showValue) {
		this(false, false, showValue);
	}

	public ValuePositionDataLabel(boolean showPosition, boolean showValue) {
		this(false, showPosition, showValue);
	}

	public ValuePositionDataLabel(boolean showSeries, boolean showPosition, boolean showValue) {
		this.showSeries = showSeries;
		this.showPosition = showPosition;
		this.showValue = showValue;
	}

	public ValuePositionDataLabel(Font font, float fontSize, Color textColor, boolean showValue) {
		this(showValue);
		this.font = font;
		this.fontSize = fontSize;
		this.textColor = textColor;
	}

	public boolean getShowValue() { return showValue; }
	public void setShowValue(boolean showValue) { this.showValue = showValue; }
	public boolean getShowPosition() { return showPosition; }
	public void setShowPosition(boolean showPosition) { this.showPosition = showPosition; }
	public boolean getShowSeries() { return showSeries; }
	public void setShowSeries(boolean showSeries) { this.showSeries = showSeries; }
	public String getPrefix() { return prefix; }
	public void setPrefix(String prefix) { this.prefix = prefix; }
	public String getSuffix() { return suffix; }
	public void setSuffix(String suffix) { this.suffix = suffix; }
	public String getSeperator() { return seperator; }
	public void setSeperator(String seperator) { this.seperator = seperator; }
	public void setChart(Chart chart) { this.chart = chart; }

	Font getUsedFont() { return font != null ? font : chart.getFont(); }
	float getUsedFontSize() { return fontSize > 0 ? fontSize : chart.getFontSize(); }

	/** Draws the text centred on x with its bottom at y. */
	public void draw(PageWriter writer, float x, float y, String text) {
		Font usedFont = getUsedFont();
		float size = getUsedFontSize();
		float width = usedFont.getTextWidth(text, size);
		float height = usedFont.getLineHeight(size);
		drawText(writer, x - width / 2, y - height, text);
	}

	/**
	 * Draws the text of a bar (horizontal) or a column at the end, middle or base of it: (x, y) is the
	 * end of the bar or column; beyond its end the text lies outside it, on the far side for a negative
	 * value; centred, the text is centred across the bar or column.
	 */
	public void draw(PageWriter writer, float x, float y, String text, boolean horizontal, boolean centered, boolean negative, DataLabelLocation location) {
		Font usedFont = getUsedFont();
		float size = getUsedFontSize();
		float width = usedFont.getTextWidth(text, size);
		float height = usedFont.getLineHeight(size);
		boolean end = location == DataLabelLocation.END;
		float left;
		float top;
		if (horizontal) {
			left = end ? (negative ? x - width - 2 : x + 2) : x - width / 2;
			top = centered ? y - height / 2 : y;
		} else {
			left = centered ? x - width / 2 : x;
			top = end ? (negative ? y + 2 : y - height - 2) : y - height / 2;
		}
		drawText(writer, left, top, text);
	}

	private void drawText(PageWriter writer, float x, float y, String text) {
		Font usedFont = getUsedFont();
		float size = getUsedFontSize();
		usedFont.getTextLines(text.toCharArray(), usedFont.getTextWidth(text, size), usedFont.getLineHeight(size), size)
				.draw(writer, x, y, TextAlign.LEFT, textColor != null ? textColor : chart.getTextColor(), null, 0, false, false, false);
	}
}
