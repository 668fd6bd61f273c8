package com.dravomex.dynamicpdf.merger.forms;

import com.dravomex.dynamicpdf.forms.FormField;
import com.dravomex.dynamicpdf.merger.ContentNode;
import com.dravomex.dynamicpdf.merger.DictionaryObject;
import com.dravomex.dynamicpdf.merger.NameObject;
import com.dravomex.dynamicpdf.merger.ObjectResolver;
import com.dravomex.dynamicpdf.merger.PdfObject;
import com.dravomex.dynamicpdf.merger.PdfStringObject;

/**
 * A button field of an imported form: a check box, a group of radio buttons or a push button.
 */
public class PdfButtonField extends PdfFormField {
	PdfButtonField(ObjectResolver documentContext, PdfForm form, int index, PdfFormField parent, DictionaryObject dictionary) {
		super(documentContext, form, index, parent, dictionary);
	}

	@Override
	public boolean getRadio() {
		// With no /Ff of its own the field takes its parent's flags, as field flags inherit in
		// PDF; a top-level field without any is no radio group.
		if (getFlagObject() == null) {
			return getParent() != null && getParent().getRadio();
		}
		// 0x8000 is the Radio flag (bit 16) of /Ff.
		return (getFieldFlags() & 0x8000) == 0x8000;
	}

	@Override
	public boolean getPushbutton() {
		if (getFlagObject() == null) {
			return getParent() != null && getParent().getPushbutton();
		}
		// 0x10000 is the Pushbutton flag (bit 17); a check box has neither this nor Radio.
		return (getFieldFlags() & 0x10000) == 0x10000;
	}

	/** Gets the state the button is in (its value, a name such as Off), or its parent's. */
	@Override
	public String getValue() {
		// A name value gives its name; any other kind is left to PdfFormField.
		if (getValueObject() instanceof NameObject) {
			return ((NameObject) getValueObject()).getValue();
		}
		return super.getValue();
	}

	/** Takes the field into a document's form: a push button as a button, a check box or radio buttons with their states. */
	@Override
	public FormField createFormField(int fieldPosition) {
		if (getPushbutton()) {
			return new MergedButtonField(this, fieldPosition);
		}
		// Anything that is not a push button, check boxes included, becomes a radio button field.
		return new MergedRadioButtonField(this, fieldPosition);
	}

	/** Gets the state of the given name that the button or one of its kids has an appearance for, null when none has. */
	ButtonState getState(String value) {
		if (value == null) {
			return null;
		}
		PdfObject normal = null;
		// The last N entry wins; the walk does not stop at the first one.
		for (ContentNode node = getProperties() == null ? null : getProperties().getFirstEntry(); node != null; node = node.getParent()) {
			if (node.getHeader().getKind() == 14) { // N
				normal = node.getContent().resolve(getDocumentContext());
			}
		}
		// The state names are the keys of the normal appearance dictionary; an N that is not a
		// dictionary gives no states.
		for (ContentNode node = normal instanceof DictionaryObject ? ((DictionaryObject) normal).getFirstEntry() : null; node != null;
				node = node.getParent()) {
			if (node.getHeader().getValue().equals(value)) {
				return new ButtonState(node.getHeader());
			}
		}
		// Kids are searched in order, depth first, after the field's own states, and the first
		// match wins. Every kid must be a PdfButtonField.
		for (int i = 0; hasChildFields() && i < getChildFields().size(); i++) {
			ButtonState state = ((PdfButtonField) getChildFields().getPdfFormField(i)).getState(value);
			if (state != null) {
				return state;
			}
		}
		return null;
	}

	/** Gets the caption of a push button (its /MK /CA), null when it has none. */
	String getCaption() {
		if (getMkDictionary() != null) {
			for (ContentNode node = getMkDictionary().getFirstEntry(); node != null; node = node.getParent()) {
				if (node.getHeader().getKind() == 193) { // CA
					PdfObject caption = node.getContent().resolve(getDocumentContext());
					// A /CA that is not a string gives null at once; later entries are not looked
					// at.
					return caption instanceof PdfStringObject ? ((PdfStringObject) caption).getString() : null;
				}
			}
		}
		return null;
	}

	boolean getAnnotation() {
		return isWidget();
	}

	PdfStringObject getAlternateNameObject() {
		return getAlternateName();
	}

	PdfStringObject getMappingNameObject() {
		return getMappingName();
	}

	/** Tells whether the widget is tagged: it has a /StructParent. */
	boolean isTagged() {
		return hasFieldIndex();
	}

	boolean hasStructParent() {
		return hasFieldIndex();
	}
}
