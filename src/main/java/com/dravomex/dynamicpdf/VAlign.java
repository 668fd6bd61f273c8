/*
 * Three fixed instances with values 1 to 3; getName names 1 and 2 and gives Bottom for any other
 * value.
 */
package com.dravomex.dynamicpdf;

/**
 * Vertical alignment of an element in its area.
 */
public final class VAlign extends Enums {
	public static final VAlign TOP = new VAlign(1);
	public static final VAlign CENTER = new VAlign(2);
	public static final VAlign BOTTOM = new VAlign(3);

	private VAlign(int value) {
		super(value);
	}

	@Override
	public String getName() {
		switch (getValue()) {
		case 1: return "Top";
		case 2: return "Center";
		default: return "Bottom";
		}
	}
}
