package com.dravomex.dynamicpdf;

/**
 * The style of the numbers of a section's pages or of a list's items.
 */
public final class NumberingStyle extends Enums {
	public static final NumberingStyle NUMERIC = new NumberingStyle(0);
	public static final NumberingStyle ALPHABETIC_LOWER_CASE = new NumberingStyle(1);
	public static final NumberingStyle ALPHABETIC_UPPER_CASE = new NumberingStyle(2);
	public static final NumberingStyle ROMAN_LOWER_CASE = new NumberingStyle(3);
	public static final NumberingStyle ROMAN_UPPER_CASE = new NumberingStyle(4);

	private NumberingStyle(int value) {
		super(value);
	}
}
