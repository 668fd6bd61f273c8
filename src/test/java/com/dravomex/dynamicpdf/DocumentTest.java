/*
 * Builds documents with the library's Document, Page and Label classes, draws them to a temporary
 * file or a byte array, and loads the result with PDFBox to check page size, metadata, text
 * placement, fonts, the cross-reference table, merged layer configurations and the evaluation
 * watermark. The lines helper turns PDFBox's text extraction into Line records, sorted by position
 * and with watermark runs dropped, so the layout tests compare coordinates directly.
 * withoutWatermark does the same for plain extracted text. Two more tests check the DER encoding
 * of an empty value and that a 100-character key leaves the product unlicensed.
 */
package com.dravomex.dynamicpdf;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dravomex.dynamicpdf.merger.MergeDocument;
import com.dravomex.dynamicpdf.merger.PdfDocument;
import com.dravomex.dynamicpdf.pageelements.Label;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.cos.COSArray;
import org.apache.pdfbox.cos.COSBase;
import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.graphics.optionalcontent.PDOptionalContentGroup;
import org.apache.pdfbox.pdmodel.graphics.optionalcontent.PDOptionalContentProperties;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.pdfbox.text.TextPosition;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Writes documents the way the app does and reads them back with PDFBox. */
public class DocumentTest {
	/**
	 * JUnit makes a fresh folder for each test and deletes it afterwards, so draw can reuse the
	 * name out.pdf in every test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** A line of text as PDFBox finds it: where it starts (from the top left of the margins) and in which font. */
	static class Line {
		String text;
		float x;
		float y;
		String font;
		float size;
		/**
		 * Right edge of the run: the last glyph's x plus its width, compared with a label's right
		 * side to check alignment.
		 */
		float endX;
	}

	/** The end of the evaluation watermark each page of a document drawn without a licence key carries. */
	public static final String WATERMARK = ": unlicensed evaluation, version 80";

	/** Leaves the evaluation watermark's lines out of text PDFBox read back. */
	public static String withoutWatermark(String text) {
		// Each line ending in WATERMARK is removed together with its newline; since .* stops at a
		// newline, only that line goes, and a final line with no trailing newline is kept.
		return text.replaceAll(".*" + WATERMARK + "\n", "");
	}

	/** Checks that each page's evaluation watermark lies inside its crop box, the part of the page a viewer shows. */
	public static void assertWatermarkInsideCropBox(PDDocument doc) throws IOException {
		// The stripper counts pages from 1 but getPage from 0, hence i - 1.
		for (int i = 1; i <= doc.getNumberOfPages(); i++) {
			final org.apache.pdfbox.pdmodel.common.PDRectangle crop = doc.getPage(i - 1).getCropBox();
			final List<String> seen = new ArrayList<String>();
			PDFTextStripper stripper = new PDFTextStripper() {
				@Override
				protected void writeString(String text, List<TextPosition> positions) {
					// Only runs ending in the watermark are checked; all other text on the page is
					// ignored here.
					if (text.endsWith(WATERMARK)) {
						// PDFBox gives positions from the crop box's top left
						TextPosition last = positions.get(positions.size() - 1);
						// The run's first glyph must not lie left of or above the crop box's
						// origin.
						assertTrue(text, positions.get(0).getXDirAdj() >= 0 && positions.get(0).getYDirAdj() >= 0);
						// The last glyph's right edge must stay within the crop box's width and
						// its y within its height.
						assertTrue(text, last.getXDirAdj() + last.getWidthDirAdj() <= crop.getWidth() && last.getYDirAdj() <= crop.getHeight());
						seen.add(text);
					}
				}
			};
			// Limiting the stripper to page i makes seen hold only that page's watermark runs.
			stripper.setStartPage(i);
			stripper.setEndPage(i);
			stripper.getText(doc);
			// A page with no watermark run at all fails here instead of passing because nothing
			// was checked.
			assertFalse(seen.isEmpty());
		}
	}

	/**
	 * Collects every text run of the document as a Line, in order of position, without the
	 * watermark runs.
	 */
	static List<Line> lines(PDDocument doc) throws IOException {
		final List<Line> lines = new ArrayList<Line>();
		PDFTextStripper stripper = new PDFTextStripper() {
			@Override
			protected void writeString(String text, List<TextPosition> positions) {
				Line line = new Line();
				TextPosition first = positions.get(0);
				TextPosition last = positions.get(positions.size() - 1);
				line.text = text;
				line.x = first.getXDirAdj();
				line.y = first.getYDirAdj();
				line.endX = last.getXDirAdj() + last.getWidthDirAdj();
				line.font = first.getFont().getName();
				line.size = first.getFontSizeInPt();
				lines.add(line);
			}
		};
		// Position sorting gives the runs top to bottom, so tests can index them in page order
		// whatever order they were drawn in.
		stripper.setSortByPosition(true);
		stripper.getText(doc);
		// Dropped after extraction so the layout tests count only the labels they added.
		lines.removeIf(line -> line.text.endsWith(WATERMARK));
		return lines;
	}

	/**
	 * newFile fails on a name that already exists, so each test may call draw at most once.
	 */
	private File draw(Document document) throws IOException {
		File file = folder.newFile("out.pdf");
		document.draw(file.getPath());
		return file;
	}

	@Test
	public void receiptAsTheAppWritesIt() throws IOException {
		Document document = new Document();
		document.setCreator("ExampleCorp");
		document.setAuthor("ExampleCorp");
		document.setTitle("pdf");
		// A4 portrait with 30 pt margins; the labels' x and y are measured from the margins, which
		// is why the mobile line starts at x 0 below.
		Page page = new Page(PageSize.A4, PageOrientation.PORTRAIT, 30f);
		page.getElements().add(new Label("Example Corp", 0, 0, 580, 25, Font.getHelveticaBold(), 30, TextAlign.CENTER, Color.parse("blue")));
		page.getElements().add(new Label("Mobile No : 9000000004", 0, 90, 580, 25, Font.getHelvetica(), 14, TextAlign.LEFT));
		document.getPages().add(page);
		File file = draw(document);

		PDDocument doc = Loader.loadPDF(file);
		assertEquals(1, doc.getNumberOfPages());
		PDPage p = doc.getPage(0);
		// A4 is about 595 by 842 points; the tolerance covers its fractional size.
		assertEquals(595, p.getMediaBox().getWidth(), 0.5);
		assertEquals(842, p.getMediaBox().getHeight(), 0.5);
		assertEquals("ExampleCorp", doc.getDocumentInformation().getAuthor());
		assertEquals("ExampleCorp", doc.getDocumentInformation().getCreator());
		assertEquals("pdf", doc.getDocumentInformation().getTitle());

		List<Line> lines = lines(doc);
		// Only the two labels remain once lines has dropped the watermark.
		assertEquals(2, lines.size());
		Line title = lines.get(0);
		assertEquals("Example Corp", title.text);
		assertEquals("Helvetica-Bold", title.font);
		assertEquals(30, title.size, 0.01);
		// centred in the 580 wide label: as much room on each side
		assertEquals(title.x, 580 - title.endX, 1);
		Line mobile = lines.get(1);
		assertEquals("Mobile No : 9000000004", mobile.text);
		assertEquals("Helvetica", mobile.font);
		assertEquals(0, mobile.x, 0.5);
		// the baseline lies the font's ascent below the label's top
		assertEquals(90 + 14 * 0.931, mobile.y, 0.5);
		// the title is filled blue
		String content = new String(p.getContents().readAllBytes(), StandardCharsets.ISO_8859_1);
		// rg sets the fill colour in RGB, and 0 0 1 is the value Color.parse("blue") gives.
		assertTrue(content, content.contains("0 0 1 rg"));
		doc.close();
	}

	@Test
	public void labelsWrapInTheirWidthAndStopAtTheirHeight() throws IOException {
		Document document = new Document();
		// Landscape swaps A4's sides, so the media box is checked as 842 wide and 595 high.
		Page page = new Page(PageSize.A4, PageOrientation.LANDSCAPE, 54f);
		String words = "one two three four five six seven eight nine ten eleven twelve";
		// 12 pt Helvetica lines are 13.87 pt apart: 30 pt hold two lines, the rest is left out
		page.getElements().add(new Label(words, 0, 0, 100, 30, Font.getHelvetica(), 12, TextAlign.RIGHT));
		page.getElements().add(new Label(words, 200, 0, 100, 100, Font.getTimesRoman(), 12, TextAlign.JUSTIFY));
		page.getElements().add(new Label("tight (paren) \\ back\nnext", 400, 0, 300, 100, Font.getCourier(), 10, TextAlign.LEFT));
		document.getPages().add(page);
		PDDocument doc = Loader.loadPDF(draw(document));
		assertEquals(842, doc.getPage(0).getMediaBox().getWidth(), 0.5);
		assertEquals(595, doc.getPage(0).getMediaBox().getHeight(), 0.5);

		List<Line> right = new ArrayList<Line>();
		List<Line> justified = new ArrayList<Line>();
		List<Line> courier = new ArrayList<Line>();
		// The three labels start at x 0, 200 and 400, so each run is sorted into its label by its
		// starting x.
		for (Line line : lines(doc)) {
			(line.x >= 400 ? courier : line.x >= 200 ? justified : right).add(line);
		}
		assertEquals(2, right.size());
		assertEquals("one two three four", right.get(0).text);
		assertEquals("five six seven", right.get(1).text);
		for (Line line : right) {
			// Right alignment puts every line's end at the label's right edge, x 100.
			assertEquals(100, line.endX, 0.5);
		}
		// The second line lies one line spacing below the first, whose baseline is the ascent
		// below the top: 12 × 0.931 + 13.87 ≈ 25.04.
		assertEquals(12 * 0.931 + 13.87, right.get(1).y, 0.1);
		// justified lines fill the width but the last
		assertTrue(justified.size() > 2);
		// Every justified line but the last must reach x 300: the label starts at 200 and is 100
		// wide.
		for (int i = 0; i < justified.size() - 1; i++) {
			assertEquals(300, justified.get(i).endX, 0.5);
		}
		// The last justified line keeps its natural width, so it ends short of 300.
		assertTrue(justified.get(justified.size() - 1).endX < 299);
		// special characters of PDF strings are escaped, a line break starts a new line
		assertEquals("tight (paren) \\ back", courier.get(0).text);
		assertEquals("next", courier.get(1).text);
		assertEquals("Courier", courier.get(0).font);
		doc.close();
	}

	@Test
	public void crossReferenceTablePointsAtEachObject() throws IOException {
		Document document = new Document();
		// The parentheses must come back intact from the Info dictionary.
		document.setTitle("Statement (April)");
		// Twenty pages give a table with many rows, so a wrong offset in any of them shows up.
		for (int i = 0; i < 20; i++) {
			Page page = new Page(PageSize.LETTER, PageOrientation.PORTRAIT, 30f);
			page.getElements().add(new Label("Page " + (i + 1), 0, 0, 200, 20, Font.getHelvetica(), 12));
			document.getPages().add(page);
		}
		byte[] pdf = document.draw();
		String text = new String(pdf, StandardCharsets.ISO_8859_1);
		// The file must end with startxref, the table's byte offset and %%EOF, each followed by a
		// newline.
		Matcher start = Pattern.compile("startxref\\n(\\d+)\\n%%EOF\\n$").matcher(text);
		assertTrue(start.find());
		int xref = Integer.parseInt(start.group(1));
		Matcher table = Pattern.compile("xref\\n0 (\\d+)\\n").matcher(text);
		// find(xref) searches from that offset; start() == xref checks that the table begins
		// exactly there.
		assertTrue(table.find(xref) && table.start() == xref);
		int count = Integer.parseInt(table.group(1));
		int entry = table.end();
		// Each row is exactly 20 bytes; row 0 is the head of the free list with generation 65535.
		assertEquals("0000000000 65535 f \n", text.substring(entry, entry + 20));
		for (int i = 1; i < count; i++) {
			String row = text.substring(entry + 20 * i, entry + 20 * i + 20);
			// Every other row is an in-use entry with generation 0.
			assertTrue(row, row.endsWith(" 00000 n \n"));
			int offset = Integer.parseInt(row.substring(0, 10));
			// The offset in row i must point at the header of object i, so objects 1 to count - 1
			// all exist at their recorded positions.
			assertTrue(text.startsWith(i + " 0 obj\n", offset));
		}
		// The trailer follows the last row directly and its Size equals the number of rows.
		assertTrue(text.substring(entry + 20 * count).startsWith("trailer\n<</Size " + count + "/Root "));

		PDDocument doc = Loader.loadPDF(pdf);
		assertEquals(20, doc.getNumberOfPages());
		assertEquals("Statement (April)", doc.getDocumentInformation().getTitle());
		PDFTextStripper stripper = new PDFTextStripper();
		// Only page 18 is extracted; with its watermark line removed, its text is just its label.
		stripper.setStartPage(18);
		stripper.setEndPage(18);
		assertEquals("Page 18", withoutWatermark(stripper.getText(doc)).trim());
		doc.close();
	}

	@Test
	public void fontsEncodeTheirCharactersAndColoursParse() throws IOException {
		Document document = new Document();
		Page page = new Page(PageSize.A4, PageOrientation.PORTRAIT, 30f);
		page.getElements().add(new Label("Caf\u00e9 \u20ac 5 \u2013 \u0141", 0, 0, 300, 20, Font.getTimesBoldItalic(), 12));
		page.getElements().add(new Label("\u03b1\u2211\u221e", 0, 40, 300, 20, Font.getSymbol(), 12));
		page.getElements().add(new Label("\u2708\u2192", 0, 80, 300, 20, Font.getZapfDingbats(), 12));
		page.getElements().add(new Label("5 \u00d7 3 \u00ac \u2663 A", 0, 120, 300, 20, Font.getSymbol(), 12));
		document.getPages().add(page);
		PDDocument doc = Loader.loadPDF(draw(document));
		List<Line> lines = lines(doc);
		// WinAnsiEncoding has no L with stroke: it is left out
		assertEquals("Caf\u00e9 \u20ac 5 \u2013 ", lines.get(0).text);
		assertEquals("Times-BoldItalic", lines.get(0).font);
		assertEquals("\u03b1\u2211\u221e", lines.get(1).text);
		// The drawn run must end where the library's own width calculation says, so its Symbol
		// metrics agree with the glyphs written.
		assertEquals(Font.getSymbol().getTextWidth("\u03b1\u2211\u221e", 12), lines.get(1).endX, 0.5);
		assertEquals("ZapfDingbats", lines.get(2).font);
		// Two ZapfDingbats glyphs come back as two characters; which characters is not checked.
		assertEquals(2, lines.get(2).text.length());
		// Latin-1 signs and card suits take their Symbol codes (multiply 180, logicalnot 216, club 167); Symbol has no
		// Latin A: it is left out
		assertEquals("5 \u00d7 3 \u00ac \u2663 ", lines.get(3).text);
		doc.close();

		// Color.parse takes colour names and rgb, gray and cmyk forms with components from 0 to 1.
		assertEquals(new RgbColor(0, 0, 1), Color.parse("blue"));
		assertEquals(new RgbColor(1, 0.5f, 0), Color.parse("rgb(1, 0.5, 0)"));
		assertEquals(new Grayscale(0.25f), Color.parse("gray(0.25)"));
		assertEquals(new CmykColor(0, 0.2f, 0, 1), Color.parse("cmyk(0, 0.2, 0, 1)"));
	}

	@Test
	public void theLayerConfigurationsOfMergedDocumentsAreOneArrayOfDictionaries() throws Exception {
		ByteArrayOutputStream layered = new ByteArrayOutputStream();
		// PDFBox builds the layered input: one page, one optional content group, and one extra
		// configuration that refers to that group.
		try (PDDocument d = new PDDocument()) {
			d.addPage(new PDPage());
			PDOptionalContentProperties layers = new PDOptionalContentProperties();
			PDOptionalContentGroup notes = new PDOptionalContentGroup("Notes");
			layers.addGroup(notes);
			COSDictionary print = new COSDictionary();
			print.setString(COSName.NAME, "Print");
			// Turning the group off lists it in OFF, which the assertions below follow to the
			// group dictionary.
			print.setItem(COSName.OFF, new COSArray(Collections.singletonList(notes)));
			// a radio-button group of layers, and a layer locked: references to the layers
			print.setItem(COSName.getPDFName("RBGroups"), new COSArray(Collections.singletonList(new COSArray(Collections.singletonList(notes)))));
			print.setItem(COSName.getPDFName("Locked"), new COSArray(Collections.singletonList(notes)));
			layers.getCOSObject().setItem(COSName.getPDFName("Configs"), new COSArray(Collections.singletonList(print)));
			d.getDocumentCatalog().setOCProperties(layers);
			d.save(layered);
		}
		// Merging the same file twice yields two copies of its one configuration.
		MergeDocument merged = MergeDocument.merge(new PdfDocument(layered.toByteArray()), new PdfDocument(layered.toByteArray()));
		try (PDDocument pdf = Loader.loadPDF(merged.draw())) {
			COSArray configs = pdf.getDocumentCatalog().getOCProperties().getCOSObject().getCOSArray(COSName.getPDFName("Configs"));
			// The merged Configs is a single array with one configuration from each document.
			assertEquals(2, configs.size());
			COSDictionary first = (COSDictionary) configs.getObject(0);
			assertEquals("Print", first.getString(COSName.NAME));
			COSBase layer = first.getCOSArray(COSName.OFF).getObject(0);
			assertEquals("Notes", ((COSDictionary) layer).getString(COSName.NAME));
			// assertSame: Locked and RBGroups must still reference the same group dictionary as
			// OFF after the merge, not a copy of it.
			assertSame(layer, first.getCOSArray(COSName.getPDFName("Locked")).getObject(0));
			assertSame(layer, ((COSArray) first.getCOSArray(COSName.getPDFName("RBGroups")).getObject(0)).getObject(0));
		}
	}

	@Test
	public void anEmptyDerValueIsItsTagAndALengthOfZero() {
		// With no content bytes, the encoding is the tag and a length byte of 0; TlvEncoder and
		// DerCodec must agree.
		assertArrayEquals(new byte[] { 0x30, 0 }, new TlvEncoder().encodeTlv((byte) 0x30, new byte[0]));
		assertArrayEquals(new byte[] { 0x04, 0 }, new DerCodec().encodeTlv((byte) 0x04, new byte[0]));
	}

	@Test
	public void withoutALicenceKeyThePageCarriesTheEvaluationWatermark() throws IOException {
		Document document = new Document();
		Page page = new Page(PageSize.A4, PageOrientation.PORTRAIT, 30f);
		page.getElements().add(new Label("Receipt", 0, 0, 200, 20, Font.getHelvetica(), 12));
		document.getPages().add(page);
		PDDocument doc = Loader.loadPDF(draw(document));
		// The whole page text is the label followed by one watermark line, which
		// getWatermarkCodesText(1) gives.
		assertEquals("Receipt\n" + LicenseManager.getWatermarkCodesText(1) + "\n", new PDFTextStripper().getText(doc));
		assertTrue(LicenseManager.getWatermarkCodesText(1).endsWith(WATERMARK));
		// the margins are the page's crop box: the watermark is drawn inside them, where a viewer shows it
		assertEquals(30, doc.getPage(0).getCropBox().getLowerLeftX(), 0.01);
		assertWatermarkInsideCropBox(doc);
		doc.close();
	}

	@Test
	public void addLicenseRefusesA100CharacterKey() throws Exception {
		// 100 characters shaped as a standard key: its signature goes to RsaVerifier, which has no key data
		String key = "XYZ80JPS000000" + "A".repeat(86);
		boolean added;
		// The key counts as not added whether addLicense returns false or throws.
		try {
			added = LicenseManager.addLicense(key);
		} catch (Throwable refused) {
			added = false;
		}
		assertFalse(added);
		// A refused key leaves product 1 unlicensed.
		assertFalse(LicenseManager.isProductLicensed(1));
	}
}
