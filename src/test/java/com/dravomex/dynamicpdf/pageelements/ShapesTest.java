/*
 * Checks that rectangles and paths placed on a letter page come out as the expected PDF drawing
 * operators. `operations` draws a one-page document and parses the page content with PDFBox. It
 * turns the tokens into strings of operands plus operator. The tests join those strings with "|"
 * and look for exact runs of them. `TableTest` and `Table2Test` reuse `operations` to check cell
 * borders.
 */
package com.dravomex.dynamicpdf.pageelements;

import static org.junit.Assert.assertEquals;

import com.dravomex.dynamicpdf.Document;
import com.dravomex.dynamicpdf.Grayscale;
import com.dravomex.dynamicpdf.LineStyle;
import com.dravomex.dynamicpdf.Page;
import com.dravomex.dynamicpdf.PageOrientation;
import com.dravomex.dynamicpdf.PageSize;
import com.dravomex.dynamicpdf.RgbColor;

import java.util.ArrayList;
import java.util.List;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.contentstream.operator.Operator;
import org.apache.pdfbox.cos.COSNumber;
import org.apache.pdfbox.pdfparser.PDFStreamParser;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.junit.Test;

/** Rectangles and paths drawn on a page, read back from the page's content with PDFBox. */
public class ShapesTest {
	/** The page's content as operators, each with its operands: "1 0 0 rg", "10 20 30 40 re". */
	static List<String> operations(Page page) throws Exception {
		Document document = new Document();
		document.setCompressionLevel(0);
		document.getPages().add(page);
		PDDocument pdf = Loader.loadPDF(document.draw());
		List<String> ops = new ArrayList<String>();
		StringBuilder operands = new StringBuilder();
		// Only numbers are kept as operands: names and arrays are dropped, so a dash setting such
		// as "[] 0 d" reads "0 d".
		for (Object token : new PDFStreamParser(pdf.getPage(0)).parse()) {
			if (token instanceof Operator) {
				// Each operand is followed by a space, so an operator and its operands read like
				// "46 686 100 50 re".
				ops.add(operands + ((Operator) token).getName());
				operands.setLength(0);
			} else if (token instanceof COSNumber) {
				float value = ((COSNumber) token).floatValue();
				// Whole values lose their fraction, so 686.0 prints as "686", while 73.76 keeps
				// its digits.
				operands.append(value == (int) value ? String.valueOf((int) value) : String.valueOf(value)).append(' ');
			}
		}
		// The strings built above do not depend on the loaded document, so it can be closed before
		// returning.
		pdf.close();
		return ops;
	}

	@Test
	public void rectanglesFillStrokeAndRoundTheirCorners() throws Exception {
		// Letter is 612 by 792 pt with a 36 pt margin; element coordinates count from the top left
		// of the margins, with y growing downwards.
		Page page = new Page(PageSize.LETTER, PageOrientation.PORTRAIT, 36);
		// Worked through: x = 36 + 10 = 46 and top = 792 - 36 - 20 = 736, so the lower left corner
		// is 736 - 50 = 686.
		page.getElements().add(new Rectangle(10, 20, 100, 50, Grayscale.getBlack(), new RgbColor(1, 0, 0), 2));
		Rectangle outline = new Rectangle(0, 100, 40, 40, 1, LineStyle.getNone());
		page.getElements().add(outline);
		// Top = 792 - 36 - 200 = 556, and the path starts at 36 + 40 - 5 = 71, one radius short of
		// the right edge.
		Rectangle rounded = new Rectangle(0, 200, 40, 40, new RgbColor(0, 0, 1), 3);
		rounded.setCornerRadius(5);
		page.getElements().add(rounded);
		// The "cm" translation is this top left corner, 36 + 100 = 136 and 792 - 36 - 300 = 456;
		// the rectangle is then drawn as 0 -10 40 10 in the turned space.
		Rectangle turned = new Rectangle(100, 300, 40, 10, 1);
		turned.setAngle(90);
		page.getElements().add(turned);
		String ops = String.join("|", operations(page));
		// top left at (36 + 10, 792 - 36 - 20): a PDF rectangle from its lower left corner
		assertEquals(true, ops.contains("2 w|1 0 0 rg|46 686 100 50 re|B"));
		// a border drawn with no line style leaves nothing to draw
		assertEquals(false, ops.contains("36 616 40 40 re"));
		// rounded: starts before the top right corner, curves round it and closes the path
		assertEquals(true, ops.contains("3 w|0 0 1 RG|0 d|71 556 m|73.76 556 76 553.76 76 551 c"));
		// turned 90 degrees clockwise round its top left corner
		assertEquals(true, ops.endsWith("s|q|0 -1 1 0 136 456 cm|1 w|0 G|0 -10 40 10 re|S|Q"));
	}

	@Test
	public void pathsDrawTheirLinesAndCurvesFromTheirStart() throws Exception {
		Page page = new Page(PageSize.LETTER, PageOrientation.PORTRAIT, 36);
		// Start (0, 0) maps to (36, 756), and each sub path's points map the same way, so (100, 0)
		// becomes "136 756 l".
		Path open = new Path(0, 0, new RgbColor(0, 1, 0), 2, LineStyle.getSolid(), false);
		open.getSubPaths().add(new LineSubPath(100, 0));
		open.getSubPaths().add(new CurveSubPath(100, 100, 150, 0, 150, 100));
		open.getSubPaths().add(new CurveToSubPath(0, 100, 50, 150));
		open.getSubPaths().add(new CurveFromSubPath(0, 50, -50, 75));
		page.getElements().add(open);
		// With a fill colour, a stroke colour and setClosePath, the path ends with "b", which
		// closes, fills and strokes it.
		Path closed = new Path(200, 0, Grayscale.getBlack(), new RgbColor(1, 1, 0));
		closed.setClosePath(true);
		closed.getSubPaths().add(new LineSubPath(250, 50));
		closed.getSubPaths().add(new LineSubPath(200, 50));
		page.getElements().add(closed);
		String ops = String.join("|", operations(page));
		assertEquals(true, ops.contains("2 w|0 1 0 RG|36 756 m|136 756 l|186 756 186 656 136 656 c|86 606 36 656 v|-14 681 36 706 y|S"));
		assertEquals(true, ops.contains("1 w|0 G|1 1 0 rg|236 756 m|286 706 l|236 706 l|b"));
	}
}
