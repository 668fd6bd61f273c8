package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.io.PageWriter;

/**
 * A Bezier curve to a point with a control point for its start only (the end point is its own control point).
 */
public class CurveFromSubPath extends SubPath {
	private float sourceControlPointX;
	private float sourceControlPointY;

	public CurveFromSubPath(float x, float y, float sourceControlPointX, float sourceControlPointY) {
		super(x, y);
		this.sourceControlPointX = sourceControlPointX;
		this.sourceControlPointY = sourceControlPointY;
	}

	public float getSourceControlPointX() {
		return sourceControlPointX;
	}

	public float getSourceControlPointY() {
		return sourceControlPointY;
	}

	@Override
	public void draw(PageWriter writer) {
		writer.write_y(sourceControlPointX, sourceControlPointY, getX(), getY());
	}
}
