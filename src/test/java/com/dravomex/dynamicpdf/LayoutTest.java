/*
 * Each test builds a Document with one Letter page and 36 point margins, adds layout page
 * elements, renders it with draw() and parses the returned bytes with PDFBox. The transparency
 * test inspects the page's ExtGState resource and its raw content stream. The anchor test reads
 * text positions through DocumentTest.lines, and the grid test reads extracted text. The AreaGroup
 * test draws nothing, since the setter itself throws the refusal. Expected coordinates are worked
 * from the Letter size of 612 by 792 points minus the margins.
 */
package com.dravomex.dynamicpdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dravomex.dynamicpdf.pageelements.AnchorGroup;
import com.dravomex.dynamicpdf.pageelements.AnchorTo;
import com.dravomex.dynamicpdf.pageelements.AreaGroup;
import com.dravomex.dynamicpdf.pageelements.BlendMode;
import com.dravomex.dynamicpdf.pageelements.GridType;
import com.dravomex.dynamicpdf.pageelements.Label;
import com.dravomex.dynamicpdf.pageelements.LayoutGrid;
import com.dravomex.dynamicpdf.pageelements.TransparencyGroup;

import java.util.List;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.graphics.state.PDExtendedGraphicsState;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.Test;

/** Layout groups and transparency, read back with PDFBox. */
public class LayoutTest {
	private static Label label(String text) {
		// Every label sits at 0, 0 with the 100 by 12 size the anchor groups use, so where it
		// lands on the page comes only from its group.
		return new Label(text, 0, 0, 100, 12, Font.getHelvetica(), 10);
	}

	@Test
	public void transparencyGroupDrawsThroughAnExtGStateWithItsAlphaAndBlendMode() throws Exception {
		Document document = new Document();
		Page page = new Page(PageSize.LETTER, PageOrientation.PORTRAIT, 36);
		TransparencyGroup group = new TransparencyGroup(0.5f, BlendMode.MULTIPLY);
		group.add(label("Faded"));
		page.getElements().add(group);
		document.getPages().add(page);

		PDDocument pdf = Loader.loadPDF(document.draw());
		// The test relies on the group's state being the one named GS1 in the page resources;
		// under any other name getExtGState returns null and the next line fails.
		PDExtendedGraphicsState state = pdf.getPage(0).getResources().getExtGState(COSName.getPDFName("GS1"));
		assertEquals(0.5f, state.getNonStrokingAlphaConstant(), 0);
		// One alpha value goes to both the fill (ca) and the stroke (CA) constant.
		assertEquals(0.5f, state.getStrokingAlphaConstant(), 0);
		assertEquals("Multiply", state.getCOSObject().getNameAsString(COSName.BM));
		// AIS false makes readers take the alpha constants as opacity, not as shape.
		assertEquals(false, state.getAlphaSourceFlag());
		// ISO-8859-1 maps each byte to one char, so the operators can be matched as text.
		String content = new String(pdf.getPage(0).getContents().readAllBytes(), "ISO-8859-1");
		// With (?s) the dot also matches newlines; the pattern needs a second q and the gs before
		// the label's text and a Q after it, so the alpha is set inside a saved graphics state
		// that the group closes.
		assertTrue(content, content.matches("(?s)q\nq\n/GS1 gs\n.*Faded.*Q\n.*"));
		pdf.close();
	}

	@Test
	public void anchorGroupPlacesItsElementsAgainstTheMarginsOrTheEdges() throws Exception {
		Document document = new Document();
		Page page = new Page(PageSize.LETTER, PageOrientation.PORTRAIT, 36);
		AnchorGroup margins = new AnchorGroup(100, 12, Align.RIGHT, VAlign.BOTTOM);
		margins.add(label("Margins"));
		AnchorGroup edges = new AnchorGroup(100, 12, Align.LEFT, VAlign.TOP);
		edges.setAnchorTo(AnchorTo.EDGES);
		edges.add(label("Edges"));
		page.getElements().add(margins);
		page.getElements().add(edges);
		document.getPages().add(page);

		PDDocument pdf = Loader.loadPDF(document.draw());
		List<DocumentTest.Line> lines = DocumentTest.lines(pdf);
		// The test expects the Edges label first in what DocumentTest.lines returns, although it
		// was added second.
		assertEquals("Edges", lines.get(0).text);
		// PDFBox measures from the top left corner of the margins
		assertEquals(-36, lines.get(0).x, 0.5);
		// A y above -36 and at most -24 puts the text in the 12 point band that starts at the
		// page's top edge, outside the margin.
		assertTrue(lines.get(0).y > -36 && lines.get(0).y <= -36 + 12);
		assertEquals("Margins", lines.get(1).text);
		// Right alignment against the margins: 612 - 72 - 100 = 440, the group's left side when
		// its right side meets the right margin.
		assertEquals(612 - 2 * 36 - 100, lines.get(1).x, 0.5);
		// Bottom alignment: 792 - 72 = 720 is the height between the margins, so the text must lie
		// between 708 and 720.
		assertTrue(lines.get(1).y > 792 - 2 * 36 - 12 && lines.get(1).y <= 792 - 2 * 36);
		pdf.close();
	}

	@Test
	public void layoutGridDrawsOnlyItsOwnUnitWithItsTitleAndScale() throws Exception {
		Document document = new Document();
		Page page = new Page(PageSize.LETTER, PageOrientation.PORTRAIT, 36);
		page.getElements().add(new LayoutGrid(GridType.INCH));
		document.getPages().add(page);

		String text = new PDFTextStripper().getText(Loader.loadPDF(document.draw()));
		assertTrue(text, text.startsWith("Inch layout grid: a line every 1/8 inch"));
		assertTrue(text, text.contains("702") && text.contains("720.0"));
		// Any of these strings would mean a grid of another unit was drawn as well; only the inch
		// grid's labels may appear.
		assertFalse(text, text.contains("Pica") || text.contains("Decimal") || text.contains("710"));
	}

	@Test
	public void areaGroupRefusesAPosition() {
		try {
			// The setter throws at once, so fail() runs only if no exception comes; the message is
			// compared word for word.
			new AreaGroup(10, 10).setY(5);
			fail();
		} catch (GeneratorException e) {
			assertEquals("The Y position cannot be changed.", e.getMessage());
		}
	}
}
