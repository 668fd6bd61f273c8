/*
 * Connects a Signature element to the document's /Sig form field and its widget annotation.
 * prepare must run before drawDictionary: it builds the appearance stream, which starts null, and
 * drawDictionary writes /AP only once that stream exists. When a signing entry matches the
 * signature's name, the field gets a /V signature dictionary and its appearance can show the
 * certificate. flatten instead draws the appearance straight into the page contents.
 */
package com.dravomex.dynamicpdf.pageelements.forms;

import com.dravomex.dynamicpdf.DeviceColor;
import com.dravomex.dynamicpdf.RgbColor;
import com.dravomex.dynamicpdf.forms.FormFieldOutput;
import com.dravomex.dynamicpdf.forms.SignatureField;
import com.dravomex.dynamicpdf.io.DocumentWriter;
import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.io.SignatureAppearance;
import com.dravomex.dynamicpdf.io.SignatureDictionary;

/**
 * The signature field of a Signature element: a /Sig field with its widget on the element's page, whose
 * appearance shows the element's panels.
 */
public class SignatureFormField extends SignatureField {
	private Signature signature;
	/**
	 * Size of the appearance box; the four edges below are page coordinates for the widget's
	 * /Rect.
	 */
	private float width;
	private float height;
	private float top;
	private float left;
	private float right;
	private float bottom;
	private int pageNumber;
	/**
	 * Stays null when the signature is hidden or prepare has not run.
	 */
	private SignatureAppearance appearance = null;

	SignatureFormField(String name, Signature signature, float width, float height, float top, float left, float right, float bottom, int pageNumber, DocumentWriter writer) {
		// The signature's read-only flag goes to the base field's flags.
		super(name, signature.readOnlyFlag());
		this.signature = signature;
		this.width = width;
		this.height = height;
		this.top = top;
		this.left = left;
		this.right = right;
		this.bottom = bottom;
		this.pageNumber = pageNumber;
	}

	public Signature getSignature() {
		return signature;
	}

	public void setFieldOutput(FormFieldOutput output) {
		setOutput(output);
	}

	/** Draws the signature's appearance into the page's contents (the field is flattened). */
	public void flatten(PageWriter pageWriter) {
		if (!signature.isVisible()) {
			return;
		}
		// No certificate is passed, so the panels can show the date, reason and location but not
		// the signer's name or subject.
		SignatureAppearance drawer = new SignatureAppearance(this, width, height, null, pageWriter.getDocumentWriter(), pageWriter.getDocumentWriter().getPageAppearanceOptions());
		drawer.drawContents();
		drawer.finishContents();
		// q/Q confine the cm translation. For example, left 72 and bottom 100 draw the form's
		// origin at (72, 100).
		pageWriter.write_q_();
		pageWriter.write_cm(1, 0, 0, 1, left, bottom);
		pageWriter.write_Do(drawer);
		pageWriter.write_Q();
	}

	@Override
	public void prepare(DocumentWriter writer) {
		if (signature.isVisible()) {
			// A negative index means the document has no signing entry for this name, so the
			// appearance gets no certificate.
			int index = writer.getDocument().getSignatureIndex(signature.getName());
			appearance = new SignatureAppearance(this, width, height, index < 0 ? null : writer.getSignatureFields()[index].getSigningParameters().getCertificate(), writer, writer.getAppearanceOptions());
			appearance.drawContents();
			appearance.finishContents();
		}
	}

	@Override
	protected void drawDictionary(DocumentWriter writer) {
		super.drawDictionary(writer);
		writer.writeName(text_Type);
		writer.writeName(text_Annot);
		writer.writeName(text_SubType);
		writer.writeName(text_Widget);
		writer.writeName(text_F);
		writer.writeNumber(signature.getAnnotationFlags().getValue());
		writer.writeName(text_P);
		writer.writeReference(writer.getPageObject(pageNumber));
		writer.writeName(text_Rect);
		writer.writeArrayOpen();
		// /Rect is lower-left x, y, then upper-right x, y.
		writer.writeNumber(left);
		writer.writeNumber(bottom);
		writer.writeNumber(right);
		writer.writeNumber(top);
		writer.writeArrayClose();
		int index = writer.getDocument().getSignatureIndex(signature.getName());
		// /V is written only for a signature the document actually signs.
		if (index >= 0) {
			writer.writeName(text_V);
			writer.writeReference(writer.getResources().add(new SignatureDictionary(writer.getSignatureFields()[index].getSigningParameters(), signature.getReason(), signature.getLocation(), index)));
		}
		if (appearance != null) {
			writer.writeName(text_AP);
			writer.writeDictionaryOpen();
			writer.writeName(text_N);
			writer.writeReference(writer.getResources().add(appearance));
			writer.writeDictionaryClose();
		}
	}

	@Override
	public DeviceColor getBorderColor() {
		return signature.getBorderColor();
	}

	@Override
	public RgbColor getBackgroundColor() {
		return signature.getBackgroundColor();
	}

	@Override
	public BorderStyle getBorderStyle() {
		return signature.getBorderStyle();
	}
}
