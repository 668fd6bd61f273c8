/*
 * Turns a number into the characters of its numbering type: decimal digits, letters counted in
 * bijective base 26, or roman numerals built greedily. Letters and numerals are built upper case,
 * then lowered for the lower-case types.
 */
package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.pageelements.NumberingType;

/**
 * Writes numbers in a numbering type: 1, 2, 3; a..z, aa, ab; A..Z, AA; i, ii, iv; I, II, IV.
 */
public class NumberFormatter {
	private static final int[] romanValues = { 1000, 900, 500, 400, 100, 90, 50, 40, 10, 9, 5, 4, 1 };
	private static final String[] romanDigits = { "M", "CM", "D", "CD", "C", "XC", "L", "XL", "X", "IX", "V", "IV", "I" };

	private NumberingType type;

	public NumberFormatter(NumberingType type) {
		this.type = type;
	}

	public char[] getNumber(int number) {
		int value = type.getValue();
		// Zero and negative numbers fall back to decimal, since neither letters nor roman numerals
		// have them.
		if (number <= 0 || value == NumberingType.NUMERIC.getValue() || value == NumberingType.NONE.getValue()) {
			return String.valueOf(number).toCharArray();
		}
		StringBuilder text = new StringBuilder();
		if (value == NumberingType.ALPHABETIC_LOWER_CASE.getValue() || value == NumberingType.ALPHABETIC_UPPER_CASE.getValue()) {
			// Bijective base 26: 28 gives (27 % 26) = 'B', then n = 27 / 26 = 1 gives 'A', so
			// "AB"; 26 gives 'Z' alone.
			for (int n = number; n > 0; n = (n - 1) / 26) {
				text.insert(0, (char) ('A' + (n - 1) % 26));
			}
		} else {
			int n = number;
			for (int i = 0; i < romanValues.length; i++) {
				// Takes the largest value that still fits, again and again: 14 takes X, then IV.
				for (; n >= romanValues[i]; n -= romanValues[i]) {
					text.append(romanDigits[i]);
				}
			}
		}
		String result = text.toString();
		if (value == NumberingType.ALPHABETIC_LOWER_CASE.getValue() || value == NumberingType.ROMAN_LOWER_CASE.getValue()) {
			result = result.toLowerCase();
		}
		return result.toCharArray();
	}
}
