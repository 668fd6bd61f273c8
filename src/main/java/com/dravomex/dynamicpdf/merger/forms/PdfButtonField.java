package com.dravomex.dynamicpdf.merger.forms;

import com.dravomex.dynamicpdf.merger.DictionaryObject;
import com.dravomex.dynamicpdf.merger.NameObject;
import com.dravomex.dynamicpdf.merger.ObjectResolver;

/**
 * A button field of an imported form: a check box, a group of radio buttons or a push button.
 */
public class PdfButtonField extends PdfFormField {
	PdfButtonField(ObjectResolver documentContext, PdfForm form, int index, PdfFormField parent, DictionaryObject dictionary) {
		super(documentContext, form, index, parent, dictionary);
	}

	@Override
	public boolean getRadio() {
		if (getFlagObject() == null) {
			return getParent() != null && getParent().getRadio();
		}
		return (getFieldFlags() & 0x8000) == 0x8000;
	}

	@Override
	public boolean getPushbutton() {
		if (getFlagObject() == null) {
			return getParent() != null && getParent().getPushbutton();
		}
		return (getFieldFlags() & 0x10000) == 0x10000;
	}

	/** Gets the state the button is in (its value, a name such as Off), or its parent's. */
	@Override
	public String getValue() {
		if (getDefaultValueObject() instanceof NameObject) {
			return ((NameObject) getDefaultValueObject()).getValue();
		}
		return super.getValue();
	}
}
