/*
 * Holds an axis label's text and style and measures it with its own font and size. The width and
 * height are worked out again on every call to getLabelWidth or getLabelHeight, so changes to the
 * text, font or size show at once. Measuring needs a font to be set on the label.
 */
package com.dravomex.dynamicpdf.pageelements.charting.axes;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.Font;

/**
 * A label of an axis: its text, font, size and colour (taken from the label list when not set).
 */
public abstract class AxisLabel {
	private String text;
	private Font font;
	private float fontSize;
	private Color textColor;
	private boolean inherited;
	/**
	 * Starts true and is changed only through setDefault.
	 */
	private boolean isDefault = true;
	private boolean autoLabel;
	private float labelWidth;
	private float labelHeight;

	AxisLabel(String text) {
		this.text = text;
	}

	AxisLabel(String text, Font font, float fontSize, Color textColor) {
		this.text = text;
		this.font = font;
		this.fontSize = fontSize;
		this.textColor = textColor;
	}

	public String getText() { return text; }
	public String toString() { return text; }
	public void setText(String text) { this.text = text; }
	public Font getFont() { return font; }
	public void setFont(Font font) { this.font = font; }
	public float getFontSize() { return fontSize; }
	public void setFontSize(float fontSize) { this.fontSize = fontSize; }
	public Color getTextColor() { return textColor; }
	public void setTextColor(Color textColor) { this.textColor = textColor; }
	public boolean isInherited() { return inherited; }
	public void setInherited(boolean inherited) { this.inherited = inherited; }
	public void setDefault(boolean isDefault) { this.isDefault = isDefault; }
	public void setAutoLabel(boolean autoLabel) { this.autoLabel = autoLabel; }

	/** Measures the label: the width of its text and one line's height. */
	void calculateSize() {
		// The height is a single line at this size, however long the text is.
		labelWidth = font.getTextWidth(text, fontSize);
		labelHeight = font.getLineHeight(fontSize);
	}

	public float getLabelWidth() {
		calculateSize();
		return labelWidth;
	}

	public float getLabelHeight() {
		calculateSize();
		return labelHeight;
	}
}
