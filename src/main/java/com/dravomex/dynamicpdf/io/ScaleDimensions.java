/*
 * Scales the enclosing area by scaleX and scaleY about an origin, with no rotation or skew, and
 * reports the two factors as the area's scales.
 */
package com.dravomex.dynamicpdf.io;

import com.dravomex.dynamicpdf.AreaDimensions;

/**
 * Scales an area about an origin; coordinates are measured from a pivot.
 */
public class ScaleDimensions extends TransformedDimensions {
	private float scaleX;
	private float scaleY;

	public ScaleDimensions(AreaDimensions parent, float scaleX, float scaleY, float originX, float originY, float pivotX, float pivotY) {
		super(parent, originX, originY, pivotX, pivotY);
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}

	@Override
	public float getHorizontalScale() {
		return scaleX;
	}

	@Override
	public float getVerticalScale() {
		return scaleY;
	}

	@Override
	void writeMatrix(OperatorWriter writer, float originX, float originY) {
		// The origin arrives already mapped into the parent's PDF space, so it becomes the
		// translation; scales 2 and 0.5 at (100, 700) give 2 0 0 0.5 100 700 cm.
		writer.write_cm(scaleX, 0f, 0f, scaleY, originX, originY);
	}
}
