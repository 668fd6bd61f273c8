package com.dravomex.dynamicpdf;

/**
 * A float passed by reference: a method fills in the value for its caller.
 */
public class FloatHolder {
	public float value;

	public FloatHolder(float value) {
		this.value = value;
	}
}
