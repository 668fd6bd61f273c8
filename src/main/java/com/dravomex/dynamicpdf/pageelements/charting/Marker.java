package com.dravomex.dynamicpdf.pageelements.charting;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.io.PageWriter;

/**
 * A mark drawn at each point of a line, area or scatter series: a square of the given size centred on
 * the point, filled with the series' colour and outlined in its border colour.
 */
public class Marker {
	private float size;
	private Color color;
	private Color borderColor;
	/**
	 * The border is always 1 wide; no setter changes it.
	 */
	private float borderWidth = 1;

	public Marker(float size) {
		this.size = size;
	}

	public Marker(float size, Color color, Color borderColor) {
		this.size = size;
		this.color = color;
		this.borderColor = borderColor;
	}

	public float getSize() { return size; }
	public Color getColor() { return color; }
	public void setColor(Color color) { this.color = color; }
	public Color getBorderColor() { return borderColor; }
	public void setBorderColor(Color borderColor) { this.borderColor = borderColor; }

	public void draw(PageWriter writer, float x, float y) {
		writer.setGraphicsMode();
		if (color != null) {
			writer.setFillColor(color);
		}
		if (borderColor != null) {
			writer.setStrokeColor(borderColor);
			writer.setLineWidth(borderWidth);
			// The square is centred on the point: size 6 at (100, 50) covers 97 to 103 across and
			// 47 to 53 down.
			writer.write_re(x - size / 2, y - size / 2, size, size);
			if (color != null) {
				// B fills and strokes; S strokes only and leaves the inside empty.
				writer.write_B();
			} else {
				writer.write_S();
			}
		} else {
			// Without a border colour the square is only filled; with no colour either, the
			// writer's current fill colour is used.
			writer.write_re(x - size / 2, y - size / 2, size, size);
			writer.write_f();
		}
	}
}
