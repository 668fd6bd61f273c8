/*
 * Checks that TIFF files in several compressions, bit depths and byte orders become image XObjects
 * that PDFBox decodes to the source pixels. Most files are written with ImageIO's TIFF writer
 * through tiff. Two layouts are built by hand as a minimal header and one IFD: a little-endian
 * 16-bit file and an old-style JPEG file. Each file is placed as a BackgroundImage through
 * ImageTest's helpers, and the resulting XObject's filter, decode parameters, colour space and
 * pixels are checked. The last test also reads a two-image file through TiffFile into a two-page
 * document.
 */
package com.dravomex.dynamicpdf.imaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dravomex.dynamicpdf.Document;
import com.dravomex.dynamicpdf.pageelements.BackgroundImage;

import java.awt.Transparency;
import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.ComponentColorModel;
import java.awt.image.DataBuffer;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Random;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.cos.COSArray;
import org.apache.pdfbox.cos.COSBase;
import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** TIFF images in each compression placed on pages and read back with PDFBox. */
public class TiffTest {
	/**
	 * A fresh temporary folder for each test, which background also hands to the ImageTest
	 * instance it creates.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** Writes TIFF pages with ImageIO in a compression (null: uncompressed). */
	static byte[] tiff(String compression, BufferedImage... pages) throws IOException {
		// Takes the first registered TIFF writer, and Iterator.next throws NoSuchElementException
		// if there is none.
		ImageWriter writer = ImageIO.getImageWritersByFormatName("tiff").next();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ImageOutputStream out = ImageIO.createImageOutputStream(bytes);
		writer.setOutput(out);
		ImageWriteParam param = writer.getDefaultWriteParam();
		if (compression != null) {
			param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
			param.setCompressionType(compression);
		}
		// A write sequence makes each image its own IFD in one file, all written with the same
		// parameters.
		writer.prepareWriteSequence(null);
		for (BufferedImage page : pages) {
			writer.writeToSequence(new IIOImage(page, null, null), param);
		}
		writer.endWriteSequence();
		// Closing the image stream flushes the buffered output into bytes before they are read.
		out.close();
		return bytes.toByteArray();
	}

	static BufferedImage noise(int type, int width, int height) {
		BufferedImage image = new BufferedImage(width, height, type);
		// A fixed seed makes every run draw the same image.
		Random random = new Random(7);
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// runs of a colour with noise between, so that the LZW table fills and the codes widen
				image.setRGB(x, y, x % 8 < 4 ? 0x203040 * (y % 5) : random.nextInt());
			}
		}
		return image;
	}

	PDImageXObject place(byte[] file) throws IOException {
		// Draws the file as a page background and returns the page's image XObject.
		return ImageTest.image(background(new BackgroundImage(file)));
	}

	PDPage background(BackgroundImage background) throws IOException {
		// The instance initializer gives the anonymous ImageTest this test's TemporaryFolder
		// before its background is called.
		return new ImageTest() {{ folder = TiffTest.this.folder; }}.background(background);
	}

	static COSDictionary parms(PDImageXObject image) {
		COSBase parms = image.getCOSObject().getDictionaryObject(COSName.DECODE_PARMS);
		// DecodeParms may be a single dictionary or an array with one entry per filter; the first
		// entry is used.
		return (COSDictionary) (parms instanceof COSArray ? ((COSArray) parms).getObject(0) : parms);
	}

	static COSName filter(PDImageXObject image) {
		// Returns null when the image stream has no filter, as an uncompressed TIFF gives.
		return image.getStream().getFilters().isEmpty() ? null : image.getStream().getFilters().get(0);
	}

	@Test
	public void uncompressedLzwAndPackBitsKeepThePixels() throws IOException {
		BufferedImage rgb = noise(BufferedImage.TYPE_INT_RGB, 60, 40);
		String[] compressions = { null, "LZW", "PackBits" };
		// Both LZW and PackBits come out as FlateDecode, while uncompressed data stays unfiltered.
		COSName[] filters = { null, COSName.FLATE_DECODE, COSName.FLATE_DECODE };
		for (int i = 0; i < compressions.length; i++) {
			PDImageXObject image = place(tiff(compressions[i], rgb));
			assertEquals(filters[i], filter(image));
			assertEquals("DeviceRGB", image.getColorSpace().getName());
			ImageTest.assertSamePixels(rgb, image.getImage(), 0);
		}
		// an alpha channel becomes the soft mask
		BufferedImage argb = ImageTest.picture(BufferedImage.TYPE_INT_ARGB);
		for (String compression : new String[] { null, "LZW" }) {
			ImageTest.assertSamePixels(argb, place(tiff(compression, argb)).getImage(), 0);
		}
		// and with 8 bytes of padding counted in its strip (StripByteCounts, 279; ImageIO writes the strip last)
		byte[] file = tiff(null, argb);
		// The copy adds 8 zero bytes after the end of the file, where the strip lies.
		ByteBuffer padded = ByteBuffer.wrap(java.util.Arrays.copyOf(file, file.length + 8));
		// Reads in ByteBuffer's default big-endian order from offset 10, just past the 8-byte
		// header and the 2-byte entry count, and each entry is 12 bytes.
		int entry = 10;
		while (padded.getShort(entry) != 279) {
			entry += 12;
		}
		// The count is at entry + 8, the value field, and grows by 8, so the strip now includes
		// the zero padding.
		padded.putInt(entry + 8, padded.getInt(entry + 8) + 8);
		ImageTest.assertSamePixels(argb, place(padded.array()).getImage(), 0);
		// 8-bit gray and a palette
		BufferedImage gray = noise(BufferedImage.TYPE_BYTE_GRAY, 20, 10);
		PDImageXObject image = place(tiff("LZW", gray));
		assertEquals("DeviceGray", image.getColorSpace().getName());
		for (int x = 0; x < 20; x++) {
			// Compares the gray samples of row 3 one by one.
			assertEquals(gray.getRaster().getSample(x, 3, 0), image.getImage().getRaster().getSample(x, 3, 0));
		}
		BufferedImage indexed = noise(BufferedImage.TYPE_BYTE_INDEXED, 20, 10);
		for (String compression : new String[] { null, "LZW", "PackBits" }) {
			PDImageXObject palette = place(tiff(compression, indexed));
			// A palette image stays Indexed whichever of the three compressions is used.
			assertEquals("Indexed", palette.getColorSpace().getName());
			ImageTest.assertSamePixels(indexed, palette.getImage(), 0);
		}
	}

	/** 16-bit RGB and CMYK with an alpha sample, uncompressed and LZW: two bytes a sample, the alpha a 16-bit soft mask. */
	@Test
	public void sixteenBitSamplesWithAlpha() throws IOException {
		ColorModel model = new ComponentColorModel(ColorSpace.getInstance(ColorSpace.CS_sRGB), true, false,
				Transparency.TRANSLUCENT, DataBuffer.TYPE_USHORT);
		BufferedImage argb = ImageTest.picture(BufferedImage.TYPE_INT_ARGB);
		BufferedImage rgba = new BufferedImage(model, model.createCompatibleWritableRaster(6, 4), false, null);
		// Copies the 8-bit picture into the 16-bit raster.
		rgba.getGraphics().drawImage(argb, 0, 0, null);
		// A stub CMYK space whose conversions return zeros, used only to build a four-colour model
		// with alpha, as only the alpha of cmyka is checked.
		ColorSpace cmyk = new ColorSpace(ColorSpace.TYPE_CMYK, 4) {
			public float[] toRGB(float[] v) { return new float[3]; }
			public float[] fromRGB(float[] v) { return new float[4]; }
			public float[] toCIEXYZ(float[] v) { return new float[3]; }
			public float[] fromCIEXYZ(float[] v) { return new float[4]; }
		};
		model = new ComponentColorModel(cmyk, true, false, Transparency.TRANSLUCENT, DataBuffer.TYPE_USHORT);
		BufferedImage cmyka = new BufferedImage(model, model.createCompatibleWritableRaster(6, 4), false, null);
		for (int i = 0; i < 24; i++) {
			// Band 4 is the alpha; worked: i = 23 gives 46300, which still fits in 16 bits.
			cmyka.getRaster().setSample(i % 6, i / 6, 4, 2000 * i + 300);
		}
		for (String compression : new String[] { null, "LZW" }) {
			PDImageXObject image = place(tiff(compression, cmyka));
			assertEquals(16, image.getSoftMask().getBitsPerComponent());
			BufferedImage masked = image.getImage();
			for (int i = 0; i < 24; i++) {
				// The mask read back as 8-bit alpha is the high byte; worked: i = 5 gives 10300 >>
				// 8 = 40, allowed to be off by 1.
				assertEquals((2000 * i + 300) >> 8, masked.getRGB(i % 6, i / 6) >>> 24, 1);
			}
			ImageTest.assertSamePixels(argb, place(tiff(compression, rgba)).getImage(), 1);
		}
		// in Intel byte order, uncompressed and LZW after the horizontal predictor
		for (boolean lzw : new boolean[] { false, true }) {
			ImageTest.assertSamePixels(argb, place(intelOrder(rgba, lzw)).getImage(), 1);
		}
	}

	/**
	 * A little-endian TIFF of a 16-bit RGB image with an unassociated alpha sample, in one strip: uncompressed, or
	 * LZW (a 9-bit code for each byte) after the horizontal predictor.
	 */
	static byte[] intelOrder(BufferedImage rgba, boolean lzw) {
		// Samples come interleaved as R, G, B, A for each pixel, row by row.
		int[] samples = rgba.getRaster().getPixels(0, 0, rgba.getWidth(), rgba.getHeight(), (int[]) null);
		ByteBuffer strip = ByteBuffer.allocate(2 * samples.length).order(ByteOrder.LITTLE_ENDIAN);
		for (int i = 0; i < samples.length; i++) {
			// the low bytes cleared: swapped, a high byte would read 0
			int previous = lzw && i % (4 * rgba.getWidth()) >= 4 ? samples[i - 4] & 0xff00 : 0;
			// The cast wraps the difference modulo 65536; worked: 0x4000 minus 0x6000 becomes
			// 0xE000, which the decoder's addition undoes.
			strip.putShort((short) ((samples[i] & 0xff00) - previous));
		}
		byte[] data = strip.array();
		if (lzw) {
			// clear, the bytes, end
			data = new byte[(9 * (strip.capacity() + 2) + 7) / 8];
			for (int i = -1, bit = 0; i <= strip.capacity(); i++) {
				int code = i < 0 ? 256 : i == strip.capacity() ? 257 : strip.get(i) & 255;
				for (int b = 8; b >= 0; b--, bit++) {
					// Each code is written most significant bit first, packed from the high bit of
					// each byte.
					data[bit >> 3] |= (code >> b & 1) << (7 - (bit & 7));
				}
			}
		}
		// SHORT values (type 3) left-justified in the entry, which in this byte order is the same as a LONG (4)
		int[][] entries = { { 256, 3, rgba.getWidth() }, { 257, 3, rgba.getHeight() }, { 258, 3, 0 }, { 259, 3, lzw ? 5 : 1 },
				{ 262, 3, 2 }, { 273, 4, 0 }, { 277, 3, 4 }, { 279, 4, data.length }, { 317, 3, lzw ? 2 : 1 }, { 338, 3, 2 } };
		// The offset right after the IFD; worked: 10 entries give 8 + 2 + 120 + 4 = 134, where the
		// four BitsPerSample values go, with the strip at 142.
		int bits = 8 + 2 + 12 * entries.length + 4;
		ByteBuffer file = ByteBuffer.allocate(bits + 8 + data.length).order(ByteOrder.LITTLE_ENDIAN);
		file.put((byte) 'I').put((byte) 'I').putShort((short) 42).putInt(8).putShort((short) entries.length);
		for (int[] entry : entries) {
			// BitsPerSample has a count of 4 and points at its array, while every other tag has
			// one value.
			file.putShort((short) entry[0]).putShort((short) entry[1]).putInt(entry[0] == 258 ? 4 : 1);
			file.putInt(entry[0] == 258 ? bits : entry[0] == 273 ? bits + 8 : entry[2]);
		}
		// A next-IFD offset of 0 ends the chain, and the long written little-endian gives the four
		// SHORT values of 16.
		file.putInt(0).putLong(0x0010001000100010L).put(data);
		return file.array();
	}

	@Test
	public void ccittCodingsPassToTheFaxFilter() throws IOException {
		BufferedImage bilevel = noise(BufferedImage.TYPE_BYTE_BINARY, 50, 30);
		String[] compressions = { "CCITT RLE", "CCITT T.4", "CCITT T.6" };
		// ImageIO writes T.4 two-dimensional (T4Options bit 0)
		int[] k = { 0, 1, -1 };
		for (int i = 0; i < compressions.length; i++) {
			PDImageXObject image = place(tiff(compressions[i], bilevel));
			assertEquals(COSName.CCITTFAX_DECODE, filter(image));
			assertEquals(k[i], parms(image).getInt(COSName.K));
			// modified Huffman rows start on byte boundaries
			assertEquals(i == 0, parms(image).getBoolean(COSName.ENCODED_BYTE_ALIGN, false));
			assertEquals(1, image.getBitsPerComponent());
			ImageTest.assertSamePixels(bilevel, image.getImage(), 0);
		}
	}

	/** A TIFF file of one JPEG image in the first TIFF 6.0 scheme (compression 6, JPEGInterchangeFormat). */
	static byte[] oldStyleJpeg(byte[] jpeg, int width, int height) {
		// Tags 513 and 514 are JPEGInterchangeFormat and its length; every value is held in a
		// short array.
		short[][] entries = { { 256, 3, (short) width }, { 257, 3, (short) height }, { 259, 3, 6 }, { 262, 3, 2 },
				{ 273, 4, 0 }, { 277, 3, 3 }, { 279, 4, (short) jpeg.length }, { 513, 4, 0 }, { 514, 4, (short) jpeg.length } };
		// Worked: 9 entries put the JPEG at 8 + 2 + 108 + 4 = 122.
		int data = 8 + 2 + 12 * entries.length + 4;
		ByteBuffer file = ByteBuffer.allocate(data + jpeg.length).order(ByteOrder.LITTLE_ENDIAN);
		file.put((byte) 'I').put((byte) 'I').putShort((short) 42).putInt(8).putShort((short) entries.length);
		for (short[] entry : entries) {
			file.putShort(entry[0]).putShort(entry[1]).putInt(1);
			// The strip offset and the JPEGInterchangeFormat offset both point at the same JPEG
			// bytes.
			int value = entry[0] == 273 || entry[0] == 513 ? data : entry[2];
			// A SHORT value fills the first two bytes of the field and is padded with two zero
			// bytes, while a LONG fills all four.
			if (entry[1] == 3) {
				file.putShort((short) value).putShort((short) 0);
			} else {
				file.putInt(value);
			}
		}
		file.putInt(0).put(jpeg);
		return file.array();
	}

	@Test
	public void oldStyleJpegAndTheImagesOfAMultiPageFile() throws IOException {
		BufferedImage picture = ImageTest.picture(BufferedImage.TYPE_INT_RGB);
		byte[] jpeg = ImageTest.encode(picture, "jpg");
		PDImageXObject image = place(oldStyleJpeg(jpeg, 6, 4));
		assertEquals(COSName.DCT_DECODE, filter(image));
		// Compared with ImageIO's own decoding of the same JPEG, allowing a difference of 2.
		ImageTest.assertSamePixels(ImageIO.read(new ByteArrayInputStream(jpeg)), image.getImage(), 2);

		// a page per image, of the image's size (72 dpi in ImageIO's files)
		BufferedImage second = noise(BufferedImage.TYPE_INT_RGB, 30, 20);
		java.io.File tif = folder.newFile("pages.tif");
		java.nio.file.Files.write(tif.toPath(), tiff("PackBits", picture, second));
		// TiffFile reads the file from its path and gives one image for each IFD.
		TiffFile file = new TiffFile(tif.getPath());
		assertEquals(2, file.getImages().size());
		Document document = file.getDocument();
		java.io.File out = folder.newFile();
		document.draw(out.getPath());
		PDDocument pdf = Loader.loadPDF(out);
		assertEquals(2, pdf.getNumberOfPages());
		PDPage page = pdf.getPage(1);
		// Worked: 30 pixels at 72 dpi make 30 / 72 inches, which is 30 points.
		assertEquals(30, page.getMediaBox().getWidth(), 0.01);
		ImageTest.assertSamePixels(second, ImageTest.image(page).getImage(), 0);
		// The image's matrix in the page content ends in " 0 0 cm", so it is placed with no
		// offset.
		assertTrue(ImageTest.content(page).contains(" 0 0 cm"));
	}
}
