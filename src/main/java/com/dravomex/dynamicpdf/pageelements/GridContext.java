package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.io.PageWriter;

/**
 * Where the cells of a Table2 are being drawn: the page's writer and the left top of the next cell.
 */
public class GridContext {
	private Table2 table;
	private PageWriter writer;
	private float x;
	private float y;

	GridContext(Table2 table, PageWriter writer, float x, float y) {
		this.table = table;
		this.writer = writer;
		this.x = x;
		this.y = y;
	}

	public Table2 getTable() {
		return table;
	}

	public PageWriter getWriter() {
		return writer;
	}

	public float getX() {
		return x;
	}

	public void setX(float x) {
		this.x = x;
	}

	public float getY() {
		return y;
	}

	public void setY(float y) {
		this.y = y;
	}
}
