package com.dravomex.dynamicpdf.io;

import com.dravomex.dynamicpdf.forms.ComboBoxField;

/**
 * The appearance of a combo box of an imported form, showing a text set to it (a value that is none of the
 * options) or else the option the box shows.
 */
public class FieldAppearanceStream extends AppearanceStream {
	private String text;

	public FieldAppearanceStream(ComboBoxField comboBox, float width, float height, DocumentWriter writer,
			AppearanceOptions options) {
		super(comboBox, width, height, writer, options);
	}

	public void setText(String text) {
		this.text = text;
	}

	@Override
	protected String getText() {
		// An empty text counts as none, so the appearance falls back to the option the combo box
		// shows.
		return text != null && text.length() > 0 ? text : super.getText();
	}

}
