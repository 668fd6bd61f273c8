/*
 * Base of the transformed areas. writeOpen writes q and then the subclass's matrix at the origin
 * mapped through the parent; writeClose writes Q. In between, coordinates are relative to the
 * pivot, with y growing downwards. Each writeOpen needs a matching writeClose to keep the graphics
 * state balanced.
 */
package com.dravomex.dynamicpdf.io;

import com.dravomex.dynamicpdf.AreaDimensions;

/**
 * Dimensions inside a transformation (q ... cm ... Q) whose origin is a point of the enclosing dimensions;
 * coordinates are measured from a pivot point, downwards.
 */
abstract class TransformedDimensions extends AreaDimensions {
	private AreaDimensions parent;
	private float originX;
	private float originY;
	private float pivotX;
	private float pivotY;

	TransformedDimensions(AreaDimensions parent, float originX, float originY, float pivotX, float pivotY) {
		// Edge and body are taken from the parent, so the size and margins stay those of the
		// enclosing area.
		super(parent.getEdge(), parent.getBody());
		this.parent = parent;
		this.originX = originX;
		this.originY = originY;
		this.pivotX = pivotX;
		this.pivotY = pivotY;
	}

	/** Writes the matrix of the transformation. */
	abstract void writeMatrix(OperatorWriter writer, float originX, float originY);

	@Override
	public void writeOpen(OperatorWriter writer) {
		writer.write_q_();
		// The origin is given in the parent's coordinates, so the parent converts it to PDF space
		// before it becomes the translation.
		writeMatrix(writer, parent.getPdfX(originX), parent.getPdfY(originY));
	}

	@Override
	public void writeClose(OperatorWriter writer) {
		writer.write_Q();
	}

	@Override
	public AreaDimensions copy() {
		return parent;
	}

	@Override
	public float getPdfX(float x) {
		return x - pivotX;
	}

	@Override
	public float getPdfY(float y) {
		// With pivotY 100, y 30 gives 70.
		return pivotY - y;
	}

	@Override
	public float adjustX(float x) {
		return getPdfX(x);
	}

	@Override
	public float adjustY(float y) {
		return getPdfY(y);
	}

	@Override
	public float clampX(AreaDimensions area, float lineWidth, float columnWidth) {
		return adjustX(lineWidth) - area.getLeftMargin();
	}

	@Override
	public float clampY(AreaDimensions area, float lineHeight, float columnHeight) {
		// Height 500, top margin 20, and line height 30 with pivotY 100 give 500 - 20 - 70 = 410.
		return area.getHeight() - area.getTopMargin() - adjustY(lineHeight);
	}

	@Override
	public float getOffsetX() {
		return 0;
	}

	@Override
	public float getOffsetY() {
		return 0;
	}
}
