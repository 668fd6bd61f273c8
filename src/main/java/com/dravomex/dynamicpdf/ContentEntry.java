package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.merger.StructureElementList;

/**
 * An entry of the structure tree's parent tree: a page with the structure elements of its marked content
 * by id, or an object (e.g. an annotation) with the structure element it belongs to.
 */
public class ContentEntry {
	private final StructureTreeRoot root;
	private final int pageObjectNumber;
	private final boolean content;
	private final StructureElementList elements = new StructureElementList();

	public ContentEntry(StructureTreeRoot root, int pageObjectNumber) {
		this(root, pageObjectNumber, false);
	}

	public ContentEntry(StructureTreeRoot root, int pageObjectNumber, boolean content) {
		this.root = root;
		this.pageObjectNumber = pageObjectNumber;
		this.content = content;
	}

	/** Gets the structure elements, by marked-content id. */
	public StructureElementList getElements() {
		return elements;
	}

	/** Gets the object number of the page the entry stands for. */
	public int getCount() {
		return pageObjectNumber;
	}

	/** Tells whether the entry is an object's (e.g. an annotation's: one element in the parent tree), not a page's marked content (an array). */
	public boolean isContent() {
		return content;
	}

	public StructureTreeRoot getRoot() {
		return root;
	}
}
