package com.dravomex.dynamicpdf;

/**
 * Enumeration of placement values.
 */
public class Placement extends Enums {

	public static final int VAR_BEFORE = 2;
	public static final int VAR_END = 4;
	public static final int VAR_INLINE = 1;
	public static final int VAR_START = 3;
	public static final int VAR_BLOCK = 0;
	private static final String[] labels;
	static {
		int len1 = 5;
		int pos1 = -1;
		String[] init = new String[5];
		int idx = 0;
		do {
			int start = pos1 + 1;
			pos1 = len1 + start;
			String v = decodeLabel(123, splitChars("V}\u001fTg\u0006Lg\u0012O}\u0019\u0005Ge\u0011Ex".substring(start, pos1)));
			init[idx++] = v;
			if (pos1 >= 18)
				break;
			len1 = (int)"V}\u001fTg\u0006Lg\u0012O}\u0019\u0005Ge\u0011Ex".charAt(pos1);
		} while (true);
		
		len1 = 6;
		pos1 = -1;
		do {
			int start = pos1 + 1;
			pos1 = len1 + start;
			String v = decodeLabel(37, splitChars("\u00192F\u0017?G\u0003\u001e9D".substring(start, pos1)));
			init[idx++] = v;
			if (pos1 >= 10)
				break;
			len1 = (int)"\u00192F\u0017?G\u0003\u001e9D".charAt(pos1);
		} while (true);
		labels = init;
	}
	
	public static final Placement
		BLOCK = new Placement(VAR_BLOCK),
		INLINE = new Placement(VAR_INLINE),
		BEFORE = new Placement(VAR_BEFORE),
		START = new Placement(VAR_START),
		END = new Placement(VAR_END);

	private Placement(int value) {
		super(value);
	}

	// XOR-decodes an encoded label with a position-dependent key
	private static String decodeLabel(int secondaryKey, char[] letters) {
		int letterCount = letters.length, idx = 0, key;
		while (letterCount > idx) {
			char c = letters[idx];
			int offset = idx % 7;
			switch (offset) {
			case 0:  key = 126; break;
			case 1:  key = 114; break;
			case 2:  key = 5; break;
			case 3:  key = 93; break;
			case 4:  key = 104; break;
			case 5:  key = 7; break;
			default: key = 42;
			}
			c ^= (key ^ secondaryKey);
			letters[idx] = c;
			idx++;
		}
		return new String(letters).intern();
	}

	private static char[] splitChars(String s) {
		char[] letters = s.toCharArray();
		if (letters.length < 2)
			letters[0] ^= 42;
		return letters;
	}

	public boolean equals(Object o) {
		if (o instanceof Placement) {
			Placement e = (Placement) o;
			return e.getValue() == getValue();
		}
		else {
			return false;
		}
	}

	public String getName() {
		switch (getValue()) {
		case VAR_BLOCK:
			return labels[2];
		case VAR_INLINE:
			return labels[1];
		case VAR_BEFORE:
			return labels[3];
		case VAR_START:
			return labels[0];
		case VAR_END:
			return labels[4];
		}
		return String.valueOf(getValue());
	}

	public String toString() {
		return getName();
	}
}
