package com.dravomex.dynamicpdf.pageelements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dravomex.dynamicpdf.Document;
import com.dravomex.dynamicpdf.FontFamily;
import com.dravomex.dynamicpdf.Page;
import com.dravomex.dynamicpdf.PageElement;
import com.dravomex.dynamicpdf.PageOrientation;
import com.dravomex.dynamicpdf.PageSize;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.pdfbox.text.TextPosition;
import org.junit.Test;

/** Formatted text areas drawn on a page, read back with PDFBox: each run's text, font, size and place. */
public class FormattedTextAreaTest {
	/**
	 * The lines of text on each page, each as "x,y" of its first character (baseline, from the top left) and its
	 * runs in one font and size: "100,112 Helvetica 12:Plain |Helvetica-Bold 12:bold". Pages end with "/".
	 */
	static List<String> lines(Page... pages) throws IOException {
		Document document = new Document();
		for (Page page : pages) {
			document.getPages().add(page);
		}
		PDDocument pdf = Loader.loadPDF(document.draw());
		final List<String> lines = new ArrayList<String>();
		final StringBuilder line = new StringBuilder();
		final String[] font = { "" };
		PDFTextStripper stripper = new PDFTextStripper() {
			@Override
			protected void writeString(String text, List<TextPosition> positions) {
				for (TextPosition p : positions) {
					String name = p.getFont().getName() + " " + Math.round(p.getFontSizeInPt());
					if (line.length() == 0) {
						line.append(Math.round(p.getXDirAdj()) + "," + Math.round(p.getYDirAdj()));
					}
					if (!name.equals(font[0])) {
						line.append(font[0].length() == 0 ? " " : "|").append(name).append(':');
						font[0] = name;
					}
					line.append(p.getUnicode());
				}
			}

			@Override
			protected void writeLineSeparator() {
				lines.add(line.toString());
				line.setLength(0);
				font[0] = "";
			}
		};
		stripper.setSortByPosition(true);
		for (int i = 1; i <= pdf.getNumberOfPages(); i++) {
			stripper.setStartPage(i);
			stripper.setEndPage(i);
			stripper.getText(pdf);
			lines.add(line.toString());
			line.setLength(0);
			font[0] = "";
			lines.add("/");
		}
		pdf.close();
		return lines;
	}

	static Page page(PageElement element) {
		Page page = new Page(PageSize.LETTER, PageOrientation.PORTRAIT, 0);
		page.getElements().add(element);
		return page;
	}

	@Test
	public void wrapsMixedFontsAtWordsAndContinuesTheOverflowInASecondArea() throws Exception {
		FormattedTextArea area = new FormattedTextArea("Plain <b>bold words</b> and <i>italic</i> <b><i>both</i></b> again",
				100, 100, 120, 20, FontFamily.getHelvetica(), 12, false);
		assertTrue(area.hasOverflowText());
		FormattedTextArea overflow = area.getOverflowFormattedTextArea(100, 300);
		// the first line's baseline its ascent (0.931 of 12) below the top; "italic" would not fit after "and"
		assertEquals("[100,112 Helvetica 12:Plain |Helvetica-Bold 12:bold words|Helvetica 12: and , /,"
				+ " 100,312 Helvetica-Oblique 12:italic|Helvetica 12: |Helvetica-BoldOblique 12:both|Helvetica 12: again, /]",
				lines(page(area), page(overflow)).toString());
		assertNull(overflow.getOverflowFormattedTextArea());
	}
}
