/*
 * Builds a one-page document with an author, keywords and a producer set, attaches an XmpMetadata
 * object, draws the document to bytes and parses the catalog's metadata stream with xmpbox's
 * DomXmpParser. document and readBack form the shared path for the schema tests. One test reads
 * the PDF/A output intent and its ICC stream straight from the catalog, and the last checks the
 * XML escaping and date helpers on their own.
 */
package com.dravomex.dynamicpdf.xmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dravomex.dynamicpdf.Document;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.IccProfile;
import com.dravomex.dynamicpdf.OutputIntent;
import com.dravomex.dynamicpdf.Page;
import com.dravomex.dynamicpdf.PageOrientation;
import com.dravomex.dynamicpdf.PageSize;
import com.dravomex.dynamicpdf.TextAlign;
import com.dravomex.dynamicpdf.W3cDates;
import com.dravomex.dynamicpdf.XmlEscaper;
import com.dravomex.dynamicpdf.pageelements.Label;

import java.awt.color.ColorSpace;
import java.awt.color.ICC_Profile;
import java.util.Arrays;
import java.util.List;
import java.util.Date;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.cos.COSStream;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.graphics.color.PDOutputIntent;
import org.apache.pdfbox.pdmodel.common.PDMetadata;
import org.apache.xmpbox.XMPMetadata;
import org.apache.xmpbox.schema.PDFAIdentificationSchema;
import org.apache.xmpbox.xml.DomXmpParser;
import org.junit.Test;

/** Writes documents with XMP metadata and PDF/A output intents and reads them back with PDFBox (and its XMP parser). */
public class XmpTest {
	/**
	 * The author, keywords and producer hold an ampersand, a comma and angle brackets, so both
	 * escaping and keyword splitting are exercised; passing null leaves the metadata to the
	 * document alone.
	 */
	static Document document(XmpMetadata xmp) {
		Document document = new Document();
		document.setAuthor("Dealer & Sons");
		document.setKeywords("recharge, ledger");
		document.setProducer("Recharge <reports>");
		document.setXmpMetadata(xmp);
		Page page = new Page(PageSize.A4, PageOrientation.PORTRAIT, 36);
		page.getElements().add(new Label("Outstanding", 0, 0, 300, 20, Font.getHelvetica(), 12, TextAlign.LEFT));
		document.getPages().add(page);
		return document;
	}

	/**
	 * The metadata bytes are copied out with toByteArray before try-with-resources closes the PDF,
	 * so the parsed result stays usable afterwards.
	 */
	static XMPMetadata readBack(Document document) throws Exception {
		try (PDDocument pdf = Loader.loadPDF(document.draw())) {
			PDMetadata metadata = pdf.getDocumentCatalog().getMetadata();
			return new DomXmpParser().parse(metadata.toByteArray());
		}
	}

	@Test
	public void dublinCoreBasicAndPdfSchemasReadBack() throws Exception {
		XmpMetadata xmp = new XmpMetadata();
		xmp.getDublinCore().getTitle().addLang("x-default", "Outstanding \"Q3\"");
		// a job ticket schema with no job added
		xmp.addSchema(new BasicJobTicketSchema());
		// An added job ticket schema with no job must still appear in the output.
		XMPMetadata read = readBack(document(xmp));
		assertEquals("Outstanding \"Q3\"", read.getDublinCoreSchema().getTitle());
		// The author becomes the single creator entry, and the keyword string is split at the
		// comma into two subjects, while pdf:Keywords keeps the whole string.
		assertEquals(Arrays.asList("Dealer & Sons"), read.getDublinCoreSchema().getCreators());
		assertEquals(Arrays.asList("recharge", "ledger"), read.getDublinCoreSchema().getSubjects());
		assertEquals("application/pdf", read.getDublinCoreSchema().getFormat());
		assertEquals("Recharge <reports>", read.getAdobePDFSchema().getProducer());
		assertEquals("recharge, ledger", read.getAdobePDFSchema().getKeywords());
		// The PDF schema must report version 1.4.
		assertEquals("1.4", read.getAdobePDFSchema().getPDFVersion());
		assertTrue(read.getXMPBasicSchema().getModifyDate() != null);
		assertTrue(read.getBasicJobTicketSchema() != null);
	}

	@Test
	public void pdfAIdentificationForEachStandard() throws Exception {
		// The two arrays run in step; the expected value is the part number followed by the
		// conformance letter, so PDFA2U gives "2U".
		PdfAStandard[] standards = { PdfAStandard.PDF_A_1a_2005, PdfAStandard.PDF_A_1b_2005, PdfAStandard.PDFA2A,
				PdfAStandard.PDFA2B, PdfAStandard.PDFA2U, PdfAStandard.PDFA3A, PdfAStandard.PDFA3B, PdfAStandard.PDFA3U };
		String[] expected = { "1A", "1B", "2A", "2B", "2U", "3A", "3B", "3U" };
		for (int i = 0; i < standards.length; i++) {
			XmpMetadata xmp = new XmpMetadata();
			xmp.addSchema(new PdfASchema(standards[i]));
			Document document = document(xmp);
			// Adding a PdfASchema must also set the document's PDF/A standard.
			assertEquals(standards[i], document.getPdfAStandard());
			PDFAIdentificationSchema id = readBack(document).getPDFAIdentificationSchema();
			assertEquals(expected[i], id.getPart() + id.getConformance());
		}
	}

	@Test
	public void pdfAOutputIntentWithItsIccProfile() throws Exception {
		Document document = document(null);
		// The standard is set directly on the document, with no XMP object passed in, and the
		// identification must still be written to the metadata.
		document.setPdfAStandard(PdfAStandard.PDFA2B);
		byte[] srgb = ICC_Profile.getInstance(ColorSpace.CS_sRGB).getData();
		document.getOutputIntents().add(new OutputIntent("sRGB IEC61966-2.1", "http://www.color.org", "sRGB", new IccProfile(srgb)));
		try (PDDocument pdf = Loader.loadPDF(document.draw())) {
			List<PDOutputIntent> intents = pdf.getDocumentCatalog().getOutputIntents();
			assertEquals(1, intents.size());
			// The output intent subtype GTS_PDFA1 is expected here even for a part 2 document.
			assertEquals("GTS_PDFA1", intents.get(0).getCOSObject().getNameAsString(COSName.S));
			assertEquals("sRGB IEC61966-2.1", intents.get(0).getOutputConditionIdentifier());
			assertEquals("http://www.color.org", intents.get(0).getRegistryName());
			COSStream profile = intents.get(0).getDestOutputIntent();
			// An RGB profile has three components, and the stream must hold the profile bytes
			// unchanged.
			assertEquals(3, profile.getInt(COSName.N));
			assertTrue(Arrays.equals(srgb, profile.createInputStream().readAllBytes()));
			PDFAIdentificationSchema id = new DomXmpParser().parse(pdf.getDocumentCatalog().getMetadata().toByteArray())
					.getPDFAIdentificationSchema();
			assertEquals("2B", id.getPart() + id.getConformance());
		}
	}

	@Test
	public void xmlEscapingAndW3cDates() {
		// Markup characters become entities and a character outside ASCII becomes a decimal
		// reference: 0x20b9 is 8377.
		assertEquals("a &lt;b&gt; &quot;c&quot; &amp; d &#8377;", XmlEscaper.escapeXml("a <b> \"c\" & d \u20b9"));
		String date = W3cDates.w3cDate(new Date(0));
		// The epoch date is written with milliseconds and a signed hours:minutes offset, whichever
		// time zone the test runs in.
		assertTrue(date, date.matches("\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\d\\.\\d{3}[+-]\\d\\d:\\d\\d"));
		// A quoted Z in the pattern is copied literally after the 14 date and time digits.
		assertTrue(W3cDates.utcDate("yyyyMMddHHmmss'Z'").matches("\\d{14}Z"));
	}
}
