package com.dravomex.dynamicpdf.io;

import com.dravomex.dynamicpdf.AreaDimensions;

/**
 * Applies a matrix (m00 m01 m10 m11) at an origin (m02, m12), scaled; coordinates are measured from a pivot.
 */
public class TransformDimensions extends TransformedDimensions {
	private float a;
	private float b;
	private float c;
	private float d;

	public TransformDimensions(AreaDimensions parent, float m00, float m01, float m10, float m11, float m02, float m12, float scale) {
		this(parent, m00, m01, m10, m11, m02, m12, scale, scale, m02, m12);
	}

	public TransformDimensions(AreaDimensions parent, float m00, float m01, float m10, float m11, float m02, float m12,
			float scaleX, float scaleY, float pivotX, float pivotY) {
		super(parent, m02, m12, pivotX, pivotY);
		this.a = m00 * scaleX;
		this.b = m01 * scaleX;
		this.c = m10 * scaleY;
		this.d = m11 * scaleY;
	}

	@Override
	void writeMatrix(OperatorWriter writer, float originX, float originY) {
		writer.write_cm(a, b, c, d, originX, originY);
	}
}
