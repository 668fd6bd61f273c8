package com.dravomex.dynamicpdf.pageelements;

/**
 * The space between a cell's border and its content, on each side.
 */
public class CellPadding {
	private float top;
	private float right;
	private float bottom;
	private float left;

	CellPadding(float top, float right, float bottom, float left) {
		this.top = top;
		this.right = right;
		this.bottom = bottom;
		this.left = left;
	}

	public float getTop() {
		return top;
	}

	public float getRight() {
		return right;
	}

	public float getBottom() {
		return bottom;
	}

	public float getLeft() {
		return left;
	}
}
