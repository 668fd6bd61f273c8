/*
 * Places a sub-area at (x, y) inside the enclosing area without writing any operators. Each
 * coordinate is shifted by (x, y) and handed to the parent, so nested shifts add up their offsets
 * along the chain.
 */
package com.dravomex.dynamicpdf.io;

import com.dravomex.dynamicpdf.AreaDimensions;
import com.dravomex.dynamicpdf.Dimensions;

/**
 * A sub-area of the enclosing dimensions at (x, y) with the given size; nothing is written for it.
 */
public class ShiftDimensions extends AreaDimensions {
	private AreaDimensions parent;
	private float x;
	private float y;

	public ShiftDimensions(AreaDimensions parent, float x, float y, float width, float height) {
		// Edge and body are the same rectangle, from (x, y) to (x + width, y + height), in the
		// parent's coordinates.
		super(new Dimensions(x, y, x + width, y + height), new Dimensions(x, y, x + width, y + height));
		this.parent = parent;
		this.x = x;
		this.y = y;
	}

	@Override
	public float getPdfX(float v) { return parent.getPdfX(x + v); }
	@Override
	public float getPdfY(float v) { return parent.getPdfY(y + v); }
	@Override
	public float adjustX(float v) { return getPdfX(v); }
	@Override
	public float adjustY(float v) { return getPdfY(v); }
	@Override
	public float clampX(AreaDimensions area, float lineWidth, float columnWidth) { return parent.clampX(area, x + lineWidth, columnWidth); }
	@Override
	public float clampY(AreaDimensions area, float lineHeight, float columnHeight) { return parent.clampY(area, y + lineHeight, columnHeight); }
	@Override
	public float getOffsetX() { return parent.getOffsetX(); }
	@Override
	public float getOffsetY() { return parent.getOffsetY(); }
	/**
	 * Returns the parent itself rather than a new shifted area.
	 */
	@Override
	public AreaDimensions copy() { return parent; }
	/**
	 * There is no q/Q pair, so the graphics state is neither saved nor restored for this area.
	 */
	@Override
	public void writeOpen(OperatorWriter writer) { }
	@Override
	public void writeClose(OperatorWriter writer) { }
}
