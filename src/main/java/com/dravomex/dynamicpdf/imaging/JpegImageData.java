/*
 * Reads a JPEG's header segments once, in the constructor, keeping the pixel size, bit depth and
 * component count from the frame header, a resolution from a JFIF segment and a flag from an Adobe
 * segment. draw writes an image XObject dictionary from these fields and copies the file's bytes
 * unchanged as its stream, so the viewer decodes the JPEG itself.
 */
package com.dravomex.dynamicpdf.imaging;

import com.dravomex.dynamicpdf.io.DocumentWriter;

/**
 * A JPEG image, written as it is with the DCTDecode filter.
 */
public class JpegImageData extends ImageData {
	private static final byte[] dctDecodeName = { 68, 67, 84, 68, 101, 99, 111, 100, 101 };
	private static final byte[] decodeName = { 68, 101, 99, 111, 100, 101 };

	private byte[] data;
	private int width;
	private int height;
	private int bitsPerComponent;
	private int colorComponents;
	private boolean adobeInverted;
	/**
	 * Without a JFIF density the image counts as 300 dots per inch: 72 / 300 = 0.24 points per
	 * pixel.
	 */
	private float scaleX = 0.24F;
	private float scaleY = 0.24F;

	/**
	 * Reads the frame header and the resolution of a JPEG image.
	 * @param data The JPEG file's bytes.
	 */
	public JpegImageData(byte[] data) {
		this.data = data;
		JpegMarkerReader reader = new JpegMarkerReader(data);
		try {
			// Scanning stops at start of scan (0xDA) or end of image (0xD9), since the header
			// segments come before the compressed data.
			for (int marker = reader.readMarker(); marker != 0xDA && marker != 0xD9; marker = reader.readMarker()) {
				// Start-of-frame markers 0xC0 to 0xCF, leaving out 0xC4, 0xC8 and 0xCC, which
				// share the range but begin other segments; a later frame header overwrites an
				// earlier one.
				if (marker >= 0xC0 && marker <= 0xCF && marker != 0xC4 && marker != 0xC8 && marker != 0xCC) {
					bitsPerComponent = reader.readByte() & 255;
					height = reader.readUnsignedShort();
					width = reader.readUnsignedShort();
					colorComponents = reader.readByte() & 255;
				} else if (marker == 0xE0 && reader.readByte() == 'J' && reader.readByte() == 'F' && reader.readByte() == 'I'
						&& reader.readByte() == 'F' && reader.readByte() == 0) {
					// Skips the two version bytes after the JFIF identifier to reach the units
					// byte.
					reader.skip(2);
					int units = reader.readByte();
					int xDensity = reader.readUnsignedShort();
					int yDensity = reader.readUnsignedShort();
					// Units 1 are dots per inch, 2 dots per centimetre.
					if (units > 0 && xDensity > 0 && yDensity > 0) {
						// Points per pixel from dots per inch or per centimetre (72 / 2.54 =
						// 28.346457): 96 dpi gives 72 / 96 = 0.75.
						scaleX = (units == 1 ? 72F : 28.346457F) / xDensity;
						scaleY = (units == 1 ? 72F : 28.346457F) / yDensity;
					}
				} else if (marker == 0xEE && reader.readByte() == 'A' && reader.readByte() == 'd' && reader.readByte() == 'o'
						&& reader.readByte() == 'b' && reader.readByte() == 'e') {
					// Adobe writes CMYK JPEG images with inverted components.
					adobeInverted = true;
				}
			}
		} catch (ArrayIndexOutOfBoundsException e) {
			throw new ImageParsingException("The JPEG image's data ends before its frame header.");
		}
		if (width == 0 || height == 0 || colorComponents == 0) {
			throw new ImageParsingException("The JPEG image has no frame header.");
		}
	}

	@Override
	public int getWidth() {
		return width;
	}

	@Override
	public int getHeight() {
		return height;
	}

	@Override
	public float getScaleX() {
		return scaleX;
	}

	@Override
	public float getScaleY() {
		return scaleY;
	}

	@Override
	public byte[] getRawData() {
		return data;
	}

	@Override
	public void draw(DocumentWriter writer) {
		writer.writeBeginObject();
		writer.writeDictionaryOpen();
		writer.writeName(text_Type);
		writer.writeName(text_XObject);
		writer.writeName(text_SubType);
		writer.writeName(text_Image);
		if (getInterpolate()) {
			writer.writeName(interpolateName);
			writer.writeBoolean(true);
		}
		writer.writeName(widthName);
		writer.writeNumber(width);
		writer.writeName(heightName);
		writer.writeNumber(height);
		writer.writeName(bitsPerComponentName);
		writer.writeNumber(bitsPerComponent);
		writer.writeName(colorSpaceName);
		writer.writeName(colorComponents == 1 ? deviceGrayName : colorComponents == 4 ? deviceCmykName : deviceRgbName);
		// A decode pair 1 0 for each of the four components maps every value v to 1 - v, undoing
		// the inversion.
		if (colorComponents == 4 && adobeInverted) {
			writer.writeName(decodeName);
			writer.writeArrayOpen();
			for (int i = 0; i < 4; i++) {
				writer.writeNumber1();
				writer.writeNumber0();
			}
			writer.writeArrayClose();
		}
		writer.writeName(text_Filter);
		writer.writeName(dctDecodeName);
		writer.writeName(text_Length);
		writer.writeLength(data.length);
		writer.writeDictionaryClose();
		writer.writeStream(data, data.length);
		writer.writeEndObject();
	}
}
