/*
 * Holds a colour as red, green and blue components and writes it into a page's content as a fill
 * or stroke colour, into a dictionary as a three-number array, or as text. Named colours come from
 * two parallel tables, and each lookup or factory call builds a new instance.
 */
package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.DocumentWriter;
import com.dravomex.dynamicpdf.io.OperatorWriter;

/**
 * A colour in the DeviceRGB colour space.
 */
public class RgbColor extends DeviceColor {
	/**
	 * Each name at index i has its packed 0xRRGGBB value at values[i], so both arrays must keep
	 * the same length and order; the spellings gray and grey give the same colour.
	 */
	private static final String[] names = { "black", "white", "red", "green", "blue", "yellow", "cyan", "magenta",
		"gray", "grey", "silver", "maroon", "olive", "lime", "navy", "purple", "teal", "orange" };
	private static final int[] values = { 0x000000, 0xFFFFFF, 0xFF0000, 0x008000, 0x0000FF, 0xFFFF00, 0x00FFFF, 0xFF00FF,
		0x808080, 0x808080, 0xC0C0C0, 0x800000, 0x808000, 0x00FF00, 0x000080, 0x800080, 0x008080, 0xFFA500 };

	private float r;
	private float g;
	private float b;

	public RgbColor(float red, float green, float blue) {
		this.r = red;
		this.g = green;
		this.b = blue;
	}

	public float getR() { return r; }
	public float getG() { return g; }
	public float getB() { return b; }

	public static RgbColor getBlack() { return new RgbColor(0f, 0f, 0f); }
	public static RgbColor getBlue() { return new RgbColor(0f, 0f, 1f); }
	public static RgbColor getWhite() { return new RgbColor(1f, 1f, 1f); }

	/** Gets the colour of a CSS colour name; an unknown name gives black. */
	static RgbColor getNamedColor(String name) {
		for (int i = 0; i < names.length; i++) {
			// The match ignores case, so "Navy" finds navy; a null name matches nothing and falls
			// through to black.
			if (names[i].equalsIgnoreCase(name)) {
				int v = values[i];
				// Unpacks the three bytes and scales each to 0..1: orange, 0xFFA500, gives 255/255
				// = 1, 0xA5 = 165/255 ≈ 0.647 and 0.
				return new RgbColor((v >> 16) / 255f, ((v >> 8) & 0xFF) / 255f, (v & 0xFF) / 255f);
			}
		}
		return getBlack();
	}

	@Override
	public void drawFill(OperatorWriter writer) {
		writer.write_rg_(this);
	}

	@Override
	public void drawStroke(OperatorWriter writer) {
		writer.write_RG(this);
	}

	@Override
	public void drawArray(DocumentWriter writer) {
		writer.writeArrayOpen();
		writer.writeNumber(r);
		writer.writeNumber(g);
		writer.writeNumber(b);
		writer.writeArrayClose();
	}

	@Override
	public void toStringBuffer(StringBuffer buffer) {
		buffer.append(r).append(' ').append(g).append(' ').append(b).append(" rg");
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof RgbColor && ((RgbColor) obj).r == r && ((RgbColor) obj).g == g && ((RgbColor) obj).b == b;
	}

	@Override
	public int hashCode() {
		return Float.floatToIntBits(r) * 31 + Float.floatToIntBits(g) * 17 + Float.floatToIntBits(b);
	}

	/** Gets the colour space of RGB colours, DeviceRGB. */
	public ColorSpace getColorSpace() { return ColorSpace.getDeviceRgb(); }
}
