package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.Enums;

/**
 * How a number is written: 1, a, A, i, I; NONE leaves the choice to the section's numbering style.
 */
public final class NumberingType extends Enums {
	public static final NumberingType NUMERIC = new NumberingType(1);
	public static final NumberingType ALPHABETIC_LOWER_CASE = new NumberingType(2);
	public static final NumberingType ALPHABETIC_UPPER_CASE = new NumberingType(3);
	public static final NumberingType ROMAN_LOWER_CASE = new NumberingType(4);
	public static final NumberingType ROMAN_UPPER_CASE = new NumberingType(5);
	public static final NumberingType NONE = new NumberingType(7);

	private NumberingType(int value) {
		super(value);
	}
}
