package com.dravomex.dynamicpdf;

/**
 * Enumeration of ruby text positions.
 */
public class RubyPosition extends Enums {

	public static final int VAR_AFTER = 1;
	public static final int VAR_BEFORE = 0;
	public static final int VAR_INLINE = 3;
	public static final int VAR_WARICHU = 2;
	
	private static final String[] labels;
	static {
		int len1 = 6;
		int pos1 = -1;
		String[] init = new String[4];
		int idx = 0;
		do {
			int start = pos1 + 1;
			pos1 = len1 + start;
			String v = decodeLabel(99, splitChars("x\u0016J\u000f7\u001c\u0005{\u0015X\u00057".substring(start, pos1)));
			init[idx++] = v;
			if (pos1 >= 12)
				break;
			len1 = (int)"x\u0016J\u000f7\u001c\u0005{\u0015X\u00057".charAt(pos1);
		} while (true);
		
		len1 = 7;
		pos1 = -1;
		do {
			int start = pos1 + 1;
			pos1 = len1 + start;
			String v = decodeLabel(106, splitChars("d\u001bW\u0000/\u0018s\u0006z\u0014I\u0000\"\u0015".substring(start, pos1)));
			init[idx++] = v;
			if (pos1 >= 14)
				break;
			len1 = (int)"d\u001bW\u0000/\u0018s\u0006z\u0014I\u0000\"\u0015".charAt(pos1);
		} while (true);
		labels = init;
	}
	
	public static final RubyPosition
	BEFORE = new RubyPosition(VAR_BEFORE),
	AFTER  = new RubyPosition(VAR_AFTER),
	INLINE  = new RubyPosition(VAR_INLINE),
	WARICHU = new RubyPosition(VAR_WARICHU);
	
	private RubyPosition(int value) {
		super(value);
	}

	// XOR-decodes an encoded label with a position-dependent key
	private static String decodeLabel(int secondaryKey, char[] letters) {
		int letterCount = letters.length, idx = 0, key;
		while (letterCount > idx) {
			char c = letters[idx];
			int offset = idx % 7;
			switch (offset) {
			case 0:  key = 89; break;
			case 1:  key = 16; break;
			case 2:  key = 79; break;
			case 3:  key = 3; break;
			case 4:  key = 38; break;
			case 5:  key = 26; break;
			default: key = 108;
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
			letters[0] ^= 108;
		return letters;
	}
	
	public boolean equals(Object o) {
		if (o instanceof RubyPosition) {
			RubyPosition e = (RubyPosition) o;
			return e.getValue() == getValue();
		}
		else {
			return false;
		}
	}
	
	public String getName() {
		switch (getValue()) {
		case VAR_AFTER:
			return labels[1];
		case VAR_BEFORE:
			return labels[0];
		case VAR_INLINE:
			return labels[3];
		case VAR_WARICHU:
			return labels[2];
		}
		return String.valueOf(getValue());
	}
	
	public String toString() {
		return getName();
	}

}
