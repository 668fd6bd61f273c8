package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.PageWriter;

/**
 * The base of the tags that mark the content of page elements in a tagged document.
 */
public abstract class Tag {
	/** Writes the start of the marked content of the element. */
	public abstract void writeBegin(PageWriter writer, PageElement element);

	/** Writes the end of the marked content begun by writeBegin. */
	public static void writeTagEnd(PageWriter writer) {
		writer.writeEMC();
	}
}
