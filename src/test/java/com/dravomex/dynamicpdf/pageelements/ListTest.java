package com.dravomex.dynamicpdf.pageelements;

import static org.junit.Assert.assertEquals;

import com.dravomex.dynamicpdf.Document;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.InfoWriter;
import com.dravomex.dynamicpdf.NumberingStyle;
import com.dravomex.dynamicpdf.Page;
import com.dravomex.dynamicpdf.PageElement;
import com.dravomex.dynamicpdf.PageOrientation;
import com.dravomex.dynamicpdf.PageSize;
import com.dravomex.dynamicpdf.io.PageWriter;

import java.util.ArrayList;
import java.util.List;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.contentstream.operator.Operator;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdfparser.PDFStreamParser;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDResources;
import org.apache.pdfbox.pdmodel.font.PDType3Font;
import org.junit.Test;

/**
 * Bulleted and numbered lists, nested and split across pages, read back with PDFBox. No list page element is in
 * the first commit: a test element draws a sub list from where the last page left it, as its owner would.
 */
public class ListTest {
	/** Draws a list in the height from the place on resume; next is where the following page resumes. */
	static class ListArea extends PageElement {
		/**
		 * Each area draws the same list; only the resume place differs from page to page.
		 */
		final SubList list;
		final float height;
		final InfoWriter resume;
		InfoWriter next;

		ListArea(SubList list, float height, InfoWriter resume) {
			this.list = list;
			this.height = height;
			this.resume = resume;
		}

		@Override
		public void draw(PageWriter writer) {
			list.setBulletOffset(height);
			// Both calls start from the same resume place, each with its own cloneMe(); null
			// starts from the first item.
			list.writeItems(writer, 0, 0, resume == null ? null : resume.cloneMe(), height);
			list.layoutItems(resume == null ? null : resume.cloneMe(), new InfoWriter(), height);
			// draw() reads this once the page is drawn, to start the next page from it.
			next = list.getBulletLayout();
		}
	}

	static OrderedSubList ordered(NumberingStyle style, String... items) {
		OrderedSubList list = new OrderedSubList(300, 0, Font.getHelvetica(), 10, style, false);
		for (String item : items) {
			list.getListItems().add(item);
		}
		return list;
	}

	/** Draws the list on as many pages as it takes, returns the text runs of each page. */
	static List<List<String>> draw(SubList list, float height) throws Exception {
		Document document = new Document();
		// null for the first page: the list starts at its first item.
		InfoWriter resume = null;
		do {
			ListArea area = new ListArea(list, height, resume);
			Page page = new Page(PageSize.LETTER, PageOrientation.PORTRAIT, 0);
			page.getElements().add(area);
			document.getPages().add(page);
			// Drawing now runs ListArea.draw, which is the only place area.next gets set.
			document.draw();
			resume = area.next;
		} while (resume.length() > 0 && document.getPages().size() < 5);
		// Draws again with all pages for reading back.
		PDDocument pdf = Loader.loadPDF(document.draw());
		List<List<String>> pages = new ArrayList<List<String>>();
		for (int p = 1; p <= pdf.getNumberOfPages(); p++) {
			pages.add(TableTest.runs(pdf, p));
		}
		pdf.close();
		return pages;
	}

	@Test
	public void nestedListsNumberTheirItemsInTheirStyles() throws Exception {
		OrderedSubList list = ordered(NumberingStyle.NUMERIC, "Apples", "Pears", "Plums");
		OrderedSubList pears = ordered(NumberingStyle.ALPHABETIC_LOWER_CASE, "Conference", "Williams");
		// Item 1 is Pears; its sub list is numbered from a again.
		list.getListItems().getItem(1).getSubLists().getList().add(pears);
		// Under Williams, in roman numerals from i.
		pears.getListItems().getItem(1).getSubLists().getList().add(ordered(NumberingStyle.ROMAN_LOWER_CASE, "ripe", "raw", "dried", "canned"));
		list.getListItems().getItem(2).getSubLists().getList().add(ordered(NumberingStyle.ALPHABETIC_UPPER_CASE, "Damson", "Greengage"));
		list.getListItems().getItem(2).getSubLists().getList().add(ordered(NumberingStyle.ROMAN_UPPER_CASE, "Jam", "Tart", "Wine", "Pie"));
		// each level indented by the 26 pt left indent, its numbers right aligned in the 22 pt bullet area
		assertEquals("[[1.@14,9, Apples@26,9, 2.@14,21, Pears@26,21, a.@40,32, Conference@52,32, b.@40,44, Williams@52,44, "
				+ "i.@69,55, ripe@78,56, ii.@67,67, raw@78,67, iii.@65,79, dried@78,79, iv.@64,90, canned@78,90, 3.@14,102, Plums@26,102, "
				+ "A.@39,113, Damson@52,113, B.@39,125, Greengage@52,125, I.@42,136, Jam@52,136, II.@40,148, Tart@52,148, "
				+ "III.@37,160, Wine@52,160, IV.@36,171, Pie@52,171]]", draw(list, 500).toString());
		// in 50 pt four lines a page: the numbers go on over the pages at every level
		assertEquals("[[1.@14,9, Apples@26,9, 2.@14,21, Pears@26,21, a.@40,32, Conference@52,32, b.@40,44, Williams@52,44], "
				+ "[i.@69,9, ripe@78,9, ii.@67,21, raw@78,21, iii.@65,32, dried@78,32, iv.@64,44, canned@78,44], "
				+ "[3.@14,9, Plums@26,9, A.@39,21, Damson@52,21, B.@39,32, Greengage@52,32, I.@42,44, Jam@52,44], "
				+ "[II.@40,9, Tart@52,9, III.@37,21, Wine@52,21, IV.@36,32, Pie@52,32]]", draw(list, 50).toString());
	}

	@Test
	public void bulletsAndAnItemSplitAcrossPages() throws Exception {
		UnorderedSubList list = new UnorderedSubList(200, 0, Font.getHelvetica(), 10, UnorderedListStyle.DISC, false);
		list.getListItems().add("One");
		list.getListItems().add("Two is an item long enough to wrap over four lines in the narrow width of this list here");
		list.getListItems().add("Three");
		UnorderedSubList dashes = new UnorderedSubList(200, 0, Font.getHelvetica(), 10, UnorderedListStyle.DASH, false);
		dashes.getListItems().add("dash one");
		dashes.getListItems().add("dash two");
		// The dashes go under Three, the last item.
		list.getListItems().getItem(2).getSubLists().getList().add(dashes);
		// 40 pt hold three 11.56 pt lines: the second item breaks after its second line, goes on without a bullet;
		// the disc is glyph b of the bullet font, the dashes Helvetica's
		assertEquals("[[b@17,9, One@26,9, b@17,20, Two is an item long enough to wrap@26,21, over four lines in the narrow width of@26,32], "
				+ "[this list here@26,9, b@17,20, Three@26,21, -@45,32, dash one@52,32], [-@45,9, dash two@52,9]]", draw(list, 40).toString());
	}

	@Test
	public void aDiscIsFilledAndACircleStroked() throws Exception {
		UnorderedSubList list = new UnorderedSubList(200, 0, Font.getHelvetica(), 10, UnorderedListStyle.DISC, false);
		list.getListItems().add("Disc");
		UnorderedSubList circles = new UnorderedSubList(200, 0, Font.getHelvetica(), 10, UnorderedListStyle.CIRCLE, false);
		circles.getListItems().add("Circle");
		list.getListItems().getItem(0).getSubLists().getList().add(circles);
		Document document = new Document();
		Page page = new Page(PageSize.LETTER, PageOrientation.PORTRAIT, 0);
		page.getElements().add(new ListArea(list, 500, null));
		document.getPages().add(page);
		PDDocument pdf = Loader.loadPDF(document.draw());
		PDResources resources = pdf.getPage(0).getResources();
		// The bullets are drawn from a Type 3 font, found among the page's fonts; if there are
		// several, the last one found is used.
		PDType3Font bullets = null;
		for (COSName name : resources.getFontNames()) {
			if (resources.getFont(name) instanceof PDType3Font) {
				bullets = (PDType3Font) resources.getFont(name);
			}
		}
		// the bullets' letters as the page shows them (disc, its item, circle, its item), each glyph's last operator
		List<String> runs = TableTest.runs(pdf, 1);
		String paints = "";
		// Runs 0 and 2 are the disc's and the circle's letters; their items sit at 1 and 3.
		for (int i = 0; i < 4; i += 2) {
			List<Object> tokens = new PDFStreamParser(bullets.getCharProc(runs.get(i).charAt(0))).parse();
			paints += ((Operator) tokens.get(tokens.size() - 1)).getName();
		}
		// The disc's glyph ends in f (fill), the circle's in s (close and stroke).
		assertEquals("fs", paints);
		pdf.close();
	}

	@Test
	public void aTaggedListGivesItsItemsLabelAndBodyElements() throws Exception {
		OrderedSubList list = ordered(NumberingStyle.NUMERIC, "Apples", "Pears");
		list.setTag(new com.dravomex.dynamicpdf.StructureElement(com.dravomex.dynamicpdf.TagType.getList()));
		for (int i = 0; i < 2; i++) {
			// Each item is tagged under the list's own element.
			list.getListItems().getItem(i).setParentTag(list.getTag());
		}
		list.getListItems().getItem(1).getSubLists().getList().add(ordered(NumberingStyle.ROMAN_UPPER_CASE, "Conference"));
		Document document = new Document();
		document.setTag(new com.dravomex.dynamicpdf.TagOptions());
		Page page = new Page(PageSize.LETTER, PageOrientation.PORTRAIT, 0);
		page.getElements().add(new ListArea(list, 500, null));
		document.getPages().add(page);
		PDDocument pdf = Loader.loadPDF(document.draw());
		// an item with sub lists stands in a list element of its own beside its LI, with its sub lists (ListItemList.applyTags)
		assertEquals("L(LI(Lbl([1.]) LBody([Apples])) L(LI(Lbl([2.]) LBody([Pears])) L(LI(Lbl([I.]) LBody([Conference])))))",
				com.dravomex.dynamicpdf.TaggedPdfTest.tree(pdf.getDocumentCatalog().getStructureTreeRoot(),
				com.dravomex.dynamicpdf.TaggedPdfTest.textByMcid(pdf, pdf.getPage(0))));
		pdf.close();
	}
}
