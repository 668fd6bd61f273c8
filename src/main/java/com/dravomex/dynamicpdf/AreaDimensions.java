package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.OperatorWriter;

/**
 * The edge and the body (the edge less its margins) of an area, and the mapping of the library's top-down
 * coordinates, relative to the body, to PDF coordinates.
 */
public abstract class AreaDimensions {
	private Dimensions edge;
	private Dimensions body;

	protected AreaDimensions(Dimensions edge, Dimensions body) {
		this.edge = edge;
		this.body = body;
	}

	public Dimensions getEdge() { return edge; }
	public Dimensions getBody() { return body; }

	public float getWidth() { return edge.getWidth(); }
	public float getHeight() { return edge.getHeight(); }
	public float getBodyWidth() { return body.getWidth(); }
	public float getBodyHeight() { return body.getHeight(); }

	public float getLeftMargin() { return body.getLeft() - edge.getLeft(); }
	public float getTopMargin() { return body.getTop() - edge.getTop(); }
	public float getRightMargin() { return edge.getRight() - body.getRight(); }
	public float getBottomMargin() { return edge.getBottom() - body.getBottom(); }

	public void setLeftMargin(float margin) { body.setLeft(edge.getLeft() + margin); }
	public void setTopMargin(float margin) { body.setTop(edge.getTop() + margin); }
	public void setRightMargin(float margin) { body.setRight(edge.getRight() - margin); }
	public void setBottomMargin(float margin) { body.setBottom(edge.getBottom() - margin); }

	/** Gets the PDF x coordinate of an x offset from the left of the body. */
	public float getPdfX(float x) {
		return body.getLeft() + x;
	}

	/** Gets the PDF y coordinate of a y offset from the top of the body. */
	public abstract float getPdfY(float y);
	/** Gets the PDF x coordinate of the right edge of something ending at x. */
	public float getPdfRight(float x) {
		return getPdfX(x);
	}
	/** Gets the PDF y coordinate of the bottom edge of something ending at y. */
	public float getPdfBottom(float y) {
		return getPdfY(y);
	}
	public float transformX(float x) {
		return getPdfX(x);
	}
	public float transformY(float y) {
		return getPdfY(y);
	}
	public float flipY(float y) {
		return getPdfY(y);
	}
	public float convertY(float y) {
		return getPdfY(y);
	}
	/** Gets the factors that the area scales lengths by (1: not scaled). */
	public float getHorizontalScale() {
		return 1f;
	}
	public float getVerticalScale() {
		return 1f;
	}

	public abstract float adjustX(float x);
	public abstract float adjustY(float y);
	public abstract float clampX(AreaDimensions area, float lineWidth, float columnWidth);
	public abstract float clampY(AreaDimensions area, float lineHeight, float columnHeight);
	public abstract float getOffsetX();
	public abstract float getOffsetY();

	/** Gets the dimensions this one was derived from, when a transformation ends. */
	public abstract AreaDimensions copy();

	public abstract void writeOpen(OperatorWriter writer);
	public abstract void writeClose(OperatorWriter writer);
}
