package com.dravomex.dynamicpdf.pageelements;

/**
 * A column of a table: its width.
 */
public class Column {
	private Table3 table;
	private float width;
	private int spanCount = 1;

	Column(Table3 table, float width) {
		this.table = table;
		this.width = width;
	}

	public float getWidth() {
		return width;
	}

	public void setWidth(float width) {
		this.width = width;
		table.widthChanged = true;
		table.heightChanged = true;
	}

	// The number of columns taken by the widest cell starting in this column (see Table3.prepareColumn).
	int getSpanCount() {
		return spanCount;
	}

	void setSpanCount(int spanCount) {
		this.spanCount = spanCount;
	}
}
