package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.Tag;

import java.util.ArrayList;

/**
 * A row of a Table2: its cells left to right, its height (at least the one asked for, else its tallest cell's).
 */
public class Row2 {
	private Table2 table;
	private ArrayList cells = new ArrayList();
	private float height;
	private float rowHeight;
	private float currentHeight;
	private boolean split;
	private Tag tag;

	Row2(Table2 table, float height) {
		this.table = table;
		this.height = height;
	}

	public Cell2 add(String text) {
		return add(text, 1);
	}

	/** Adds a cell of text spanning the given count of columns. */
	public Cell2 add(String text, int columnSpan) {
		Cell2 cell = new Cell2(this, text, null, Float.MIN_VALUE, null, null, columnSpan, 1);
		cells.add(cell);
		table.setStructureChanged(true);
		return cell;
	}

	Cell2 getCell(int index) {
		return (Cell2) cells.get(index);
	}

	int getCellCount() {
		return cells.size();
	}

	public Table2 getTable() {
		return table;
	}

	boolean isSplit() {
		return split;
	}

	void setSplit(boolean split) {
		this.split = split;
	}

	float getCurrentHeight() {
		return currentHeight;
	}

	void setCurrentHeight(float currentHeight) {
		this.currentHeight = currentHeight;
	}

	/** Gets the height the row takes: the one asked for or its tallest cell's. */
	float getRowHeight() {
		return rowHeight;
	}

	// Gives the row the height of its tallest cell that spans no rows, the one asked for at least.
	void computeHeight() {
		rowHeight = height;
		for (int i = 0; i < cells.size(); i++) {
			if (getCell(i).getRowSpan() == 1) {
				rowHeight = Math.max(rowHeight, getCell(i).measureHeight(true));
			}
		}
		currentHeight = rowHeight;
	}

	public float getActualRowHeight() {
		return rowHeight;
	}

	public Tag getTag() {
		return tag;
	}

	public void setTag(Tag tag) {
		this.tag = tag;
	}
}
