package com.dravomex.dynamicpdf;

/**
 * Horizontal alignment of an element or of a form field's text.
 */
public final class Align extends Enums {
	public static final Align LEFT = new Align(0);
	public static final Align CENTER = new Align(1);
	public static final Align RIGHT = new Align(2);

	private Align(int value) {
		super(value);
	}

	@Override
	public String getName() {
		switch (getValue()) {
		case 0: return "Left";
		case 1: return "Center";
		default: return "Right";
		}
	}
}
