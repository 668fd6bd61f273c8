package com.dravomex.dynamicpdf;

import java.util.ArrayList;

/**
 * The kids of a structure element or of the structure tree root.
 */
public class ElementList {
	private ArrayList items;

	public ElementList(int capacity) {
		items = new ArrayList(capacity);
	}

	public void add(OrderedEntry entry) {
		items.add(entry);
	}

	public OrderedEntry get(int index) {
		return (OrderedEntry) items.get(index);
	}

	public void remove(OrderedEntry entry) {
		items.remove(entry);
	}

	public int size() {
		return items.size();
	}

	public OrderedEntry[] toArray() {
		return (OrderedEntry[]) items.toArray(new OrderedEntry[items.size()]);
	}

	/** Replaces the kids by those given, e.g. sorted. */
	public void setItems(KidEntry[] entries) {
		items = new ArrayList(entries.length);
		for (int i = 0; i < entries.length; i++) {
			items.add(entries[i]);
		}
	}

	public void setEntries(KidEntry[] entries) {
		setItems(entries);
	}
}
