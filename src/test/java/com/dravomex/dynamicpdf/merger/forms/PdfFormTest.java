/*
 * Builds a one-page PDF with PDFBox whose AcroForm holds one field of each kind, then checks how
 * PdfDocument reads it into PdfForm fields and how those fields, imported into a new Document, are
 * filled and written. formPdf is the fixture all three tests start from; the third test first
 * edits its bytes with PDFBox. A Document's form must take initFromPdfForm before any field is
 * added with addFormField. Written output is checked by reloading the bytes of document.draw()
 * with PDFBox.
 */
package com.dravomex.dynamicpdf.merger.forms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dravomex.dynamicpdf.Document;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.Page;
import com.dravomex.dynamicpdf.PageOrientation;
import com.dravomex.dynamicpdf.PageSize;
import com.dravomex.dynamicpdf.RgbColor;
import com.dravomex.dynamicpdf.forms.FormField;
import com.dravomex.dynamicpdf.merger.PdfDocument;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.cos.COSArray;
import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.cos.COSStream;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDResources;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationWidget;
import org.apache.pdfbox.pdmodel.interactive.form.PDAcroForm;
import org.apache.pdfbox.pdmodel.interactive.form.PDCheckBox;
import org.apache.pdfbox.pdmodel.interactive.form.PDComboBox;
import org.apache.pdfbox.pdmodel.interactive.form.PDListBox;
import org.apache.pdfbox.pdmodel.interactive.form.PDNonTerminalField;
import org.apache.pdfbox.pdmodel.interactive.form.PDRadioButton;
import org.apache.pdfbox.pdmodel.interactive.form.PDSignatureField;
import org.apache.pdfbox.pdmodel.interactive.form.PDTerminalField;
import org.apache.pdfbox.pdmodel.interactive.form.PDTextField;
import org.junit.Test;

/** Reads the AcroForm of a PDF made by PDFBox: its field tree, names, values, kinds and widgets; fills a field. */
public class PdfFormTest {
	/**
	 * Places the field's first widget as a 150 by 20 box with its lower left corner at x, y on the
	 * page. The first test reads back that width and height. The field is returned with its own
	 * type so the caller can keep configuring it in one expression.
	 */
	private static <T extends PDTerminalField> T widget(T field, PDPage page, float x, float y) throws java.io.IOException {
		PDAnnotationWidget widget = field.getWidgets().get(0);
		widget.setRectangle(new PDRectangle(x, y, 150, 20));
		widget.setPage(page);
		// Listing the widget among the page's annotations puts it on that page; setPage alone only
		// links back from the widget.
		page.getAnnotations().add(widget);
		return field;
	}

	// appearances for the states "on" and Off, in the state "state"
	private static void states(COSDictionary widget, String on, String state) {
		// A normal appearance dictionary with a stream for each state. The state names are its
		// keys, so getState("Off") finds one while getState("On") is null when the on state is
		// named "Yes".
		COSDictionary states = new COSDictionary();
		states.setItem(on, new COSStream());
		states.setItem("Off", new COSStream());
		COSDictionary appearance = new COSDictionary();
		appearance.setItem(COSName.N, states);
		widget.setItem(COSName.AP, appearance);
		widget.setName(COSName.AS, state);
	}

	// text fields "name" and "addr.city", a read-only check box, a combo box, a list box defaulting to a and b, two radio buttons, a signature
	static byte[] formPdf() throws Exception {
		// The document is closed once its bytes are taken, so each caller gets a fresh,
		// independent copy to parse or edit.
		try (PDDocument d = new PDDocument()) {
			PDPage page = new PDPage(PDRectangle.A4);
			d.addPage(page);
			PDAcroForm form = new PDAcroForm(d);
			d.getDocumentCatalog().setAcroForm(form);
			PDResources resources = new PDResources();
			// Maps the resource name Helv to Helvetica so the "/Helv" in the appearance strings
			// can be resolved; the first test expects Helvetica for the name field.
			resources.put(COSName.getPDFName("Helv"), new PDType1Font(Standard14Fonts.FontName.HELVETICA));
			form.setDefaultResources(resources);
			form.setDefaultAppearance("/Helv 10 Tf 0 g");
			PDTextField name = widget(new PDTextField(form), page, 100, 700);
			name.setPartialName("name");
			// The field's own appearance string overrides the form's: size 12 and red (1 0 0 rg),
			// which the first test reads as font size 12 and R = 1.
			name.setDefaultAppearance("/Helv 12 Tf 1 0 0 rg");
			name.setValue("Ravi");
			// addr has no widget of its own; it only groups city, so the first test sees it with
			// child fields but not as a widget.
			PDNonTerminalField addr = new PDNonTerminalField(form);
			addr.setPartialName("addr");
			PDTextField city = widget(new PDTextField(form), page, 100, 650);
			city.setPartialName("city");
			city.setValue("Pune");
			addr.setChildren(Arrays.asList(city));
			// city's Parent entry points back at addr, and that link is what gives city the full
			// name "addr.city".
			city.getCOSObject().setItem(COSName.PARENT, addr);
			PDCheckBox agree = widget(new PDCheckBox(form), page, 100, 600);
			agree.setPartialName("agree");
			agree.setReadOnly(true);
			// The value "Yes" matches the on-state name given to states below, so the box reads as
			// checked.
			agree.getCOSObject().setName(COSName.V, "Yes");
			states(agree.getCOSObject(), "Yes", "Yes");
			PDComboBox plan = widget(new PDComboBox(form), page, 100, 550);
			plan.setPartialName("plan");
			plan.setOptions(Arrays.asList("Gold", "Silver"));
			plan.setValue("Silver");
			PDListBox tags = widget(new PDListBox(form), page, 100, 500);
			tags.setPartialName("tags");
			tags.setOptions(Arrays.asList("a", "b", "c"));
			tags.setValue("b");
			// The default value is an array of two options, which the second test reads back as
			// "a,b".
			tags.getCOSObject().setItem(COSName.DV, COSArray.ofCOSStrings(Arrays.asList("a", "b")));
			PDRadioButton pay = new PDRadioButton(form);
			pay.setPartialName("pay");
			java.util.List<PDAnnotationWidget> widgets = new java.util.ArrayList<>();
			// cash is created first, so it becomes child 0 at x=100 and card child 1 at x=200.
			// Only card is shown in its on state, matching V = "card".
			for (String state : new String[] { "cash", "card" }) {
				PDAnnotationWidget w = new PDAnnotationWidget();
				w.setRectangle(new PDRectangle(state.equals("cash") ? 100 : 200, 450, 20, 20));
				w.setPage(page);
				states(w.getCOSObject(), state, state.equals("card") ? "card" : "Off");
				page.getAnnotations().add(w);
				widgets.add(w);
			}
			pay.setWidgets(widgets);
			pay.getCOSObject().setName(COSName.V, "card");
			PDSignatureField sign = widget(new PDSignatureField(form), page, 100, 400);
			sign.setPartialName("sign");
			// Seven top-level fields; city is reached only through addr.
			form.setFields(Arrays.asList(name, addr, agree, plan, tags, pay, sign));
			// The calculation order lists plan, and the second test checks that the written form
			// still points at plan's dictionary.
			COSArray order = new COSArray();
			order.add(plan.getCOSObject());
			form.getCOSObject().setItem(COSName.CO, order);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			d.save(out);
			return out.toByteArray();
		}
	}

	@Test
	public void fieldsAreReadWithTheirNamesValuesKindsAndWidgets() throws Exception {
		// Parses the saved bytes, so this test covers the read path only.
		PdfForm form = new PdfDocument(formPdf()).getForm();
		PdfFormFieldList fields = form.getFields();
		assertEquals(7, fields.size());
		assertTrue(fields.getPdfFormField("sign") instanceof PdfSignatureField);
		assertEquals("/Helv 10 Tf 0 g", form.getDefaultAppearance().getString());

		PdfFormField name = fields.getPdfFormField("name");
		assertTrue(name instanceof PdfTextField);
		assertEquals("Ravi", name.getValue());
		assertSame(Font.getHelvetica(), name.getFont());
		assertEquals(12f, name.getFontSize(), 0);
		assertEquals(1f, ((RgbColor) name.getTextColor()).getR(), 0);
		assertEquals(150f, name.getWidth(), 0);
		assertEquals(20f, name.getHeight(), 0);
		assertTrue(name.isWidget());
		assertEquals(1, name.getOriginalPageNumber());

		PdfFormField city = fields.getPdfFormField("addr.city");
		assertEquals("addr.city", city.getFullName());
		assertEquals("Pune", city.getValue());
		assertTrue(fields.getPdfFormField("addr").hasChildFields());
		assertFalse(fields.getPdfFormField("addr").isWidget());

		PdfFormField agree = fields.getPdfFormField("agree");
		assertTrue(agree instanceof PdfButtonField);
		assertEquals("Yes", agree.getValue());
		assertTrue(agree.getReadOnly());
		assertFalse(agree.getRadio());
		assertEquals("Off", ((PdfButtonField) agree).getState("Off").getValue());
		assertNull(((PdfButtonField) agree).getState("On"));

		PdfFormField pay = fields.getPdfFormField("pay");
		assertTrue(pay.getRadio());
		assertEquals("card", pay.getValue());
		assertEquals(2, pay.getChildFields().size());
		// Child 1 is the card widget, the one whose appearance state is on.
		assertEquals("card", pay.getChildFields().getPdfFormField(1).getValue());

		PdfChoiceField plan = (PdfChoiceField) fields.getPdfFormField("plan");
		assertTrue(plan.getCombo());
		assertEquals("Silver", plan.getValue());
		assertEquals("Silver", plan.getOptionObject("Silver").getString());
		assertNull(plan.getOptionObject("Bronze"));
		PdfChoiceField tags = (PdfChoiceField) fields.getPdfFormField("tags");
		assertFalse(tags.getCombo());
		assertEquals("b", tags.getValue());
	}

	@Test
	public void importedFieldsGoIntoADocumentsFormFilledAndAreReadBack() throws Exception {
		PdfForm pdfForm = new PdfDocument(formPdf()).getForm();
		Document document = new Document();
		document.getPages().add(new Page(PageSize.A4, PageOrientation.PORTRAIT, 0));
		// Prepares the document's form from the source form before any field is added to it.
		document.getForm().initFromPdfForm(pdfForm);
		PdfFormFieldList fields = pdfForm.getFields();
		// each field with a widget, as the pages that import them add them
		for (String name : new String[] { "name", "addr.city", "agree", "plan", "tags", "sign" }) {
			// Each field is added at page index 0, the one page of the document.
			fields.getPdfFormField(name).addFormField(document.getForm().getFields(), document, 0);
		}
		// pay has no widget of its own; its two child widgets are added one by one, and then "pay"
		// can be found by name.
		for (int i = 0; i < 2; i++) {
			fields.getPdfFormField("pay").getChildFields().getPdfFormField(i).addFormField(document.getForm().getFields(), document, 0);
		}
		document.getForm().getFields().getFormField("pay").setValue("cash");
		FormField plan = document.getForm().getFields().getFormField("plan");
		assertTrue(plan instanceof MergedComboBoxField);
		// a value that is none of the options reads back, and an option set after it shows instead of it
		plan.setValue("Platinum");
		assertEquals("Platinum", plan.getValue());
		plan.setValue("Gold");
		// The merged field still returns the very source object it was built from.
		assertSame(fields.getPdfFormField("plan"), plan.toPdfFormField());
		FormField agree = document.getForm().getFields().getFormField("agree");
		// The check box is read as a MergedRadioButtonField; its value "Yes" comes from the source
		// V.
		assertTrue(agree instanceof MergedRadioButtonField);
		assertEquals("Yes", agree.getValue());
		agree.setValue("Off");
		MergedListBoxField tags = (MergedListBoxField) document.getForm().getFields().getFormField("tags");
		tags.setValue("c");
		// c is the third of the options a, b, c, so its index is 2.
		assertEquals(2, tags.getSelectedIndex());
		assertEquals("a,b", tags.getDefault());
		assertNull(document.getForm().getFields().getFormField("nope.city"));
		pdfForm.copyTo(document, new com.dravomex.dynamicpdf.merger.FormOutput2(), false);

		// Reloads the drawn bytes to check what was actually written, not the in-memory objects.
		try (PDDocument read = Loader.loadPDF(document.draw())) {
			PDAcroForm acroForm = read.getDocumentCatalog().getAcroForm();
			assertEquals(Arrays.asList("Gold"), ((PDComboBox) acroForm.getField("plan")).getValue());
			PDAnnotationWidget planWidget = ((PDComboBox) acroForm.getField("plan")).getWidgets().get(0);
			// The combo box's appearance draws the last value set, Gold.
			assertTrue(new String(planWidget.getAppearance().getNormalAppearance().getAppearanceStream().getContentStream().toByteArray(), "ISO-8859-1").contains("(Gold)Tj"));
			assertEquals("Ravi", acroForm.getField("name").getValueAsString());
			assertEquals("Pune", acroForm.getField("addr.city").getValueAsString());
			// Setting Off unchecks the box, but the read-only flag from the source stays.
			assertEquals("Off", ((PDCheckBox) acroForm.getField("agree")).getValue());
			assertFalse(((PDCheckBox) acroForm.getField("agree")).isChecked());
			assertTrue(acroForm.getField("agree").isReadOnly());
			assertEquals("Ch", acroForm.getField("plan").getFieldType());
			COSArray order = (COSArray) acroForm.getCOSObject().getDictionaryObject(COSName.CO);
			assertSame(acroForm.getField("plan").getCOSObject(), order.getObject(0));
			assertEquals("Tx", acroForm.getField("name").getFieldType());
			assertEquals(Arrays.asList("Gold", "Silver"), ((PDComboBox) acroForm.getField("plan")).getOptions());
			assertEquals(Arrays.asList("c"), ((PDListBox) acroForm.getField("tags")).getValue());
			assertTrue(acroForm.getField("sign") instanceof PDSignatureField);
			PDRadioButton pay = (PDRadioButton) acroForm.getField("pay");
			assertEquals("cash", pay.getValue());
			assertEquals(2, pay.getWidgets().size());
			// cash was set, so widget 0 (cash) shows its on state and widget 1 (card) shows Off.
			assertEquals("cash", pay.getWidgets().get(0).getAppearanceState().getName());
			assertEquals("Off", pay.getWidgets().get(1).getAppearanceState().getName());
			assertEquals(Arrays.asList(2), ((PDListBox) acroForm.getField("tags")).getSelectedOptionsIndex());
			// the last option, selected, is scrolled into the box's view
			PDAnnotationWidget tagsWidget = ((PDListBox) acroForm.getField("tags")).getWidgets().get(0);
			assertTrue(new String(tagsWidget.getAppearance().getNormalAppearance().getAppearanceStream().getContentStream().toByteArray(), "ISO-8859-1").contains("(c)Tj"));
		}
	}

	// the combo box and a sorted multi-select list box (no default value) with an appearance state, the list box given two values;
	// the combo box hidden and printed is not visible
	@Test
	public void choiceFieldsKeepTheirAppearanceStateAndAListBoxTakesSeveralValues() throws Exception {
		ByteArrayOutputStream source = new ByteArrayOutputStream();
		try (PDDocument d = Loader.loadPDF(formPdf())) {
			PDAcroForm form = d.getDocumentCatalog().getAcroForm();
			// AS is set on the field's dictionary, which PDFBox also serves as its only widget.
			form.getField("plan").getCOSObject().setName(COSName.AS, "Off");
			// A hidden widget is not visible even though it is also printed, as the check on
			// isVisible below shows.
			form.getField("plan").getWidgets().get(0).setHidden(true);
			form.getField("plan").getWidgets().get(0).setPrinted(true);
			PDListBox tags = (PDListBox) form.getField("tags");
			tags.getCOSObject().setName(COSName.AS, "Off");
			tags.setMultiSelect(true);
			// With no default value, the merged list box reports an empty default.
			tags.getCOSObject().removeItem(COSName.DV);
			tags.setSort(true);
			// The edited PDF is saved into source, and the rest of the test reads only those
			// bytes.
			d.save(source);
		}
		PdfForm pdfForm = new PdfDocument(source.toByteArray()).getForm();
		assertFalse(pdfForm.getFields().getPdfFormField("plan").isVisible());
		Document document = new Document();
		document.getPages().add(new Page(PageSize.A4, PageOrientation.PORTRAIT, 0));
		document.getForm().initFromPdfForm(pdfForm);
		for (String name : new String[] { "plan", "tags" }) {
			pdfForm.getFields().getPdfFormField(name).addFormField(document.getForm().getFields(), document, 0);
		}
		MergedListBoxField tags = (MergedListBoxField) document.getForm().getFields().getFormField("tags");
		assertEquals("", tags.getDefault());
		// Multi-select lets the list box take two values, which getValue joins with a comma as
		// "a,c".
		tags.setValues(new String[] { "a", "c" });
		assertEquals("a,c", tags.getValue());
		try (PDDocument read = Loader.loadPDF(document.draw())) {
			PDAcroForm acroForm = read.getDocumentCatalog().getAcroForm();
			assertEquals(Arrays.asList("a", "c"), ((PDListBox) acroForm.getField("tags")).getValue());
			for (String name : new String[] { "plan", "tags" }) {
				// Both fields keep the appearance state Off set on the source, even after tags was
				// given new values.
				assertEquals("Off", ((PDTerminalField) acroForm.getField(name)).getWidgets().get(0).getAppearanceState().getName());
			}
		}
	}
}
