/*
 * Checks that form fields, notes and signatures placed on a page come out as an AcroForm that
 * PDFBox can read. Each test builds elements and draws them on one A4 page through write, then
 * reloads the bytes with PDFBox. It then checks the field tree, values, flags, widget rectangles
 * and the text of the appearance streams. Element positions count down from the top-left corner of
 * the margin area, so each expected rectangle is in PDF space, measured up from the bottom of the
 * 842 point high page. The last two tests build their own documents, one through a MergeDocument
 * and one with PDFBox alone.
 */
package com.dravomex.dynamicpdf.forms;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dravomex.dynamicpdf.Document;
import com.dravomex.dynamicpdf.GeneratorException;
import com.dravomex.dynamicpdf.Page;
import com.dravomex.dynamicpdf.PageElement;
import com.dravomex.dynamicpdf.PageOrientation;
import com.dravomex.dynamicpdf.PageSize;
import com.dravomex.dynamicpdf.RgbColor;
import com.dravomex.dynamicpdf.merger.MergeDocument;
import com.dravomex.dynamicpdf.merger.PdfDocument;
import com.dravomex.dynamicpdf.pageelements.Note;
import com.dravomex.dynamicpdf.pageelements.NoteType;
import com.dravomex.dynamicpdf.pageelements.forms.BorderStyle;
import com.dravomex.dynamicpdf.pageelements.forms.Button;
import com.dravomex.dynamicpdf.pageelements.forms.ComboBox;
import com.dravomex.dynamicpdf.pageelements.forms.PushBehavior;
import com.dravomex.dynamicpdf.pageelements.forms.RadioButton;
import com.dravomex.dynamicpdf.pageelements.forms.Signature;
import com.dravomex.dynamicpdf.pageelements.forms.TextField;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationText;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationWidget;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAppearanceStream;
import org.apache.pdfbox.pdmodel.interactive.form.PDAcroForm;
import org.apache.pdfbox.pdmodel.interactive.form.PDComboBox;
import org.apache.pdfbox.pdmodel.interactive.form.PDField;
import org.apache.pdfbox.pdmodel.interactive.form.PDNonTerminalField;
import org.apache.pdfbox.pdmodel.interactive.form.PDPushButton;
import org.apache.pdfbox.pdmodel.interactive.form.PDRadioButton;
import org.apache.pdfbox.pdmodel.interactive.form.PDSignatureField;
import org.apache.pdfbox.pdmodel.interactive.form.PDTextField;
import org.junit.Test;

/** Places each kind of form field on a page and reads the AcroForm back with PDFBox. */
public class FormsTest {
	// Draws the elements on an A4 page with 50 point margins and loads the result.
	private static PDDocument write(PageElement... elements) throws IOException {
		Document document = new Document();
		Page page = new Page(PageSize.A4, PageOrientation.PORTRAIT, 50);
		for (PageElement element : elements) {
			page.getElements().add(element);
		}
		document.getPages().add(page);
		// The drawn bytes are loaded in memory, and each caller closes the returned PDDocument in
		// a try-with-resources.
		return Loader.loadPDF(document.draw());
	}

	/**
	 * Decodes the normal appearance stream as ISO-8859-1 so that each byte becomes one char,
	 * letting tests search for show operators such as "(Ada)Tj".
	 */
	private static String normal(PDAnnotationWidget widget) throws IOException {
		PDAppearanceStream stream = widget.getAppearance().getNormalAppearance().getAppearanceStream();
		return new String(stream.getContentStream().toByteArray(), "ISO-8859-1");
	}

	/**
	 * Compares the corners in PDFBox's order (lower-left x, lower-left y, upper-right x,
	 * upper-right y) within 0.01 points.
	 */
	private static void assertRect(float[] expected, PDRectangle rect) {
		assertArrayEquals(expected, new float[] { rect.getLowerLeftX(), rect.getLowerLeftY(), rect.getUpperRightX(), rect.getUpperRightY() }, 0.01f);
	}

	@Test
	public void textFieldHasItsValueFlagsRectangleAndAppearanceUnderItsDottedName() throws IOException {
		TextField name = new TextField("person.name", 0, 0, 200, 20);
		name.setDefaultValue("Ada");
		name.setMaxLength(20);
		name.setRequired(true);
		TextField note = new TextField("person.note", 0, 40, 200, 60);
		note.setMultiLine(true);
		note.setDefaultValue("two\nlines");
		try (PDDocument pdf = write(name, note)) {
			PDAcroForm form = pdf.getDocumentCatalog().getAcroForm();
			// The dotted name is split, so "person" is a non-terminal parent whose kids are the
			// terminal fields "name" and "note".
			assertTrue(form.getField("person") instanceof PDNonTerminalField);
			PDTextField field = (PDTextField) form.getField("person.name");
			assertEquals("Ada", field.getValue());
			assertEquals(20, field.getMaxLen());
			assertTrue(field.isRequired());
			// Worked: the field at (0, 0) sized 200 by 20 has left 50 + 0 = 50 and right 250, top
			// 842 - 50 - 0 = 792 and bottom 792 - 20 = 772.
			assertRect(new float[] { 50, 772, 250, 792 }, field.getWidgets().get(0).getRectangle());
			assertTrue(normal(field.getWidgets().get(0)).contains("(Ada)Tj"));
			assertEquals(pdf.getPage(0), field.getWidgets().get(0).getPage());
			PDTextField multi = (PDTextField) form.getField("person.note");
			assertTrue(multi.isMultiline());
			assertEquals("two\nlines", multi.getValue());
			String lines = normal(multi.getWidgets().get(0));
			// The two lines are shown by separate Tj operators, "two" before "lines", and neither
			// is at the very start of the stream.
			assertTrue(lines, lines.indexOf("(two)Tj") > 0 && lines.indexOf("(lines)Tj") > lines.indexOf("(two)Tj"));
			// Each field has one widget, and both widgets are on the page's annotation list.
			assertEquals(2, pdf.getPage(0).getAnnotations().size());
		}
	}

	@Test
	public void fieldsOfOneNameAreOneFieldWithAWidgetEach() throws IOException {
		TextField first = new TextField("shared", 0, 0, 100, 20);
		first.setDefaultValue("same");
		// Only the first field gets a default value, yet both widgets must show it, because one
		// name makes one field with one value.
		TextField second = new TextField("shared", 0, 40, 100, 20);
		try (PDDocument pdf = write(first, second)) {
			PDField field = pdf.getDocumentCatalog().getAcroForm().getField("shared");
			assertEquals("same", field.getValueAsString());
			assertEquals(2, field.getWidgets().size());
			for (PDAnnotationWidget widget : field.getWidgets()) {
				assertTrue(normal(widget).contains("(same)Tj"));
			}
		}
	}

	@Test
	public void radioButtonsOfOneNameAreAGroupValuedByTheCheckedOne() throws IOException {
		RadioButton small = new RadioButton("size", 0, 0, 20, 20);
		small.setExportValue("S");
		RadioButton medium = new RadioButton("size", 40, 0, 20, 20);
		medium.setExportValue("M");
		medium.setDefaultChecked(true);
		medium.setBorderColor(RgbColor.getBlack());
		medium.setBorderStyle(BorderStyle.SOLID);
		RadioButton large = new RadioButton("size", 80, 0, 20, 20);
		large.setExportValue("L");
		// an export value that is no plain name: its state names the appearances under their escaped name
		RadioButton gift = new RadioButton("wrap", 120, 0, 20, 20);
		gift.setExportValue("Gift box (red)");
		gift.setDefaultChecked(true);
		try (PDDocument pdf = write(small, medium, large, gift)) {
			PDRadioButton group = (PDRadioButton) pdf.getDocumentCatalog().getAcroForm().getField("size");
			// The group's value is the export value of the widget set as checked by default.
			assertEquals("M", group.getValue());
			// The on-values follow the order in which the buttons were added to the page.
			assertEquals(Arrays.asList("S", "M", "L"), new ArrayList<String>(group.getOnValues()));
			// 0x8000 is the Radio flag and 0x4000 is NoToggleToOff in the PDF field flag bits, and
			// no other flag is set.
			assertEquals(0x8000 | 0x4000, group.getFieldFlags());
			// An unchecked widget's appearance state is Off, while the checked one is named by its
			// export value.
			assertEquals(COSName.Off, group.getWidgets().get(0).getAppearanceState());
			assertEquals(COSName.getPDFName("M"), group.getWidgets().get(1).getAppearanceState());
			assertNotNull(group.getWidgets().get(1).getAppearance().getDownAppearance());
			// Worked: medium at x 40 gives 50 + 40 = 90 to 110, and its top is 792 with its bottom
			// at 772.
			assertRect(new float[] { 90, 772, 110, 792 }, group.getWidgets().get(1).getRectangle());
			PDRadioButton wrap = (PDRadioButton) pdf.getDocumentCatalog().getAcroForm().getField("wrap");
			assertEquals("Gift box (red)", wrap.getValue());
			COSName checked = wrap.getWidgets().get(0).getAppearanceState();
			assertEquals(COSName.getPDFName("Gift box (red)"), checked);
			// The normal appearance subdictionary must hold an entry under the same name as the
			// state, so the checked look can be found.
			assertNotNull(wrap.getWidgets().get(0).getAppearance().getNormalAppearance().getSubDictionary().get(checked));
		}
	}

	@Test
	public void comboBoxListsItsOptionsWithExportValuesAndTheSelectedOne() throws IOException {
		ComboBox city = new ComboBox("order.city", 0, 0, 150, 20);
		city.getItems().add("Paris");
		// The two-argument add takes a display text and an export value, and the returned item is
		// marked selected.
		city.getItems().add("Rome", "RM").setSelected(true);
		city.getItems().add("Oslo");
		city.setEditable(true);
		try (PDDocument pdf = write(city)) {
			PDComboBox field = (PDComboBox) pdf.getDocumentCatalog().getAcroForm().getField("order.city");
			assertEquals(Arrays.asList("Paris", "Rome", "Oslo"), field.getOptionsDisplayValues());
			// Items added without an export value export their display text.
			assertEquals(Arrays.asList("Paris", "RM", "Oslo"), field.getOptionsExportValues());
			assertEquals(Arrays.asList("RM"), field.getValue());
			assertTrue(field.isEdit());
			assertTrue(normal(field.getWidgets().get(0)).contains("(Rome)Tj"));
		}
	}

	@Test
	public void pushButtonShowsItsCaptionAndItsDownLabelWhilePressed() throws IOException {
		Button button = new Button("send", 0, 0, 80, 24);
		button.setLabel("Send");
		button.setBehavior(new PushBehavior("Sending", null));
		try (PDDocument pdf = write(button)) {
			PDPushButton field = (PDPushButton) pdf.getDocumentCatalog().getAcroForm().getField("send");
			PDAnnotationWidget widget = field.getWidgets().get(0);
			// The widget's MK dictionary holds the caption under CA.
			assertEquals("Send", widget.getCOSObject().getCOSDictionary(COSName.MK).getString(COSName.CA));
			// The highlighting mode H is P, the push mode, because the widget has its own down
			// appearance.
			assertEquals(COSName.P, widget.getCOSObject().getCOSName(COSName.H));
			assertTrue(normal(widget).contains("(Send)Tj"));
			PDAppearanceStream down = widget.getAppearance().getDownAppearance().getAppearanceStream();
			// While pressed, the down appearance draws the PushBehavior's label instead of the
			// caption.
			assertTrue(new String(down.getContentStream().toByteArray(), "ISO-8859-1").contains("(Sending)Tj"));
		}
	}

	@Test
	public void aNameTakenByAnotherKindOfFieldAndAnOutOfRangeLengthAreRefused() throws IOException {
		try {
			// The ComboBox takes "x" first, so the TextField of the same name makes draw throw,
			// and close is reached only if nothing was thrown.
			write(new ComboBox("x", 0, 0, 50, 20), new TextField("x", 0, 40, 50, 20)).close();
			fail();
		} catch (GeneratorException e) {
			assertEquals("Another kind of form field has this name.", e.getMessage());
		}
		try {
			// The range is checked in the setter itself, before anything is drawn.
			new TextField("y", 0, 0, 50, 20).setMaxLength(0);
			fail();
		} catch (GeneratorException e) {
			assertEquals("The maximum length must be 1 to 1000000000.", e.getMessage());
		}
	}

	@Test
	public void aNoteIsATextAnnotationWithItsContentsIconAndState() throws IOException {
		try (PDDocument pdf = write(new Note("Check the total", 10, 20, 30, 40, NoteType.HELP, true))) {
			java.util.List<PDAnnotation> annotations = pdf.getPage(0).getAnnotations();
			assertEquals(1, annotations.size());
			PDAnnotationText note = (PDAnnotationText) annotations.get(0);
			assertEquals("Check the total", note.getContents());
			// NoteType.HELP is written as the icon name "Help".
			assertEquals("Help", note.getName());
			assertTrue(note.getOpen());
			// Worked: x 10 and width 30 give 60 to 90, and y 20 and height 40 give a top of 842 -
			// 50 - 20 = 772 and a bottom of 732.
			assertRect(new float[] { 60, 732, 90, 772 }, note.getRectangle());
			assertTrue(note.isPrinted());
		}
	}

	@Test
	public void aSignatureIsAnUnsignedSignatureFieldShowingItsReasonAndLocation() throws IOException {
		Signature signature = new Signature("approval.manager", 0, 100, 200, 60);
		signature.setReason("Approved");
		signature.setLocation("Pune");
		try (PDDocument pdf = write(signature)) {
			PDSignatureField field = (PDSignatureField) pdf.getDocumentCatalog().getAcroForm().getField("approval.manager");
			// No signature value is attached, so the field is left to be signed later.
			assertEquals(null, field.getSignature());
			PDAnnotationWidget widget = field.getWidgets().get(0);
			assertRect(new float[] { 50, 632, 250, 692 }, widget.getRectangle());
			// The page's only annotation and the field's widget are the same dictionary.
			assertEquals(pdf.getPage(0).getAnnotations().get(0).getCOSObject(), widget.getCOSObject());
			String appearance = normal(widget);
			// The appearance labels the reason and the location as "Reason: " and "Location: "
			// followed by their values.
			assertTrue(appearance, appearance.contains("(Reason: Approved)") && appearance.contains("(Location: Pune)"));
		}
	}

	@Test
	public void aDefaultAppearanceSetOnTheFormIsItsDA() throws Exception {
		Document document = new Document();
		Page page = new Page(PageSize.A4, PageOrientation.PORTRAIT, 50);
		page.getElements().add(new TextField("city", 0, 0, 200, 20));
		document.getPages().add(page);
		// A default appearance set on a generated document's form becomes the AcroForm DA.
		document.getForm().setDefaultAppearance("/Helv 10 Tf 0 g");
		byte[] drawn = document.draw();
		// and set on a merged document, it takes the place of the imported form's
		MergeDocument merged = new MergeDocument(new PdfDocument(drawn));
		merged.getForm().setDefaultAppearance("/Helv 8 Tf 0 g");
		try (PDDocument pdf = Loader.loadPDF(drawn); PDDocument again = Loader.loadPDF(merged.draw())) {
			// The drawn file keeps its own DA, while the merged copy carries the one set on the
			// MergeDocument.
			assertEquals("/Helv 10 Tf 0 g", pdf.getDocumentCatalog().getAcroForm().getDefaultAppearance());
			assertEquals("/Helv 8 Tf 0 g", again.getDocumentCatalog().getAcroForm().getDefaultAppearance());
		}
		// a field with no default appearance of its own, in a form with none, merges under the one set
		java.io.ByteArrayOutputStream bare = new java.io.ByteArrayOutputStream();
		// Builds with PDFBox alone a one-page file whose AcroForm has no DA, holding a push button
		// with no DA of its own. Its widget is put both on the page and in the field list.
		try (PDDocument pdf = new PDDocument()) {
			org.apache.pdfbox.pdmodel.PDPage first = new org.apache.pdfbox.pdmodel.PDPage();
			pdf.addPage(first);
			PDAcroForm form = new PDAcroForm(pdf);
			pdf.getDocumentCatalog().setAcroForm(form);
			PDPushButton send = new PDPushButton(form);
			send.setPartialName("send");
			send.getWidgets().get(0).setRectangle(new PDRectangle(50, 50, 80, 20));
			send.getWidgets().get(0).setPage(first);
			first.getAnnotations().add(send.getWidgets().get(0));
			form.getFields().add(send);
			pdf.save(bare);
		}
		merged = new MergeDocument(new PdfDocument(bare.toByteArray()));
		merged.getForm().setDefaultAppearance("/Helv 8 Tf 0 g");
		try (PDDocument pdf = Loader.loadPDF(merged.draw())) {
			assertEquals("/Helv 8 Tf 0 g", pdf.getDocumentCatalog().getAcroForm().getDefaultAppearance());
			// The field survives the merge and still reads as a push button.
			assertTrue(pdf.getDocumentCatalog().getAcroForm().getField("send") instanceof PDPushButton);
		}
	}

	@Test
	public void anOpenTypeFontIsAWinAnsiTrueTypeFontOfTheDefaultResourcesNamedByTheField() throws IOException {
		TextField field = new TextField("city", 0, 0, 200, 20);
		field.setFont(new com.dravomex.dynamicpdf.text.OpenTypeFont("/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf"));
		field.setDefaultValue("Pune");
		try (PDDocument pdf = write(field)) {
			PDAcroForm form = pdf.getDocumentCatalog().getAcroForm();
			// The font is stored in the form's default resources under the name "DejaVuSans".
			org.apache.pdfbox.pdmodel.font.PDFont font = form.getDefaultResources().getFont(COSName.getPDFName("DejaVuSans"));
			assertTrue(font instanceof org.apache.pdfbox.pdmodel.font.PDTrueTypeFont);
			assertEquals("WinAnsiEncoding", font.getCOSObject().getNameAsString(COSName.ENCODING));
			// The widths written for the font must match the OpenTypeFont's own glyph width within
			// half a unit.
			assertEquals(font.getWidth('W'), new com.dravomex.dynamicpdf.text.OpenTypeFont("/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf").getGlyphWidth('W'), 0.5f);
			// The field's DA selects the font by the same resource name.
			assertTrue(((PDTextField) form.getField("city")).getDefaultAppearance().startsWith("/DejaVuSans "));
		}
	}
}
