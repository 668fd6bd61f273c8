package com.dravomex.dynamicpdf;

/**
 * The style of the numbers of a section's pages or of a list's items.
 */
public final class NumberingStyle extends Enums {
	public static final NumberingStyle NUMERIC = new NumberingStyle(0);

	private NumberingStyle(int value) {
		super(value);
	}
}
