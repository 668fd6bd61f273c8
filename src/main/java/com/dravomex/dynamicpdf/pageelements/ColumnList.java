package com.dravomex.dynamicpdf.pageelements;

import java.util.ArrayList;

/**
 * The columns of a table, left to right.
 */
public class ColumnList {
	private Table3 table;
	private ArrayList columns = new ArrayList();

	ColumnList(Table3 table) {
		this.table = table;
	}

	public Column add(float width) {
		Column column = new Column(table, width);
		columns.add(column);
		table.rowsChanged = true;
		table.widthChanged = true;
		table.heightChanged = true;
		return column;
	}

	public Column getColumn(int index) {
		return (Column) columns.get(index);
	}

	public int size() {
		return columns.size();
	}

	/** Gets the column at the index (as a Table2's cells ask for it). */
	public Column getColumn2(int index) {
		return getColumn(index);
	}
}
