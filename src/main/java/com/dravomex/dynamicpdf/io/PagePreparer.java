package com.dravomex.dynamicpdf.io;

/**
 * Prepares a page drawn from another document (an imported or appended page) before the pages of a document
 * are written.
 */
public interface PagePreparer {
	/** Called with the writer and the object number the page will be written as. */
	void prepare(DocumentWriter writer, int pageObjectNumber);
}
