/*
 * Holds the series entries a chart hands it on each draw, measures itself from the widest name and
 * the line height, and draws one coloured square and name per entry. Chart.draw calls clear, add,
 * getWidth, getHeight and setPosition, then draw. clear also records the chart whose font, size
 * and colour fill in for unset ones. When no font is set, measuring depends on clear having run
 * first.
 */
package com.dravomex.dynamicpdf.pageelements.charting;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.TextAlign;
import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.pageelements.charting.series.Series;

import java.util.ArrayList;

/**
 * A legend of a chart: for each series (or element of a stacked series) it holds, a square of the
 * series' colour and its name, one under the other. A series with no legend of its own goes in the
 * chart's legend. Legends stand at the right of the chart, one under the other.
 */
public class Legend {
	private ArrayList<Series> entries = new ArrayList<>();
	private Font font;
	private float fontSize;
	private Color textColor;
	private Color borderColor;
	/**
	 * Inner margin around the entries, also used between the square and the name.
	 */
	private float padding = 4;
	private boolean visible = true;
	private Chart chart;
	private float x;
	private float y;

	public Legend() {
	}

	public Legend(Font font, float fontSize, Color textColor) {
		this.font = font;
		this.fontSize = fontSize;
		this.textColor = textColor;
	}

	public boolean getVisible() { return visible; }
	public void setVisible(boolean visible) { this.visible = visible; }
	public Color getBorderColor() { return borderColor; }
	public void setBorderColor(Color borderColor) { this.borderColor = borderColor; }

	void clear(Chart chart) {
		this.chart = chart;
		entries.clear();
	}

	void add(Series entry) {
		// A series added twice appears only once.
		if (!entries.contains(entry)) {
			entries.add(entry);
		}
	}

	int size() { return entries.size(); }

	private Font getUsedFont() { return font != null ? font : chart.getFont(); }
	/**
	 * A size of zero or less means the chart's size is used.
	 */
	private float getUsedFontSize() { return fontSize > 0 ? fontSize : chart.getFontSize(); }

	float getWidth() {
		float width = 0;
		for (Series entry : entries) {
			width = Math.max(width, getUsedFont().getTextWidth(entry.getName() != null ? entry.getName() : "", getUsedFontSize()));
		}
		// The widest name, plus one font size for the square's column, plus padding at the left,
		// between square and name, and at the right. Names up to 50 wide at size 10 with padding 4
		// give 50 + 10 + 12 = 72.
		return width + getUsedFontSize() + 3 * padding;
	}

	float getHeight() {
		// One line per entry, plus padding above and below.
		return entries.size() * getUsedFont().getLineHeight(getUsedFontSize()) + 2 * padding;
	}

	void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	void draw(PageWriter writer) {
		if (!visible || entries.isEmpty()) {
			return;
		}
		Font usedFont = getUsedFont();
		float size = getUsedFontSize();
		float lineHeight = usedFont.getLineHeight(size);
		if (borderColor != null) {
			// The border is a stroked rectangle of the measured size at the set position.
			writer.setGraphicsMode();
			writer.setStrokeColor(borderColor);
			writer.setLineWidth(0.5f);
			writer.write_re(x, y, getWidth(), getHeight());
			writer.write_S();
		}
		for (int i = 0; i < entries.size(); i++) {
			Series entry = entries.get(i);
			// Each entry takes one line below the top padding. Its square is 80 % of the font size
			// and is centred vertically in that line.
			float top = y + padding + i * lineHeight;
			float swatch = size * 0.8f;
			writer.setGraphicsMode();
			writer.setFillColor(entry.getColor());
			writer.write_re(x + padding, top + (lineHeight - swatch) / 2, swatch, swatch);
			writer.write_f();
			String name = entry.getName() != null ? entry.getName() : "";
			// An entry with an empty or missing name draws only its square.
			if (name.length() > 0) {
				usedFont.getTextLines(name.toCharArray(), usedFont.getTextWidth(name, size), lineHeight, size)
						.draw(writer, x + 2 * padding + size, top, TextAlign.LEFT, textColor != null ? textColor : chart.getTextColor(), null, 0, false, false, false);
			}
		}
	}
}
