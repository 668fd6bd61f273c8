/*
 * Writes the text field of a TextField element into the PDF form. A widget records the element's
 * rectangle and page. Its drawDictionary writes the value and length limit, then the annotation
 * entries, colours, default appearance and an appearance stream built earlier by prepare. A parent
 * from createParent writes only the field entries, and the kids under it read their value from it
 * through getText. write paints the same appearance straight into the page's contents instead.
 */
package com.dravomex.dynamicpdf.pageelements.forms;

import com.dravomex.dynamicpdf.DeviceColor;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.RgbColor;
import com.dravomex.dynamicpdf.forms.FormField;
import com.dravomex.dynamicpdf.forms.FormFieldList;
import com.dravomex.dynamicpdf.io.DocumentWriter;
import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.io.TextFieldDrawer;

import java.util.ArrayList;

/**
 * The text field of a TextField page element, with its widget annotation on the page: or, made
 * by createParent, the field without a widget whose kids are the widgets of the elements that
 * share its name.
 */
public class FormFieldWidget extends com.dravomex.dynamicpdf.forms.TextField {
	private static final byte[] text_MaxLen = { 77, 97, 120, 76, 101, 110 };

	private TextField element;
	private float width;
	private float height;
	private float top;
	private float left;
	private float right;
	private float bottom;
	private int pageNumber;
	private boolean widget;
	private FormFieldVariant annotationFlags = FormFieldVariant.NONE;
	private ArrayList linkedElements = new ArrayList();
	private TextFieldDrawer appearance = null;

	FormFieldWidget(String name, TextField element, float width, float height, float top, float left, float right, float bottom, int pageNumber) {
		this(name, element);
		this.width = width;
		this.height = height;
		this.top = top;
		this.left = left;
		this.right = right;
		this.bottom = bottom;
		this.pageNumber = pageNumber;
		// Only this constructor sets the widget flag; the private one leaves it false, so a field
		// made by that constructor writes no annotation entries.
		this.widget = true;
	}

	private FormFieldWidget(String name, TextField element) {
		super(name, element.getAlign(), element.getFlags());
		this.element = element;
	}

	/** Puts this field under a new field of its name, added to the list, as its first widget. */
	FormField createParent(FormFieldList fields) {
		// The parent shares this field's name and element but is not a widget, so it writes only
		// field entries.
		FormFieldWidget parent = new FormFieldWidget(getName(), element);
		fields.add(parent);
		reset();
		parent.getChildFields().add(this);
		return parent;
	}

	/** Records another element whose widget shows this field. */
	void linkElement(TextField element) {
		linkedElements.add(element);
	}

	void setAnnotationFlags(FormFieldVariant annotationFlags) {
		this.annotationFlags = annotationFlags;
	}

	/** Draws the field's appearance into the page's contents (the field is flattened). */
	void write(PageWriter pageWriter) {
		TextFieldDrawer drawer = new TextFieldDrawer(this, width, height, pageWriter.getDocumentWriter(), pageWriter.getDocumentWriter().getPageAppearanceOptions());
		drawer.drawContents();
		drawer.finishContents();
		pageWriter.write_q_();
		// Translating to the lower-left corner places the appearance, which is drawn from its own
		// origin, over the field's rectangle; q and Q keep that translation from reaching later
		// page content.
		pageWriter.write_cm(1, 0, 0, 1, left, bottom);
		pageWriter.write_Do(drawer);
		pageWriter.write_Q();
	}

	@Override
	public void prepare(DocumentWriter writer) {
		// An appearance is built only for widgets, and not when the form asks viewers to build
		// appearances; prepare must run before drawDictionary, which writes the appearance entry
		// only when one exists.
		if (widget && !getForm().needsAppearances()) {
			appearance = new TextFieldDrawer(this, width, height, writer, writer.getAppearanceOptions());
			appearance.drawContents();
			appearance.finishContents();
		}
	}

	@Override
	protected void drawDictionary(DocumentWriter writer) {
		super.drawDictionary(writer);
		if (!inheritsValue() && getText() != null) {
			writer.writeName(text_V);
			writer.writeText(getText());
		}
		if (getMaximumLength() > 0 && !inheritsName()) {
			writer.writeName(text_MaxLen);
			writer.writeNumber(getMaximumLength());
		}
		// A parent made by createParent stops here, because the remaining entries describe the
		// annotation on the page.
		if (!widget) {
			return;
		}
		writer.writeName(text_Type);
		writer.writeName(text_Annot);
		writer.writeName(text_SubType);
		writer.writeName(text_Widget);
		if (annotationFlags != FormFieldVariant.NONE) {
			writer.writeName(text_F);
			writer.writeNumber(annotationFlags.getValue());
		}
		writer.writeName(text_P);
		writer.writeReference(writer.getPageObject(pageNumber));
		writer.writeName(text_Rect);
		writer.writeArrayOpen();
		writer.writeNumber(left);
		writer.writeNumber(bottom);
		writer.writeNumber(right);
		writer.writeNumber(top);
		writer.writeArrayClose();
		if (getBorderStyle() != null) {
			getBorderStyle().draw(writer);
		}
		writer.writeName(text_MK);
		writer.writeDictionaryOpen();
		// The rotation is reduced modulo 360 and written only when the remainder is positive: 450
		// gives 90, while 0 and 360 write nothing.
		if (getRotate() % 360 > 0) {
			writer.writeName(text_R);
			writer.writeNumber(getRotate() % 360);
		}
		if (getBorderColor() != null) {
			writer.writeName(text_BC);
			getBorderColor().drawArray(writer);
		}
		if (getBackgroundColor() != null) {
			writer.writeName(text_BG);
			getBackgroundColor().drawArray(writer);
		}
		writer.writeDictionaryClose();
		if (getFont() != null) {
			// The font is added before drawResources so that it is among the form's fonts when the
			// resources are written.
			getForm().getFonts().add(getFont());
		}
		getForm().drawResources(writer);
		getForm().drawDefaultAppearance(writer, getFont(), getFontSize(), getTextColor());
		if (appearance != null) {
			writer.writeName(text_AP);
			writer.writeDictionaryOpen();
			writer.writeName(text_N);
			writer.writeReference(writer.getResources().add(appearance));
			writer.writeDictionaryClose();
		}
	}

	@Override
	public int getMaximumLength() {
		// Both limits read the element's maximum length, and drawDictionary treats 0 or less as no
		// limit.
		return element.getMaxLength();
	}

	@Override
	public int getCharacterLimit() {
		return element.getMaxLength();
	}

	/** Gets the value: the element's default value, or that of an element sharing the field. */
	@Override
	public String getText() {
		// A kid that inherits its name under a FormFieldWidget takes its parent's value. Otherwise
		// it uses the element's default value or, if that is null, the first non-null default
		// among the linked elements in the order they were linked; the result is null when none
		// has one.
		if (inheritsName() && getParent() instanceof FormFieldWidget) {
			return ((FormFieldWidget) getParent()).getText();
		}
		String text = element.getDefaultValue();
		for (int i = 0; text == null && i < linkedElements.size(); i++) {
			text = ((TextField) linkedElements.get(i)).getDefaultValue();
		}
		return text;
	}

	@Override
	public Font getFont() {
		return element.getFont();
	}

	@Override
	public float getFontSize() {
		return element.getFontSize();
	}

	@Override
	public DeviceColor getBorderColor() {
		return element.getBorderColor();
	}

	@Override
	public RgbColor getBackgroundColor() {
		return element.getBackgroundColor();
	}

	@Override
	public BorderStyle getBorderStyle() {
		return element.getBorderStyle();
	}

	@Override
	public DeviceColor getTextColor() {
		return element.getTextColor();
	}

	@Override
	public int getRotate() {
		return element.getRotate();
	}
}
