package com.dravomex.dynamicpdf;

/**
 * Specifies the shape at the corners of stroked paths (the PDF line join style).
 */
public final class LineJoin extends Enums {
	public static final LineJoin MITER = new LineJoin(0);
	public static final LineJoin ROUND = new LineJoin(1);
	public static final LineJoin BEVEL = new LineJoin(2);

	private LineJoin(int value) {
		super(value);
	}

	@Override
	public String getName() {
		switch (getValue()) {
		case 0: return "Miter";
		case 1: return "Round";
		case 2: return "Bevel";
		default: return String.valueOf(getValue());
		}
	}
}
