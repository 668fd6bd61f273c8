package com.dravomex.dynamicpdf;

/**
 * The <code>Role</code> enumeration{@link com.dravomex.dynamicpdf.Enums} type.
 */
public class Role extends Enums {
	
	public static final int VAR_CB = 1;
	public static final int VAR_PB = 2;
	public static final int VAR_RB = 0;
	public static final int VAR_TV = 3;
	
	private static final String[] labels;
	static {
		int len1 = 2;
		int pos0 = -1;
		int pos1 = -1;
		String[] init = new String[4];
		int idx = 0;
		do {
			int start = pos1 + 1;
			pos1 = len1 + start;
			String v = decodeLabel(104, splitChars("\u0007x\u0002\u0001l".substring(start, pos1)));
			init[idx++] = v;
			if (pos1 >= 5)
				break;
			len1 = (int)"\u0007x\u0002\u0001l".charAt(pos1);
		} while (true);
		
		len1 = 2;
		do {
			int start = pos0 + 1;
			pos0 = len1 + start;
			String v = decodeLabel(112, splitChars("\u001d`\u0002\u000e`".substring(start, pos0)));
			init[idx++] = v;
			if (pos0 >= 5)
				break;
			len1 = (int)"\u001d`\u0002\u000e`".charAt(pos0);
		} while (true);
		labels = init;
	}
	
	
	public static final Role
		CB = new Role(VAR_CB),
		PB = new Role(VAR_PB),
		RB = new Role(VAR_RB),
		TV = new Role(VAR_TV);

	private Role(int value) {
		super(value);
	}

	// XOR-decodes an encoded label with a position-dependent key
	private static String decodeLabel(int secondaryKey, char[] letters) {
		int letterCount = letters.length, idx = 0, key;
		while (letterCount > idx) {
			char c = letters[idx];
			int offset = idx % 7;
			switch (offset) {
			case 0:  key = 29; break;
			case 1:  key = 114; break;
			case 2:  key = 64; break;
			case 3:  key = 7; break;
			case 4:  key = 55; break;
			case 5:  key = 60; break;
			default: key = 20;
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
			letters[0] ^= 20;
		return letters;
	}

	public boolean equals(Object o) {
		if (o instanceof Role) {
			Role e = (Role) o;
			return e.getValue() == getValue();
		}
		else {
			return false;
		}
	}

	public String getName() {
		switch (getValue()) {
		case VAR_CB:
			return labels[3];
		case VAR_PB:
			return labels[2];
		case VAR_RB:
			return labels[0];
		case VAR_TV:
			return labels[1];
		}
		return String.valueOf(getValue());
	}

	public String toString() {
		return getName();
	}

}
