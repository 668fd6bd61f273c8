/*
 * Builds an outline tree from a dictionary by finding the entry with the first-item hash,
 * resolving it, and parsing the whole item chain from there. first stays null when the dictionary
 * is null or lacks that entry.
 */
package com.dravomex.dynamicpdf.merger;

public class OutlineTree {

	private OutlineItem first;

	public OutlineTree(ObjectResolver adapter, DictionaryObject dictionary) {
		int[] flagArray = PdfObject.getFlagArray();
		ContentNode item = null;
		first = null;
		if (dictionary != null)
			item = dictionary.getFirstEntry();
		while (item != null) {
			if (item.getHeader().getNameHash() == 111619316) {
				PdfObject o = item.getContent().resolve(adapter);
				// A reference that resolves to nothing or to a non-dictionary leaves the tree
				// empty.
				if (o == null || o.getObjectType() != ObjectType.DICTIONARYOBJECT)
					return;
				first = new OutlineItem((DictionaryObject) item.getContent().resolve(adapter));
				first.parseChildren(adapter);
				// Only the first matching entry is used; scanning stops after it.
				if (flagArray != null)
					return;
			}
			item = item.getParent();
			if (flagArray == null)
				break;
		}
	}

	public OutlineItem getFirst() {
		return first;
	}
}
