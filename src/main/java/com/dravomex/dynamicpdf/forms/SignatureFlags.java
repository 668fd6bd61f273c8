package com.dravomex.dynamicpdf.forms;

import com.dravomex.dynamicpdf.Enums;

/**
 * The <b>SignatureFlags</b> class represents options that affect the overall behavior of a document's 
 * signature form fields and signatures.
 */
public final class SignatureFlags extends Enums {
	
	/**
	 * The numerical varaible representing the NONE property
	 */
	public static final int VAR_NONE = 0;
	/**
	 * The numerical varaible representing the SIGNATUREEXISTS property
	*/
	public static final int VAR_SIGNATURE_EXISTS = 1;
	/**
	 * The numerical varaible representing the APPENDONLY property
	*/
	public static final int VAR_APPEND_ONLY = 2;
	
	/**
	 * Indicates that no flags are set for this document.
	*/
	public static final SignatureFlags NONE = new SignatureFlags(VAR_NONE);
	/**
	 * Indicates that this document contains signatures.
	*/
	public static final SignatureFlags SIGNATURE_EXISTS = new SignatureFlags(VAR_SIGNATURE_EXISTS);
	/**
	 * Indicates that the document should only be saved as a new document (SaveAs) so as to prevent 
	 * invalidating previous signatures.
	*/
	public static final SignatureFlags APPEND_ONLY = new SignatureFlags(VAR_APPEND_ONLY);
	
	private static final String[] names;
	
	static {
		String[] decoded = new String[3];
		int index = 0;
		int end = -1;
		char length = '\n';
		while (true) {
			int start = end + 1;
			end = length + start;
			decoded[index++] = decodeString(104, toChars("\005>=S>+{*\0424\017\027'*X1;A6+\010N9<@7\004\012!#S".substring(start, end)));
			if (end >= 31) {
				break;
			}
			length = "\005>=S>+{*\0424\017\027'*X1;A6+\010N9<@7\004\012!#S".charAt(end);
		}
		names = decoded;
	}
	
	private SignatureFlags(int value) {
		super(value);
	}
	
	private static String decodeString(int key, char[] chars) {
		int length = chars.length;
		for (int i = 0; length > i; i++) {
			char ch = chars[i];
			int mask;
			switch (i % 7) {
				case 0: mask = 44; break;
				case 1: mask = 38; break;
				case 2: mask = 37; break;
				case 3: mask = 94; break;
				case 4: mask = 56; break;
				case 5: mask = 39; break;
				default: mask = 92; break;
			}
			chars[i] = (char) (ch ^ (mask ^ key));
		}
		return new String(chars).intern();
	}
	
	private static char[] toChars(String s) {
		char[] chars = s.toCharArray();
		// single characters get an extra mask
		if (chars.length < 2) {
			chars[0] ^= 0x5c;
		}
		return chars;
	}
	
	/** Gets the flags set here or in the given value. */
	public SignatureFlags or(int value) {
		return new SignatureFlags(getValue() | value);
	}

	@Override
	public boolean equals(Object o) {
		boolean b = false;
		if(o instanceof SignatureFlags) {
			b = ((SignatureFlags)o).getValue() == this.getValue();
		}
		return b;
	}
	
	@Override
	public String getName() {
		switch(getValue()) {
		 case VAR_NONE: return names[2];
		 case VAR_SIGNATURE_EXISTS: return names[1];
		 case VAR_APPEND_ONLY: return names[0];
		 default: return String.valueOf(getValue());
		}
	}
	
	@Override
	public String toString() {
		return getName();
	}
}
