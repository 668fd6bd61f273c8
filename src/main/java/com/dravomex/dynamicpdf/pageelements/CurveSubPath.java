/*
 * A cubic Bezier segment of a path: the end point is kept by SubPath, and the two control points
 * are kept here. Drawing hands all three points to the page writer in one call, which continues
 * the path from the point where the previous segment ended.
 */
package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.io.PageWriter;

/**
 * A Bezier curve to a point, with a control point for its start and one for its end.
 */
public class CurveSubPath extends SubPath {
	/**
	 * Control point that shapes the curve as it leaves the path's current point.
	 */
	private float sourceControlPointX;
	private float sourceControlPointY;
	/**
	 * Control point that shapes the curve as it arrives at the end point.
	 */
	private float destinationControlPointX;
	private float destinationControlPointY;

	public CurveSubPath(float x, float y, float sourceControlPointX, float sourceControlPointY, float destinationControlPointX, float destinationControlPointY) {
		super(x, y);
		this.sourceControlPointX = sourceControlPointX;
		this.sourceControlPointY = sourceControlPointY;
		this.destinationControlPointX = destinationControlPointX;
		this.destinationControlPointY = destinationControlPointY;
	}

	public float getSourceControlPointX() {
		return sourceControlPointX;
	}

	public float getSourceControlPointY() {
		return sourceControlPointY;
	}

	public float getDestinationControlPointX() {
		return destinationControlPointX;
	}

	public float getDestinationControlPointY() {
		return destinationControlPointY;
	}

	@Override
	public void draw(PageWriter writer) {
		// Arguments go start control point, end control point, then end point, as the PDF "c"
		// operator reads them; swapping the pairs changes the curve.
		writer.write_c(sourceControlPointX, sourceControlPointY, destinationControlPointX, destinationControlPointY, getX(), getY());
	}
}
