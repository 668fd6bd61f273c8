package com.dravomex.dynamicpdf.merger;

import java.util.ArrayList;

/**
 * The pages of an existing PDF document, in their order.
 */
public class PdfPageList {
	private ArrayList pages = new ArrayList();

	void add(PdfPage page) {
		pages.add(page);
	}

	public int size() {
		return pages.size();
	}

	/** Gets a page by its number, from 1; null for a number out of the document (a field on no page). */
	public PdfPage getPage(int pageNumber) {
		return pageNumber >= 1 && pageNumber <= pages.size() ? (PdfPage) pages.get(pageNumber - 1) : null;
	}

	/** Gets a page by its index, from 0. */
	public PdfPage getPdfPage(int index) {
		return (PdfPage) pages.get(index);
	}
}
