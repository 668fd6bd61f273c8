package com.dravomex.dynamicpdf.io;

import java.util.ArrayList;

/**
 * What the pages of a document written in segments use: the objects of each page, and the order in which the
 * objects were first reached.
 */
class DocumentContext {
	private PageTreeWriter pageTree;
	private ArrayList[] pageObjects;
	private int sequence;
	private int kind;

	/** The kinds of the catalog's entries: those a viewer opens the document with, the outlines, the others. */
	static final int OPEN = 1;
	static final int OUTLINES = 2;
	static final int OTHERS = 4;
	/** Beside OUTLINES: the outlines a viewer opens the document with (/PageMode /UseOutlines), which go with the first page. */
	static final int OPENED = 8;

	DocumentContext(PageTreeWriter pageTree) {
		this.pageTree = pageTree;
		pageObjects = new ArrayList[pageTree.getPageCount()];
		for (int i = 0; i < pageObjects.length; i++) {
			pageObjects[i] = new ArrayList();
		}
	}

	PageTreeWriter getPageTree() {
		return pageTree;
	}

	/** Records that a page (index from 0, -1 for the document) uses an object; the first use orders it. */
	void use(PdfObject object, int index) {
		if (index >= 0) {
			pageObjects[index].add(object);
		}
		object.setPosition(Math.min(object.getPosition(), sequence++));
	}

	/** Gets the kind of the entry the objects are reached from now. */
	int getKind() {
		return kind;
	}

	void setKind(int kind) {
		this.kind = kind;
	}

	/** Gets the objects a page uses, the page first. */
	ArrayList getObjects(int index) {
		return pageObjects[index];
	}
}
