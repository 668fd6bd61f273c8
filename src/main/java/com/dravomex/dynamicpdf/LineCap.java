package com.dravomex.dynamicpdf;

/**
 * Specifies the shape at the ends of stroked lines (the PDF line cap style).
 */
public final class LineCap extends Enums {
	public static final LineCap BUTT = new LineCap(0);
	public static final LineCap ROUND = new LineCap(1);
	public static final LineCap PROJECTING_SQUARE = new LineCap(2);

	private LineCap(int value) {
		super(value);
	}

	@Override
	public String getName() {
		switch (getValue()) {
		case 0: return "Butt";
		case 1: return "Round";
		case 2: return "ProjectingSquare";
		default: return String.valueOf(getValue());
		}
	}
}
