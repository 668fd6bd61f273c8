package com.dravomex.dynamicpdf.merger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dravomex.dynamicpdf.Document;
import com.dravomex.dynamicpdf.DocumentTest;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.Page;
import com.dravomex.dynamicpdf.PageDimensions;
import com.dravomex.dynamicpdf.PageOrientation;
import com.dravomex.dynamicpdf.PageSize;
import com.dravomex.dynamicpdf.TextAlign;
import com.dravomex.dynamicpdf.pageelements.Label;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.pdfbox.text.PDFTextStripperByArea;
import org.junit.Test;

/** A page of an existing PDF imported as a page of a new document, with a label drawn over it. */
public class ImportedPageTest {
	@Test
	public void importsThePageWithALabelOverIt() throws Exception {
		Document library = new Document();
		for (int i = 1; i <= 2; i++) {
			Page page = new Page(PageSize.A4, PageOrientation.PORTRAIT, 36);
			page.getElements().add(new Label("Library page " + i, 0, 0, 300, 20, Font.getTimesRoman(), 14, TextAlign.LEFT));
			library.getPages().add(page);
		}
		// PDFBox names its font F1 too: the label's font takes another name in the merged resources
		byte[][] sources = { library.draw(), PdfDocumentTest.pdf(false, 0, false) };
		String[] expected = { "Library page 2", "Page 2" };
		for (int s = 0; s < sources.length; s++) {
			Document document = new Document();
			PdfPage source = new PdfDocument(sources[s]).getPage(2);
			ImportedPage page = new ImportedPage(source);
			page.getElements().add(new Label("Stamped", 100, 400, 200, 20, Font.getHelvetica(), 12, TextAlign.LEFT));
			document.getPages().add(page);
			try (PDDocument result = Loader.loadPDF(document.draw())) {
				assertEquals(1, result.getNumberOfPages());
				assertEquals(source.getWidth(), result.getPage(0).getMediaBox().getWidth(), 0.01f);
				// the library's page keeps its crop box (its margins), and the watermark is drawn inside it
				assertEquals(s == 0 ? 36 : 0, result.getPage(0).getCropBox().getLowerLeftY(), 0.01f);
				DocumentTest.assertWatermarkInsideCropBox(result);
				String text = new PDFTextStripper().getText(result);
				assertTrue(text, text.contains(expected[s]) && text.contains("Stamped"));
				// the library's page has its evaluation watermark's font too
				assertEquals(s == 0 ? 3 : 2, result.getPage(0).getResources().getFontNames().spliterator().getExactSizeIfKnown());
			}
		}
	}

	// a page whose crop box starts 100 points up, centred on a page of its media box: its top comes 50 points down
	@Test
	public void importedPageDataIsPlacedByItsCropBox() throws Exception {
		PageDimensions size = new PageDimensions(612, 792, 0);
		size.setBottomMargin(100);
		Page source = new Page(size);
		source.getElements().add(new Label("Top line", 0, 0, 300, 20, Font.getHelvetica(), 12, TextAlign.LEFT));
		Document library = new Document();
		library.getPages().add(source);
		Page page = new Page(new PageDimensions(612, 792, 0));
		page.getElements().add(new ImportedPageData(new PdfDocument(library.draw()).getPage(1)));
		Document document = new Document();
		document.getPages().add(page);
		try (PDDocument result = Loader.loadPDF(document.draw())) {
			PDFTextStripperByArea stripper = new PDFTextStripperByArea();
			stripper.addRegion("top", new java.awt.geom.Rectangle2D.Float(0, 50, 612, 20));
			stripper.extractRegions(result.getPage(0));
			assertEquals("Top line", stripper.getTextForRegion("top").trim());
		}
	}
}
