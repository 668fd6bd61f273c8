package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.Document;

/**
 * The structure tree of an existing document, which goes into the structure tree of a tagged document
 * importing its pages.
 */
class SourceStructureTree {
	private DictionaryObject root;
	private Document importedInto;

	SourceStructureTree(DictionaryObject root) {
		this.root = root;
	}

	/** Adds the structure of the document to a tagged document importing a page of it, once per document. */
	void importPage(Document document, DictionaryObject page, int pageNumber, int count) {
		if (root == null || document.getStructureTree() == null || importedInto == document) {
			return;
		}
		importedInto = document;
		document.getStructureTree().buildStructureTree(document, root, null, 0, 0);
	}
}
