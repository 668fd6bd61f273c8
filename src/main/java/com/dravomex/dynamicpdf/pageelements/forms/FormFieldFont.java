package com.dravomex.dynamicpdf.pageelements.forms;

import com.dravomex.dynamicpdf.text.LineBreaker;
import com.dravomex.dynamicpdf.text.OpenTypeFont;

/** The form font of an OpenType font a list box shows its items in (see FormFont). */
public class FormFieldFont extends FormFont {
	public FormFieldFont(OpenTypeFont font, LineBreaker lineBreaker) {
		super(font, lineBreaker);
	}
}
