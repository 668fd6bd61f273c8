/*
 * Builds small test pictures in memory and places each as the only background element of a
 * one-page A4 document with 30 pt margins. It draws the document to a temporary file and reopens
 * it with PDFBox to check the image XObject's size, filter, colour space and pixels, and the
 * placement matrix in the page content. picture and encode make the input, background runs the
 * drawing round trip, and image and content pull the first XObject and the content text out of the
 * loaded page. assertSamePixels compares channel by channel. background writes into the temporary
 * folder rule, so it needs that folder to be set up first.
 */
package com.dravomex.dynamicpdf.imaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dravomex.dynamicpdf.Document;
import com.dravomex.dynamicpdf.Page;
import com.dravomex.dynamicpdf.PageOrientation;
import com.dravomex.dynamicpdf.PageSize;
import com.dravomex.dynamicpdf.TagOptions;
import com.dravomex.dynamicpdf.pageelements.BackgroundImage;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;

import javax.imageio.ImageIO;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Places images as page backgrounds and reads them back with PDFBox. */
public class ImageTest {
	/**
	 * JUnit creates and deletes this folder around each test; TiffTest assigns its own folder to
	 * this public field on an ImageTest instance it makes itself.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** A 6 x 4 image: red, green, blue and white quarters, the last row half transparent. */
	static BufferedImage picture(int type) {
		BufferedImage image = new BufferedImage(6, 4, type);
		int[] colours = { 0xffff0000, 0xff00ff00, 0xff0000ff, 0xffffffff };
		for (int y = 0; y < 4; y++) {
			for (int x = 0; x < 6; x++) {
				// y / 2 picks the top or bottom half and x / 3 the left or right, so (4, 0) gives
				// index 1, green, and (1, 3) gives index 2, blue.
				int argb = colours[(y / 2) * 2 + x / 3];
				// Masking with 0x80ffffff keeps the colour bytes and turns an alpha of 0xff into
				// 0x80, 128, on the last row; a TYPE_INT_RGB image drops the alpha altogether.
				image.setRGB(x, y, y == 3 ? argb & 0x80ffffff : argb);
			}
		}
		return image;
	}

	static byte[] encode(BufferedImage image, String format) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// ImageIO.write returns false when it finds no writer for the format, which would
		// otherwise give an empty array without any error.
		assertTrue(ImageIO.write(image, format, out));
		return out.toByteArray();
	}

	/** Draws a page with the image as its background and returns the page as PDFBox reads it. */
	PDPage background(BackgroundImage background) throws IOException {
		Document document = new Document();
		// The expected matrices 595 x 842 and 535 x 772 in the tests follow from A4 portrait and
		// these 30 pt margins.
		Page page = new Page(PageSize.A4, PageOrientation.PORTRAIT, 30f);
		page.getElements().add(background);
		document.getPages().add(page);
		File file = folder.newFile();
		document.draw(file.getPath());
		// Reads the file back and returns page 0, the only page added.
		return Loader.loadPDF(file).getPage(0);
	}

	static PDImageXObject image(PDPage page) throws IOException {
		// Each page built by background holds a single background element, so the first XObject
		// name is taken as its image; next() throws NoSuchElementException if the page has none.
		COSName name = page.getResources().getXObjectNames().iterator().next();
		return (PDImageXObject) page.getResources().getXObject(name);
	}

	static String content(PDPage page) throws IOException {
		// ISO-8859-1 maps each byte to one char, so operators such as "cm" can be searched with
		// String methods whatever bytes surround them.
		return new String(page.getContents().readAllBytes(), StandardCharsets.ISO_8859_1);
	}

	static void assertSamePixels(BufferedImage expected, BufferedImage actual, int tolerance) {
		assertEquals(expected.getWidth(), actual.getWidth());
		assertEquals(expected.getHeight(), actual.getHeight());
		for (int y = 0; y < expected.getHeight(); y++) {
			for (int x = 0; x < expected.getWidth(); x++) {
				int e = expected.getRGB(x, y);
				int a = actual.getRGB(x, y);
				// Shifts 0, 8, 16 and 24 give blue, green, red and alpha; tolerance bounds each
				// channel's difference, e.g. 0xffff0000 against 0xfffe0101 differs by 1 in three
				// channels and passes with tolerance 1.
				for (int shift = 0; shift < 32; shift += 8) {
					int d = Math.abs((e >> shift & 255) - (a >> shift & 255));
					assertTrue("pixel " + x + "," + y + ": " + Integer.toHexString(e) + " vs " + Integer.toHexString(a), d <= tolerance);
				}
			}
		}
	}

	@Test
	public void jpegFileAsPageBackground() throws IOException {
		BufferedImage source = picture(BufferedImage.TYPE_INT_RGB);
		File file = folder.newFile("picture.jpg");
		// The JPEG goes to BackgroundImage as a file path rather than bytes, so reading from disk
		// is covered.
		ImageIO.write(source, "jpg", file);
		PDPage page = background(new BackgroundImage(file.getPath()));
		PDImageXObject image = image(page);
		assertEquals(6, image.getWidth());
		assertEquals(4, image.getHeight());
		// getFilters returns the /Filter entry itself, so this also requires a single name rather
		// than an array.
		assertEquals(COSName.DCT_DECODE, image.getCOSObject().getFilters());
		assertEquals("DeviceRGB", image.getColorSpace().getName());
		// the same pixels as ImageIO decodes from the file
		assertSamePixels(ImageIO.read(file), image.getImage(), 2);
		// the whole page is covered
		assertTrue(content(page), content(page).contains("595 0 0 842 0 0 cm"));
	}

	@Test
	public void pngWithAndWithoutAlphaAsBackgroundWithinTheMargins() throws IOException {
		BufferedImage rgb = picture(BufferedImage.TYPE_INT_RGB);
		BackgroundImage background = new BackgroundImage(encode(rgb, "png"));
		// With margins in use the picture is fitted inside the page's 30 pt margins, and the top
		// padding is added to the top margin.
		background.setUseMargins(true);
		background.setTopPadding(10);
		PDPage page = background(background);
		PDImageXObject image = image(page);
		assertEquals(COSName.FLATE_DECODE, image.getCOSObject().getFilters());
		assertEquals("DeviceRGB", image.getColorSpace().getName());
		assertNull(image.getSoftMask());
		assertSamePixels(rgb, image.getImage(), 0);
		// 30 pt margins, 10 pt more at the top: 535 x 772 from (30, 30)
		assertTrue(content(page), content(page).contains("535 0 0 772 30 30 cm"));

		// A fresh BackgroundImage without margins or padding, so only the alpha handling is
		// checked here.
		BufferedImage argb = picture(BufferedImage.TYPE_INT_ARGB);
		image = image(background(new BackgroundImage(encode(argb, "png"))));
		// PDFBox applies the soft mask
		assertSamePixels(argb, image.getImage(), 0);
		BufferedImage mask = image.getSoftMask().getImage();
		// Row 2 is opaque and row 3 is the row picture set to alpha 0x80, so the mask holds 255
		// and 128.
		assertEquals(255, mask.getRaster().getSample(0, 2, 0));
		assertEquals(128, mask.getRaster().getSample(0, 3, 0));

		// paddings from the page's edges; in a tagged document the background is an artifact
		background = new BackgroundImage(encode(rgb, "png"));
		background.setTopPadding(10);
		background.setBottomPadding(20);
		background.setLeftPadding(5);
		// A document of its own is built instead of calling background, because the tag options
		// must be set before drawing.
		Document document = new Document();
		document.setTag(new TagOptions());
		Page tagged = new Page(PageSize.A4, PageOrientation.PORTRAIT, 30f);
		tagged.getElements().add(background);
		document.getPages().add(tagged);
		File file = folder.newFile();
		document.draw(file.getPath());
		String content = content(Loader.loadPDF(file).getPage(0));
		// Without margins the paddings count from the page edges: 595 - 5 = 590 wide, 842 - 10 -
		// 20 = 812 high, origin (5, 20) because PDF's y axis starts at the bottom; the whole
		// drawing sits in an Artifact sequence whose BBox is the full page.
		assertTrue(content, content.matches("(?s)q\\s+/Artifact <</Type/Background/BBox\\[0 842 595 0\\]>>BDC\\s+q\\s+590 0 0 812 5 20 cm.*EMC\\s*"));

		BufferedImage gray = new BufferedImage(6, 4, BufferedImage.TYPE_BYTE_GRAY);
		// Drawing the RGB picture into a TYPE_BYTE_GRAY image turns each pixel into a single gray
		// sample.
		gray.getGraphics().drawImage(rgb, 0, 0, null);
		image = image(background(new BackgroundImage(encode(gray, "png"))));
		assertEquals("DeviceGray", image.getColorSpace().getName());
		// Column 4 of row 0 lies in the green quarter; its gray sample must come through
		// unchanged.
		assertEquals(gray.getRaster().getSample(4, 0, 0), image.getImage().getRaster().getSample(4, 0, 0));
	}

	/** A PNG with alpha whose image data stops halfway (its IDAT cut, the chunks whole) is refused, not read forever. */
	@Test(timeout = 10000)
	public void pngWithAlphaWhoseDataEndsEarlyIsRefused() throws IOException {
		byte[] png = encode(picture(BufferedImage.TYPE_INT_ARGB), "png");
		// ISO-8859-1 makes string indexes equal byte offsets, and the 4 bytes before the chunk
		// type hold the big-endian data length.
		int idat = new String(png, StandardCharsets.ISO_8859_1).indexOf("IDAT");
		int half = ByteBuffer.wrap(png, idat - 4, 4).getInt() / 2;
		CRC32 crc = new CRC32();
		// The CRC covers the chunk type and the kept half of the data, as each PNG chunk's CRC
		// does, so the chunk still checks and only the pixel data is short.
		crc.update(png, idat, 4 + half);
		// Bytes before the length, then length, type, half the data and CRC, then a 12-byte IEND
		// chunk: idat - 4 + 4 + 4 + half + 4 + 12 = idat + half + 20.
		ByteBuffer cut = ByteBuffer.allocate(idat + half + 20);
		cut.put(png, 0, idat - 4).putInt(half).put(png, idat, 4 + half).putInt((int) crc.getValue());
		// An empty IEND chunk ends the file normally, so the image data is the only part that is
		// short.
		cut.putInt(0).put("IEND".getBytes(StandardCharsets.ISO_8859_1)).putInt(0xAE426082);
		try {
			// PngImageData is built straight from the bytes; the test's timeout turns a read that
			// never ends into a failure.
			new PngImageData(cut.array());
			fail();
		} catch (ImageParsingException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("ends before its last row"));
		}
	}

	@Test
	public void jpeg2000CodestreamAndJp2File() throws IOException {
		// SIZ: 300 x 200, 3 components of 8 bits
		java.nio.ByteBuffer siz = java.nio.ByteBuffer.allocate(47);
		// Writes two 16-bit markers, the segment length 47, a zero field, then the image width and
		// height as 32-bit integers.
		siz.putShort((short) 0xff4f).putShort((short) 0xff51).putShort((short) 47).putShort((short) 0).putInt(300).putInt(200);
		// Offset 40 is where the component count goes; the fields between stay zero, as do the
		// bytes after the depth byte.
		siz.position(40);
		siz.putShort((short) 3).put((byte) 7);
		// Three boxes, each opening with its length: 12 bytes, 20 bytes, and 8 + 47 for the box
		// wrapping the codestream.
		java.nio.ByteBuffer jp2 = java.nio.ByteBuffer.allocate(12 + 20 + 8 + 47);
		jp2.putInt(12).putInt(0x6a502020).putInt(0x0d0a870a).putInt(20).putInt(0x66747970).putInt(0x6a703220).putInt(0).putInt(0x6a703220);
		jp2.putInt(8 + 47).putInt(0x6a703263).put(siz.array());
		// The same checks run on the bare codestream and on the wrapped file; both must give the
		// size from SIZ and a JPXDecode filter.
		for (byte[] data : new byte[][] { siz.array(), jp2.array() }) {
			org.apache.pdfbox.cos.COSStream image = image(background(new BackgroundImage(data))).getCOSObject();
			assertEquals(300, image.getInt(COSName.WIDTH));
			assertEquals(200, image.getInt(COSName.HEIGHT));
			// Here /Filter is read as an array and its first entry compared, unlike the JPEG
			// test's single name.
			assertEquals(COSName.JPX_DECODE, ((org.apache.pdfbox.cos.COSArray) image.getDictionaryObject(COSName.FILTER)).getObject(0));
		}
	}
}
