package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.OperatorWriter;

/**
 * The base of the colours used to fill and stroke text and graphics.
 */
public abstract class Color {
	/** Sets this colour as the fill colour of the writer. */
	public abstract void drawFill(OperatorWriter writer);

	/** Sets this colour as the stroke colour of the writer. */
	public abstract void drawStroke(OperatorWriter writer);

	/**
	 * Gets the colour a string names: a colour name ("blue") or a colour function
	 * ("rgb(0, 0, 1)", "cmyk(...)", "gray(0.5)").
	 */
	public static Color parse(String color) {
		// The parser gets the trimmed text; only a string with a parenthesis is tried as an rgb,
		// cmyk or gray function.
		ColorParser parser = new ColorParser(color.trim().toCharArray());
		if (color.indexOf('(') >= 0) {
			if (parser.isRgb()) {
				return parser.parseRgb();
			}
			if (parser.isCmyk()) {
				return parser.parseCmyk();
			}
			if (parser.isGray()) {
				return parser.parseGray();
			}
		}
		// A plain name, or a function none of the three recognise, is looked up as a named colour.
		return RgbColor.getNamedColor(color.trim());
	}

	/** Gets the colour space the colour is set in. */
	public abstract ColorSpace getColorSpace();
}
