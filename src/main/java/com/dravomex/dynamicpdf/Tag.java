package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.pageelements.TaggablePageElement;

/**
 * The base of the tags (structure elements and artifacts) a page element carries in a tagged document.
 */
public abstract class Tag {
	/**
	 * Opens the marked content of a taggable element in the page's content stream.
	 * @param writer The page writer.
	 * @param element The element being drawn.
	 */
	public abstract void writeElement(PageWriter writer, TaggablePageElement element);

	/** Writes the start of the marked content of the element. */
	public void writeBegin(PageWriter writer, PageElement element) {
		writeElement(writer, (TaggablePageElement) element);
	}

	/** Writes the end of the marked content begun by writeBegin. */
	public static void writeTagEnd(PageWriter writer) {
		writer.writeEMC();
	}

	/** Writes the end of the marked content begun by writeBegin. */
	public static void writeEnd(PageWriter writer) {
		writer.writeEMC();
	}
}
