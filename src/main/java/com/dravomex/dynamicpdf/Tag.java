package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.pageelements.TaggablePageElement;

/**
 * The base of the tags that mark the content of page elements in a tagged document.
 */
public abstract class Tag {
	/** Writes the start of the marked content of the element. */
	public abstract void writeBegin(PageWriter writer, PageElement element);

	/**
	 * Opens the marked content of a taggable element in the page's content stream.
	 * @param writer The page writer.
	 * @param element The element being drawn.
	 */
	public abstract void writeElement(PageWriter writer, TaggablePageElement element);

	/** Writes the end of the marked content begun by writeBegin. */
	public static void writeTagEnd(PageWriter writer) {
		writer.writeEMC();
	}
}
