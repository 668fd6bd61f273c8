/*
 * Holds a gray level and writes it through the operator writer as a fill or stroke colour, or as a
 * one-number array.
 */
package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.DocumentWriter;
import com.dravomex.dynamicpdf.io.OperatorWriter;

/**
 * A colour in the DeviceGray colour space.
 */
public class Grayscale extends DeviceColor {
	private float grayLevel;

	public Grayscale(float grayLevel) {
		this.grayLevel = grayLevel;
	}

	/**
	 * Scales an 8-bit level to the 0 to 1 range: 255 gives 1, and 128 gives about 0.502.
	 */
	public Grayscale(int grayLevel) {
		this(grayLevel / 255f);
	}

	public float getGrayLevel() { return grayLevel; }

	public static Grayscale getBlack() { return new Grayscale(0f); }

	/**
	 * The g operator sets the non-stroking gray, while drawStroke uses G for stroking.
	 */
	@Override
	public void drawFill(OperatorWriter writer) {
		writer.write_g_(this);
	}

	@Override
	public void drawStroke(OperatorWriter writer) {
		writer.write_G(this);
	}

	@Override
	public void drawArray(DocumentWriter writer) {
		writer.writeArrayOpen();
		writer.writeNumber(grayLevel);
		writer.writeArrayClose();
	}

	@Override
	public void toStringBuffer(StringBuffer buffer) {
		buffer.append(grayLevel).append(" g");
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof Grayscale && ((Grayscale) obj).grayLevel == grayLevel;
	}

	@Override
	public int hashCode() {
		return Float.floatToIntBits(grayLevel);
	}

	/** Gets the colour space of gray levels, DeviceGray. */
	public ColorSpace getColorSpace() { return ColorSpace.getDeviceGray(); }
}
