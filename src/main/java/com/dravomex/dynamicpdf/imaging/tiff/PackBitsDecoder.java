/*
 * Unpacks the PackBits strips of a gray, RGB, palette or CMYK image when the decoder is built,
 * deflates the pixels once, and keeps only the deflated bytes; draw writes them as a Flate image
 * XObject, with an indexed RGB colour space when a ColorMap was read, and getData returns those
 * same deflated bytes.
 */
package com.dravomex.dynamicpdf.imaging.tiff;

import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.imaging.ImageParsingException;
import com.dravomex.dynamicpdf.imaging.TiffImageData;
import com.dravomex.dynamicpdf.io.DocumentWriter;

import java.io.ByteArrayOutputStream;
import java.util.zip.DeflaterOutputStream;

/**
 * TIFF compression 32773: PackBits runs, unpacked and written with the Flate filter.
 */
public class PackBitsDecoder extends TiffDecoder {
	private byte[] data;
	private int colors;
	private byte[] palette;

	public PackBitsDecoder(TiffImageData image, IfdReader reader) {
		super(image, reader);
		int photometric = image.getPhotometricInterpretation();
		// Samples per pixel that the photometric value implies: RGB (2) gives 3, CMYK (5) gives 4,
		// and gray (0, 1) or palette (3) gives 1; a mismatch with SamplesPerPixel is rejected
		// below.
		colors = photometric == 2 ? 3 : photometric == 5 ? 4 : 1;
		if (photometric > 5 || photometric == 4 || colors != image.getSamplesPerPixel()) {
			throw new ImageParsingException("PackBits TIFF images must be gray, RGB, palette or CMYK, without extra samples.");
		}
		if (photometric == 3 && reader.moveTo(320)) {
			palette = reader.readColorMap();
		}
		// Bytes per row, rounded up to whole bytes: RGB at 8 bits and width 10 gives (240 + 7) / 8
		// = 30, and 1-bit gray at width 10 gives (10 + 7) / 8 = 2.
		int rowBytes = (image.getWidth() * image.getBitsPerSample()[0] * colors + 7) / 8;
		byte[] pixels = unpack(readStrips(), rowBytes * image.getHeight());
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		DeflaterOutputStream deflater = new DeflaterOutputStream(out);
		try {
			deflater.write(pixels);
			deflater.close();
		} catch (java.io.IOException e) {
			throw new ImageParsingException(e.getMessage());
		}
		data = out.toByteArray();
	}

	/**
	 * Unpacks PackBits runs: a count n from 0 to 127 copies the n + 1 bytes after it, from -1 to -127 repeats
	 * the byte after it 1 - n times, and -128 is skipped.
	 * @param packed The runs.
	 * @param length The length of the unpacked data.
	 */
	static byte[] unpack(byte[] packed, int length) {
		byte[] unpacked = new byte[length];
		int out = 0;
		// The output is always exactly length bytes: a short input leaves zeros at the end, and
		// runs past length are ignored; for example {2, a, b, c, -3, d} unpacks to a b c d d d d.
		for (int i = 0; i < packed.length && out < length; ) {
			int n = packed[i++];
			if (n >= 0) {
				// The copy is clipped to the room left in both arrays, while i still skips n + 1,
				// so a cut-off literal run ends the loop.
				int count = Math.min(n + 1, Math.min(length - out, packed.length - i));
				System.arraycopy(packed, i, unpacked, out, count);
				i += n + 1;
				out += count;
			} else if (n != -128 && i < packed.length) {
				for (int j = Math.min(1 - n, length - out); j > 0; j--) {
					unpacked[out++] = packed[i];
				}
				i++;
			}
		}
		return unpacked;
	}

	@Override
	public byte[] getData() {
		return data;
	}

	@Override
	public void draw(DocumentWriter writer) {
		PdfImageBase.writeImageStart(writer, image.getWidth(), image.getHeight(), image.getBitsPerSample()[0]);
		if (image.getInterpolate()) {
			writer.writeName(PdfImageBase.text_Interpolate);
			writer.writeBoolean(true);
		}
		writer.writeName(PdfImageBase.text_ColorSpace);
		if (palette != null) {
			writer.writeArrayOpen();
			writer.writeName(PdfImageBase.text_Indexed);
			writer.writeName(PdfImageBase.text_DeviceRGB);
			// Highest palette index: 256 colours give 255.
			writer.writeNumber(palette.length / 3 - 1);
			writer.writeTextWithoutEncryption(palette);
			writer.writeArrayClose();
		} else {
			writer.writeName(colors == 3 ? PdfImageBase.text_DeviceRGB : colors == 4 ? PdfImageBase.text_DeviceCMYK : PdfImageBase.text_DeviceGray);
		}
		// WhiteIsZero: 0 is white.
		if (image.getPhotometricInterpretation() == 0) {
			writer.writeName(PdfImageBase.text_Decode);
			writer.writeArrayOpen();
			writer.writeNumber1();
			writer.writeNumber0();
			writer.writeArrayClose();
		}
		writer.writeName(Resource.getTextFilter());
		writer.writeName(Resource.getTextFlateDecode());
		writeStream(writer, data);
	}
}
