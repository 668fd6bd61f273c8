package com.dravomex.dynamicpdf.pageelements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dravomex.dynamicpdf.Document;
import com.dravomex.dynamicpdf.DocumentTest;
import com.dravomex.dynamicpdf.FontFamily;
import com.dravomex.dynamicpdf.Page;
import com.dravomex.dynamicpdf.PageElement;
import com.dravomex.dynamicpdf.PageOrientation;
import com.dravomex.dynamicpdf.PageSize;
import com.dravomex.dynamicpdf.TagOptions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.documentinterchange.logicalstructure.PDStructureElement;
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
		lines.removeIf(text -> text.endsWith(DocumentTest.WATERMARK));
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
		// a word a line: the overflow holds lines 1 to 3 and may split no later than after its second last, line 2
		FormattedTextArea words = new FormattedTextArea("One two three four", 0, 0, 30, 15, FontFamily.getHelvetica(), 12, false);
		assertEquals(2, words.getOverflowFormattedTextArea(0, 0, 100).getMaxSplitPointLine());
	}

	@Test
	public void setsFontSizeColourUnderlineAndAlignmentParagraphByParagraph() throws Exception {
		Page page = page(new FormattedTextArea("<p spacingafter='6'>One <u>two</u> three four</p>\n<p align='right'>Five "
				+ "<font face='Times' size='20' color='#FF0000'>six</font><br>seven &amp; eight</p>", 100, 100, 120, 300,
				FontFamily.getHelvetica(), 12, false));
		// the second paragraph starts 6 below the first line's bottom (13.87) and its baseline is Times 20's
		// ascent (0.898 of 20) lower; its lines end at the right edge (220)
		assertEquals("[100,111 Helvetica 12:One two three four, 171,138 Helvetica 12:Five |Times-Roman 20:six,"
				+ " 147,153 Helvetica 12:seven & eight, /]", lines(page).toString());
		String ops = String.join("|", ShapesTest.operations(page));
		// "two" underlined 0.1 of the size below its baseline, 0.05 thick, after the line's text
		assertTrue(ops.contains("ET|0.6 w|126.01 679.62 m|144.68 679.62 l|S|BT"));
		assertTrue(ops.contains("1 0 0 rg|20 Tf|Tj|1 0 0 1 147.29 638.63 Tm|0 g|12 Tf"));
	}

	@Test
	public void textSetAfterTheAreaWasMeasuredIsLaidOutAndKept() throws Exception {
		FormattedTextArea area = new FormattedTextArea("Old", 100, 100, 120, 20, FontFamily.getHelvetica(), 12, false);
		area.getRequiredHeight();
		area.setText("New <b>text</b>");
		assertEquals("[100,112 Helvetica 12:New |Helvetica-Bold 12:text, /]", lines(page(area)).toString());
		// a text given as characters stays when the width changes
		area.setText("Other words".toCharArray());
		area.setWidth(150);
		assertEquals("Other words", area.getText());
		assertEquals("[100,111 Helvetica 12:Other words, /]", lines(page(area)).toString());
	}

	@Test
	public void wrapsWholeWordsAndJustifiesAllButTheParagraphsLastLine() {
		FormattedTextArea area = new FormattedTextArea("<p align='justify'>aaa <b>bb</b>b<i>b</i>   ccc dd</p>", 0, 0,
				50, 100, FontFamily.getHelvetica(), 10, false);
		area.getRequiredHeight();
		LineLayout lines = area.getLines();
		// "bbbb" in three styles is one word (23.34 wide, the spaces after it a fourth run), white space counts
		// once: "ccc" does not fit after it
		assertEquals(2, lines.size());
		java.util.Iterator words = lines.getLine(0).getWords().wordIterator();
		words.next();
		assertEquals(4, ((WordGroup) words.next()).getSpans().size());
		TextLine first = lines.getLine(0);
		first.calculatePlacement();
		// the room left (50 - 16.68 - 2.78 - 23.34) goes to the one space between the words
		assertEquals(7.2f, first.getWordSpacing(), 0.01f);
		TextLine last = lines.getLine(1);
		last.calculatePlacement();
		assertEquals(0, last.getWordSpacing(), 0);
	}

	static String tree(Object kid) {
		if (!(kid instanceof PDStructureElement)) {
			return String.valueOf(kid);
		}
		StringBuilder tree = new StringBuilder(((PDStructureElement) kid).getStructureType() + "(");
		for (Object child : ((PDStructureElement) kid).getKids()) {
			tree.append(tree(child)).append(' ');
		}
		return tree.toString().trim() + ")";
	}

	@Test
	public void taggedAreaMarksItsParagraphsAndTheStyledOnesRunsAsSpans() throws Exception {
		Document document = new Document();
		document.setTag(new TagOptions());
		document.getPages().add(page(new FormattedTextArea("<p>One <u>two</u> three</p><p>Five six</p>", 100, 100, 120,
				300, FontFamily.getHelvetica(), 12, false)));
		PDDocument pdf = Loader.loadPDF(document.draw());
		assertEquals("One two three\nFive six\n", DocumentTest.withoutWatermark(new PDFTextStripper().getText(pdf)));
		// the area's P holds a P per paragraph; the one with underlined text marks its runs (content ids 0-2) as spans
		assertEquals("P(P(Span(0) Span(1) Span(2)) P(3))",
				tree(pdf.getDocumentCatalog().getStructureTreeRoot().getKids().get(0)));
		pdf.close();
	}
}
