package com.dravomex.dynamicpdf.forms;

import com.dravomex.dynamicpdf.Enums;

/**
 * The <b>FormFieldType</b> class represents the various form field input types.
 */
final class FormFieldType extends Enums {
	
	/**
	 * The numerical variable representing the BUTTON property.
	 */
	public static final int Button = 0;
	/**
	 * The numerical variable representing the CHECKBOX property.
	 */
	public static final int CheckBox = 1;
	/**
	 * The numerical variable representing the COMBOBOX property.
	 */
	public static final int ComboBox = 2;
	/**
	 * The numerical variable representing the FIELD property.
	 */
	public static final int Field = 3;
	/**
	 * The numerical variable representing the LISTBOX property.
	 */
	public static final int ListBox = 4;
	/**
	 * The numerical variable representing the RADIOBUTTON property.
	 */
	public static final int RadioButton = 5;
	/**
	 * The numerical variable representing the SIGNATURE property.
	 */
	public static final int Signature = 6;
	/**
	 * The numerical variable representing the TEXT property.
	 */
	public static final int Text = 7;	
	
	/**
	 * Indicates that this is a button control.
	 */
	public static final FormFieldType Button2 = new FormFieldType(0);
	/**
	 * Indicates that this is a checkbox control.
	 */
	public static final FormFieldType CheckBox2 = new FormFieldType(1);
	/**
	 * Indicates that this is a combobox control.
	 */
	public static final FormFieldType ComboBox2 = new FormFieldType(2);
	/**
	 * Indicates that this is a field control.
	 */
	public static final FormFieldType Field2 = new FormFieldType(3);
	/**
	 * Indicates that this is a listbox control.
	 */
	public static final FormFieldType ListBox2 = new FormFieldType(4);
	/**
	 * Indicates that this is a radio button control.
	 */
	public static final FormFieldType RadioButton2 = new FormFieldType(5);
	/**
	 * Indicates that this is a signature control.
	 */
	public static final FormFieldType Signature2 = new FormFieldType(6);
	/**
	 * Indicates that this is a text control.
	 */
	public static final FormFieldType Text2 = new FormFieldType(7);
	
	private static final String[] names;
	
	static {
		String[] decoded = new String[8];
		int index = 0;
		int end = -1;
		char length = '\t';
		while (true) {
			int start = end + 1;
			end = length + start;
			decoded[index++] = decodeString(87, toChars("gd0\037H7m_e\015pi-\010e\034gKG!\016b:\015pn%\011a\034gKG!\016b:\014\177h;\037L1puh-\007j\020a`,\002a\034}Gu'\005H7m_e\016`h/\005o*}Ad\016\002k2l"
					.substring(start, end)));
			if (end >= 82) {
				break;
			}
			length = "gd0\037H7m_e\015pi-\010e\034gKG!\016b:\015pn%\011a\034gKG!\016b:\014\177h;\037L1puh-\007j\020a`,\002a\034}Gu'\005H7m_e\016`h/\005o*}Ad\016\002k2l"
					.charAt(end);
		}
		end = -1;
		length = '\u000b';
		while (true) {
			int start = end + 1;
			end = length + start;
			decoded[index++] = decodeString(73, toChars("oj\042\001\177.PDz:\021\011kp$\030V)sA{".substring(start, end)));
			if (end >= 21) {
				break;
			}
			length = "oj\042\001\177.PDz:\021\011kp$\030V)sA{".charAt(end);
		}
		names = decoded;
	}
	
	public FormFieldType(int value) {
		super(value);
	}
	
	private static String decodeString(int key, char[] chars) {
		int length = chars.length;
		for (int i = 0; length > i; i++) {
			char ch = chars[i];
			int mask;
			switch (i % 7) {
				case 0: mask = 100; break;
				case 1: mask = 86; break;
				case 2: mask = 31; break;
				case 3: mask = 60; break;
				case 4: mask = 89; break;
				case 5: mask = 9; break;
				default: mask = 95; break;
			}
			chars[i] = (char) (ch ^ (mask ^ key));
		}
		return new String(chars).intern();
	}
	
	private static char[] toChars(String s) {
		char[] chars = s.toCharArray();
		// single characters get an extra mask
		if (chars.length < 2) {
			chars[0] ^= 0x5f;
		}
		return chars;
	}
	
	@Override
	public String getName() {
		switch(getValue()) {
		 case Button: return names[6];
		 case CheckBox: return names[1];
		 case ComboBox: return names[2];
		 case Field: return names[7];
		 case ListBox: return names[3];
		 case RadioButton: return names[4];
		 case Signature: return names[5];
		 case Text: return names[0];
		 default: return String.valueOf(getValue());
		}
	}
}
