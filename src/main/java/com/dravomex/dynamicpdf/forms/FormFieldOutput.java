package com.dravomex.dynamicpdf.forms;

import com.dravomex.dynamicpdf.Enums;

/**
 * The <b>FormFieldOutput</b> class represents the various form field output types.
 */
public final class FormFieldOutput extends Enums {
	
	public static final int VAR_FLATTEN = 0;
	public static final int VAR_REMOVE = 1;
	public static final int VAR_RETAIN = 2;
	public static final int VAR_INHERIT = 3;
	
	/**
	 * Indicates that form fields will be flattened.
	 */
	public static final FormFieldOutput FLATTEN = new FormFieldOutput(VAR_FLATTEN);
	/**
	 * Indicates that form field output will be removed.
	 */
	public static final FormFieldOutput REMOVE = new FormFieldOutput(VAR_REMOVE);
	/**
	 * Indicates that form fields will be retained.
	 */
	public static final FormFieldOutput RETAIN = new FormFieldOutput(VAR_RETAIN);
	/**
	 * Indicates that form fields inherit field output from their parent.
	 */
	public static final FormFieldOutput INHERIT = new FormFieldOutput(VAR_INHERIT);	
		
	private static final String[] names;
	
	static {
		String[] decoded = new String[4];
		int index = 0;
		int end = -1;
		char length = '\u0006';
		while (true) {
			int start = end + 1;
			end = length + start;
			decoded[index++] = decodeString(59, toChars("H\u000f3fXW\u0006H\u000f*hG\\".substring(start, end)));
			if (end >= 13) {
				break;
			}
			length = "H\u000f3fXW\u0006H\u000f*hG\\".charAt(end);
		}
		end = -1;
		length = '\u0007';
		while (true) {
			int start = end + 1;
			end = length + start;
			decoded[index++] = decodeString(121, toChars("\u001eDd1\u0007\u001e\u0008\u0007\u0011Fm \u0001\u0012\u0012".substring(start, end)));
			if (end >= 15) {
				break;
			}
			length = "\u001eDd1\u0007\u001e\u0008\u0007\u0011Fm \u0001\u0012\u0012".charAt(end);
		}
		names = decoded;
	}
	
	/**
	 * Creates a FormFieldOutput object with the specified value.
	 * 
	 * @param value
	 */
	public FormFieldOutput(int value) {
		super(value);
	}
	
	private static String decodeString(int key, char[] chars) {
		int length = chars.length;
		for (int i = 0; length > i; i++) {
			char ch = chars[i];
			int mask;
			switch (i % 7) {
				case 0: mask = 33; break;
				case 1: mask = 81; break;
				case 2: mask = 124; break;
				case 3: mask = 60; break;
				case 4: mask = 10; break;
				case 5: mask = 2; break;
				default: mask = 31; break;
			}
			chars[i] = (char) (ch ^ (key ^ mask));
		}
		return new String(chars).intern();
	}
	
	private static char[] toChars(String s) {
		char[] chars = s.toCharArray();
		// single characters get an extra mask
		if (chars.length < 2) {
			chars[0] ^= 0x1f;
		}
		return chars;
	}
	
	@Override
	public String getName() {
		switch(getValue()) {
		 case VAR_FLATTEN: return names[2];
		 case VAR_REMOVE: return names[1];
		 case VAR_RETAIN: return names[0];
		 case VAR_INHERIT: return names[3];
		 default: return String.valueOf(getValue());
		}
	}
}
