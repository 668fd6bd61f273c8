package com.dravomex.dynamicpdf.pageelements.forms;

import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.GeneratorException;
import com.dravomex.dynamicpdf.forms.FormField;
import com.dravomex.dynamicpdf.forms.FormFieldList;
import com.dravomex.dynamicpdf.io.PageWriter;

/**
 * A radio button: radio buttons of the same name form one field (a group) whose value is the
 * export value of the checked button.
 */
public class RadioButton extends FormElement {
	private String exportValue;
	private boolean defaultChecked = false;
	private Symbol symbol = Symbol.CIRCLE;

	public RadioButton(String name, float x, float y, float width, float height) {
		super(name, x, y, width, height);
		this.exportValue = name;
	}

	/** Gets the field flags: a radio button (Radio) that cannot be switched off (NoToggleToOff). */
	int getFieldOptions() {
		return 0x8000 | 0x4000 | (isReadOnly() ? 1 : 0);
	}

	public String getExportValue() { return exportValue; }
	public void setExportValue(String exportValue) { this.exportValue = exportValue; }
	public boolean isDefaultChecked() { return defaultChecked; }
	public void setDefaultChecked(boolean defaultChecked) { this.defaultChecked = defaultChecked; }
	public Symbol getSymbol() { return symbol; }

	/** Gets the font of the mark: the mark is a ZapfDingbats character. */
	Font getSymbolFont() {
		return Font.getZapfDingbats();
	}

	/** Gets the size of the mark: 0, sized to the button. */
	float getSymbolFontSize() {
		return 0f;
	}

	@Override
	public void draw(PageWriter pageWriter) {
		String[] nameParts = getName().split("\\.");
		String name = nameParts[nameParts.length - 1];
		FormFieldList fields = pageWriter.getDocument().getFormFieldList(nameParts, nameParts.length - 1);
		RadioButtonWidget widget = createWidget(name, pageWriter);
		FormField field = fields.getFormField(name);
		if (field == null) {
			fields.add(widget);
		} else if (field instanceof RadioButtonWidget) {
			RadioButtonWidget group = (RadioButtonWidget) field;
			if (!field.hasChildFields()) {
				fields.remove(field);
				group = (RadioButtonWidget) group.createListedField(fields);
			}
			if (defaultChecked) {
				group.setButton(this);
			}
			widget.setName("");
			group.getChildFields().add(widget);
		} else {
			throw new GeneratorException("A form field of another type uses this name.");
		}
		pageWriter.getAnnotations().add(widget);
		setupWidget(pageWriter, widget);
	}

	@Override
	public void addToPage(PageWriter pageWriter) {
		String[] nameParts = getName().split("\\.");
		createWidget(nameParts[nameParts.length - 1], pageWriter).prepareForPage(pageWriter);
	}

	private RadioButtonWidget createWidget(String name, PageWriter pageWriter) {
		float top = pageWriter.getDimensions().getPdfY(getY());
		float left = pageWriter.getDimensions().getPdfX(getX());
		float right = pageWriter.getDimensions().getPdfRight(getX() + getWidth());
		float bottom = pageWriter.getDimensions().getPdfBottom(getY() + getHeight());
		return new RadioButtonWidget(name, this, getWidth(), getHeight(), bottom, left, right, top, pageWriter.getPageNumber());
	}
}
