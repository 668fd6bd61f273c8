package com.dravomex.dynamicpdf;

import java.util.ArrayList;

/**
 * The entries of the parent tree by their key (a page's StructParents, an object's StructParent).
 */
public class ObjectList {
	private final ArrayList items;

	public ObjectList(int capacity) {
		items = new ArrayList(capacity);
	}

	/** Puts the entry at its key, unless an entry is there already. */
	public void insert(ContentEntry entry, int index) {
		while (items.size() <= index) {
			items.add(null);
		}
		if (items.get(index) == null) {
			items.set(index, entry);
		}
	}

	public ContentEntry get(int index) {
		return (ContentEntry) items.get(index);
	}

	public int size() {
		return items.size();
	}
}
