/*
 * Holds one outline entry and writes its dictionary. setObjectNumber gives the entry the next
 * number from the counter, then has its child list number the descendants; draw writes the entry,
 * then its children, so object numbers follow the order of writing. Sibling links, First, Last and
 * Count use numbers set beforehand, so setObjectNumber must run over the whole tree before draw.
 */
package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.DocumentWriter;

/**
 * An entry of the document outline (a bookmark in the viewer's navigation pane): its text, the action it
 * takes and its child outlines.
 */
public class Outline {
	protected static byte[] text_Title = { 84, 105, 116, 108, 101 };
	private static final byte[] text_Parent = { 80, 97, 114, 101, 110, 116 };
	private static final byte[] text_Prev = { 80, 114, 101, 118 };
	private static final byte[] text_Next = { 78, 101, 120, 116 };
	private static final byte[] text_First = { 70, 105, 114, 115, 116 };
	private static final byte[] text_Last = { 76, 97, 115, 116 };
	private static final byte[] text_Count = { 67, 111, 117, 110, 116 };

	private String text;
	private Action action;
	private RgbColor color;
	private TextStyle style;
	private boolean styled;
	private boolean expanded;
	private OutlineList childOutlines;
	private int objectNumber;

	Outline(String text, Action action) {
		// Starts closed and regular, so styled is false and no style entry is written until
		// setStyle is called.
		this(false, TextStyle.REGULAR, action);
		this.text = text;
	}

	/** An outline shown expanded or closed, in a style (an imported one, merger.DeferredOutline). */
	protected Outline(boolean expanded, TextStyle style, Action action) {
		this.expanded = expanded;
		this.styled = style != TextStyle.REGULAR;
		this.style = style;
		this.action = action;
	}

	/** Gets the outlines under this one. */
	public OutlineList getChildOutlines() {
		// Created on first request; a null or empty list writes no First, Last or Count.
		if (childOutlines == null) {
			childOutlines = new OutlineList();
		}
		return childOutlines;
	}

	public String getText() { return text; }
	public void setText(String value) { text = value; }
	public RgbColor getColor() { return color; }
	public void setColor(RgbColor value) { color = value; }

	public void setStyle(TextStyle value) {
		style = value;
		styled = true;
	}

	public int getObjectNumber() {
		return objectNumber;
	}

	/** Numbers this outline and, after it, its descendants from the counter. */
	void setObjectNumber(IntTableHolder counter) {
		// Pre-increment: with the counter at 10, this entry takes 11 and its first child takes 12.
		objectNumber = ++counter.value;
		if (childOutlines != null) {
			childOutlines.setParent(counter);
		}
	}

	int getDescendantCount() {
		// Counts every level: two children with three grandchildren between them give 5.
		return childOutlines == null ? 0 : childOutlines.size() + childOutlines.getDescendantCount();
	}

	protected void drawTitle(DocumentWriter writer) {
		if (text != null) {
			writer.writeName(text_Title);
			writer.writeText(text);
		}
	}

	protected void drawColor(DocumentWriter writer) {
		if (color != null) {
			writer.writeName((byte) 67);
			color.drawArray(writer);
		}
	}

	/** Writes the outline's dictionary, then its descendants'; a closed outline counts its children negative. */
	void draw(DocumentWriter writer, int parent, int previous, int next) {
		writer.writeBeginObject();
		writer.writeDictionaryOpen();
		drawTitle(writer);
		writer.writeName(text_Parent);
		writer.writeReference(parent);
		// Zero means no sibling, as OutlineList passes 0 for the first and last entries.
		if (previous > 0) {
			writer.writeName(text_Prev);
			writer.writeReference(previous);
		}
		if (next > 0) {
			writer.writeName(text_Next);
			writer.writeReference(next);
		}
		if (childOutlines != null && childOutlines.size() > 0) {
			writer.writeName(text_First);
			writer.writeReference(childOutlines.getOutline(0).getObjectNumber());
			writer.writeName(text_Last);
			writer.writeReference(childOutlines.getOutline(childOutlines.size() - 1).getObjectNumber());
			writer.writeName(text_Count);
			// Counts only direct children, negated when closed: three children of a closed entry
			// give -3.
			writer.writeNumber(expanded ? childOutlines.size() : -childOutlines.size());
		}
		if (action != null) {
			action.draw(writer);
		}
		drawColor(writer);
		if (styled && style != null) {
			writer.writeName((byte) 70);
			writer.writeNumber(style.getValue());
		}
		writer.writeDictionaryClose();
		writer.writeEndObject();
		// Children are written after this dictionary closes, so each descendant follows its
		// parent, in setObjectNumber's order.
		if (childOutlines != null) {
			childOutlines.drawOutlines(writer);
		}
	}
}
