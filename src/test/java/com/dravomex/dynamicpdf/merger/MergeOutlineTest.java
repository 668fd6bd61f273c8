/*
 * Tests the Document behaviour a merge rests on: an outline read from an existing PDF through
 * PdfDocument.getOutlineRoot and added to a new document, the catalog's /OpenAction built from the
 * initial page and zoom, and a page's /Rotate. The source PDF is built with PDFBox, and each drawn
 * document is read back with Loader.
 */
package com.dravomex.dynamicpdf.merger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dravomex.dynamicpdf.Document;
import com.dravomex.dynamicpdf.GeneratorException;
import com.dravomex.dynamicpdf.Page;
import com.dravomex.dynamicpdf.PageOrientation;
import com.dravomex.dynamicpdf.PageSize;
import com.dravomex.dynamicpdf.PageZoom;

import java.io.ByteArrayOutputStream;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.cos.COSArray;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.graphics.color.PDColor;
import org.apache.pdfbox.pdmodel.graphics.color.PDDeviceRGB;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageFitDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDDocumentOutline;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem;
import org.junit.Test;

/** The document and page hooks a merge rests on: outlines copied from an existing PDF, the open action, a page's rotation. */
public class MergeOutlineTest {
	/**
	 * Returns a document of blank Letter portrait pages with 36-point margins.
	 */
	private static Document document(int pages) {
		Document document = new Document();
		for (int i = 0; i < pages; i++) {
			document.getPages().add(new Page(PageSize.LETTER, PageOrientation.PORTRAIT, 36));
		}
		return document;
	}

	@Test
	public void outlinesOfAnExistingPdfAreCopiedWithTheirChildrenStatesStylesAndColours() throws Exception {
		byte[] source;
		try (PDDocument d = new PDDocument()) {
			PDPage page = new PDPage();
			d.addPage(page);
			PDDocumentOutline outline = new PDDocumentOutline();
			d.getDocumentCatalog().setDocumentOutline(outline);
			// Chapter 1 has a Fit destination to the source's only page, one child, and is opened;
			// Chapter 2 is bold with red text.
			PDOutlineItem chapter = new PDOutlineItem();
			chapter.setTitle("Chapter 1");
			PDPageFitDestination destination = new PDPageFitDestination();
			destination.setPage(page);
			chapter.setDestination(destination);
			outline.addLast(chapter);
			PDOutlineItem section = new PDOutlineItem();
			section.setTitle("Section 1.1");
			chapter.addLast(section);
			chapter.openNode();
			PDOutlineItem second = new PDOutlineItem();
			second.setTitle("Chapter 2");
			second.setBold(true);
			second.setTextColor(new PDColor(new float[] { 1, 0, 0 }, PDDeviceRGB.INSTANCE));
			outline.addLast(second);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			d.save(out);
			source = out.toByteArray();
		}
		Document document = document(2);
		// getFirst gives Chapter 1. The checks below show that its child and its next sibling,
		// Chapter 2, come along with it.
		document.getOutlines().add(new PdfDocument(source).getOutlineRoot().getFirst());

		try (PDDocument d = Loader.loadPDF(document.draw())) {
			assertEquals(2, d.getNumberOfPages());
			PDOutlineItem first = d.getDocumentCatalog().getDocumentOutline().getFirstChild();
			assertEquals("Chapter 1", first.getTitle());
			assertEquals("Section 1.1", first.getFirstChild().getTitle());
			assertTrue(first.isNodeOpen());
			// the source's page is not in this document: the link to it is dropped, the page is not copied
			assertNull(((PDPageDestination) first.getDestination()).getPage());
			PDOutlineItem second = first.getNextSibling();
			assertEquals("Chapter 2", second.getTitle());
			assertTrue(second.isBold());
			// The red component of the RGB colour 1, 0, 0 is expected back as 1.
			assertEquals(1f, second.getTextColor().getComponents()[0], 0f);
			assertNull(second.getNextSibling());
		}
	}

	@Test
	public void theInitialPageIsOpenedAtItsZoomPagesTurnAndAMissingPageIsRefused() throws Exception {
		Document document = document(3);
		// getPage here and d.getPage below both count from 0, so the third page is the rotated
		// one.
		document.getPages().getPage(2).setRotate(90);
		try (PDDocument d = Loader.loadPDF(document.draw())) {
			assertEquals(90, d.getPage(2).getRotation());
			assertEquals(0, d.getPage(1).getRotation());
			// With nothing set, the open action is an array naming the first page with an XYZ
			// destination.
			COSArray open = (COSArray) d.getDocumentCatalog().getCOSObject().getDictionaryObject(COSName.OPEN_ACTION);
			assertEquals(d.getPage(0).getCOSObject(), open.getObject(0));
			assertEquals(COSName.getPDFName("XYZ"), open.getObject(1));
		}
		// The initial page counts from 1: page 2 is d.getPage(1) in the check below.
		document.setInitialPage(2);
		document.setInitialPageZoom(PageZoom.FIT_WIDTH);
		try (PDDocument d = Loader.loadPDF(document.draw())) {
			COSArray open = (COSArray) d.getDocumentCatalog().getCOSObject().getDictionaryObject(COSName.OPEN_ACTION);
			assertEquals(d.getPage(1).getCOSObject(), open.getObject(0));
			assertEquals(COSName.getPDFName("FitH"), open.getObject(1));
		}
		// PageZoom.NONE leaves no /OpenAction in the catalog at all.
		document.setInitialPageZoom(PageZoom.NONE);
		try (PDDocument d = Loader.loadPDF(document.draw())) {
			assertNull(d.getDocumentCatalog().getCOSObject().getDictionaryObject(COSName.OPEN_ACTION));
		}
		document.setInitialPageZoom(PageZoom.FIT_PAGE);
		// Page 4 of a three-page document is refused only when drawing, as a GeneratorException.
		document.setInitialPage(4);
		try {
			document.draw();
			fail("page 4 of 3 opened");
		} catch (GeneratorException expected) {
		}
	}
}
