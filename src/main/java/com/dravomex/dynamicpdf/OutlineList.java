package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.DocumentWriter;

import com.dravomex.dynamicpdf.merger.DeferredOutline;
import com.dravomex.dynamicpdf.merger.OutlineItem;

import java.util.ArrayList;

/**
 * The outlines at one level of the document outline.
 */
public class OutlineList {
	private ArrayList outlines = new ArrayList();
	private int parentObjectNumber;

	/** Adds an outline with the text and the action given and returns it. */
	public Outline add(String text, Action action) {
		Outline outline = new Outline(text, action);
		outlines.add(outline);
		return outline;
	}

	/**
	 * Adds an outline of an existing PDF document and the outlines after it at its level, each with its
	 * child outlines (the outlines a merge copies).
	 */
	public void add(OutlineItem item) {
		for (; item != null; item = item.getNextSibling()) {
			DeferredOutline outline = new DeferredOutline(item);
			outlines.add(outline);
			if (item.getFirstChild() != null) {
				outline.getChildOutlines().add(item.getFirstChild());
			}
		}
	}

	public Outline getOutline(int index) {
		return (Outline) outlines.get(index);
	}

	public int size() {
		return outlines.size();
	}

	/** Gets the number of outlines below this level. */
	public int getDescendantCount() {
		int count = 0;
		for (int i = 0; i < outlines.size(); i++) {
			count += getOutline(i).getDescendantCount();
		}
		return count;
	}

	/**
	 * Takes the object number of the parent from the counter and numbers the outlines after it, each
	 * followed by its descendants, in the order they are drawn.
	 */
	public void setParent(IntTableHolder counter) {
		parentObjectNumber = counter.value;
		for (int i = 0; i < outlines.size(); i++) {
			getOutline(i).setObjectNumber(counter);
		}
	}

	/** Writes the outlines of this level, each followed by its descendants. */
	public void drawOutlines(DocumentWriter writer) {
		for (int i = 0; i < outlines.size(); i++) {
			int previous = i > 0 ? getOutline(i - 1).getObjectNumber() : 0;
			int next = i + 1 < outlines.size() ? getOutline(i + 1).getObjectNumber() : 0;
			getOutline(i).draw(writer, parentObjectNumber, previous, next);
		}
	}

	/** Gets the key of the list's entry in a segmented writer's entry table: the object number of its parent. */
	public int getEntryKey() {
		return parentObjectNumber;
	}

	/** Records in the writer's entry table the outline level of each outline of the list and of its descendants. */
	public void writeEntries(com.dravomex.dynamicpdf.io.PdfDocumentWriter writer) {
		byte level = (byte) (writer.getEntryTable().getEntry(getEntryKey()).getLevel() + 1);
		for (int i = 0; i < outlines.size(); i++) {
			writer.getEntryTable().getEntry(getOutline(i).getObjectNumber()).setLevel(level);
			getOutline(i).getChildOutlines().writeEntries(writer);
		}
	}
}
