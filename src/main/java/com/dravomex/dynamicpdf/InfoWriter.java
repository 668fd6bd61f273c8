package com.dravomex.dynamicpdf;

import java.util.ArrayList;

/**
 * Where a list split across pages resumes: the indexes pushed level by level (the item of each list, the line of
 * the item's text, the sub list of the item), read back from the front by the next page.
 */
public class InfoWriter {
	private ArrayList entries = new ArrayList();
	private int front;

	public void push(Object value) {
		entries.add(value);
	}

	/** Reads the entry at the front and moves past it; null when all are read. */
	public Object pop() {
		return front < entries.size() ? entries.get(front++) : null;
	}

	/** Gets the entry at the front without moving past it. */
	public Object getNext() {
		return front < entries.size() ? entries.get(front) : null;
	}

	public int getFront() {
		return front;
	}

	public int length() {
		return entries.size();
	}

	public InfoWriter cloneMe() {
		InfoWriter copy = new InfoWriter();
		copy.entries.addAll(entries);
		copy.front = front;
		return copy;
	}
}
