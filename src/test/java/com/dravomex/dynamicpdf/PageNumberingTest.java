/*
 * A five-page A4 document is split into two sections, and every page carries the same
 * PageNumberingLabel, whose tokens are replaced for each page while drawing. The test compares the
 * extracted text of pages 2 and 4 and the catalog's page labels, which come from the same
 * sections.
 */
package com.dravomex.dynamicpdf;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.dravomex.dynamicpdf.pageelements.PageNumberingLabel;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.Test;

/** Sections, page labels and page numbering labels, read back with PDFBox. */
public class PageNumberingTest {
	private static PDDocument fivePages(String text) throws Exception {
		Document document = new Document();
		// Sections start at page indices 0 and 2: pages 1 and 2 are numbered i and ii with no
		// prefix, and pages 3 to 5 restart at 1 as A-1 to A-3.
		document.getSections().insert(0, new Section(NumberingStyle.ROMAN_LOWER_CASE, null, 1));
		document.getSections().insert(2, new Section(NumberingStyle.NUMERIC, "A-", 1));
		for (int i = 0; i < 5; i++) {
			Page page = new Page(PageSize.A4, PageOrientation.PORTRAIT, 50);
			page.getElements().add(new PageNumberingLabel(text, 0, 0, 400, 20, Font.getHelvetica(), 12));
			document.getPages().add(page);
		}
		return Loader.loadPDF(document.draw());
	}

	private static String textOf(PDDocument pdf, int page) throws Exception {
		PDFTextStripper stripper = new PDFTextStripper();
		// Start and end page are 1-based and inclusive, so only the page asked for is extracted.
		stripper.setStartPage(page);
		stripper.setEndPage(page);
		return DocumentTest.withoutWatermark(stripper.getText(pdf)).trim();
	}

	@Test
	public void labelsTakeThePageSectionAndDocumentNumbers() throws Exception {
		// Traced on page 2: %%CP%% gives 2, %%TP%% 5, %%PR%%%%SP%% ii with an empty prefix, %%ST%%
		// ii in the section's roman style, %%CP(I)%% II, %%TP(a)%% e, and the trailing 100%%% ends
		// as 100%%. On page 4 the section part reads A-2 of 3.
		PDDocument pdf = fivePages("Page %%CP%% of %%TP%%, %%PR%%%%SP%% of %%ST%% in the section, %%CP(I)%%/%%TP(a)%% 100%%%");
		assertEquals("Page 2 of 5, ii of ii in the section, II/e 100%%", textOf(pdf, 2));
		assertEquals("Page 4 of 5, A-2 of 3 in the section, IV/e 100%%", textOf(pdf, 4));
		assertArrayEquals(new String[] { "i", "ii", "A-1", "A-2", "A-3" },
				pdf.getDocumentCatalog().getPageLabels().getLabelsByPageIndices());
		pdf.close();
	}
}
