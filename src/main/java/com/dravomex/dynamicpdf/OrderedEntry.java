package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.DocumentWriter;

/**
 * A kid kept in a structure element's entries, ordered with the others by its tag order.
 */
public abstract class OrderedEntry extends KidEntry {
	protected OrderedEntry(int order, int index) {
		super(order, index);
	}

	/** Gets the index of the page the kid is on, -1 when it is on none. */
	public int getPageIndex() {
		return -1;
	}

	/** Gets the reference to the page of an imported kid (its /Pg), null for a kid of this document. */
	public com.dravomex.dynamicpdf.merger.ReferenceObject getPageReference() {
		return getReference();
	}

	/** Tells whether the kid is written. */
	public boolean isWritable() {
		return true;
	}

	/** Tells whether the kid is an object (e.g. an annotation) rather than marked content. */
	public boolean isResource() {
		return false;
	}

	/** Tells whether the kid is content of a page (marked content or an object), not a structure element. */
	public boolean isContent() {
		return isPageContent() || isResource();
	}

	/** Tells whether the parent tree has the kid already. */
	public boolean isRegistered() {
		return false;
	}

	/** Writes the kid; pageIndex is the index of the page of the parent element. */
	public void draw(DocumentWriter writer, int pageIndex) {
		writeTo(writer, pageIndex);
	}

	/** Writes the kid; offset is the index of the page of the parent element. */
	public void writeTo(DocumentWriter writer, int offset) {
		write(writer, offset);
	}

	/** Gets the reference to the page of an imported kid, null for a kid of this document. */
	public com.dravomex.dynamicpdf.merger.ReferenceObject getReference() {
		return null;
	}
}
