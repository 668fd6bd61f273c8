package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.Grayscale;
import com.dravomex.dynamicpdf.TextAlign;
import com.dravomex.dynamicpdf.VAlign;

/**
 * The data of a table shared by the parts it is drawn in: its columns and rows, the defaults its rows
 * and cells inherit, and the grid of cells with their widths and the rows' heights.
 */
class Table3 {
	TextAlign align = TextAlign.LEFT;
	VAlign vAlign = VAlign.TOP;
	Font font;
	float fontSize;
	Color textColor = Grayscale.getBlack();
	Color backgroundColor;
	float padding = 3;
	ColumnList columns = new ColumnList(this);
	RowList rows = new RowList();
	// cells[column][row]: the cell covering each place of the grid (a spanning cell covers several)
	Cell[][] cells;
	int repeatRowCount;
	int repeatColumnCount;
	boolean layoutChanged = true;
	boolean rowsChanged = true;
	boolean spanChanged = true;
	boolean widthChanged = true;
	boolean heightChanged = true;
	// tagging state: whether the rows and columns drawn are past the repeated headers (cells then tagged TD, not TH)
	boolean rowHeadersDone;
	boolean columnHeadersDone;

	Table3(Font font, float fontSize) {
		this.font = font;
		this.fontSize = fontSize;
		rows.setTable(this);
	}

	// Places every row's cells in the grid, which gives each cell its column and width.
	void buildCellGrid() {
		cells = new Cell[columns.size()][rows.size()];
		for (int i = 0; i < rows.size(); i++) {
			rows.getRow(i).placeCells(i, cells);
		}
		rowsChanged = false;
		spanChanged = false;
		widthChanged = false;
		heightChanged = true;
	}

	// Gives each row the height of its tallest cell, then spreads what spanning cells need over their rows.
	void computeRowHeights() {
		if (rowsChanged || spanChanged) {
			buildCellGrid();
		}
		for (int i = 0; i < rows.size(); i++) {
			rows.getRow(i).computeActualHeight();
		}
		for (int i = 0; i < rows.size(); i++) {
			rows.getRow(i).distributeExtraHeight(i);
		}
		heightChanged = false;
		layoutChanged = false;
	}

	void updateWidths() {
		if (rowsChanged || spanChanged || cells == null) {
			buildCellGrid();
			return;
		}
		for (int column = 0; column < cells.length; column++) {
			for (int row = 0; row < cells[column].length; row++) {
				Cell cell = cells[column][row];
				if (cell != null && cell.peekColumnIndex() == column && cell.peekRowIndex() == row) {
					cell.computeWidth();
				}
			}
		}
		widthChanged = false;
		heightChanged = true;
	}

	void updateHeights() {
		computeRowHeights();
	}

	// Lays the table out again if anything changed since.
	void layout() {
		if (widthChanged) {
			updateWidths();
		}
		if (heightChanged) {
			computeRowHeights();
		}
	}

	// The rows a repeated header row takes with the cells starting in it that span rows.
	void prepareRow(int rowIndex) {
		int span = 1;
		for (int column = 0; column < cells.length; column++) {
			Cell cell = cells[column][rowIndex];
			if (cell != null && cell.peekRowIndex() == rowIndex && cell.getRowSpan() > span) {
				span = cell.getRowSpan();
			}
		}
		rows.getRow(rowIndex).setSpanCount(span);
	}

	// The columns a repeated header column takes with the cells starting in it that span columns.
	void prepareColumn(int columnIndex) {
		int span = 1;
		for (int row = 0; row < cells[columnIndex].length; row++) {
			Cell cell = cells[columnIndex][row];
			if (cell != null && cell.peekColumnIndex() == columnIndex && cell.getColumnSpan() > span) {
				span = cell.getColumnSpan();
			}
		}
		columns.getColumn(columnIndex).setSpanCount(span);
	}
}
