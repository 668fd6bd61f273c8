package com.dravomex.dynamicpdf;

/**
 * Enumeration of resource types.
 */
public class ResourceType extends Enums {
	
	public static final int VAR_ANNOTATION = 32;
	public static final int VAR_DEFAULT = 64;
	public static final int VAR_FONT = 112;
	public static final int VAR_PAGECONTENTS = 0;
	public static final int VAR_XOBJECT = 96;
	
	private static final String[] labels;
	static {
		int len1 = 7;
		int pos0 = -1;
		int pos1 = -1;
		String[] init = new String[5];
		int idx = 0;
		do {
			int start = pos1 + 1;
			pos1 = len1 + start;
			String v = decodeLabel(96, splitChars("\u0006\n^\u00111\\\u0001\u0007\u001a Z\u001a!S\u0001\u000c\u000e$[\u001e\u0017P\u001b* R\u000f'".substring(start, pos1)));
			init[idx++] = v;
			if (pos1 >= 28)
				break;
			len1 = (int)"\u0006\n^\u00111\\\u0001\u0007\u001a Z\u001a!S\u0001\u000c\u000e$[\u001e\u0017P\u001b* R\u000f'".charAt(pos1);
		} while (true);
		
		len1 = 10;
		do {
			int start = pos0 + 1;
			pos0 = len1 + start;
			String v = decodeLabel(31, splitChars("`T-k_!~HU-\u0004gU-p".substring(start, pos0)));
			init[idx++] = v;
			if (pos0 >= 15)
				break;
			len1 = (int)"`T-k_!~HU-\u0004gU-p".charAt(pos0);
		} while (true);
		labels = init;
	}
	
	public static final ResourceType
		PAGECONTENTS = new ResourceType(VAR_PAGECONTENTS),
		ANNOTATION = new ResourceType(VAR_ANNOTATION),
		DEFAULT = new ResourceType(VAR_DEFAULT),
		XOBJECT = new ResourceType(VAR_XOBJECT),
		FONT = new ResourceType(VAR_FONT);

	private ResourceType(int value) {
		super(value);
	}

	// XOR-decodes an encoded label with a position-dependent key
	private static String decodeLabel(int secondaryKey, char[] letters) {
		int letterCount = letters.length, idx = 0, key;
		while (letterCount > idx) {
			char c = letters[idx];
			int offset = idx % 7;
			switch (offset) {
			case 0:  key = 62; break;
			case 1:  key = 37; break;
			case 2:  key = 92; break;
			case 3:  key = 27; break;
			case 4:  key = 52; break;
			case 5:  key = 95; break;
			default: key = 21;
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
			letters[0] ^= 21;
		return letters;
	}

	public boolean equals(Object o) {
		if (o instanceof ResourceType) {
			ResourceType e = (ResourceType) o;
			return e.getValue() == getValue();
		}
		else {
			return false;
		}
	}

	public String getName() {
		switch (getValue()) {
		case VAR_ANNOTATION:
			return labels[3];
		case VAR_DEFAULT:
			return labels[1];
		case VAR_FONT:
			return labels[4];
		case VAR_PAGECONTENTS:
			return labels[2];
		case VAR_XOBJECT:
			return labels[0];
		}
		return String.valueOf(getValue());
	}

	public String toString() {
		return getName();
	}
}
