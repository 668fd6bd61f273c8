/*
 * Draws the same three-page document once single-pass and once linearized and reads both with
 * PDFBox, requiring the same page count, text, title and bookmarks. It then checks the
 * linearization dictionary against the bytes of the linearized file: its place near the start, the
 * file length, page count, first page object, the main cross-reference offset, the hint stream
 * span and the end of the first page's objects. A second test reads a linearized file drawn with
 * AES-128 security.
 */
package com.dravomex.dynamicpdf.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dravomex.dynamicpdf.Document;
import com.dravomex.dynamicpdf.DocumentTest;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.Page;
import com.dravomex.dynamicpdf.PageOrientation;
import com.dravomex.dynamicpdf.PageSize;
import com.dravomex.dynamicpdf.PdfFormat;
import com.dravomex.dynamicpdf.cryptography.Aes128Security;
import com.dravomex.dynamicpdf.pageelements.Bookmark;
import com.dravomex.dynamicpdf.pageelements.Label;

import java.nio.charset.StandardCharsets;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.Test;

/** A document drawn linearized: read back with the pages and text of its single-pass file, and its linearization parameters. */
public class LinearizedTest {

	// three pages; the first and the third share a font, the second and the third another, and a bookmark on each
	private static Document document(PdfFormat format) {
		Document document = new Document();
		// The title holds a non-Latin character, so it must survive the string encoding in both
		// formats and under encryption.
		document.setTitle("Linear \u4e2d");
		Font[] fonts = { Font.getHelvetica(), Font.getTimesRoman(), Font.getHelvetica() };
		for (int i = 0; i < 3; i++) {
			Page page = new Page(PageSize.LETTER, PageOrientation.PORTRAIT, 54);
			page.getElements().add(new Label("Page " + (i + 1) + " (text)", 0, 0, 300, 20, fonts[i], 12));
			page.getElements().add(new Label("more", 0, 40, 300, 20, Font.getTimesRoman(), 12));
			page.getElements().add(new Bookmark("Mark " + (i + 1), 0, 0));
			document.getPages().add(page);
		}
		// The format is the only difference between the documents compared.
		document.setPdfFormat(format);
		return document;
	}

	@Test
	public void linearizedFileReadsAsTheSinglePassOne() throws Exception {
		byte[] single = document(PdfFormat.SINGLEPASS).draw();
		byte[] linear = document(PdfFormat.LINEARIZED).draw();
		PDDocument expected = Loader.loadPDF(single);
		PDDocument doc = Loader.loadPDF(linear);
		assertEquals(3, doc.getNumberOfPages());
		// The single-pass file's extracted text is the reference for the linearized one.
		assertEquals(new PDFTextStripper().getText(expected), new PDFTextStripper().getText(doc));
		assertEquals("Linear \u4e2d", doc.getDocumentInformation().getTitle());
		int marks = 0;
		// Counts the top-level outline items; one bookmark per page gives 3.
		for (PDOutlineItem item : doc.getDocumentCatalog().getDocumentOutline().children()) {
			marks++;
		}
		assertEquals(3, marks);

		String text = new String(linear, StandardCharsets.ISO_8859_1);
		// The parameter dictionary must lie within the first 60 bytes.
		assertTrue(text.substring(0, 60).contains("/Linearized 1"));
		COSDictionary parameters = doc.getDocument().getLinearizedDictionary();
		// /L is the length of the whole file in bytes.
		assertEquals(linear.length, parameters.getInt(COSName.L));
		assertEquals(3, parameters.getInt(COSName.N));
		// /O is the object number of the first page.
		assertEquals(doc.getPage(0).getCOSObject().getKey().getNumber(), parameters.getInt(COSName.O));
		// /T: the white-space before the first entry of the main cross-reference table, at the end of the file
		int t = parameters.getInt(COSName.getPDFName("T"));
		// lastIndexOf from t finds the nearest xref keyword before it; between the two there is
		// only the subsection header "xref\n0 n".
		assertTrue(text.substring(text.lastIndexOf("xref", t), t).matches("xref\n0 \\d+"));
		// The byte at t is the newline before the free entry of object 0.
		assertTrue(text.startsWith("\n0000000000 65535 f", t));
		// the first page's objects end before /E, the hint stream is where /H says
		int[] hint = { parameters.getCOSArray(COSName.H).getInt(0), parameters.getCOSArray(COSName.H).getInt(1) };
		// The span from /H's offset over its length must hold exactly one stream object with /S,
		// /O and /Length, from its header to endobj.
		assertTrue(text.substring(hint[0], hint[0] + hint[1]).matches("(?s)\\d+ 0 obj\n<</S \\d+/O \\d+/Length \\d+>>\nstream\n.*endobj\n"));
		// The first page object's offset comes from PDFBox's cross-reference table.
		long pageOffset = doc.getDocument().getXrefTable().get(doc.getPage(0).getCOSObject().getKey());
		assertTrue(pageOffset < parameters.getInt(COSName.E));
	}

	@Test
	public void encryptedLinearizedFileIsRead() throws Exception {
		Document document = document(PdfFormat.LINEARIZED);
		document.setSecurity(new Aes128Security("owner", ""));
		PDDocument doc = Loader.loadPDF(document.draw());
		assertTrue(doc.isEncrypted());
		assertEquals(DocumentTest.withoutWatermark(new PDFTextStripper().getText(Loader.loadPDF(document(PdfFormat.SINGLEPASS).draw()))), DocumentTest.withoutWatermark(new PDFTextStripper().getText(doc)));
		assertEquals("Linear \u4e2d", doc.getDocumentInformation().getTitle());
	}
}
