package com.dravomex.dynamicpdf.merger.forms;

/**
 * A signature field of an imported form, taken with its signature (its value) into the document's form.
 */
public class SignatureField2 extends FormFieldWrapper {
	SignatureField2(PdfSignatureField field, int fieldPosition) {
		super(field);
	}
}
