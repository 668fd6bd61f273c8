package com.dravomex.dynamicpdf.pageelements.barcoding;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.dravomex.dynamicpdf.Document;
import com.dravomex.dynamicpdf.HeaderWriter;
import com.dravomex.dynamicpdf.Page;
import com.dravomex.dynamicpdf.PageOrientation;
import com.dravomex.dynamicpdf.PageSize;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.contentstream.operator.Operator;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.cos.COSNumber;
import org.apache.pdfbox.pdfparser.PDFStreamParser;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.junit.Test;

/** Postnet drawn and read back; the encoders' codewords against the symbologies' published examples. */
public class BarcodeTest {
	private static final String[] POSTNET_DIGITS = { "FFHHH", "HHHFF", "HHFHF", "HHFFH", "HFHHF", "HFHFH", "HFFHH", "FHHHF", "FHHFH", "FHFHH" };

	@Test
	public void postnetDrawsItsBarsAsAnImageMaskWithTheCheckDigit() throws Exception {
		Document document = new Document();
		Page page = new Page(PageSize.LETTER, PageOrientation.PORTRAIT, 0);
		Postnet postnet = new Postnet("12345-6789", 50, 50);
		page.getElements().add(postnet);
		document.getPages().add(page);

		try (PDDocument pdf = Loader.loadPDF(document.draw())) {
			PDPage pdfPage = pdf.getPage(0);
			List<Object> tokens = new PDFStreamParser(pdfPage).parse();
			int cm = indexOf(tokens, "cm");
			assertEquals(postnet.getSymbolWidth(), number(tokens, cm - 6), 0.01f);
			assertEquals(9f, number(tokens, cm - 3), 0.01f);
			assertEquals(50f, number(tokens, cm - 2), 0.01f);
			assertEquals(pdfPage.getMediaBox().getHeight() - 59f, number(tokens, cm - 1), 0.01f);

			Operator image = (Operator) tokens.get(indexOf(tokens, "BI"));
			assertEquals(true, image.getImageParameters().getBoolean(COSName.IM, false));
			int width = image.getImageParameters().getInt(COSName.W);
			int height = image.getImageParameters().getInt(COSName.H);
			byte[] data = image.getImageData();
			// bars in even columns: full when the top row paints, half when only the bottom row does
			StringBuilder bars = new StringBuilder();
			for (int column = 0; column < width; column += 2) {
				bars.append(painted(data, width, 0, column) ? 'F' : painted(data, width, height - 1, column) ? 'H' : '?');
			}
			StringBuilder expected = new StringBuilder("F");
			for (char digit : "1234567895".toCharArray()) { // 1+...+9 = 45: check digit 5
				expected.append(POSTNET_DIGITS[digit - '0']);
			}
			assertEquals(expected.append('F').toString(), bars.toString());
		}
		// dashes and spaces are no digits: a delivery point code is as wide as its 11 digits and check digit
		assertEquals(new Postnet("12345678901", 50, 50).getSymbolWidth(), new Postnet("12345-6789-01", 50, 50).getSymbolWidth(), 0.01f);

		Document bad = new Document();
		Page badPage = new Page(PageSize.LETTER, PageOrientation.PORTRAIT, 0);
		badPage.getElements().add(new Postnet("12a45", 50, 50));
		bad.getPages().add(badPage);
		try {
			bad.draw();
			fail("a letter in a Postnet value");
		} catch (InvalidValueBarCodeException e) {
			assertEquals("Postnet value is not valid", e.getMessage());
		}
	}

	@Test
	public void pdf417CompactionsGiveTheCodewordsOfIso15438() {
		// numeric compaction example of ISO/IEC 15438: 15 digits, read as 1000213298174000, in base 900
		assertArrayEquals(new int[] { 902, 1, 624, 434, 632, 282, 200 }, pdf417("000213298174000", Compaction.NUMERIC));
		// text compaction: P D F (upper), latch to mixed, 4 1 7, padded with a shift
		assertArrayEquals(new int[] { 453, 178, 121, 239 }, pdf417("PDF417", Compaction.TEXT));
		// byte compaction of six bytes: latch 924 and five base 900 digits
		assertArrayEquals(new int[] { 924, 163, 238, 432, 766, 244 }, pdf417("alcool", Compaction.BYTE));
		// within 10 codewords: the latch and 9 codewords, which hold 26 of the 50 digits
		Pdf417Encoder2 limited = new Pdf417Encoder2(ascii("12345678901234567890123456789012345678901234567890"), Compaction.NUMERIC);
		assertEquals(10, limited.encodeWithLimits(0, 10).length);
		assertEquals(26, limited.getPosition());
	}

	@Test
	public void dataMatrixEncodationsGiveTheCodewordsOfIso16022() {
		// ASCII: digit pairs are 130 + the pair, a byte above 127 takes the upper shift 235
		assertArrayEquals(new int[] { 142, 164, 186 }, codewords(new AsciiEncoder(44, false, false, false), "123456"));
		assertArrayEquals(new int[] { 98, 142, 235, 106 }, codewords(new AutoAsciiEncoder(44, false, false, false), "a12\u00e9"));
		assertArrayEquals(new int[] { 98, 142, 235, 106 }, codewords(new AsciiEncoder(44, false, false, false), "a12\u00e9"));
		// C40 and Text: latch, three values in two codewords (1600 C1 + 40 C2 + C3 + 1), unlatch 254
		assertArrayEquals(new int[] { 230, 91, 11, 91, 11, 91, 11, 254 },
				codewords(new C40Encoder(44, false, false, DataMatrixEncodingType.AUTOASCII, false), "AIMAIMAIM"));
		assertArrayEquals(new int[] { 239, 91, 11, 91, 11, 91, 11, 254 },
				codewords(new TextEncoder(44, false, false, DataMatrixEncodingType.AUTOASCII, false), "aimaimaim"));
		// shifted characters: C40 shift 2 for '-', Text shift 3 for 'A'
		assertArrayEquals(new int[] { 230, 89, 218, 75, 201, 254 },
				codewords(new C40Encoder(44, false, false, DataMatrixEncodingType.AUTOASCII, false), "AB-1"));
		assertArrayEquals(new int[] { 239, 87, 210, 254 },
				codewords(new TextEncoder(44, false, false, DataMatrixEncodingType.AUTOASCII, false), "aA"));
		// GS1 (~1 is FNC1, 232): EDIFACT latch 240, ABCD in three codewords, unlatch 31, the rest in ASCII
		assertArrayEquals(new int[] { 240, 4, 32, 196, 31, 70, 71, 72, 232 },
				codewords(new DataMatrixAsciiDecoder(44, false, false, DataMatrixEncodingType.AUTOASCII, false), "ABCDEFG~1", true));
		// looking ahead, the FNC1 that does not fit after the C40 segment starts the next block
		C40Encoder c40 = new C40Encoder(8, true, false, DataMatrixEncodingType.AUTOASCII, false);
		assertArrayEquals(new int[] { 232 }, codewords(c40, "AIM~1", true));
		assertArrayEquals(new byte[] { (byte) 230, 91, 11, (byte) 254 }, (byte[]) c40.getBlocks().get(0));
		TextEncoder text = new TextEncoder(8, true, false, DataMatrixEncodingType.AUTOASCII, false);
		assertArrayEquals(new int[] { 232 }, codewords(text, "aim~1", true));
		assertArrayEquals(new byte[] { (byte) 239, 91, 11, (byte) 254 }, (byte[]) text.getBlocks().get(0));
	}

	@Test
	public void qrSegmentsGiveTheBitsOfIso18004() {
		// 1-M, 16 data codewords: mode 0001, count 8 in 10 bits, 012 345 67, terminator, pad 236/17
		assertArrayEquals(padded(16, 16, 32, 12, 86, 97, 128), qr(new NumericSegmentEncoder(16, null).encode(ascii("01234567"), 1)));
		// mode 0010, count 5 in 9 bits, AC -4 2 in 11, 11 and 6 bits
		assertArrayEquals(padded(16, 32, 41, 206, 231, 33, 0), qr(new AlphanumericSegmentEncoder(16, null).encode(ascii("AC-42"), 1)));
		// mode 0100, count in 8 bits, the bytes as they are (0xE9 too)
		assertArrayEquals(padded(16, 64, 52, 134, 158, 144), qr(new ByteSegmentEncoder(16, null).encode("Hi\u00e9".getBytes(StandardCharsets.ISO_8859_1), 1)));
		// FNC1 in the first position (GS1) writes 0101 before the segment
		assertEquals(0x51, new NumericSegmentEncoder(16, QrCodeFnc1.GS1).encode(ascii("1"), 1)[0]);
		assertEquals("M", QrCodeErrorCorrectionLevel.M.toString());
		assertEquals("Alphanumeric", QrCodeEncoding.ALPHANUMERIC.toString());
	}

	private static int[] pdf417(String value, Compaction compaction) {
		return new Pdf417Encoder2(ascii(value), compaction).encode();
	}

	private static int[] codewords(DataMatrixEncoder encoder, String value) {
		return codewords(encoder, value, false);
	}

	private static int[] codewords(DataMatrixEncoder encoder, String value, boolean gs1) {
		HeaderWriter list = encoder.encode(value.getBytes(StandardCharsets.ISO_8859_1), gs1, new HeaderWriter());
		int[] result = new int[list.getLength()];
		for (int i = 0; i < result.length; i++) {
			result[i] = list.getByte(i) & 0xFF;
		}
		return result;
	}

	private static int[] qr(short[] codewords) {
		int[] result = new int[codewords.length];
		for (int i = 0; i < result.length; i++) {
			result[i] = codewords[i];
		}
		return result;
	}

	private static int[] padded(int size, int... data) {
		int[] result = Arrays.copyOf(data, size);
		for (int i = data.length; i < size; i++) {
			result[i] = (i - data.length) % 2 == 0 ? 236 : 17;
		}
		return result;
	}

	private static byte[] ascii(String s) {
		return s.getBytes(StandardCharsets.US_ASCII);
	}

	private static boolean painted(byte[] data, int width, int row, int column) {
		int rowBytes = (width + 7) / 8;
		return (data[row * rowBytes + column / 8] & (0x80 >> (column % 8))) == 0;
	}

	private static int indexOf(List<Object> tokens, String operator) {
		for (int i = 0; i < tokens.size(); i++) {
			if (tokens.get(i) instanceof Operator && ((Operator) tokens.get(i)).getName().equals(operator)) {
				return i;
			}
		}
		throw new AssertionError("no " + operator);
	}

	private static float number(List<Object> tokens, int index) {
		return ((COSNumber) tokens.get(index)).floatValue();
	}
}
