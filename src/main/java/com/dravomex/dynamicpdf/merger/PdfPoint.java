package com.dravomex.dynamicpdf.merger;

/**
 * A point of an imported document, in PDF coordinates.
 */
public class PdfPoint {
	private float x;

	PdfPoint(float x) {
		this.x = x;
	}

	public float getX() {
		return x;
	}
}
