package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.io.PageWriter;

/**
 * A segment of a Path, drawn from the point where the previous segment ended.
 */
public abstract class SubPath {
	private float x;
	private float y;

	protected SubPath(float x, float y) {
		this.x = x;
		this.y = y;
	}

	/** Gets the X coordinate of the point the segment ends at. */
	public float getX() {
		return x;
	}

	/** Gets the Y coordinate of the point the segment ends at. */
	public float getY() {
		return y;
	}

	/** Writes the segment's path operator. */
	public abstract void draw(PageWriter writer);
}
