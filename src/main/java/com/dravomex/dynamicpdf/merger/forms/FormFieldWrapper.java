package com.dravomex.dynamicpdf.merger.forms;

import com.dravomex.dynamicpdf.DeviceColor;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.RgbColor;
import com.dravomex.dynamicpdf.forms.FormField;
import com.dravomex.dynamicpdf.io.DocumentWriter;
import com.dravomex.dynamicpdf.merger.ContentNode;
import com.dravomex.dynamicpdf.pageelements.forms.BorderStyle;

/**
 * A field of an imported form taken as it is into the document's form: its dictionary is written with the
 * entries of the field it wraps (its value, appearance and widget entries).
 */
public class FormFieldWrapper extends FormField {
	private PdfFormField field;
	private String value;

	FormFieldWrapper(PdfFormField field) {
		super(field.getName(), field.getFlags());
		// Flags and widget status come from the wrapped field; the alternate and mapping names are
		// copied only when it has them.
		super.setAnnotation(field.isWidget());
		this.field = field;
		if (field.getAlternateName() != null) {
			super.setAlternateName(field.getAlternateName().getString());
		}
		if (field.getMappingName() != null) {
			super.setMappingName(field.getMappingName().getString());
		}
	}

	@Override
	protected void drawDictionary(DocumentWriter writer) {
		// The wrapped field's own entries go first, then its field type entries, then the entries
		// of FormField.
		field.write(writer);
		// the field type, which reading the field took out of the entries written with it
		for (ContentNode node = field.getFieldDictionary().getFirstEntry(); node != null; node = node.getParent()) {
			if (node.getHeader().getKind() == 404) {
				node.getHeader().draw(writer);
				node.getContent().draw(writer);
			}
		}
		super.drawDictionary(writer);
		// The resources and default appearance are resolved from the wrapped field and written
		// through the form.
		getForm().drawFieldEntry(writer, field.resolveResource());
		getForm().drawFieldEntry(writer, field.resolveDefaultAppearance());
		// A value set on the wrapper replaces the imported V; null keeps the imported one.
		if (value != null) {
			writer.writeName(text_V);
			writer.writeText(value);
		} else if (field.getValueObject() != null) {
			writer.writeName(text_V);
			field.getValueObject().draw(writer);
		}
		// the appearance of a value set anew is drawn by the viewer
		if (field.getProperties() != null && value == null) {
			writer.writeName(text_AP);
			field.getProperties().draw(writer);
		}
		if (field.getFlagsValue() != null) {
			writer.writeName(text_AS);
			field.getFlagsValue().draw(writer);
		}
		if (field.getMkDictionary() != null) {
			writer.writeName(text_MK);
			field.getMkDictionary().draw(writer);
		}
		if (field.getBorderStyleDictionary() != null) {
			writer.writeName(text_BS);
			field.getBorderStyleDictionary().draw(writer);
		}
	}

	@Override
	public String getValue() {
		// Until setValue is given a non-null value, the imported value is reported.
		return value != null ? value : field.getValue();
	}

	/** Sets the value of the field (a text field's text). */
	@Override
	public void setValue(String value) {
		// Null undoes an earlier value, so the imported V and appearance are written again.
		this.value = value;
	}

	@Override
	public RgbColor getBackgroundColor() {
		return field.getBackgroundColor();
	}

	@Override
	public DeviceColor getBorderColor() {
		return field.getBorderColor();
	}

	@Override
	public BorderStyle getBorderStyle() {
		return field.getBorderStyle();
	}

	@Override
	public Font getFont() {
		return field.getFont();
	}

	@Override
	public float getFontSize() {
		return field.getFontSize();
	}

	@Override
	public int getRotate() {
		return field.getRotate();
	}

	@Override
	public DeviceColor getTextColor() {
		return field.getTextColor();
	}

	@Override
	public PdfFormField toPdfFormField() {
		return field;
	}
}
