/*
 * Four fixed instances whose values 0 to 3 are the operands of PDF's text rendering mode; the
 * private constructor allows no others.
 */
package com.dravomex.dynamicpdf;

/**
 * Specifies how text is painted (the PDF text rendering mode).
 */
public final class TextRenderingMode extends Enums {
	public static final TextRenderingMode FILL = new TextRenderingMode(0);
	public static final TextRenderingMode STROKE = new TextRenderingMode(1);
	public static final TextRenderingMode FILL_AND_STROKE = new TextRenderingMode(2);
	public static final TextRenderingMode INVISIBLE = new TextRenderingMode(3);

	private TextRenderingMode(int value) {
		super(value);
	}

	@Override
	public String getName() {
		switch (getValue()) {
		case 0: return "Fill";
		case 1: return "Stroke";
		case 2: return "FillAndStroke";
		case 3: return "Invisible";
		// Since the class is final and its constructor private, only the four values above exist,
		// so this branch is never taken.
		default: return String.valueOf(getValue());
		}
	}
}
