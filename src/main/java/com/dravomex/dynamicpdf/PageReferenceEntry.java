package com.dravomex.dynamicpdf;

import java.util.ArrayList;

/**
 * An entry of an imported parent tree: its key and the object numbers of the structure elements under it.
 */
public class PageReferenceEntry {
	private final int key;
	private final ArrayList references = new ArrayList();

	public PageReferenceEntry(int key) {
		this.key = key;
	}

	public int getKey() {
		return key;
	}

	/** Gets the references: int arrays of object numbers. */
	public ArrayList getReferences() {
		return references;
	}
}
