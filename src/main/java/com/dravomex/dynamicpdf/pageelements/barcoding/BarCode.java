package com.dravomex.dynamicpdf.pageelements.barcoding;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.Grayscale;
import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.pageelements.TaggablePageElement;

import java.util.BitSet;

/**
 * The base of the bar code page elements: a value drawn at a position, with a height and the width of
 * its narrowest module (the X dimension).
 */
public abstract class BarCode extends TaggablePageElement {
	// Loop flag read by the encoders (see the call sites): null lets every loop run to its end.
	private static String flag = null;

	private String value;
	private float x;
	private float y;
	private float height;
	private float xDimension;
	private Color color = Grayscale.getBlack();

	protected BarCode(String value, float x, float y, float height, float xDimension) {
		this.value = value;
		this.x = x;
		this.y = y;
		this.height = height;
		this.xDimension = xDimension;
	}

	@Override
	public void draw(PageWriter writer) {
		drawBarCode(writer);
	}

	/** Draws the symbol. */
	protected abstract void drawBarCode(PageWriter writer);

	/** Gets the width of the symbol. */
	public abstract float getSymbolWidth();

	public String getValue() {
		return value;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public float getHeight() {
		return height;
	}

	public float getXDimension() {
		return xDimension;
	}

	public Color getColor() {
		return color;
	}

	/** The pixels of the symbol's image per module; the image is scaled to the symbol's size when drawn. */
	protected int getPixelsPerXDimension() {
		return 1;
	}

	/** Writes the start of the element's marked content under the document's tag. */
	protected void writeTagStart(PageWriter writer) {
		getTag().writeBegin(writer, this);
	}

	/**
	 * Builds the samples of a one-bit image from a grid of modules given row by row: each module is
	 * moduleWidth by moduleHeight pixels, a set bit gives 1 samples, each image row fills whole bytes.
	 */
	static byte[] toImageData(BitSet modules, int moduleWidth, int moduleHeight, int columns, int rows) {
		int rowBytes = (columns * moduleWidth + 7) / 8;
		byte[] data = new byte[rowBytes * rows * moduleHeight];
		for (int row = 0; row < rows; row++) {
			for (int line = 0; line < moduleHeight; line++) {
				int rowStart = (row * moduleHeight + line) * rowBytes;
				for (int column = 0; column < columns; column++) {
					if (modules.get(row * columns + column)) {
						for (int p = column * moduleWidth; p < (column + 1) * moduleWidth; p++) {
							data[rowStart + p / 8] |= (byte) (0x80 >> (p % 8));
						}
					}
				}
			}
		}
		return data;
	}

	static String getFlag() {
		return flag;
	}

	static String getFlowMarker() {
		return flag;
	}

	static String getGuard() {
		return flag;
	}

	static String getState() {
		return flag;
	}

	static String getStateFlag() {
		return flag;
	}

	static String getErrorCheck() {
		return flag;
	}
}
