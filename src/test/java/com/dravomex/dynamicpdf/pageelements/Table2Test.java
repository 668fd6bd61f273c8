package com.dravomex.dynamicpdf.pageelements;

import static org.junit.Assert.assertEquals;

import com.dravomex.dynamicpdf.Document;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.Page;
import com.dravomex.dynamicpdf.PageOrientation;
import com.dravomex.dynamicpdf.PageSize;

import java.util.ArrayList;
import java.util.List;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.junit.Test;

/** A table of the second set (Table2, Row2, Cell2) split across pages, read back with PDFBox. */
public class Table2Test {
	@Test
	public void rowsThatDoNotFitGoOnTheNextPage() throws Exception {
		Table2 table = new Table2(0, 0, 300, 60, Font.getHelvetica(), 10);
		table.getColumnList().add(100);
		table.getColumnList().add(200);
		for (int i = 1; i <= 5; i++) {
			Row2 row = table.getRowList().add();
			row.add("Item " + i);
			row.add(i == 2 ? "A description long enough to wrap in its column" : "Short " + i);
		}
		// The last cell spans both columns. Right aligned, it ends 1 pt of border and 3 pt of
		// padding inside 300, at x 274.
		table.getRowList().add().add("Total", 2).setAlign(com.dravomex.dynamicpdf.TextAlign.RIGHT);
		Document document = new Document();
		// The pages are kept so their content streams can be read after the document is drawn.
		List<Page> pages = new ArrayList<Page>();
		// Each pass puts what is left of the table on a new page at 0,0 with 60 pt of height. The
		// loop ends once getOverflowRows returns null.
		for (Table2 part = table; part != null; part = part.getOverflowRows(0, 0, 60)) {
			Page page = new Page(PageSize.LETTER, PageOrientation.PORTRAIT, 0);
			page.getElements().add(part);
			document.getPages().add(page);
			pages.add(page);
		}
		PDDocument pdf = Loader.loadPDF(document.draw());
		// a row is its tallest cell: lines of 11.56 pt, 3 pt padding and 1 pt borders each side; 60 pt hold the
		// first two rows (19.56 + 31.12), then three short ones; the last cell spans both columns, right aligned
		assertEquals(3, pdf.getNumberOfPages());
		// A row is its lines plus 6 pt of padding and 2 pt of borders: 11.56 + 8 = 19.56 and 2 x
		// 11.56 + 8 = 31.12. Text starts 4 pt into its column.
		assertEquals("[Item 1@4,13, Short 1@104,13, Item 2@4,33, A description long enough to wrap in its@104,33, column@104,44]", TableTest.runs(pdf, 1).toString());
		assertEquals("[Item 3@4,13, Short 3@104,13, Item 4@4,33, Short 4@104,33, Item 5@4,52, Short 5@104,52]", TableTest.runs(pdf, 2).toString());
		assertEquals("[Total@274,13]", TableTest.runs(pdf, 3).toString());
		pdf.close();
		// each cell strokes its four sides, half a border width inside: the second row's left cell
		List<String> ops = ShapesTest.operations(pages.get(0));
		// A 1 pt border is stroked 0.5 pt inside the cell. The second row runs from 792 - 19.56 =
		// 772.44 down by 31.12 to 741.32, so its left side is at x 0.5 and its bottom edge is at
		// 741.82, running from 0 to 100.
		assertEquals(true, ops.containsAll(java.util.Arrays.asList("0.5 772.44 m", "0.5 741.32 l", "0 741.82 m", "100 741.82 l")));
		// The first page holds two rows of two cells, and each cell strokes four sides: 4 x 4 =
		// 16.
		assertEquals(16, java.util.Collections.frequency(ops, "S"));
	}

	@Test
	public void aTaggedTableGivesItsCellsTableDataElements() throws Exception {
		Table2 table = new Table2(0, 0, 300, 200, Font.getHelvetica(), 10);
		table.getColumnList().add(100);
		table.getColumnList().add(200);
		Row2 row = table.getRowList().add();
		row.add("a");
		row.add("b");
		// "c" spans both columns and is still a single TD.
		table.getRowList().add().add("c", 2);
		Document document = new Document();
		// Setting TagOptions makes the document carry the structure tree read below.
		document.setTag(new com.dravomex.dynamicpdf.TagOptions());
		Page page = new Page(PageSize.LETTER, PageOrientation.PORTRAIT, 0);
		page.getElements().add(table);
		document.getPages().add(page);
		PDDocument pdf = Loader.loadPDF(document.draw());
		// each cell's text is a paragraph in its TD (Cell2.writeTaggedCell), the cells in their rows' TR
		assertEquals("Table(TR(TD(P([a])) TD(P([b]))) TR(TD(P([c]))))", com.dravomex.dynamicpdf.TaggedPdfTest.tree(pdf.getDocumentCatalog().getStructureTreeRoot(),
				com.dravomex.dynamicpdf.TaggedPdfTest.textByMcid(pdf, pdf.getPage(0))));
		pdf.close();
	}
}
