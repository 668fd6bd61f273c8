/*
 * Reads a PNG file's chunks into its size, colour type, palette and joined IDAT data, then writes
 * the image as one or two Flate image XObjects. Images without alpha keep their compressed rows as
 * they are, and the PNG predictor parameters let the viewer unfilter them. For colour types 4 and
 * 6, splitAlpha inflates and unfilters the rows and deflates the colours and the alpha apart. The
 * colour image then points to the alpha image as its soft mask. getRequiredPdfObjects and draw
 * both rest on whether alphaBytes was set during construction.
 */
package com.dravomex.dynamicpdf.imaging;

import com.dravomex.dynamicpdf.io.DocumentWriter;

import java.io.ByteArrayOutputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

/**
 * A PNG image. Its compressed data is written as it is with the PNG predictors; an alpha channel is
 * split from the colours into a soft mask.
 */
public class PngImageData extends ImageData {
	private static final int IHDR = 0x49484452;
	private static final int PLTE = 0x504C5445;
	private static final int IDAT = 0x49444154;
	private static final int IEND = 0x49454E44;
	private static final int PHYS = 0x70485973;
	private static final byte[] decodeParmsName = { 68, 101, 99, 111, 100, 101, 80, 97, 114, 109, 115 };
	private static final byte[] predictorName = { 80, 114, 101, 100, 105, 99, 116, 111, 114 };
	private static final byte[] colorsName = { 67, 111, 108, 111, 114, 115 };
	private static final byte[] columnsName = { 67, 111, 108, 117, 109, 110, 115 };
	private static final byte[] indexedName = { 73, 110, 100, 101, 120, 101, 100 };
	private static final byte[] smaskName = { 83, 77, 97, 115, 107 };

	private byte[] data;
	private int width;
	private int height;
	private int bitDepth;
	private int colorType;
	private byte[] palette;
	private byte[] imageBytes;
	private byte[] alphaBytes;
	/**
	 * Points per pixel, kept when there is no pHYs chunk in metres.
	 */
	private float scaleX = 0.24F;
	private float scaleY = 0.24F;

	/**
	 * Reads the chunks of a PNG image.
	 * @param data The PNG file's bytes.
	 */
	public PngImageData(byte[] data) {
		this.data = data;
		PngChunkReader reader = new PngChunkReader(data);
		ByteArrayOutputStream idat = new ByteArrayOutputStream();
		try {
			// Chunks after IEND are never read; a file that lacks IEND runs off the end of data
			// and ends in the catch below.
			for (int type = reader.startReading(); type != IEND; type = reader.readChunkType()) {
				if (type == IHDR) {
					width = reader.readInt();
					height = reader.readInt();
					bitDepth = reader.readByte();
					colorType = reader.readByte();
					// Skips the compression and filter method bytes; the next byte is the
					// interlace method.
					reader.skip(2);
					if (reader.readByte() != 0) {
						throw new ImageParsingException("Interlaced PNG images are not supported.");
					}
				} else if (type == PLTE) {
					palette = reader.readChunkData();
				} else if (type == IDAT) {
					// IDAT chunks are appended in file order, since their contents together form
					// one zlib stream.
					idat.write(reader.readChunkData(), 0, reader.getChunkLength());
				} else if (type == PHYS) {
					int x = reader.readInt();
					int y = reader.readInt();
					// Unit 1 is the metre.
					if (reader.readByte() == 1 && x > 0 && y > 0) {
						// Pixels per metre become points per pixel: 2835 per metre gives 72 /
						// (2835 * 0.0254), about 1.0.
						scaleX = 72F / (x * 0.0254F);
						scaleY = 72F / (y * 0.0254F);
					}
				}
			}
		} catch (ArrayIndexOutOfBoundsException e) {
			throw new ImageParsingException("The PNG image's data ends before its IEND chunk.");
		}
		imageBytes = idat.toByteArray();
		if (colorType == 4 || colorType == 6) {
			splitAlpha();
		}
	}

	private int getColors() {
		// Gray, gray with alpha and indexed images have one colour sample; RGB, with or without
		// alpha, has three.
		return colorType == 2 || colorType == 6 ? 3 : 1;
	}

	// Inflates and unfilters the rows, then deflates the colours and the alpha channel apart.
	private void splitAlpha() {
		// Assumes 8 or 16 bits per sample, as PNG allows for alpha types; 8-bit RGBA with width 2
		// gives pixelBytes 4 and rowBytes 8, stored 9 per row with the filter byte.
		int sampleBytes = bitDepth / 8;
		int pixelBytes = (getColors() + 1) * sampleBytes;
		int rowBytes = width * pixelBytes;
		byte[] raw = new byte[(rowBytes + 1) * height];
		Inflater inflater = new Inflater();
		inflater.setInput(imageBytes);
		try {
			for (int n = 0; n < raw.length && !inflater.finished(); ) {
				int count = inflater.inflate(raw, n, raw.length - n);
				// No progress while the inflater wants more input means the stream is shorter than
				// the rows need.
				if (count == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
					throw new ImageParsingException("The PNG image's data ends before its last row.");
				}
				n += count;
			}
		} catch (DataFormatException e) {
			throw new ImageParsingException("The PNG image's data is corrupt: " + e.getMessage());
		}
		byte[] colors = new byte[width * height * getColors() * sampleBytes];
		byte[] alpha = new byte[width * height * sampleBytes];
		byte[] previous = new byte[rowBytes];
		byte[] row = new byte[rowBytes];
		int c = 0;
		int a = 0;
		for (int y = 0; y < height; y++) {
			int filter = raw[y * (rowBytes + 1)];
			System.arraycopy(raw, y * (rowBytes + 1) + 1, row, 0, rowBytes);
			for (int i = 0; i < rowBytes; i++) {
				// Left reads the already-reconstructed byte of this row, and the first pixel's
				// neighbours count as 0, as PNG filtering defines.
				int left = i >= pixelBytes ? row[i - pixelBytes] & 255 : 0;
				int up = previous[i] & 255;
				int upLeft = i >= pixelBytes ? previous[i - pixelBytes] & 255 : 0;
				// Filters 1 to 4 are Sub, Up, Average (floored) and Paeth; the byte addition wraps
				// modulo 256, and any other filter value leaves the byte as read.
				row[i] += filter == 1 ? left : filter == 2 ? up : filter == 3 ? (left + up) / 2 : filter == 4 ? paeth(left, up, upLeft) : 0;
			}
			for (int i = 0; i < rowBytes; i += pixelBytes) {
				System.arraycopy(row, i, colors, c, pixelBytes - sampleBytes);
				// The last sample of each pixel is its alpha; for 16 bits both of its bytes go to
				// the mask.
				System.arraycopy(row, i + pixelBytes - sampleBytes, alpha, a, sampleBytes);
				c += pixelBytes - sampleBytes;
				a += sampleBytes;
			}
			// Swapping keeps the finished row as previous, and the old buffer is refilled by the
			// next arraycopy.
			byte[] swap = previous;
			previous = row;
			row = swap;
		}
		imageBytes = deflate(colors);
		alphaBytes = deflate(alpha);
	}

	private static int paeth(int left, int up, int upLeft) {
		int p = left + up - upLeft;
		int pa = Math.abs(p - left);
		int pb = Math.abs(p - up);
		int pc = Math.abs(p - upLeft);
		// Ties go to left, then up: left 10, up 20, upLeft 15 gives p 15, distances 5, 5, 0, so
		// upLeft.
		return pa <= pb && pa <= pc ? left : pb <= pc ? up : upLeft;
	}

	private static byte[] deflate(byte[] bytes) {
		Deflater deflater = new Deflater();
		deflater.setInput(bytes);
		deflater.finish();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		while (!deflater.finished()) {
			out.write(buffer, 0, deflater.deflate(buffer));
		}
		return out.toByteArray();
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
	public int getRequiredPdfObjects() {
		// An alpha image needs a second object for its soft mask.
		return alphaBytes == null ? 1 : 2;
	}

	@Override
	public void draw(DocumentWriter writer) {
		boolean alpha = alphaBytes != null;
		writeImage(writer, imageBytes, getColors(), alpha);
		if (alpha) {
			// The mask is written right after the colours, with colors 0, so it is gray and has no
			// SMask of its own.
			writeImage(writer, alphaBytes, 0, false);
		}
	}

	// Writes the colours (colors > 0) or the soft mask (colors 0).
	private void writeImage(DocumentWriter writer, byte[] bytes, int colors, boolean alpha) {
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
		writer.writeNumber(bitDepth);
		writer.writeName(colorSpaceName);
		if (colorType == 3 && colors > 0) {
			writer.writeArrayOpen();
			writer.writeName(indexedName);
			writer.writeName(deviceRgbName);
			// The highest index is the entry count less one: a 768-byte palette gives 255.
			writer.writeNumber(palette.length / 3 - 1);
			writer.writeTextWithoutEncryption(palette);
			writer.writeArrayClose();
		} else {
			writer.writeName(colors == 3 ? deviceRgbName : deviceGrayName);
		}
		if (alpha) {
			writer.writeName(smaskName);
			// Points to the second of the objects counted by getRequiredPdfObjects, which the mask
			// fills.
			writer.writeReference(writer.getObjectNumber(1));
		}
		writer.writeName(text_Filter);
		writer.writeName(text_FlateDecode);
		// Split images were deflated from unfiltered rows, so only unsplit data keeps the PNG
		// filter bytes. Its Colors and Columns must match the IDAT row layout.
		if (alphaBytes == null) {
			// The rows keep their PNG filters: predictor 15.
			writer.writeName(decodeParmsName);
			writer.writeDictionaryOpen();
			writer.writeName(predictorName);
			writer.writeNumber(15);
			writer.writeName(colorsName);
			writer.writeNumber(colors);
			writer.writeName(bitsPerComponentName);
			writer.writeNumber(bitDepth);
			writer.writeName(columnsName);
			writer.writeNumber(width);
			writer.writeDictionaryClose();
		}
		writer.writeName(text_Length);
		writer.writeLength(bytes.length);
		writer.writeDictionaryClose();
		writer.writeStream(bytes, bytes.length);
		writer.writeEndObject();
	}
}
