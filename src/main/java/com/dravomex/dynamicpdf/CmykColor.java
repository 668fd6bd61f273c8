/*
 * A DeviceCMYK colour with four components. It is written as a fill or stroke operator in content
 * streams, as a number array in document objects, or as operator text, and colours with equal
 * components are equal.
 */
package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.DocumentWriter;
import com.dravomex.dynamicpdf.io.OperatorWriter;

/**
 * A colour in the DeviceCMYK colour space.
 */
public class CmykColor extends DeviceColor {
	private float c;
	private float m;
	private float y;
	private float k;

	public CmykColor(float cyan, float magenta, float yellow, float black) {
		this.c = cyan;
		this.m = magenta;
		this.y = yellow;
		this.k = black;
	}

	public float getC() { return c; }
	public float getM() { return m; }
	public float getY() { return y; }
	public float getK() { return k; }

	/**
	 * Each call returns a new object whose components are 0, 0, 0 and 1.
	 */
	public static CmykColor getBlack() { return new CmykColor(0f, 0f, 0f, 1f); }

	@Override
	public void drawFill(OperatorWriter writer) {
		writer.write_k_(this);
	}

	@Override
	public void drawStroke(OperatorWriter writer) {
		writer.write_K(this);
	}

	@Override
	public void drawArray(DocumentWriter writer) {
		// Writes the components in c, m, y, k order.
		writer.writeArrayOpen();
		writer.writeNumber(c);
		writer.writeNumber(m);
		writer.writeNumber(y);
		writer.writeNumber(k);
		writer.writeArrayClose();
	}

	@Override
	public void toStringBuffer(StringBuffer buffer) {
		// Appends the components and then the fill operator, so black gives "0.0 0.0 0.0 1.0 k".
		buffer.append(c).append(' ').append(m).append(' ').append(y).append(' ').append(k).append(" k");
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof CmykColor)) {
			return false;
		}
		CmykColor o = (CmykColor) obj;
		return o.c == c && o.m == m && o.y == y && o.k == k;
	}

	@Override
	public int hashCode() {
		// Combines the components' bit patterns, weighting them by 31, 17, 7 and 1.
		return Float.floatToIntBits(c) * 31 + Float.floatToIntBits(m) * 17 + Float.floatToIntBits(y) * 7 + Float.floatToIntBits(k);
	}

	/** Gets the colour space of CMYK colours, DeviceCMYK. */
	public ColorSpace getColorSpace() { return ColorSpace.getDeviceCmyk(); }
}
