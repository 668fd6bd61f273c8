/*
 * The test builds a two-page A4 document with 50 point margins. One outline item is added straight
 * to the document's outline list, one bookmark is nested under it and another stands at the top
 * level. PDFBox then reads the outline tree back for titles, bold style, text colour and
 * destinations. The same Document is drawn twice, so the second draw shows that changing only the
 * initial page mode changes the catalog's /PageMode.
 */
package com.dravomex.dynamicpdf;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dravomex.dynamicpdf.pageelements.Bookmark;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PageMode;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageFitDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageXYZDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDDocumentOutline;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem;
import org.junit.Test;

/** Bookmarks, outlines and notes, read back with PDFBox. */
public class NavigationTest {
	private static Page page() {
		// The 50 point margin is what the destination arithmetic in the test depends on.
		return new Page(PageSize.A4, PageOrientation.PORTRAIT, 50);
	}

	@Test
	public void bookmarksBuildTheOutlineTreeWithTheirDestinations() throws Exception {
		Document document = new Document();
		// Page 1 of the destination comes back as PDF page index 0, so page numbers here start at
		// 1; FIT_PAGE reads back as a fit destination.
		Outline chapter = document.getOutlines().add("Chapter", new ZoomDestination(1, PageZoom.FIT_PAGE));
		chapter.setStyle(TextStyle.BOLD);
		Page first = page();
		// Passing chapter makes this bookmark its child; its XYZ destination points at the
		// element's own position, 10, 20 inside the margins.
		first.getElements().add(new Bookmark("Intro", 10, 20, chapter));
		Page second = page();
		// With no parent the bookmark becomes a top-level item after Chapter; the title's
		// non-Latin-1 character has to survive the round trip.
		Bookmark summary = new Bookmark("Summary \u20b9", 0, 100);
		summary.setColor(new RgbColor(1, 0, 0));
		second.getElements().add(summary);
		document.getPages().add(first);
		document.getPages().add(second);

		PDDocument pdf = Loader.loadPDF(document.draw());
		PDDocumentOutline outline = pdf.getDocumentCatalog().getDocumentOutline();
		PDOutlineItem top = outline.getFirstChild();
		assertEquals("Chapter", top.getTitle());
		assertEquals(true, top.isBold());
		assertEquals(pdf.getPage(0), ((PDPageFitDestination) top.getDestination()).getPage());
		PDOutlineItem intro = top.getFirstChild();
		assertEquals("Intro", intro.getTitle());
		PDPageXYZDestination at = (PDPageXYZDestination) intro.getDestination();
		assertEquals(pdf.getPage(0), at.getPage());
		// 50 pt margins: (10, 20) in the body is (60, 842 - 70) on the page
		assertEquals(60, at.getLeft());
		assertEquals(772, at.getTop());
		// The chapter has exactly one child.
		assertNull(intro.getNextSibling());
		PDOutlineItem last = top.getNextSibling();
		assertEquals("Summary \u20b9", last.getTitle());
		assertEquals(pdf.getPage(1), ((PDPageXYZDestination) last.getDestination()).getPage());
		// Red is written as the RGB components 1, 0, 0.
		assertArrayEquals(new float[] { 1, 0, 0 }, last.getTextColor().getComponents(), 0);
		assertEquals(last, outline.getLastChild());
		// AUTO opens a document with outlines on them; a page mode set is written as its PDF name
		assertEquals(PageMode.USE_OUTLINES, pdf.getDocumentCatalog().getPageMode());
		pdf.close();
		// Fully qualified because PDFBox's PageMode is imported under the same simple name;
		// FULLSCREEN reads back as PDFBox's FULL_SCREEN.
		document.setInitialPageMode(com.dravomex.dynamicpdf.PageMode.FULLSCREEN);
		pdf = Loader.loadPDF(document.draw());
		assertEquals(PageMode.FULL_SCREEN, pdf.getDocumentCatalog().getPageMode());
		pdf.close();
	}
}
