package com.dravomex.dynamicpdf.imaging.tiff;

import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.imaging.ImageParsingException;
import com.dravomex.dynamicpdf.io.DocumentWriter;

import java.io.ByteArrayOutputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * The base of the image XObjects made from TIFF images.
 */
public abstract class PdfImageBase extends Resource {
	protected static final byte[] text_Subtype = "Subtype".getBytes();
	protected static final byte[] text_Interpolate = "Interpolate".getBytes();
	protected static final byte[] text_Width = "Width".getBytes();
	protected static final byte[] text_Height = "Height".getBytes();
	protected static final byte[] text_BitsPerComponent = "BitsPerComponent".getBytes();
	protected static final byte[] text_ColorSpace = "ColorSpace".getBytes();
	protected static final byte[] text_DeviceGray = "DeviceGray".getBytes();
	protected static final byte[] text_DeviceRGB = "DeviceRGB".getBytes();
	protected static final byte[] text_DeviceCMYK = "DeviceCMYK".getBytes();
	protected static final byte[] text_Indexed = "Indexed".getBytes();
	protected static final byte[] text_Lab = "Lab".getBytes();
	protected static final byte[] text_Decode = "Decode".getBytes();
	protected static final byte[] text_DecodeParms = "DecodeParms".getBytes();
	protected static final byte[] text_Columns = "Columns".getBytes();
	protected static final byte[] text_Colors = "Colors".getBytes();

	// The number of TIFF images drawn while the tamper mode is set.
	private static int counter;

	public static int getCounter() {
		return counter;
	}

	public static void setCounter(int value) {
		counter = value;
	}

	/** Reverses the order of the bits in each byte (TIFF FillOrder 2). */
	protected static void reverseBitOrder(byte[] data) {
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) (Integer.reverse(data[i] & 255) >>> 24);
		}
	}

	/** Gets the bytes of the image's stream: its pixels unless a subclass compresses them. */
	public byte[] getImageBytes() {
		return getPixelData();
	}

	/** Gets the image's pixels: its stream's bytes inflated, when a subclass keeps them compressed. */
	public byte[] getPixelData() {
		Inflater inflater = new Inflater();
		inflater.setInput(getImageBytes());
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		try {
			while (!inflater.finished()) {
				out.write(buffer, 0, inflater.inflate(buffer));
			}
		} catch (DataFormatException e) {
			throw new ImageParsingException(e.getMessage());
		}
		return out.toByteArray();
	}

	/** Opens an image XObject and writes its type, size and bits per component. */
	static void writeImageStart(DocumentWriter writer, int width, int height, int bitsPerComponent) {
		writer.writeBeginObject();
		writer.writeDictionaryOpen();
		writer.writeName(text_Type);
		writer.writeName(text_XObject);
		writer.writeName(text_Subtype);
		writer.writeName(text_Image);
		writer.writeName(text_Width);
		writer.writeNumber(width);
		writer.writeName(text_Height);
		writer.writeNumber(height);
		writer.writeName(text_BitsPerComponent);
		writer.writeNumber(bitsPerComponent);
	}

	@Override
	public abstract void draw(DocumentWriter writer);
}
