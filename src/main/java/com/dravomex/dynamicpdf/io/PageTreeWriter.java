package com.dravomex.dynamicpdf.io;

import java.util.HashSet;

/**
 * The page tree of a document written in segments: its nodes and its pages, which the objects a page uses are
 * followed up to and not through.
 */
class PageTreeWriter {
	private PdfObject[] pages;
	private HashSet objects = new HashSet();

	PageTreeWriter(int pageCount) {
		pages = new PdfObject[pageCount];
	}

	void addNode(PdfObject node) {
		objects.add(node);
	}

	void setPage(int index, PdfObject page) {
		pages[index] = page;
		objects.add(page);
	}

	PdfObject getPage(int index) {
		return index < 0 ? null : pages[index];
	}

	int getPageCount() {
		return pages.length;
	}

	/** Tells whether the object is a node or a page of the tree. */
	boolean contains(PdfObject object) {
		return objects.contains(object);
	}
}
