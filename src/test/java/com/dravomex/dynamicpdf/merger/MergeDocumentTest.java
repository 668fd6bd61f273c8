package com.dravomex.dynamicpdf.merger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dravomex.dynamicpdf.Document;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.Page;
import com.dravomex.dynamicpdf.PageOrientation;
import com.dravomex.dynamicpdf.PageSize;
import com.dravomex.dynamicpdf.PageZoom;
import com.dravomex.dynamicpdf.TextAlign;
import com.dravomex.dynamicpdf.ZoomDestination;
import com.dravomex.dynamicpdf.cryptography.RC4128Security;
import com.dravomex.dynamicpdf.pageelements.Label;
import com.dravomex.dynamicpdf.pageelements.forms.ComboBox;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.Test;

/** MergeDocument: pages, outlines and form fields of several PDFs in one. */
public class MergeDocumentTest {
	private static byte[] library(String text, boolean field, boolean encrypted) {
		Document document = new Document();
		Page page = new Page(PageSize.A4, PageOrientation.PORTRAIT, 36);
		page.getElements().add(new Label(text, 0, 0, 300, 20, Font.getHelvetica(), 12, TextAlign.LEFT));
		if (field) {
			ComboBox plan = new ComboBox("plan", 0, 40, 150, 20);
			plan.getItems().add("Gold");
			plan.getItems().add("Silver").setSelected(true);
			page.getElements().add(plan);
		}
		document.getPages().add(page);
		document.getOutlines().add(text, new ZoomDestination(1, PageZoom.FIT_PAGE));
		if (encrypted) {
			document.setSecurity(new RC4128Security("owner", "user"));
		}
		return document.draw();
	}

	@Test
	public void mergesThreeDocumentsWithOutlinesAndAFilledField() throws Exception {
		MergeDocument document = new MergeDocument(new PdfDocument(library("Invoice", true, false)));
		document.append(new PdfDocument(library("Receipt", false, true), "user"));
		document.append(new PdfDocument(PdfDocumentTest.pdf(true, 0, false)));
		document.getForm().getFields().getFormField("plan").setValue("Gold");
		byte[] dbg = document.draw(); java.nio.file.Files.write(java.nio.file.Paths.get("/tmp/md/merged.pdf"), dbg);
		try (PDDocument result = Loader.loadPDF(dbg)) {
			assertEquals(5, result.getNumberOfPages());
			String text = new PDFTextStripper().getText(result);
			assertTrue(text, text.contains("Invoice") && text.contains("Receipt") && text.contains("Page 3"));
			PDOutlineItem first = result.getDocumentCatalog().getDocumentOutline().getFirstChild();
			assertEquals("Invoice", first.getTitle());
			assertEquals("Receipt", first.getNextSibling().getTitle());
			assertEquals("[Gold]", result.getDocumentCatalog().getAcroForm().getField("plan").getValueAsString());
		}
	}
}
