/*
 * Builds source PDFs with the library's Document and with PDFBox, merges them through
 * MergeDocument, and reads the merged bytes back with PDFBox to check what each source carries
 * over. The library helper gives a one-page document with a label, an outline entry and,
 * optionally, a text field or AES encryption. The labelled helper gives three PDFBox pages with
 * page labels and, for the first source, XMP metadata and two layers. The tests cover page counts,
 * text, outlines, a filled field, page labels, metadata, layers and tagged content: structure
 * elements, the parent tree, attribute classes and a form widget's object reference.
 */
package com.dravomex.dynamicpdf.merger;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dravomex.dynamicpdf.AttributeClass;
import com.dravomex.dynamicpdf.AttributeClassList;
import com.dravomex.dynamicpdf.AttributeObject;
import com.dravomex.dynamicpdf.AttributeOwner;
import com.dravomex.dynamicpdf.Document;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.Grayscale;
import com.dravomex.dynamicpdf.Page;
import com.dravomex.dynamicpdf.PageOrientation;
import com.dravomex.dynamicpdf.PageSize;
import com.dravomex.dynamicpdf.PageZoom;
import com.dravomex.dynamicpdf.StructureElement;
import com.dravomex.dynamicpdf.TagOptions;
import com.dravomex.dynamicpdf.TagType;
import com.dravomex.dynamicpdf.TaggedPdfTest;
import com.dravomex.dynamicpdf.TextAlign;
import com.dravomex.dynamicpdf.ZoomDestination;
import com.dravomex.dynamicpdf.cryptography.Aes128Security;
import com.dravomex.dynamicpdf.pageelements.Label;
import com.dravomex.dynamicpdf.pageelements.Rectangle;
import com.dravomex.dynamicpdf.pageelements.Row;
import com.dravomex.dynamicpdf.pageelements.Table;
import com.dravomex.dynamicpdf.pageelements.forms.TextField;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.cos.COSArray;
import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.common.COSObjectable;
import org.apache.pdfbox.pdmodel.documentinterchange.logicalstructure.PDStructureElement;
import org.apache.pdfbox.pdmodel.documentinterchange.logicalstructure.PDStructureTreeRoot;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDMetadata;
import org.apache.pdfbox.pdmodel.common.PDPageLabelRange;
import org.apache.pdfbox.pdmodel.common.PDPageLabels;
import org.apache.pdfbox.pdmodel.graphics.optionalcontent.PDOptionalContentGroup;
import org.apache.pdfbox.pdmodel.graphics.optionalcontent.PDOptionalContentProperties;
import org.apache.pdfbox.pdmodel.common.PDNumberTreeNode;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.documentinterchange.logicalstructure.PDObjectReference;
import org.apache.pdfbox.pdmodel.documentinterchange.logicalstructure.PDParentTreeValue;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationWidget;
import org.apache.pdfbox.pdmodel.interactive.form.PDAcroForm;
import org.apache.pdfbox.pdmodel.interactive.form.PDCheckBox;
import org.junit.Test;

/** MergeDocument: pages, outlines and form fields of several PDFs in one. */
public class MergeDocumentTest {
	/**
	 * Returns a one-page A4 document with 36-point margins whose label and outline entry both read
	 * text, the outline opening page 1 fitted to the window. With field set it adds a text field
	 * named customer 40 points below the label, and with encrypted set it is protected by AES 128,
	 * so it opens only with a password.
	 */
	private static byte[] library(String text, boolean field, boolean encrypted) {
		Document document = new Document();
		Page page = new Page(PageSize.A4, PageOrientation.PORTRAIT, 36);
		page.getElements().add(new Label(text, 0, 0, 300, 20, Font.getHelvetica(), 12, TextAlign.LEFT));
		if (field) {
			page.getElements().add(new TextField("customer", 0, 40, 200, 20));
		}
		document.getPages().add(page);
		document.getOutlines().add(text, new ZoomDestination(1, PageZoom.FIT_PAGE));
		if (encrypted) {
			document.setSecurity(new Aes128Security("owner", "user"));
		}
		return document.draw();
	}

	// made by the library, by the library encrypted with AES and a user password, by PDFBox with a cross-reference stream
	@Test
	public void mergesThreeDocumentsWithOutlinesAndAFilledField() throws Exception {
		// The first source's page and its field come first, and each append adds its pages after
		// those already there, giving 1 + 1 + 3 = 5 pages.
		MergeDocument document = new MergeDocument(new PdfDocument(library("Invoice", true, false)));
		document.append(new PdfDocument(library("Receipt", false, true), "user"));
		document.append(new PdfDocument(PdfDocumentTest.pdf(true, 0, false)));
		// The field exists only in the first source, so setting it through the merged form shows
		// that the form keeps that field.
		document.getForm().getFields().getFormField("customer").setValue("Ravi");
		try (PDDocument result = Loader.loadPDF(document.draw())) {
			assertEquals(5, result.getNumberOfPages());
			String text = new PDFTextStripper().getText(result);
			assertTrue(text, text.contains("Invoice") && text.contains("Receipt") && text.contains("Page 3"));
			PDOutlineItem first = result.getDocumentCatalog().getDocumentOutline().getFirstChild();
			assertEquals("Invoice", first.getTitle());
			assertEquals("Receipt", first.getNextSibling().getTitle());
			// the outline of the appended document opens its page in the merged one
			assertEquals(result.getPage(1).getCOSObject(), ((PDPageDestination) first.getNextSibling().getDestination()).getPage().getCOSObject());
			assertEquals("Ravi", result.getDocumentCatalog().getAcroForm().getField("customer").getValueAsString());
		}
	}

	// three pages labelled with a style and a prefix, the third 1; the first document has XMP metadata and two layers
	private static byte[] labelled(String style, String prefix, boolean first) throws Exception {
		try (PDDocument d = new PDDocument()) {
			d.addPage(new PDPage());
			d.addPage(new PDPage());
			d.addPage(new PDPage());
			PDPageLabels labels = new PDPageLabels(d);
			PDPageLabelRange range = new PDPageLabelRange();
			range.setStyle(style);
			range.setPrefix(prefix);
			labels.setLabelItem(0, range);
			// A second range from page index 2 restarts decimal numbering with no prefix, so the
			// third page is labelled 1 whatever the first range's style and prefix.
			PDPageLabelRange third = new PDPageLabelRange();
			third.setStyle(PDPageLabelRange.STYLE_DECIMAL);
			labels.setLabelItem(2, third);
			d.getDocumentCatalog().setPageLabels(labels);
			if (first) {
				PDMetadata metadata = new PDMetadata(d);
				// The packet carries a creator tool and a modification date; the merge test
				// expects the first to survive and the date to be gone.
				metadata.importXMPMetadata(("<?xpacket begin='' id='W5M0MpCehiHzreSzNTczkc9d'?><x:xmpmeta xmlns:x='adobe:ns:meta/'>"
						+ "<rdf:RDF xmlns:rdf='http://www.w3.org/1999/02/22-rdf-syntax-ns#'><rdf:Description rdf:about=''"
						+ " xmlns:xmp='http://ns.adobe.com/xap/1.0/' xmp:ModifyDate='2001-01-01T00:00:00Z'>"
						+ "<xmp:CreatorTool>Ledger</xmp:CreatorTool></rdf:Description></rdf:RDF></x:xmpmeta><?xpacket end='w'?>").getBytes("UTF-8"));
				d.getDocumentCatalog().setMetadata(metadata);
				PDOptionalContentProperties layers = new PDOptionalContentProperties();
				layers.addGroup(new PDOptionalContentGroup("Prices"));
				layers.addGroup(new PDOptionalContentGroup("Notes"));
				layers.setGroupEnabled("Notes", false);
				d.getDocumentCatalog().setOCProperties(layers);
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			d.save(out);
			return out.toByteArray();
		}
	}

	@Test
	public void pageLabelsXmpMetadataAndLayersAreCarriedOver() throws Exception {
		// merge takes both sources at once. The expected labels join the two sets in order: i, ii,
		// 1 from the roman source, then A-1, A-2, 1 from the decimal one with its prefix.
		MergeDocument document = MergeDocument.merge(new PdfDocument(labelled(PDPageLabelRange.STYLE_ROMAN_LOWER, null, true)),
				new PdfDocument(labelled(PDPageLabelRange.STYLE_DECIMAL, "A-", false)));
		try (PDDocument result = Loader.loadPDF(document.draw())) {
			assertArrayEquals(new String[] { "i", "ii", "1", "A-1", "A-2", "1" }, result.getDocumentCatalog().getPageLabels().getLabelsByPageIndices());
			String xmp = new String(result.getDocumentCatalog().getMetadata().toByteArray(), "UTF-8");
			// The first source's creator tool is kept while its modification date no longer
			// appears, so the merged metadata is not a byte copy of the source packet.
			assertTrue(xmp, xmp.contains("Ledger") && !xmp.contains("2001-01-01"));
			PDOptionalContentProperties layers = result.getDocumentCatalog().getOCProperties();
			assertEquals(Arrays.asList("Prices", "Notes"), Arrays.asList(layers.getGroupNames()));
			assertTrue(layers.isGroupEnabled("Prices"));
			assertFalse(layers.isGroupEnabled("Notes"));
		}
	}

	// the second of two tagged pages (each a figure and a table) appended to an untagged page: its elements go into the merged structure tree
	@Test
	public void aTaggedPageKeepsItsStructureOnItsMergedPage() throws Exception {
		Document tagged = new Document();
		tagged.setTag(new TagOptions());
		// Each page gets a tagged figure and a one-cell table, so the two pages differ only in the
		// cell text.
		for (String text : new String[] { "Coffee", "Tea" }) {
			Page page = new Page(PageSize.A4, PageOrientation.PORTRAIT, 36);
			Rectangle figure = new Rectangle(10, 40, 100, 50, Grayscale.getBlack(), 2);
			figure.setTag(new StructureElement(TagType.getFigure()));
			page.getElements().add(figure);
			Table table = new Table(0, 100, 300, 200, Font.getHelvetica(), 10);
			table.getColumns().add(100);
			Row row = table.getRows().add();
			row.getCellList().add(text);
			page.getElements().add(table);
			tagged.getPages().add(page);
		}
		MergeDocument document = new MergeDocument(new PdfDocument(library("Invoice", false, false)));
		// Appending with 2 and 2 brings in only the tagged document's second page, so the merged
		// file holds the untagged page and the Tea page.
		document.append(new PdfDocument(tagged.draw()), 2, 2);
		try (PDDocument result = Loader.loadPDF(document.draw())) {
			assertEquals(2, result.getNumberOfPages());
			PDPage merged = result.getPage(1);
			PDStructureTreeRoot root = result.getDocumentCatalog().getStructureTreeRoot();
			// The Tea cell shows that the second page's elements were taken and not the first's;
			// the Figure carries no text because a rectangle draws none.
			assertEquals("Document(Part(Figure([]) Table(TR(TD(P([Tea]))))))", TaggedPdfTest.tree(root, TaggedPdfTest.textByMcid(result, merged)));
			// The root's first kid is the Document element, and its first kid is the Part that
			// holds the appended page's elements.
			PDStructureElement part = (PDStructureElement) ((PDStructureElement) root.getKids().get(0)).getKids().get(0);
			PDStructureElement figureElement = (PDStructureElement) part.getKids().get(0);
			assertEquals(merged.getCOSObject(), figureElement.getPage().getCOSObject());
			// the parent tree gives the merged page's marked content its elements
			COSArray parents = (COSArray) ((COSObjectable) root.getParentTree().getValue(merged.getStructParents())).getCOSObject();
			// The parent tree array is indexed by marked-content id: the figure is drawn first,
			// then the cell's paragraph.
			assertEquals(figureElement.getCOSObject(), parents.getObject(0));
			assertEquals("P", ((COSDictionary) parents.getObject(1)).getNameAsString(COSName.S));
		}
	}

	// an imported element whose kids are elements only is a container
	@Test
	public void anImportedElementWithChildElementsIsAContainer() {
		// Built with null arguments and 0, the element starts with no entries, and isContainer
		// stays false until a link to a structure element is added.
		MarkedStructureElement part = new MarkedStructureElement(null, null, 0);
		assertFalse(part.isContainer());
		part.getEntries().add(new com.dravomex.dynamicpdf.ElementLink(0, 0, new StructureElement(TagType.getFigure())));
		assertTrue(part.isContainer());
	}

	// a tagged PDF appended to a page with two attribute classes: the ClassMap names the classes' objects, /K the Document
	@Test
	public void attributeClassesAndTheDocumentElementKeepTheirObjectNumbers() throws Exception {
		Document tagged = new Document();
		tagged.setTag(new TagOptions());
		tagged.getPages().add(new Page(PageSize.A4, PageOrientation.PORTRAIT, 36));
		Rectangle figure = new Rectangle(10, 40, 100, 50, Grayscale.getBlack(), 2);
		figure.setTag(new StructureElement(TagType.getFigure()));
		tagged.getPages().getPage(0).getElements().add(figure);
		MergeDocument document = new MergeDocument(new PdfDocument(tagged.draw()));
		Page page = new Page(PageSize.A4, PageOrientation.PORTRAIT, 36);
		// Two passes, widths 100 and 101. Each rectangle gets its own class, named W plus its
		// width, holding one layout attribute object whose Width is that width; its y offset is
		// that width too.
		for (int width = 100; width < 102; width++) {
			AttributeObject layout = new AttributeObject(AttributeOwner.LAYOUT);
			layout.setNumber("Width", width);
			AttributeClass attributeClass = new AttributeClass("W" + width);
			attributeClass.getAttributeObjects().add(layout);
			AttributeClassList classes = new AttributeClassList();
			classes.add(attributeClass);
			Rectangle classed = new Rectangle(10, width, 100, 50, Grayscale.getBlack(), 2);
			classed.setTag(new StructureElement(TagType.getFigure()));
			((StructureElement) classed.getTag()).setClasses(classes);
			page.getElements().add(classed);
		}
		document.getPages().add(page);
		try (PDDocument result = Loader.loadPDF(document.draw())) {
			COSDictionary root = result.getDocumentCatalog().getStructureTreeRoot().getCOSObject();
			COSDictionary classMap = root.getCOSDictionary(COSName.getPDFName("ClassMap"));
			// Each class name in the ClassMap must lead to the attribute object with its own
			// width, so the two classes are not mixed up.
			assertEquals(101, classMap.getCOSDictionary(COSName.getPDFName("W101")).getInt("Width"));
			assertEquals(100, classMap.getCOSDictionary(COSName.getPDFName("W100")).getInt("Width"));
			COSDictionary top = root.getCOSDictionary(COSName.K);
			assertEquals("Document", top.getNameAsString(COSName.S));
			// The root's /K is the Document element itself, and the /P of that element's first kid
			// points back to the same dictionary.
			assertEquals(top, ((COSDictionary) ((COSArray) top.getDictionaryObject(COSName.K)).getObject(0)).getCOSDictionary(COSName.P));
		}
	}

	// a tagged PDF (made by PDFBox) whose Form element's only kid is a check box's widget (an OBJR kid), appended
	@Test
	public void aTaggedFormFieldKeepsItsElementWithTheMergedWidget() throws Exception {
		// PDFBox builds a source whose page has StructParents 0 and whose check box widget has
		// StructParent 1. The parent tree maps 0 to an empty array and 1 to the Form element,
		// whose only kid is an object reference to the widget.
		ByteArrayOutputStream source = new ByteArrayOutputStream();
		try (PDDocument d = new PDDocument()) {
			PDPage page = new PDPage();
			d.addPage(page);
			page.setStructParents(0);
			PDAcroForm form = new PDAcroForm(d);
			d.getDocumentCatalog().setAcroForm(form);
			PDCheckBox box = new PDCheckBox(form);
			box.setPartialName("agree");
			form.getFields().add(box);
			PDAnnotationWidget widget = box.getWidgets().get(0);
			widget.setRectangle(new PDRectangle(50, 700, 20, 20));
			widget.setStructParent(1);
			page.getAnnotations().add(widget);
			PDStructureTreeRoot root = new PDStructureTreeRoot();
			d.getDocumentCatalog().setStructureTreeRoot(root);
			PDStructureElement element = new PDStructureElement("Form", root);
			root.appendKid(element);
			element.setPage(page);
			PDObjectReference kid = new PDObjectReference();
			kid.setReferencedObject(widget);
			// The object reference carries its own /Pg, which the test later expects to name the
			// merged page.
			kid.getCOSObject().setItem(COSName.PG, page);
			element.appendKid(kid);
			PDNumberTreeNode parents = new PDNumberTreeNode(PDParentTreeValue.class);
			parents.setNumbers(java.util.Map.of(0, new COSArray(), 1, element));
			root.setParentTree(parents);
			d.save(source);
		}
		// The tagged source follows a one-page untagged document, so its page becomes page index 1
		// and its Form element sits under the Document and Part elements.
		MergeDocument document = new MergeDocument(new PdfDocument(library("Invoice", false, false)));
		document.append(new PdfDocument(source.toByteArray()));
		try (PDDocument result = Loader.loadPDF(document.draw())) {
			PDPage merged = result.getPage(1);
			COSDictionary widget = merged.getAnnotations().get(0).getCOSObject();
			PDStructureTreeRoot root = result.getDocumentCatalog().getStructureTreeRoot();
			PDStructureElement part = (PDStructureElement) ((PDStructureElement) root.getKids().get(0)).getKids().get(0);
			PDStructureElement element = (PDStructureElement) part.getKids().get(0);
			assertEquals("Form", element.getStructureType());
			// A single kid is stored directly under /K instead of in an array, and the cast to a
			// dictionary relies on that.
			COSDictionary kid = (COSDictionary) element.getCOSObject().getDictionaryObject(COSName.K);
			assertEquals("OBJR", kid.getNameAsString(COSName.TYPE));
			// Obj must be the widget found on the merged page, not the source's widget, and Pg
			// must be the merged page.
			assertEquals(widget, kid.getDictionaryObject(COSName.OBJ));
			assertEquals(merged.getCOSObject(), kid.getDictionaryObject(COSName.PG));
			// the widget's StructParent names the element in the parent tree
			assertEquals(element.getCOSObject(), ((COSObjectable) root.getParentTree().getValue(widget.getInt(COSName.STRUCT_PARENT))).getCOSObject());
		}
	}
}
