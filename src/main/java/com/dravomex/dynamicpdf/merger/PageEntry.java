/*
 * Merge entry for an imported page, whose object is the page dictionary; write and writeShallow
 * both hand the whole page to the writer's writePage.
 */
package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.io.DocumentWriter;

class PageEntry extends MergeEntry {

	private PdfPage page;

	PageEntry(PdfPage newPage) {
		super(newPage.getDictionary());
		page = newPage;
	}
	
	@Override
	public void write(DocumentWriter writter) {
		writter.writePage(page);
	}
	
	@Override
	void writeShallow(DocumentWriter writter) {
		writter.writePage(page);
	}
	
	@Override
	PdfPage getPage() {
		return page;
	}

}
