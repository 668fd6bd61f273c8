package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.pageelements.TaggablePageElement;

/**
 * The base of the tags (structure elements and artifacts) a page element carries in a tagged document.
 */
public abstract class Tag {
	/**
	 * Opens the marked content of the element in the page's content stream.
	 * @param writer The page writer.
	 * @param element The element being drawn.
	 */
	public abstract void writeElement(PageWriter writer, TaggablePageElement element);
}
