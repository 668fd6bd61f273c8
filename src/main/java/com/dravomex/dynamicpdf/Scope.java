package com.dravomex.dynamicpdf;

/**
 * Enumeration of scope values.
 */

public class Scope extends Enums {

	public static final int VAR_BOTH = 2;
	public static final int VAR_COLUMN = 1;
	public static final int VAR_ROW = 0;
	
	private static final String[] labels;
	static {
		int len1 = 4;
		int pos1 = -1;
		String[] init = new String[3];
		int idx = 0;
		do {
			int start = pos1 + 1;
			pos1 = len1 + start;
			String v = decodeLabel(95, splitChars("\u0017\u001d<=\u0006\u0016\u001d$ \u00025\u0003\u0007\u001d?".substring(start, pos1)));
			init[idx++] = v;
			if (pos1 >= 15)
				break;
			len1 = (int)"\u0017\u001d<=\u0006\u0016\u001d$ \u00025\u0003\u0007\u001d?".charAt(pos1);
		} while (true);
		labels = init;
	}
	
	public static final Scope
		ROW = new Scope(VAR_ROW),
		COLUMN = new Scope(VAR_COLUMN),
		BOTH = new Scope(VAR_BOTH);
	
	private Scope(int value) {
		super(value);
	}
	
	// XOR-decodes an encoded label with a position-dependent key
	private static String decodeLabel(int secondaryKey, char[] letters) {
		int letterCount = letters.length, idx = 0, key;
		while (letterCount > idx) {
			char c = letters[idx];
			int offset = idx % 7;
			switch (offset) {
			case 0:  key = 10; break;
			case 1:  key = 45; break;
			case 2:  key = 23; break;
			case 3:  key = 10; break;
			case 4:  key = 48; break;
			case 5:  key = 4; break;
			default: key = 119;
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
			letters[0] ^= 119;
		return letters;
	}
	
	public boolean equals(Object o) {
		if (o instanceof Scope) {
			Scope e = (Scope) o;
			return e.getValue() == getValue();
		}
		else {
			return false;
		}
	}
	public String getName() {
		switch (getValue()) {
		case VAR_ROW:
			return labels[2];
		case VAR_COLUMN:
			return labels[1];
		case VAR_BOTH:
			return labels[0];
		}
		return String.valueOf(getValue());
	}
	public String toString() {
		return getName();
	}

}
