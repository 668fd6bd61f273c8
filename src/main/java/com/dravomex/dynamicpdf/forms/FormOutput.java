package com.dravomex.dynamicpdf.forms;

import com.dravomex.dynamicpdf.Enums;

/**
 * The <b>FormOutput</b> class specifies how a Form file is written.
 */
public final class FormOutput extends Enums {
	
	/**
	 * The numerical varaible representing the FLATTEN property
	 */
	public static final int VAR_FLATTEN = 0;
	/**
	 * The numerical varaible representing the REMOVE property
	 */
	public static final int VAR_REMOVE = 1;
	/**
	 * The numerical varaible representing the RETAIN property
	 */
	public static final int VAR_RETAIN = 2;
	
	/**
	 * Indicates that Form file will be flattened on output.
	 */
	public static final FormOutput FLATTEN = new FormOutput(VAR_FLATTEN);
	/**
	 * Indicates that the Form file will be removed from output.
	 */
	public static final FormOutput REMOVE = new FormOutput(VAR_REMOVE);
	/**
	 * Indicates that the Form file will be retained on output.
	 */
	public static final FormOutput RETAIN = new FormOutput(VAR_RETAIN);
	
	private static final String[] names;
	
	static {
		String[] decoded = new String[3];
		int index = 0;
		int end = -1;
		char length = '\u0007';
		while (true) {
			int start = end + 1;
			end = length + start;
			decoded[index++] = decodeString(71, toChars("D\011x\006&\021\026\006P\000t\035$\021\006P\000m\023;\032".substring(start, end)));
			if (end >= 21) {
				break;
			}
			length = "D\011x\006&\021\026\006P\000t\035$\021\006P\000m\023;\032".charAt(end);
		}
		names = decoded;
	}
	
	public FormOutput(int value) {
		super(value);
	}
	
	private static String decodeString(int key, char[] chars) {
		int length = chars.length;
		for (int i = 0; length > i; i++) {
			char ch = chars[i];
			int mask;
			switch (i % 7) {
				case 0: mask = 69; break;
				case 1: mask = 34; break;
				case 2: mask = 94; break;
				case 3: mask = 53; break;
				case 4: mask = 21; break;
				case 5: mask = 51; break;
				default: mask = 63; break;
			}
			chars[i] = (char) (ch ^ (mask ^ key));
		}
		return new String(chars).intern();
	}
	
	private static char[] toChars(String s) {
		char[] chars = s.toCharArray();
		// single characters get an extra mask
		if (chars.length < 2) {
			chars[0] ^= 0x3f;
		}
		return chars;
	}
	
	@Override
	public String getName() {
		switch(getValue()) {
		 case VAR_FLATTEN: return names[0];
		 case VAR_REMOVE: return names[1];
		 case VAR_RETAIN: return names[2];
		 default: return String.valueOf(getValue());
		}
	}
}
