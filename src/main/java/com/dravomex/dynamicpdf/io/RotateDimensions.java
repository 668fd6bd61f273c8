package com.dravomex.dynamicpdf.io;

import com.dravomex.dynamicpdf.AreaDimensions;

/**
 * Rotates and scales an area about an origin; coordinates are measured from a pivot, with an aspect
 * applied to the vertical scale.
 */
public class RotateDimensions extends TransformedDimensions {
	private float rotation;
	private float scaleX;
	private float scaleY;

	public RotateDimensions(AreaDimensions parent, float rotation, float originX, float originY, float scaleX, float scaleY) {
		this(parent, rotation, originX, originY, scaleX, scaleY, originX, originY, 1f);
	}

	public RotateDimensions(AreaDimensions parent, float rotation, float originX, float originY, float scaleX, float scaleY,
			float pivotX, float pivotY, float aspect) {
		super(parent, originX, originY, pivotX, pivotY);
		this.rotation = rotation;
		this.scaleX = scaleX;
		this.scaleY = scaleY * aspect;
	}

	@Override
	void writeMatrix(OperatorWriter writer, float originX, float originY) {
		double angle = -rotation * Math.PI / 180;
		float cos = (float) Math.cos(angle);
		float sin = (float) Math.sin(angle);
		writer.write_cm(cos * scaleX, sin * scaleX, -sin * scaleY, cos * scaleY, originX, originY);
	}
}
