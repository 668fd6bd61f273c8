package com.dravomex.dynamicpdf.io;

import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.Grayscale;
import com.dravomex.dynamicpdf.forms.ComboBoxField;
import com.dravomex.dynamicpdf.merger.ObjectStream;

/**
 * The appearance of a combo box: its background and border, and the text of the option shown
 * (the default) in the field's font, sized to the box when the font size is 0.
 */
public class AppearanceStream extends FieldAppearance {
	private ComboBoxField comboBox;
	private ObjectStream objectStream;

	public AppearanceStream(ComboBoxField comboBox, float width, float height, DocumentWriter writer, AppearanceOptions options) {
		super(comboBox, width, height, writer, options);
		this.comboBox = comboBox;
	}

	/** Sets the object stream the appearance is written into (null: an object of its own). */
	public void setObjectStream(ObjectStream objectStream) {
		this.objectStream = objectStream;
	}

	public void complete() {
		finishContents();
	}

	/** Gets the text shown: the option the combo box shows. */
	protected String getText() {
		return comboBox.getDefault();
	}

	@Override
	public void drawContents() {
		if (comboBox.getBackgroundColor() != null) {
			comboBox.getBackgroundColor().drawFill(this);
			write_re(0, 0, width, height);
			write_f();
		}
		int border = getBorderWidth();
		if (border > 0) {
			comboBox.getBorderColor().drawStroke(this);
			drawBorderStyle(comboBox.getBorderStyle());
			write_re(border / 2f, border / 2f, width - border, height - border);
			write_s_();
		}
		String text = getText();
		if (text == null) {
			return;
		}
		Font font = comboBox.getFont() != null ? comboBox.getFont() : getDocument().getForm().getSubstituteFont();
		float padding = border == 0 ? 1 : border;
		float fontSize = comboBox.getFontSize();
		if (fontSize <= 0) {
			fontSize = (height - 2 * padding) * 1000f / (font.getAscender() - font.getDescender());
		}
		write_BMC();
		write_q_();
		write_re(padding, padding, width - 2 * padding, height - 2 * padding);
		write_W();
		write_n();
		write_BT();
		setFont(font, fontSize);
		setFillColor(comboBox.getTextColor() != null ? comboBox.getTextColor() : Grayscale.getBlack());
		write_Td_(2 * padding, height / 2f - (font.getAscender() + font.getDescender()) / 2f * fontSize / 1000f);
		write_Tj_(text.toCharArray(), false);
		write_ET();
		write_Q();
		write_EMC();
	}
}
