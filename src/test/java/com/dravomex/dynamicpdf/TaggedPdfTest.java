/*
 * Draws tagged documents and checks with PDFBox that the structure tree, role map, layout
 * attributes and parent tree match the content drawn. textByMcid scans a page's content stream to
 * map each marked-content ID to the text shown inside it, and tree prints the structure as a
 * nested string, replacing each MCID kid with that text, so a test can compare a whole tree in one
 * assertion. Two tests pass a tagged document through MergeDocument: one checks which parent tree
 * keys lead to an imported element, the other that a new tag avoids a role map name the import
 * maps to null.
 */
package com.dravomex.dynamicpdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dravomex.dynamicpdf.merger.MergeDocument;
import com.dravomex.dynamicpdf.merger.PdfDocument;
import com.dravomex.dynamicpdf.pageelements.Label;
import com.dravomex.dynamicpdf.pageelements.Rectangle;
import com.dravomex.dynamicpdf.pageelements.Row;
import com.dravomex.dynamicpdf.pageelements.Table;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.contentstream.operator.Operator;
import org.apache.pdfbox.cos.COSArray;
import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.cos.COSObject;
import org.apache.pdfbox.cos.COSString;
import org.apache.pdfbox.pdfparser.PDFStreamParser;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.documentinterchange.logicalstructure.PDStructureElement;
import org.apache.pdfbox.pdmodel.documentinterchange.logicalstructure.PDStructureNode;
import org.apache.pdfbox.pdmodel.documentinterchange.logicalstructure.PDStructureTreeRoot;
import org.junit.Test;

/** Tagged documents read back with PDFBox: the structure tree, its role map and the page's marked content. */
public class TaggedPdfTest {
	/** The text shown in each marked-content sequence of the page, by its MCID. */
	public static Map<Integer, String> textByMcid(PDDocument pdf, PDPage page) throws Exception {
		Map<Integer, String> texts = new HashMap<Integer, String>();
		Integer mcid = null;
		// Holds the token just before the current one: for BDC its property dictionary, for Tj its
		// string.
		Object last = null;
		for (Object token : new PDFStreamParser(page).parse()) {
			if (token instanceof Operator) {
				String op = ((Operator) token).getName();
				// Only BDC with an inline dictionary starts a tracked sequence; BDC naming a
				// property resource and plain BMC are skipped.
				if (op.equals("BDC") && last instanceof COSDictionary) {
					mcid = ((COSDictionary) last).getInt(COSName.MCID);
					// A later BDC before EMC replaces the current MCID, so nested sequences are
					// not tracked separately.
					texts.put(mcid, "");
				} else if (op.equals("EMC")) {
					// After EMC, text is no longer attributed to any MCID.
					mcid = null;
				} else if (op.equals("Tj") && mcid != null) {
					// Only Tj strings are collected; text shown with TJ, ' or " is not.
					texts.put(mcid, texts.get(mcid) + ((COSString) last).getString());
				}
			}
			// Set for every token so the next operator can look back at the operand right before
			// it.
			last = token;
		}
		return texts;
	}

	/** The structure under a node as "Type(kids)", marked content as its text in brackets. */
	public static String tree(PDStructureNode node, Map<Integer, String> texts) {
		StringBuilder out = new StringBuilder();
		for (Object kid : node.getKids()) {
			// Kids are separated by single spaces.
			if (out.length() > 0) {
				out.append(' ');
			}
			if (kid instanceof PDStructureElement) {
				// An element prints as its structure type with its own kids in parentheses,
				// recursively.
				out.append(((PDStructureElement) kid).getStructureType()).append('(').append(tree((PDStructureElement) kid, texts)).append(')');
			} else if (kid instanceof Integer) {
				// An Integer kid is an MCID; it prints as the text found for it, or as null when
				// textByMcid has none. Other kinds of kid are left out.
				out.append('[').append(texts.get(kid)).append(']');
			}
		}
		return out.toString();
	}

	@Test
	public void tablesAndShapesAreTaggedWithTheirMarkedContent() throws Exception {
		Document document = new Document();
		// With TagOptions set, draw writes a structure tree and marks the page's content.
		document.setTag(new TagOptions());
		Page page = new Page(PageSize.LETTER, PageOrientation.PORTRAIT, 36);
		Rectangle chart = new Rectangle(10, 20, 100, 50, Grayscale.getBlack(), new RgbColor(1, 0, 0), 2);
		// Chart is a custom type; its role map entry must point to Figure, as checked below.
		chart.setTag(new StructureElement(new NamedTagType("Chart", TagType.getFigure()), true));
		page.getElements().add(chart);
		Table table = new Table(0, 100, 300, 200, Font.getHelvetica(), 10);
		table.getColumns().add(100);
		table.getColumns().add(200);
		table.setRepeatRowCount(1);
		Row header = table.getRows().add(Font.getHelveticaBold(), 10);
		header.getCellList().add("Name");
		header.getCellList().add("Amount");
		Row row = table.getRows().add();
		row.getCellList().add("Tea");
		// a shape drawn in a cell is a kid of the cell
		row.getCellList().add(new Rectangle(0, 0, 10, 10, Grayscale.getBlack(), 1));
		page.getElements().add(table);
		document.getPages().add(page);

		PDDocument pdf = Loader.loadPDF(document.draw());
		PDStructureTreeRoot root = pdf.getDocumentCatalog().getStructureTreeRoot();
		assertEquals(true, pdf.getDocumentCatalog().getMarkInfo().isMarked());
		Map<Integer, String> texts = textByMcid(pdf, pdf.getPage(0));
		// Rectangles show no text, so their marked content prints as []; the header row's cells
		// come out as TH, the other row's as TD.
		assertEquals("Chart([]) Table(TR(TH(P([Name])) TH(P([Amount]))) TR(TD(P([Tea])) TD(Figure([]))))", tree(root, texts));
		assertEquals("Figure", root.getRoleMap().get("Chart"));
		// the figure's layout: its box on the page
		PDStructureElement figure = (PDStructureElement) root.getKids().get(0);
		COSDictionary layout = (COSDictionary) figure.getCOSObject().getDictionaryObject(COSName.A);
		// In page coordinates: 36 pt margin + x 10 = 46, plus width 100 = 146; on the 792 pt
		// Letter page the top is 792 - 36 - 20 = 736 and the bottom 50 lower, 686.
		assertEquals("[46.0, 686.0, 146.0, 736.0]", Arrays.toString(layout.getCOSArray(COSName.BBOX).toFloatArray()));
		// the parent tree gives each marked-content id of the page (its StructParents) the element it belongs to
		COSArray parents = (COSArray) ((org.apache.pdfbox.pdmodel.common.COSObjectable) root.getParentTree().getValue(pdf.getPage(0).getStructParents())).getCOSObject();
		// Entry i of the page's parent tree array must be the element whose K is MCID i.
		for (int mcid = 0; mcid < parents.size(); mcid++) {
			COSDictionary element = (COSDictionary) parents.getObject(mcid);
			assertEquals(mcid, element.getInt(COSName.K));
		}
		// Five MCIDs on the page: the chart, the two header cells, Tea and the rectangle in the
		// cell.
		assertEquals(5, parents.size());
		// Only the page's key is used, so the next free key is 1.
		assertEquals(1, root.getParentTreeNextKey());
		pdf.close();
	}

	@Test
	public void anImportedElementIsFoundUnderTheParentTreeKeysThatNameItAndNoOther() throws Exception {
		Document document = new Document();
		document.setTag(new TagOptions());
		Page page = new Page(PageSize.LETTER, PageOrientation.PORTRAIT, 36);
		page.getElements().add(new Label("Paid 100", 0, 30, 300, 20, Font.getHelvetica(), 10));
		document.getPages().add(page);
		// The same bytes feed both the merge and the PDFBox read below, so object numbers match
		// between them.
		byte[] drawn = document.draw();
		MergeDocument merged = new MergeDocument(new PdfDocument(drawn));
		// The merge is drawn before its structure tree is queried; its output bytes are not used.
		merged.draw();
		try (PDDocument pdf = Loader.loadPDF(drawn)) {
			// the paragraph, the root's kid, is named by key 0 (the page's marked content) alone
			int paragraph = (int) ((COSObject) pdf.getDocumentCatalog().getStructureTreeRoot().getCOSObject().getItem(COSName.K)).getObjectNumber();
			assertEquals("[0]", Arrays.toString(merged.getStructureTree().findPageReferences(paragraph)));
			// Another object number gets no keys.
			assertEquals("[]", Arrays.toString(merged.getStructureTree().findPageReferences(paragraph + 1)));
		}
	}

	@Test
	public void aTagNamedLikeAnImportedRoleMapEntryOfNullTakesANameOfItsOwn() throws Exception {
		Document document = new Document();
		document.setTag(new TagOptions());
		Page page = new Page(PageSize.LETTER, PageOrientation.PORTRAIT, 36);
		Rectangle chart = new Rectangle(10, 20, 100, 50, Grayscale.getBlack(), 2);
		chart.setTag(new StructureElement(new NamedTagType("Chart", TagType.getFigure()), true));
		page.getElements().add(chart);
		document.getPages().add(page);
		java.io.ByteArrayOutputStream imported = new java.io.ByteArrayOutputStream();
		// PDFBox reopens the drawn file so the role map can be edited before the merge reads it.
		try (PDDocument pdf = Loader.loadPDF(document.draw())) {
			// the role map maps Chart to null
			pdf.getDocumentCatalog().getStructureTreeRoot().getCOSObject().getCOSDictionary(COSName.ROLE_MAP)
					.setItem(COSName.getPDFName("Chart"), org.apache.pdfbox.cos.COSNull.NULL);
			pdf.save(imported);
		}
		// The imported role map now lists Chart, so the added page's Chart tag must not take that
		// name.
		MergeDocument merged = new MergeDocument(new PdfDocument(imported.toByteArray()));
		Page added = new Page(PageSize.LETTER, PageOrientation.PORTRAIT, 36);
		Rectangle figure = new Rectangle(10, 20, 100, 50, Grayscale.getBlack(), 2);
		figure.setTag(new StructureElement(new NamedTagType("Chart", TagType.getFigure()), true));
		added.getElements().add(figure);
		merged.getPages().add(added);
		try (PDDocument pdf = Loader.loadPDF(merged.draw())) {
			PDStructureTreeRoot root = pdf.getDocumentCatalog().getStructureTreeRoot();
			// The added page's figure is read as the last kid of the root's first element.
			java.util.List<Object> kids = ((PDStructureElement) root.getKids().get(0)).getKids();
			String type = ((PDStructureElement) kids.get(kids.size() - 1)).getStructureType();
			// The new type keeps Chart as its prefix but differs from it, so the imported null
			// mapping is left as it was.
			assertTrue(type, type.startsWith("Chart") && !type.equals("Chart"));
			// The renamed type still maps to Figure.
			assertEquals("Figure", root.getRoleMap().get(type));
		}
	}

	@Test
	public void labelsAreTaggedAsParagraphsOrAsTheirTagSays() throws Exception {
		Document document = new Document();
		document.setTag(new TagOptions());
		Page page = new Page(PageSize.LETTER, PageOrientation.PORTRAIT, 36);
		Label title = new Label("Commission report", 0, 0, 300, 20, Font.getHelvetica(), 14);
		// The tag on the title makes it H1 instead of the default P that the untagged second label
		// gets.
		title.setTag(new StructureElement(TagType.getHeadingLevel1()));
		page.getElements().add(title);
		page.getElements().add(new Label("Paid 100", 0, 30, 300, 20, Font.getHelvetica(), 10));
		document.getPages().add(page);

		PDDocument pdf = Loader.loadPDF(document.draw());
		String tree = tree(pdf.getDocumentCatalog().getStructureTreeRoot(), textByMcid(pdf, pdf.getPage(0)));
		// The two labels appear side by side in drawing order, heading first, each holding its own
		// text.
		assertTrue(tree, tree.contains("H1([Commission report]) P([Paid 100])"));
		pdf.close();
	}
}
