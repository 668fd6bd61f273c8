/*
 * An imported form's text field whose multiline and password settings come from its own flags, or
 * from its parent's when it has none, and whose value is its string value.
 */
package com.dravomex.dynamicpdf.merger.forms;

import com.dravomex.dynamicpdf.merger.DictionaryObject;
import com.dravomex.dynamicpdf.merger.ObjectResolver;
import com.dravomex.dynamicpdf.merger.PdfStringObject;

/**
 * A text field of an imported form.
 */
public class PdfTextField extends PdfFormField {
	PdfTextField(ObjectResolver documentContext, PdfForm form, int index, PdfFormField parent, DictionaryObject dictionary) {
		super(documentContext, form, index, parent, dictionary);
	}

	@Override
	public boolean getMultiline() {
		// With no flags of its own, the field takes its parent's setting, or false for a top-level
		// field.
		if (getFlagObject() == null) {
			return getParent() != null && getParent().getMultiline();
		}
		// For example, flags 0x3000 give true here and in getPassword, which tests bit 0x2000.
		return (getFieldFlags() & 0x1000) == 0x1000;
	}

	@Override
	public boolean getPassword() {
		if (getFlagObject() == null) {
			return getParent() != null && getParent().getPassword();
		}
		return (getFieldFlags() & 0x2000) == 0x2000;
	}

	@Override
	public String getValue() {
		// A value that is not a string falls back to the general field value.
		if (getValueObject() instanceof PdfStringObject) {
			return ((PdfStringObject) getValueObject()).getString();
		}
		return super.getValue();
	}
}
