package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.pageelements.NumberingType;

/**
 * Writes a number in a numbering type: decimal, roman or alphabetic (a to z, then aa to zz, ... as PDF page
 * labels count).
 */
public class NumberFormatter {
	private static final int[] romanValues = { 1000, 900, 500, 400, 100, 90, 50, 40, 10, 9, 5, 4, 1 };
	private static final String[] romanDigits = { "m", "cm", "d", "cd", "c", "xc", "l", "xl", "x", "ix", "v", "iv", "i" };

	private final NumberingType type;

	public NumberFormatter(NumberingType type) {
		this.type = type;
	}

	public char[] getNumber(int number) {
		String text;
		switch (type.getValue()) {
		case 1:
		case 2:
			char[] letters = new char[(number - 1) / 26 + 1];
			java.util.Arrays.fill(letters, (char) ('a' + (number - 1) % 26));
			text = new String(letters);
			break;
		case 3:
		case 4:
			StringBuffer roman = new StringBuffer();
			for (int i = 0; i < romanValues.length; i++) {
				for (; number >= romanValues[i]; number -= romanValues[i]) {
					roman.append(romanDigits[i]);
				}
			}
			text = roman.toString();
			break;
		default:
			text = Integer.toString(number);
		}
		return (type.getValue() == 2 || type.getValue() == 4 ? text.toUpperCase() : text).toCharArray();
	}
}
