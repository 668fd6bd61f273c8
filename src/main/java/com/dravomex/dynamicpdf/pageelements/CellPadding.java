package com.dravomex.dynamicpdf.pageelements;

/**
 * The space between a cell's border and its content, on each side.
 */
public class CellPadding {
	private float top;
	private float right;
	private float bottom;
	private float left;

	CellPadding(float top, float right, float bottom, float left) {
		this.top = top;
		this.right = right;
		this.bottom = bottom;
		this.left = left;
	}

	public float getTop() {
		return top;
	}

	public float getRight() {
		return right;
	}

	public float getBottom() {
		return bottom;
	}

	public float getLeft() {
		return left;
	}

	private Table2 table;

	/** A padding of a Table2 cell: the table's on each side until set otherwise. */
	CellPadding(Table2 table) {
		this(table.getCellPadding(), table.getCellPadding(), table.getCellPadding(), table.getCellPadding());
		this.table = table;
	}

	void setTable(Table2 table) {
		this.table = table;
	}
}
