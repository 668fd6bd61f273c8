package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.DocumentWriter;

/**
 * A kid of a structure element or of the structure tree root (its /K entry): a child element, or marked
 * content of a page. Kids are written in the order of their elements' tag order, then of their index.
 */
public abstract class KidEntry implements Comparable {
	private final int order;
	private final int index;

	protected KidEntry(int order, int index) {
		this.order = order;
		this.index = index;
	}

	public int getOrder() {
		return order;
	}

	public int getIndex() {
		return index;
	}

	/** Writes the kid; pageIndex is the index of the page of the parent element (its /Pg), -1 for none. */
	public abstract void write(DocumentWriter writer, int pageIndex);

	/** Tells whether the kid is content of a page (marked content), not a structure element. */
	public boolean isPageContent() {
		return false;
	}

	/** Tells whether the kid is marked content. */
	public boolean isMarkedContent() {
		return isPageContent();
	}

	public int compareTo(Object other) {
		return order - ((KidEntry) other).order;
	}
}
