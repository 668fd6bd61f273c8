package com.dravomex.dynamicpdf;

import static org.junit.Assert.*;

import com.dravomex.dynamicpdf.io.DocumentWriter;
import com.dravomex.dynamicpdf.io.PdfObjectWriter;
import java.io.ByteArrayOutputStream;
import java.io.FilterOutputStream;
import org.junit.Test;

public class PdfStringTest {

	@Test
	public void storesTextInPdfDocEncodingAndOrdersBytes() {
		// control characters become '.', the WinAnsi extras their PDFDocEncoding bytes
		PdfString s = new PdfString("A\u0001\u20ac\u2022 \u00e9");
		assertArrayEquals(new byte[] { 'A', '.', (byte) 0xA0, (byte) 0x80, ' ', (byte) 0xE9 }, s.getBytes());
		assertEquals("A.\u20ac\u2022 \u00e9", s.asString());

		assertEquals("Page7", new PdfString("Page").AppendNumber(7).asString());
		assertEquals("Page1234567", new PdfString("Page").AppendNumber(1234567).asString());
		assertEquals(new PdfString("P42"), new PdfString("P").AppendNumber(42));
		try {
			new PdfString("Page").AppendNumber(10000000);
			fail();
		} catch (GeneratorException expected) {
			assertEquals("The number to append must be less than 10000000.", expected.getMessage());
		}

		assertTrue(new PdfString("abc").isLessThan(new PdfString("abd")));
		assertFalse(new PdfString("abd").isLessThan(new PdfString("abc")));
		assertTrue(new PdfString("ab").isLessThan(new PdfString("abc")));
		assertFalse(new PdfString("abc").isLessThan(new PdfString("abc")));
		assertTrue(new PdfString("a\u00e9").isLessThan(new PdfString("a\u00ff")));
		assertFalse(new PdfString("a\u00e9").isLessThan(new PdfString("az")));
	}

	@Test
	public void writesALiteralOrAHexString() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		DocumentWriter writer = new PdfObjectWriter(out, new Document());
		PdfString s = new PdfString("a(b)\\");
		s.write(writer);
		s.setHex(true);
		s.write(writer);
		writer.flush();
		assertEquals("(a\\(b\\)\\\\)<612862295c>", out.toString("ISO-8859-1"));
	}

	@Test
	public void writesBytesAsUtf16AndGivesItsOffsetOverAnyStream() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		DocumentWriter writer = new PdfObjectWriter(new FilterOutputStream(out), new Document());
		writer.writeUnicodeString("a\u00e9".getBytes("ISO-8859-1"), false);
		writer.flush();
		new PdfString("b").write(writer);
		assertEquals(11, writer.getOffset());
		writer.flush();
		assertEquals("(\u00fe\u00ff\u0000a\u0000\u00e9)(b)", out.toString("ISO-8859-1"));
	}
}
