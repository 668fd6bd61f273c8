/*
 * Holds one side of a cell border whose width, colour and line style each fall back to the owning
 * Border's value until set. Setting a value tells the border's table, if any, to lay its cells out
 * again.
 */
package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.LineStyle;

/**
 * One side of a border: its width, colour and line style; a value not set is the border's.
 */
public class CellBorderStyle {
	private Border border;
	/**
	 * Float.MIN_VALUE marks the width as unset, so a width set to exactly that value also reads as
	 * the border's.
	 */
	private float width = Float.MIN_VALUE;
	private Color color;
	private LineStyle lineStyle;

	CellBorderStyle(Border border) {
		this.border = border;
	}

	// Values not set in main are taken from secondary.
	CellBorderStyle(CellBorderStyle main, CellBorderStyle secondary, Border border) {
		this(border);
		// For example, a main width unset with a secondary width of 2 gives 2, while a main width
		// of 1 keeps 1.
		width = main.width != Float.MIN_VALUE || secondary == null ? main.width : secondary.width;
		color = main.color != null || secondary == null ? main.color : secondary.color;
		lineStyle = main.lineStyle != null || secondary == null ? main.lineStyle : secondary.lineStyle;
	}

	CellBorderStyle copyFor(Border border) {
		return new CellBorderStyle(this, null, border);
	}

	/**
	 * Fills in only the values still unset here, so values already set are never overwritten.
	 */
	void mergeFrom(CellBorderStyle other) {
		if (width == Float.MIN_VALUE) width = other.width;
		if (color == null) color = other.color;
		if (lineStyle == null) lineStyle = other.lineStyle;
	}

	public float getWidth() {
		return width == Float.MIN_VALUE ? border.getWidth() : width;
	}

	public void setWidth(float width) {
		this.width = width;
		// A border with no owner has no table to tell. A width change also alters the table's
		// sizes, while colour and style changes only drop the cached cells.
		if (border.getOwner() != null) {
			border.getOwner().setWidthChanged(true);
			border.getOwner().setLayoutChanged(true);
			border.getOwner().setCells(null);
		}
	}

	public Color getColor() {
		return color == null ? border.getColor() : color;
	}

	public void setColor(Color color) {
		this.color = color;
		if (border.getOwner() != null) border.getOwner().setCells(null);
	}

	public LineStyle getLineStyle() {
		return lineStyle == null ? border.getLineStyle() : lineStyle;
	}

	public void setLineStyle(LineStyle lineStyle) {
		this.lineStyle = lineStyle;
		if (border.getOwner() != null) border.getOwner().setCells(null);
	}
}
