/*
 * Holds the rectangle that encloses an artifact and writes it, when Artifact marks content, as the
 * /BBox array of the artifact's property list.
 */
package com.dravomex.dynamicpdf;

/**
 * The rectangle enclosing an artifact.
 */
public class BoundingBox {
	private float left;
	private float bottom;
	private float right;
	private float top;

	public BoundingBox(float left, float bottom, float right, float top) {
		this.left = left;
		this.bottom = bottom;
		this.right = right;
		this.top = top;
	}

	/**
	 * Writes the corners in left, bottom, right, top order, with one space between the numbers.
	 */
	void write(com.dravomex.dynamicpdf.io.OperatorWriter writer) {
		writer.writeArrayStartOp();
		writer.write(left);
		writer.writeSpace();
		writer.write(bottom);
		writer.writeSpace();
		writer.write(right);
		writer.writeSpace();
		writer.write(top);
		writer.writeArrayEndOp();
	}
}
