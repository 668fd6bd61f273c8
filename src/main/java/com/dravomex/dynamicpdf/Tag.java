package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.DocumentWriter;
import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.pageelements.ListItem;
import com.dravomex.dynamicpdf.pageelements.TaggablePageElement;

/**
 * The base of the tags (structure elements and artifacts) a page element carries in a tagged document.
 * A structure element is also an object of the document (the structure tree's elements), hence a resource.
 */
public abstract class Tag extends Resource {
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

	/** Opens the marked content of a list item, drawn at the given offsets. */
	public void writeListItem(PageWriter writer, ListItem item, float xOffset, float yOffset) {
		writeElement(writer, item);
	}

	/** Gets the structure type of the tag; an artifact has none. */
	public TagType getTagType() {
		return null;
	}

	/** Tells whether the tag is a structure element (part of the document's structure), not an artifact. */
	public boolean isStructural() {
		return this instanceof StructureElement;
	}

	/** Tells whether the tag is a structure element. */
	public boolean isStructureElement() {
		return isStructural();
	}

	/** Gets a copy of the tag for another element. */
	public abstract Tag copy();

	/** A tag is written in the page's content; only structure elements are objects of their own. */
	@Override
	public void draw(DocumentWriter writer) {
	}

	/** Writes the end of the marked content begun by writeBegin. */
	public static void writeTagEnd(PageWriter writer) {
		writer.writeEMC();
	}

	/** Writes the end of the marked content begun by writeBegin. */
	public static void writeEnd(PageWriter writer) {
		writer.writeEMC();
	}

	/** Writes the end of the marked content of a cell or row. */
	public static void end(PageWriter writer) {
		writer.writeEMC();
	}

	/** Writes the end of the marked content of a cell or row. */
	public static void endMarkedContent(PageWriter writer) {
		writer.writeEMC();
	}

	/** Gets a copy of the tag for another element (a list item's bullet or body). */
	public Tag copyTag() {
		return copy();
	}

	/** Opens the marked content of a part of a list item (its bullet or body), drawn at the given offsets. */
	public void writeBeginTag(PageWriter writer, ListItem item, float xOffset, float yOffset) {
		writeListItem(writer, item, xOffset, yOffset);
	}

	/** Writes the end of the marked content begun by writeBeginTag. */
	public static void writeEndTag(PageWriter writer) {
		writer.writeEMC();
	}
}
