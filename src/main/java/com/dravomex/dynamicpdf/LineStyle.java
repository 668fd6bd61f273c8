package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.OperatorWriter;

/**
 * The dash pattern of stroked lines.
 */
public class LineStyle {
	private static final LineStyle solid = new LineStyle(new float[0]);
	private static final LineStyle none = new LineStyle(new float[0]);

	private float[] pattern;

	public LineStyle(float[] pattern) {
		this.pattern = pattern;
	}

	/** A solid line. */
	public static LineStyle getSolid() { return solid; }

	/** No line: elements skip stroking with this style. */
	public static LineStyle getNone() { return none; }

	/** Writes the dash pattern operator ([pattern] 0 d). */
	public void draw(OperatorWriter writer) {
		writer.writeArrayStartOp();
		for (int i = 0; i < pattern.length; i++) {
			if (i > 0) {
				writer.writeSpace();
			}
			writer.writeNumber(pattern[i]);
		}
		writer.writeArrayEndOp();
		writer.write(new byte[] { ' ', '0', ' ', 'd', '\n' });
	}
}
