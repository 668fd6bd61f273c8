package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.Document;
import com.dravomex.dynamicpdf.StructureTreeRoot;

/**
 * The structure tree of an existing document, which goes into the structure tree of a tagged document
 * importing its pages.
 */
class SourceStructureTree {
	private DictionaryObject root;
	private StructureTreeRoot importedInto;
	private int firstPage;
	private int pageCount = 0;

	SourceStructureTree(DictionaryObject root) {
		this.root = root;
	}

	/** Takes the pages (from firstPage on, pageCount of them) appended to a MergeDocument, whose structure it imports as they are drawn. */
	void setPages(int firstPage, int pageCount) {
		this.firstPage = firstPage;
		this.pageCount = pageCount;
	}

	/**
	 * Adds the structure of the document to a tagged document importing a page of it, as the page is drawn (the
	 * structure tree is built anew each time the document is drawn): that of the appended pages once, else the page's.
	 */
	void importPage(Document document, DictionaryObject page, int pageNumber, int count) {
		StructureTreeRoot tree = document.getStructureTree();
		if (root == null || tree == null || (pageCount > 0 && importedInto == tree)) {
			return;
		}
		importedInto = tree;
		tree.buildStructureTree(document, root, null, pageCount > 0 ? firstPage : pageNumber, pageCount > 0 ? pageCount : count);
	}
}
