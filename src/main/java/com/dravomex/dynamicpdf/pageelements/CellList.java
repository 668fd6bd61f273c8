/*
 * Collects a row's cells in the order they are added. Each add builds a Cell bound to the row and
 * flags the row's table so that its rows, widths and heights are computed again.
 */
package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.PageElement;

import java.util.ArrayList;

/**
 * The cells of a row, left to right; a cell takes the next column its row leaves free.
 */
public class CellList {
	private Row row;
	private ArrayList cells;

	CellList(Row row, int columnCount, int rowIndex) {
		this.row = row;
		// The column count only sizes the list; a row may still take more cells.
		this.cells = new ArrayList(columnCount);
	}

	public Cell add(String text) {
		// NaN leaves the font size unset, and the span defaults to one column.
		return add(text, null, Float.NaN, null, null, 1);
	}

	public Cell add(String text, int columnSpan) {
		return add(text, null, Float.NaN, null, null, columnSpan);
	}

	public Cell add(String text, Font font, float fontSize, Color textColor, Color backgroundColor, int columnSpan) {
		return added(new Cell(row, text, font, fontSize, textColor, backgroundColor, columnSpan, 1));
	}

	public Cell add(PageElement element) {
		return added(new Cell(row, element, 1, 1));
	}

	private Cell added(Cell cell) {
		cells.add(cell);
		Table3 table = row.getTable();
		// Without these flags the table would keep sizes computed before the new cell was added.
		table.rowsChanged = true;
		table.widthChanged = true;
		table.heightChanged = true;
		return cell;
	}

	public Cell getCell(int index) {
		return (Cell) cells.get(index);
	}

	public int size() {
		return cells.size();
	}
}
