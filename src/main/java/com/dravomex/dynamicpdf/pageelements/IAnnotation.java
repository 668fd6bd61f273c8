package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.io.DocumentWriter;

/**
 * A page element shown through an annotation of its page: it writes the entries of its kind into the
 * annotation's dictionary.
 */
public interface IAnnotation {
	byte getAnnotationType();

	void drawAnnotation(DocumentWriter writer);
}
