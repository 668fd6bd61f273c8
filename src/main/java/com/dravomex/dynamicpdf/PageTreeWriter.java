package com.dravomex.dynamicpdf;

/**
 * A number that a method fills in for its caller.
 */
public class PageTreeWriter {
	public float value;

	public PageTreeWriter(float value) {
		this.value = value;
	}
}
