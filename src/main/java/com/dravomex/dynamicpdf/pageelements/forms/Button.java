/*
 * Places a push button field on a page. draw registers the button's widget in the document's form
 * under its dotted name, or merges it into an existing push button of that name as one more
 * widget, and adds it to the page's annotations. addToPage builds a widget only to prepare it for
 * the page. Both paths take the widget's rectangle from createWidget.
 */
package com.dravomex.dynamicpdf.pageelements.forms;

import com.dravomex.dynamicpdf.Action;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.GeneratorException;
import com.dravomex.dynamicpdf.forms.FormField;
import com.dravomex.dynamicpdf.forms.FormFieldList;
import com.dravomex.dynamicpdf.io.PageWriter;

/**
 * A push button: a caption on a box that runs an action when clicked, highlighted by its behavior.
 */
public class Button extends FormElement {
	private String label = null;
	private Font font = Font.getHelvetica();
	private float fontSize = 0f;
	private Action action = null;
	/**
	 * The default highlighting is invert ('I'), one of the letters a Behavior carries.
	 */
	private Behavior behavior = new Behavior((byte) 'I');

	public Button(String name, float x, float y, float width, float height) {
		super(name, x, y, width, height);
	}

	/** Gets the field flags: a push button (PushButton), read-only if so. */
	int getFieldOptions() {
		// Example: a read-only button gives 0x10000 | 1 = 0x10001.
		return 0x10000 | (isReadOnly() ? 1 : 0);
	}

	public String getLabel() { return label; }
	public void setLabel(String label) { this.label = label; }
	public Font getFont() { return font; }
	public void setFont(Font font) { this.font = font; }
	public float getFontSize() { return fontSize; }
	public void setFontSize(float fontSize) { this.fontSize = fontSize; }
	public Action getAction() { return action; }
	public void setAction(Action action) { this.action = action; }
	public Behavior getBehavior() { return behavior; }
	public void setBehavior(Behavior behavior) { this.behavior = behavior; }

	@Override
	public void draw(PageWriter pageWriter) {
		// For "order.submit" the parts are "order" and "submit": the last part names the field,
		// and the leading parts pick the form field list it goes in.
		String[] nameParts = getName().split("\\.");
		String name = nameParts[nameParts.length - 1];
		FormFieldList fields = pageWriter.getDocument().getFormFieldList(nameParts, nameParts.length - 1);
		PushButtonWidget widget = createWidget(name, pageWriter);
		FormField field = fields.getFormField(name);
		if (field == null) {
			fields.add(widget);
		} else if (field instanceof PushButtonWidget) {
			FormField parent = field;
			// A lone widget of that name is replaced in the list by a listed field built from it,
			// so both widgets end up under one field; the new widget, renamed to the empty string,
			// joins that field's kids.
			if (!field.hasChildFields()) {
				fields.remove(field);
				parent = ((PushButtonWidget) field).createListedField(fields);
			}
			widget.setName("");
			parent.getChildFields().add(widget);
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

	private PushButtonWidget createWidget(String name, PageWriter pageWriter) {
		float top = pageWriter.getDimensions().getPdfY(getY());
		float left = pageWriter.getDimensions().getPdfX(getX());
		float right = pageWriter.getDimensions().getPdfRight(getX() + getWidth());
		float bottom = pageWriter.getDimensions().getPdfBottom(getY() + getHeight());
		return new PushButtonWidget(name, this, getWidth(), getHeight(), bottom, left, right, top, pageWriter.getPageNumber());
	}
}
