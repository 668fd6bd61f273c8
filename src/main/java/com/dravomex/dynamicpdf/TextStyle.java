package com.dravomex.dynamicpdf;

/**
 * The style of the text of an outline: regular, bold, italic or both (the /F flags of an outline item).
 */
public class TextStyle extends Enums {
	public static final TextStyle REGULAR = new TextStyle(0);
	public static final TextStyle ITALIC = new TextStyle(1);
	public static final TextStyle BOLD = new TextStyle(2);
	public static final TextStyle BOLD_ITALIC = new TextStyle(3);

	private TextStyle(int value) {
		super(value);
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof TextStyle && ((TextStyle) obj).getValue() == getValue();
	}

	@Override
	public String getName() {
		switch (getValue()) {
		case 0:
			return "Regular";
		case 1:
			return "Italic";
		case 2:
			return "Bold";
		default:
			return "BoldItalic";
		}
	}

	@Override
	public String toString() {
		return getName();
	}
}
