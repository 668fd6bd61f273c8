package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.io.PageWriter;

/**
 * A Bezier curve to a point with a control point for its end only (the start point is its own control point).
 */
public class CurveToSubPath extends SubPath {
	private float destinationControlPointX;
	private float destinationControlPointY;

	public CurveToSubPath(float x, float y, float destinationControlPointX, float destinationControlPointY) {
		super(x, y);
		this.destinationControlPointX = destinationControlPointX;
		this.destinationControlPointY = destinationControlPointY;
	}

	public float getDestinationControlPointX() {
		return destinationControlPointX;
	}

	public float getDestinationControlPointY() {
		return destinationControlPointY;
	}

	@Override
	public void draw(PageWriter writer) {
		writer.write_v(destinationControlPointX, destinationControlPointY, getX(), getY());
	}
}
