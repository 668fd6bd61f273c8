package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.Enums;

/**
 * How a page number of a page numbering label is written; NONE takes the style of the page's section.
 */
public final class NumberingType extends Enums {
	public static final NumberingType NUMERIC = new NumberingType(0);
	public static final NumberingType ALPHABETIC_LOWER_CASE = new NumberingType(1);
	public static final NumberingType ALPHABETIC_UPPER_CASE = new NumberingType(2);
	public static final NumberingType ROMAN_LOWER_CASE = new NumberingType(3);
	public static final NumberingType ROMAN_UPPER_CASE = new NumberingType(4);
	public static final NumberingType NONE = new NumberingType(7);

	private NumberingType(int value) {
		super(value);
	}

	/** Gets the type a label's format letter stands for: 1, a, A, i or I. */
	static NumberingType fromFormat(char format) {
		switch (format) {
		case 'a': return ALPHABETIC_LOWER_CASE;
		case 'A': return ALPHABETIC_UPPER_CASE;
		case 'i': return ROMAN_LOWER_CASE;
		case 'I': return ROMAN_UPPER_CASE;
		default: return NUMERIC;
		}
	}
}
