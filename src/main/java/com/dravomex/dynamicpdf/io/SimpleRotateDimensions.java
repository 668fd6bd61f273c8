package com.dravomex.dynamicpdf.io;

import com.dravomex.dynamicpdf.AreaDimensions;

/**
 * Rotates an element about its own top left corner (x, y), or a box about its centre.
 */
public class SimpleRotateDimensions extends TransformedDimensions {
	private float angle;

	public SimpleRotateDimensions(AreaDimensions parent, float x, float y, float angle) {
		super(parent, x, y, x, y);
		this.angle = angle;
	}

	public SimpleRotateDimensions(AreaDimensions parent, float angle, float x, float y, float width, float height, float offset) {
		super(parent, x + width / 2, y + height / 2, x + width / 2 + offset, y + height / 2 + offset);
		this.angle = angle;
	}

	@Override
	void writeMatrix(OperatorWriter writer, float originX, float originY) {
		writer.write_cm(angle, originX, originY);
	}
}
