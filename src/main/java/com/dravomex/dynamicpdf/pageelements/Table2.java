package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.Grayscale;
import com.dravomex.dynamicpdf.StructureElement;
import com.dravomex.dynamicpdf.TagType;
import com.dravomex.dynamicpdf.io.PageWriter;

/**
 * A table of Row2 rows of Cell2 cells, drawn in a box: each cell's style, border and padding are its own where set,
 * else the table's; the rows that do not fit in the height go on in the table given by getOverflowRows.
 */
public class Table2 extends TaggablePageElement implements BorderOwner {
	private float x;
	private float y;
	private float width;
	private float height;
	private Table3 columns;
	private Row2List rows;
	private Border border;
	private Border cellBorder;
	private TextStyle2 style = new TextStyle2();
	private float cellPadding = 3;
	private float spacing;
	private CellProperties[][] cellProperties;
	private boolean widthDirty = true;
	private boolean heightDirty = true;
	private int startRow;
	private int lastRowIndex = -1;

	public Table2(float x, float y, float width, float height, Font font, float fontSize) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.columns = new Table3(font, fontSize);
		this.rows = new Row2List(this);
		style.setFont(font);
		style.setFontSize(fontSize);
		border = new Border(this);
		border.setWidth(0);
		cellBorder = new Border(this);
		cellBorder.setWidth(1);
		cellBorder.setColor(Grayscale.getBlack());
	}

	// The part of a table that starts at the given row.
	private Table2(Table2 table, float x, float y, float height, int startRow) {
		this.x = x;
		this.y = y;
		this.width = table.width;
		this.height = height;
		this.columns = table.columns;
		this.rows = table.rows;
		this.border = table.border;
		this.cellBorder = table.cellBorder;
		this.style = table.style;
		this.cellPadding = table.cellPadding;
		this.spacing = table.spacing;
		this.startRow = startRow;
		setTag(table.getTag());
	}

	public ColumnList getColumnList() {
		return columns.columns;
	}

	public Row2List getRowList() {
		return rows;
	}

	/** Gets the border around the table. */
	public Border getBorder() {
		return border;
	}

	/** Gets the border of the cells that set none of their own. */
	public Border getCellBorder() {
		return cellBorder;
	}

	public float getCellPadding() {
		return cellPadding;
	}

	public void setCellPadding(float padding) {
		cellPadding = padding;
		setCellProperties(null);
	}

	float getSpacing() {
		return spacing;
	}

	float getCellSpacing() {
		return spacing;
	}

	// no limit on the rows a spanning cell takes on a page
	int getRowLimit() {
		return Integer.MIN_VALUE;
	}

	boolean includesSpannedRows() {
		return false;
	}

	boolean isBodyTagged() {
		return true;
	}

	boolean isDataTagged() {
		return true;
	}

	/** Gets each place's cell properties, [column][row]: the cell's style, border and padding over the table's. */
	CellProperties[][] getCellProperties() {
		if (cellProperties == null) {
			cellProperties = new CellProperties[columns.columns.size()][rows.size()];
			for (int r = 0; r < rows.size(); r++) {
				Row2 row = rows.getRow2(r);
				int c = 0;
				for (int i = 0; i < row.getCellCount(); i++) {
					Cell2 cell = row.getCell(i);
					while (c < cellProperties.length && cellProperties[c][r] != null) {
						c++;
					}
					cell.setColumnIndex(c);
					cell.setRowIndex(r);
					CellProperties properties = new CellProperties();
					properties.setStyle(new TextStyle2(cell.getFormat() != null ? cell.getFormat() : new TextStyle2(), style).withDefaults(true));
					properties.setBorder(new Border(cell.getBorderField() != null ? cell.getBorderField() : new Border(this), cellBorder).copyWithDefaults(true));
					properties.setPadding(cell.getPaddingField() != null ? cell.getPaddingField() : new CellPadding(cellPadding, cellPadding, cellPadding, cellPadding));
					for (int j = c; j < c + cell.getColumnSpan() && j < cellProperties.length; j++) {
						for (int k = r; k < r + cell.getRowSpan() && k < rows.size(); k++) {
							cellProperties[j][k] = properties;
						}
					}
					c += cell.getColumnSpan();
				}
			}
		}
		return cellProperties;
	}

	void setCellProperties(CellProperties[][] cellProperties) {
		this.cellProperties = cellProperties;
	}

	public void setCells(CellProperties[][] cells) {
		setCellProperties(cells);
		heightDirty = true;
	}

	boolean isWidthDirty() {
		return widthDirty;
	}

	boolean isHeightDirty() {
		return heightDirty;
	}

	public void setWidthChanged(boolean changed) {
		widthDirty |= changed;
		heightDirty |= changed;
	}

	public void setLayoutChanged(boolean changed) {
		heightDirty |= changed;
	}

	void setHeightChanged(boolean changed) {
		heightDirty |= changed;
	}

	void setSpanChanged(boolean changed) {
		setStructureChanged(changed);
	}

	void setStructureChanged(boolean changed) {
		if (changed) {
			cellProperties = null;
			widthDirty = true;
			heightDirty = true;
		}
	}

	// Gives each cell its column and width.
	void computeWidths() {
		widthDirty = false;
		getCellProperties();
		for (int r = 0; r < rows.size(); r++) {
			for (int i = 0; i < rows.getRow2(r).getCellCount(); i++) {
				rows.getRow2(r).getCell(i).computeWidth();
			}
		}
		heightDirty = true;
	}

	// Gives each row the height of its tallest cell.
	void computeHeights() {
		heightDirty = false;
		for (int r = 0; r < rows.size(); r++) {
			rows.getRow2(r).computeHeight();
		}
	}

	/** Gets the last row drawn in this part: the rows after the start that fit in the height, one at least. */
	int getLastRowIndex() {
		if (lastRowIndex < 0) {
			if (widthDirty) {
				computeWidths();
			}
			if (heightDirty) {
				computeHeights();
			}
			float available = height - rows.getRow2(startRow).getRowHeight();
			lastRowIndex = startRow;
			while (lastRowIndex + 1 < rows.size() && rows.getRow2(lastRowIndex + 1).getRowHeight() + spacing <= available + 0.001f) {
				lastRowIndex++;
				available -= rows.getRow2(lastRowIndex).getRowHeight() + spacing;
			}
		}
		return lastRowIndex;
	}

	/** Gets the part of the table with the rows that did not fit, at (x, y) and height; null when all fit. */
	public Table2 getOverflowRows(float x, float y, float height) {
		if (rows.size() == 0 || getLastRowIndex() == rows.size() - 1) {
			return null;
		}
		return new Table2(this, x, y, height, getLastRowIndex() + 1);
	}

	/** Draws each row's cells: their backgrounds and borders, then their content. */
	@Override
	public void draw(PageWriter writer) {
		if (rows.size() == 0 || columns.columns.size() == 0) {
			return;
		}
		GridContext context = new GridContext(this, writer, x, y);
		boolean tagged = writer.getDocument().getTag() != null;
		if (tagged && !(getTag() instanceof StructureElement)) {
			setTag(new StructureElement(TagType.getTable()));
		}
		for (int r = startRow; r <= getLastRowIndex(); r++) {
			Row2 row = rows.getRow2(r);
			StructureElement rowTag = null;
			if (tagged) {
				rowTag = row.getTag() instanceof StructureElement ? (StructureElement) row.getTag() : new StructureElement(TagType.getTableRow());
				rowTag.setParent((StructureElement) getTag());
			}
			context.setX(x);
			for (int i = 0; i < row.getCellCount(); i++) {
				row.getCell(i).paintBorders(context, i, new Integer(r));
			}
			context.setX(x);
			for (int i = 0; i < row.getCellCount(); i++) {
				if (tagged) {
					row.getCell(i).writeTaggedCell(context, i, rowTag);
				} else {
					row.getCell(i).drawContent(context, i);
				}
			}
			context.setY(context.getY() + row.getRowHeight() + spacing);
		}
	}
}
