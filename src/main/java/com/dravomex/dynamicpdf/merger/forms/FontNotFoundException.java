package com.dravomex.dynamicpdf.merger.forms;

import com.dravomex.dynamicpdf.GeneratorException;

/**
 * Thrown when a form field's appearance needs a font that is neither set nor available as the
 * form's substitute font.
 */
public class FontNotFoundException extends GeneratorException {
	public FontNotFoundException(String message) {
		super(message);
	}
}
