package com.dravomex.dynamicpdf.pageelements;

import java.util.ArrayList;

/**
 * The rows of a Table2, top to bottom.
 */
public class Row2List {
	private Table2 table;
	private ArrayList rows = new ArrayList();

	Row2List(Table2 table) {
		this.table = table;
	}

	/** Adds a row as high as its tallest cell. */
	public Row2 add() {
		return add(0);
	}

	/** Adds a row at least the given height. */
	public Row2 add(float height) {
		Row2 row = new Row2(table, height);
		rows.add(row);
		table.setStructureChanged(true);
		return row;
	}

	public Row2 getRow2(int index) {
		return (Row2) rows.get(index);
	}

	public int size() {
		return rows.size();
	}
}
