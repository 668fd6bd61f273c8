package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.Grayscale;
import com.dravomex.dynamicpdf.io.PageWriter;

/**
 * A table of rows and columns of cells, drawn in a box: the rows that do not fit in its height go
 * on in the table given by getOverflowRows (repeating the header rows), e.g. on the next page.
 */
public class Table extends TaggablePageElement implements BorderOwner {
	private float x;
	private float y;
	private float width;
	private float height;
	private Table3 data;
	private Border border;
	private int startRow;
	private int endRow = -1;

	public Table(float x, float y, float width, float height) {
		this(x, y, width, height, Font.getHelvetica(), 12);
	}

	public Table(float x, float y, float width, float height, Font font, float fontSize) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.data = new Table3(font, fontSize);
		this.border = new Border(this);
		border.setWidth(1);
		border.setColor(Grayscale.getBlack());
	}

	// The part of a table that starts at the given row.
	private Table(Table table, float x, float y, float height, int startRow) {
		this.x = x;
		this.y = y;
		this.width = table.width;
		this.height = height;
		this.data = table.data;
		this.border = table.border;
		this.startRow = startRow;
	}

	public ColumnList getColumns() {
		return data.columns;
	}

	public RowList getRows() {
		return data.rows;
	}

	public Border getBorder() {
		return border;
	}

	/** Sets how many rows at the top are headers, drawn again at the top of each overflow part. */
	public void setRepeatRowCount(int count) {
		data.repeatRowCount = count;
	}

	public float getCellPadding() {
		return data.padding;
	}

	public void setCellPadding(float padding) {
		data.padding = padding;
		data.heightChanged = true;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	Table3 getTableData() {
		return data;
	}

	int getStartRow() {
		return startRow;
	}

	int getStartColumn() {
		return 0;
	}

	int getEndColumn() {
		return data.columns.size() - 1;
	}

	/** Gets the last row drawn in this part: the rows after the start that fit in the height, one at least. */
	int getEndRow() {
		if (endRow < 0) {
			data.layout();
			float available = height;
			if (startRow > 0) {
				for (int i = 0; i < data.repeatRowCount && i < startRow; i++) {
					available -= data.rows.getRow(i).getActualRowHeight();
				}
			}
			endRow = startRow;
			available -= data.rows.getRow(startRow).getActualRowHeight();
			while (endRow + 1 < data.rows.size() && data.rows.getRow(endRow + 1).getActualRowHeight() <= available + 0.001f) {
				endRow++;
				available -= data.rows.getRow(endRow).getActualRowHeight();
			}
		}
		return endRow;
	}

	/** Gets the part of the table with the rows that did not fit, at (x, y) and height; null when all fit. */
	public Table getOverflowRows(float x, float y, float height) {
		if (data.rows.size() == 0 || getEndRow() == data.rows.size() - 1) {
			return null;
		}
		return new Table(this, x, y, height, getEndRow() + 1);
	}

	/** Gets the height the rows drawn in this part take. */
	public float getVisibleHeight() {
		float visible = 0;
		for (int i = startRow; i <= getEndRow(); i++) {
			visible += data.rows.getRow(i).getActualRowHeight();
		}
		for (int i = 0; startRow > 0 && i < data.repeatRowCount && i < startRow; i++) {
			visible += data.rows.getRow(i).getActualRowHeight();
		}
		return visible;
	}

	public void setCells(CellProperties[][] cells) {
		data.layoutChanged = true;
	}

	public void setWidthChanged(boolean changed) {
		data.widthChanged |= changed;
	}

	public void setLayoutChanged(boolean changed) {
		data.layoutChanged |= changed;
		data.heightChanged |= changed;
	}

	/** Draws the cells' backgrounds and borders, then their content. */
	@Override
	public void draw(PageWriter writer) {
		if (data.rows.size() == 0 || data.columns.size() == 0) {
			return;
		}
		getEndRow();
		data.rows.drawRows(new ElementPlacement(this, this, writer), false);
		ElementPlacement placement = new ElementPlacement(this, this, writer);
		if (writer.getDocument().getTag() != null) {
			data.rows.writeTaggedRows(placement, true);
		} else {
			data.rows.drawRows(placement, true);
		}
	}
}
