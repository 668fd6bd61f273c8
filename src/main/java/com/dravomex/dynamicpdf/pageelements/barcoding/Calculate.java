package com.dravomex.dynamicpdf.pageelements.barcoding;

import com.dravomex.dynamicpdf.Enums;

/**
 * Whether a check digit is appended to a bar code's value.
 */
public class Calculate extends Enums {
	/** A check digit is appended when the value has the length of a value without one. */
	public static final Calculate AUTO = new Calculate(2);

	private Calculate(int value) {
		super(value);
	}
}
