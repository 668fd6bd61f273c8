package com.dravomex.dynamicpdf;

/**
 * Enumeration of ruby text alignments.
 */
public class RubyAlign extends Enums {

	public static final int VAR_DISTRIBUTE = 4;
	public static final int VAR_JUSTIFY = 3;
	public static final int VAR_CENTER = 1;
	public static final int VAR_START = 0;
	public static final int VAR_END = 2;

	private static final String[] labels;
	static {
		int len1 = 3;
		int pos1 = -1;
		int pos0 = -1;
		String[] init = new String[5];
		int idx = 0;
		do {
			int start = pos1 + 1;
			pos1 = len1 + start;
			String v = decodeLabel(123, splitChars("V/o\u0006P$ek\u0001N\u0005@5jm\u0010".substring(start, pos1)));
			init[idx++] = v;
			if (pos1 >= 15)
				break;
			len1 = (int)"V/o\u0006P$ek\u0001N\u0005@5jm\u0010".charAt(pos1);
		} while (true);
		
		len1 = 7;
		do {
			int start = pos0 + 1;
			pos0 = len1 + start;
			String v = decodeLabel(71, splitChars("e\u0008DW1f\u0019\nk\u0014DW*i\u0002Z\u0009R".substring(start, pos0)));
			init[idx++] = v;
			if (pos0 >= 18)
				break;
			len1 = (int)"e\u0008DW1f\u0019\nk\u0014DW*i\u0002Z\u0009R".charAt(pos0);
		} while (true);
		labels = init;
	}
	
	public static final RubyAlign 
		START  = new RubyAlign(VAR_START),
		CENTER = new RubyAlign(VAR_CENTER),
		END    = new RubyAlign(VAR_END),
		JUSTIFY  = new RubyAlign(VAR_JUSTIFY),
		DISTRIBUTE = new RubyAlign(VAR_DISTRIBUTE);

	private RubyAlign(int value) {
		super(value);
	}

	// XOR-decodes an encoded label with a position-dependent key
	private static String decodeLabel(int secondaryKey, char[] letters) {
		int letterCount = letters.length, idx = 0, key;
		while (letterCount > idx) {
			char c = letters[idx];
			int offset = idx % 7;
			switch (offset) {
			case 0:  key = 104; break;
			case 1:  key = 58; break;
			case 2:  key = 112; break;
			case 3:  key = 100; break;
			case 4:  key = 31; break;
			case 5:  key = 71; break;
			default: key = 39;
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
			letters[0] ^= 39;
		return letters;
	}

	public boolean equals(Object o) {
		if (o instanceof RubyAlign) {
			RubyAlign e = (RubyAlign) o;
			return e.getValue() == getValue();
		}
		else {
			return false;
		}
	}

	public String getName() {
		switch (getValue()) {
		case VAR_CENTER:
			return labels[1];
		case VAR_DISTRIBUTE:
			return labels[4];
		case VAR_END:
			return labels[0];
		case VAR_JUSTIFY:
			return labels[3];
		case VAR_START:
			return labels[2];
		}
		return String.valueOf(getValue());
	}

	public String toString() {
		return getName();
	}
}
