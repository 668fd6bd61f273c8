package com.dravomex.dynamicpdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dravomex.dynamicpdf.pageelements.Label;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.pdfbox.text.TextPosition;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Writes documents the way the app does and reads them back with PDFBox. */
public class DocumentTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** A line of text as PDFBox finds it: where it starts (from the top left of the margins) and in which font. */
	static class Line {
		String text;
		float x;
		float y;
		String font;
		float size;
		float endX;
	}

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
		stripper.setSortByPosition(true);
		stripper.getText(doc);
		return lines;
	}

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
		Page page = new Page(PageSize.A4, PageOrientation.PORTRAIT, 30f);
		page.getElements().add(new Label("Example Corp", 0, 0, 580, 25, Font.getHelveticaBold(), 30, TextAlign.CENTER, Color.a("blue")));
		page.getElements().add(new Label("Mobile No : 9000000004", 0, 90, 580, 25, Font.getHelvetica(), 14, TextAlign.LEFT));
		document.getPages().add(page);
		File file = draw(document);

		PDDocument doc = Loader.loadPDF(file);
		assertEquals(1, doc.getNumberOfPages());
		PDPage p = doc.getPage(0);
		assertEquals(595, p.getMediaBox().getWidth(), 0.5);
		assertEquals(842, p.getMediaBox().getHeight(), 0.5);
		assertEquals("ExampleCorp", doc.getDocumentInformation().getAuthor());
		assertEquals("ExampleCorp", doc.getDocumentInformation().getCreator());
		assertEquals("pdf", doc.getDocumentInformation().getTitle());

		List<Line> lines = lines(doc);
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
		assertTrue(content, content.contains("0 0 1 rg"));
		doc.close();
	}
}
