/*
 * Places a combo box field on a page. draw adds its widget to the document's form under the last
 * part of its dotted name, or makes it one more kid of a combo box already named so, and puts it
 * among the page's annotations. addToPage only prepares a new widget for the page. The options
 * live in a ChoiceItemList that is created empty with the box.
 */
package com.dravomex.dynamicpdf.pageelements.forms;

import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.GeneratorException;
import com.dravomex.dynamicpdf.forms.FormField;
import com.dravomex.dynamicpdf.forms.FormFieldList;
import com.dravomex.dynamicpdf.io.PageWriter;

/**
 * A combo box: a drop-down list of options (with their export values), optionally editable.
 */
public class ComboBox extends FormElement {
	private ChoiceItemList items = new ChoiceItemList();
	private Font font = null;
	private float fontSize = 0f;
	private boolean editable = false;

	public ComboBox(String name, float x, float y, float width, float height) {
		super(name, x, y, width, height);
	}

	/** Gets the field flags: a combo box (Combo), editable (Edit) if so, read-only if so. */
	int getFieldFlag() {
		// Example: an editable, read-only box gives 0x20000 | 0x40000 | 1 = 0x60001.
		return 0x20000 | (editable ? 0x40000 : 0) | (isReadOnly() ? 1 : 0);
	}

	public ChoiceItemList getItems() { return items; }
	public Font getFont() { return font; }
	public void setFont(Font font) { this.font = font; }
	public float getFontSize() { return fontSize; }
	public void setFontSize(float fontSize) { this.fontSize = fontSize; }
	public boolean isEditable() { return editable; }
	public void setEditable(boolean editable) { this.editable = editable; }

	@Override
	public void draw(PageWriter pageWriter) {
		String[] nameParts = getName().split("\\.");
		String name = nameParts[nameParts.length - 1];
		FormFieldList fields = pageWriter.getDocument().getFormFieldList(nameParts, nameParts.length - 1);
		ComboBoxWidget widget = createWidget(name, pageWriter);
		FormField field = fields.getFormField(name);
		if (field == null) {
			fields.add(widget);
		} else if (field instanceof ComboBoxWidget) {
			FormField parent = field;
			// Only the first shared use restructures the list: the lone widget is removed and
			// replaced by a parent from createChildField, and later boxes of that name go straight
			// into the existing kids.
			if (!field.hasChildFields()) {
				fields.remove(field);
				parent = ((ComboBoxWidget) field).createChildField(fields);
			}
			widget.setName("");
			parent.getChildFields().add(widget);
		} else {
			// A field of that name but of another kind stops drawing with a GeneratorException,
			// before the widget reaches the page's annotations.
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

	private ComboBoxWidget createWidget(String name, PageWriter pageWriter) {
		// Top comes from y and bottom from y plus height, so the rectangle spans the element's
		// full height in PDF coordinates.
		float top = pageWriter.getDimensions().getPdfY(getY());
		float left = pageWriter.getDimensions().getPdfX(getX());
		float right = pageWriter.getDimensions().getPdfRight(getX() + getWidth());
		float bottom = pageWriter.getDimensions().getPdfBottom(getY() + getHeight());
		return new ComboBoxWidget(name, this, getWidth(), getHeight(), bottom, left, right, top, pageWriter.getPageNumber());
	}
}
