package com.dravomex.dynamicpdf.pageelements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dravomex.dynamicpdf.Document;
import com.dravomex.dynamicpdf.DocumentTest;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.Page;
import com.dravomex.dynamicpdf.PageOrientation;
import com.dravomex.dynamicpdf.PageSize;

import java.util.ArrayList;
import java.util.List;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.pdfbox.text.TextPosition;
import org.junit.Test;

/** Tables drawn on pages and read back with PDFBox. */
public class TableTest {
	/** The text runs of a page, each as "text@x,y" (from the top left corner of the margins). */
	static List<String> runs(PDDocument pdf, int page) throws Exception {
		final List<String> runs = new ArrayList<String>();
		PDFTextStripper stripper = new PDFTextStripper() {
			@Override
			protected void writeString(String text, List<TextPosition> positions) {
				// The first glyph's position is rounded to whole points.
				runs.add(text + "@" + Math.round(positions.get(0).getXDirAdj()) + "," + Math.round(positions.get(0).getYDirAdj()));
			}
		};
		// The runs are sorted top to bottom and then left to right, which the tests' indexes rely
		// on.
		stripper.setSortByPosition(true);
		stripper.setStartPage(page);
		stripper.setEndPage(page);
		stripper.getText(pdf);
		// Dropping the watermark's run keeps the counts and indexes to table text alone.
		runs.removeIf(run -> run.contains(DocumentTest.WATERMARK + "@"));
		return runs;
	}

	@Test
	public void rowsThatDoNotFitGoOnTheNextPageUnderTheRepeatedHeader() throws Exception {
		Document document = new Document();
		Table table = new Table(0, 0, 330, 100, Font.getHelvetica(), 10);
		table.getColumns().add(100);
		table.getColumns().add(150);
		table.getColumns().add(80);
		// The first row is drawn again at the top of every part after the first, so every page
		// starts with Name and Detail.
		table.setRepeatRowCount(1);
		Row header = table.getRows().add(Font.getHelveticaBold(), 10);
		header.getCellList().add("Name");
		header.getCellList().add("Detail", 2);
		for (int i = 1; i <= 8; i++) {
			Row row = table.getRows().add();
			row.getCellList().add("Item " + i);
			row.getCellList().add("A rather long description that wraps " + i);
			row.getCellList().add(String.valueOf(i * 10));
		}
		int pages = 0;
		for (Table part = table; part != null; part = part.getOverflowRows(0, 0, 100)) {
			Page page = new Page(PageSize.LETTER, PageOrientation.PORTRAIT, 36);
			page.getElements().add(part);
			document.getPages().add(page);
			pages++;
		}
		PDDocument pdf = Loader.loadPDF(document.draw());
		assertEquals(pages, pdf.getNumberOfPages());
		assertTrue(pages > 1);
		// Eight rows at two a page make 4 pages.
		assertEquals(4, pages);
		// 100 pt hold the header (10 pt line + 2 * 3 pt padding) and two rows of two lines
		for (int p = 1; p <= 4; p++) {
			List<String> runs = runs(pdf, p);
			// "Detail" spans the last two columns and starts at 100 + 3 pt of padding.
			assertEquals("Name@3,13 Detail@103,13", runs.get(0) + " " + runs.get(1));
			// Page p holds items 2p - 1 and 2p.
			int item = 2 * p - 1;
			// columns at 0, 100 and 250; the description wraps in its 150 pt less the padding
			assertEquals("Item " + item + "@3,30", runs.get(2));
			assertEquals("A rather long description that@103,30", runs.get(3));
			assertEquals(item * 10 + "@253,30", runs.get(4));
			assertEquals("wraps " + item + "@103,42", runs.get(5));
			assertEquals("Item " + (item + 1) + "@3,59", runs.get(6));
		}

		pdf.close();
	}

	@Test
	public void cellsSpanColumnsAndRowsAndTallCellsStretchTheirRows() throws Exception {
		Table table = new Table(0, 0, 300, 500);
		// With no padding, text starts right at the column edges 0, 50 and 150.
		table.setCellPadding(0);
		table.getColumns().add(50);
		table.getColumns().add(100);
		table.getColumns().add(150);
		Row first = table.getRows().add(20);
		Cell tall = first.getCellList().add("a b c d e f g h i j k l m n o p");
		// The tall cell takes the first column in the second row too, so B and C move to the
		// second and third columns.
		tall.setRowSpan(2);
		first.getCellList().add("wide", 2).setAlign(CellAlign.RIGHT);
		Row second = table.getRows().add(20);
		second.getCellList().add("B");
		second.getCellList().add("C");
		Row third = table.getRows().add();
		third.getCellList().add("x");
		third.getCellList().add("y");
		third.getCellList().add("z");
		Page page = new Page(PageSize.LETTER, PageOrientation.PORTRAIT, 0);
		page.getElements().add(table);
		Document document = new Document();
		document.getPages().add(page);
		PDDocument pdf = Loader.loadPDF(document.draw());
		List<String> runs = runs(pdf, 1);
		// the tall cell's three lines (3 * 13.9 pt) stretch the two 20 pt rows it spans alike; "wide" spans
		// the last two columns, right aligned; B and C take the columns the tall cell leaves free
		assertEquals("[a b c d e@0,11, wide@275,11, f g h i j k@0,25, B@50,32, C@150,32, l m n o p@0,39, x@0,53, y@50,53, z@150,53]",
				runs.toString());
		pdf.close();
		// each cell is outlined: the tall one over the two rows it spans
		List<String> ops = ShapesTest.operations(page);
		// The tall cell is one rectangle: x 0, 50 wide (the first column), and 41.61 high across
		// both rows, so its foot lies at 792 - 41.61, rounded to 750.38.
		assertEquals(true, ops.contains("0 750.38 50 41.61 re"));
		// There is one closed stroke per cell: the tall one, "wide", B, C, x, y and z.
		assertEquals(7, java.util.Collections.frequency(ops, "s"));
	}
}
