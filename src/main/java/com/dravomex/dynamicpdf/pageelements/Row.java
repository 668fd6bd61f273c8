/*
 * Represents one row of a Table3: its requested height, per-row defaults for font, colors,
 * alignment and padding, and the CellList of its cells. Layout happens in stages. placeCells
 * writes each cell into the table's shared cells[column][row] grid. computeActualHeight sizes the
 * row from its single-row cells. distributeExtraHeight grows this and the following rows for cells
 * that span several rows. draw and writeTagged then emit repeated header columns and the
 * placement's own columns, and move the placement down by the row's actual height. Setters that
 * change size flag the table so getActualRowHeight recomputes before answering.
 */
package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.Artifact;
import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.PageTreeWriter;
import com.dravomex.dynamicpdf.StructureElement;
import com.dravomex.dynamicpdf.Tag;
import com.dravomex.dynamicpdf.TagOptions;
import com.dravomex.dynamicpdf.TagType;
import com.dravomex.dynamicpdf.io.PageWriter;

public class Row
{
  /**
   * Either a StructureElement used as the row's table-row element, or any other Tag, which
   * writeTagged casts to Artifact; null makes writeTagged create a fresh table-row element.
   */
  private Tag tag;
  /**
   * NaN until setPadding stores a value.
   */
  private float padding = Float.NaN;
  private CellAlign align = CellAlign.INHERIT;
  private CellVAlign vAlign = CellVAlign.INHERIT;
  /**
   * False only when the row was built with a non-positive height. spanFits and
   * distributeExtraHeight treat such rows as free height that a spanning cell may grow.
   */
  private boolean visible = true;
  /**
   * Read by RowList, which adds spanCount - 1 to a header row's index to extend the block of
   * repeated rows.
   */
  private int spanCount = 1;
  private int tagOrder = 0;
  /**
   * Requested height, 0 when none was given; computeActualHeight resets actualHeight to it and
   * then raises it from the cell content.
   */
  private float height;
  private float actualHeight;
  private Table3 table;
  private Font font;
  private float fontSize;
  private Color textColor;
  private Color backgroundColor;
  private CellList cellList;

  Row(Table3 table, float height, Font font, float fontSize, Color textColor,
      Color backgroundColor, int rowIndex)
  {
    // A non-positive height means the row is sized by its cells, so it is stored as 0 and flagged
    // not visible.
    if (height <= 0)
    {
      this.visible = false;
      height = 0;
    }

    this.height = height;
    this.actualHeight = height;
    this.table = table;
    this.font = font;
    this.fontSize = fontSize;
    this.textColor = textColor;
    this.backgroundColor = backgroundColor;
    this.cellList = new CellList(this, table.columns.size(), rowIndex);
  }

  // Sums the heights of the rows a cell spans; freeHeight only counts rows without a fixed height.
  private boolean spanFits(Cell cell, int index, PageTreeWriter totalHeight, PageTreeWriter freeHeight)
  {
    // Totals go into the two holders through their value fields. The loop covers index to index +
    // rowSpan - 1, skips indices past the last row, and stops after one row when continueFlag is
    // zero.
    int continueFlag = TaggablePageElement.getContinueFlag();
    int rowIndex = index;
    while (rowIndex < index + cell.getRowSpan())
    {
      if (rowIndex < this.table.rows.size())
      {
        totalHeight.value += this.table.rows.getRow(rowIndex).getActualHeight();
        if (!this.table.rows.getRow(rowIndex).isVisible())
        {
          freeHeight.value += this.table.rows.getRow(rowIndex).getActualHeight();
        }
      }
      rowIndex++;
      if (continueFlag == 0)
      {
        break;
      }
    }

    // True when none of the spanned height is free or all of it is. For example, a fixed row of 20
    // and a free row of 15 give totals of 35 and 15, so it returns false and only the free row
    // grows.
    return freeHeight.value == 0 || freeHeight.value == totalHeight.value;
  }

  /**
   * Returns the first column whose slot in grid row index is still empty, or -1 once every column
   * is taken; with three columns and slots 0 and 1 filled it returns 2. Slots filled by cells
   * spanning down from earlier rows count as taken.
   */
  private int findFreeColumn(int index, Cell[][] cells)
  {
    int colIndex = 0;
    while (cells[colIndex][index] != null)
    {
      colIndex++;
      if (colIndex == this.table.columns.size())
      {
        return -1;
      }

    }

    return colIndex;
  }

  int getSpanCount()
  {
    return this.spanCount;
  }

  /**
   * Called on other rows by distributeExtraHeight when a spanning cell needs more room than they
   * give.
   */
  void setActualHeight(float actualHeight)
  {
    this.actualHeight = actualHeight;
  }

  void setSpanCount(int spanCount)
  {
    this.spanCount = spanCount;
  }

  /**
   * Places this row's cells in list order at the first free column of grid row index, so a cell
   * spanning down from column 0 of the row above pushes this row's first cell to column 1. A cell
   * that finds no free column gets -1 for both indices; computeActualHeight, distributeExtraHeight
   * and the draw loops test that through peekColumnIndex. Loops stop after one pass when
   * continueFlag is zero.
   */
  void placeCells(int index, Cell[][] cells)
  {
    int continueFlag = TaggablePageElement.getContinueFlag();
    int cellIndex = 0;
    while (cellIndex < this.cellList.size())
    {
      Cell cell = this.cellList.getCell(cellIndex);
      cellPlaced:
      {
        if (cell != null)
        {
          int freeColumn = findFreeColumn(index, cells);
          if (freeColumn == -1)
          {
            cell.setColumnIndex(-1);
            cell.setRowIndex(-1);
            if (continueFlag != 0)
            {
              break cellPlaced;
            }
          }

          spanPlaced:
          {
            if (cell.getRowSpan() == 1 && cell.getColumnSpan() == 1)
            {
              cell.setColumnIndex(freeColumn);
              cell.setRowIndex(index);
              cells[freeColumn][index] = cell;
              if (continueFlag != 0)
              {
                break spanPlaced;
              }
            }

            // A spanning cell is anchored at its top-left slot and stored in every slot of its
            // columnSpan by rowSpan block, clipped at the last column and row. For example, spans
            // of 2 and 2 at column 1 of row 3 fill columns 1-2 of rows 3-4.
            if (cell.getRowSpan() > 1 || cell.getColumnSpan() > 1)
            {
              cell.setColumnIndex(freeColumn);
              cell.setRowIndex(index);
              int colIndex = freeColumn;
              do
              {
                if (colIndex >= (freeColumn + cell.getColumnSpan()))
                {
                  break;
                }

                if (colIndex < this.table.columns.size())
                {
                  int rowIndex = index;
                  do
                  {
                    if (rowIndex >= (index + cell.getRowSpan()))
                    {
                      break;
                    }

                    if (rowIndex < this.table.rows.size())
                    {
                      cells[colIndex][rowIndex] = cell;
                    }

                    rowIndex++;
                  }
                  while (continueFlag != 0);
                }

                colIndex++;
              }
              while (continueFlag != 0);
            }
          }

          cell.computeWidth();
        }
      }

      cellIndex++;
      if (continueFlag == 0)
      {
        break;
      }
    }

  }

  /**
   * Draws the row like draw, but on a tagged document with writeTags it also sets up tagRow, the
   * parent passed to drawTagged for each cell. Loops here repeat only while breakFlag is zero.
   */
  void writeTagged(ElementPlacement placement, boolean writeTags, int index, StructureElement parentElement)
  {
    int breakFlag = TaggablePageElement.getBreakFlag();
    StructureElement tagRow = null;
    TagOptions optionalContent = null;
    if (writeTags)
    {
      PageWriter writer = placement.getWriter();
      boolean isTagged = writer.getDocument().getTag() != null;
      if (isTagged)
      {
        rowTag:
        {
          // Without a row tag, a new table-row element is created, marked not included, ordered by
          // tagOrder and added under parentElement.
          if (this.tag == null)
          {
            tagRow = new StructureElement(TagType.getTableRow());
            tagRow.setIncluded(false);
            tagRow.setParent(parentElement);
            tagRow.setOrder(this.tagOrder);
            writer.getDocument().getStructureTree().addElement(tagRow);
          }
          else if (this.tag.isStructureElement())
          {
            tagRow = (StructureElement) this.tag;
            // A supplied element is wired up and written only while its attributes are not yet
            // written. A missing parent, or a missing tag on the placement's source, is filled
            // from parentElement.
            if (!tagRow.isAttributesWritten())
            {
              if (tagRow.getParent() == null)
              {
                tagRow.setParent(parentElement);
              }

              if (placement.getSource().getTag() == null)
              {
                placement.getSource().setTag(parentElement);
              }

              writer.getDocument().getStructureTree().addElement(tagRow);
              tagRow.writeRow(placement, this);
              if (breakFlag == 0)
              {
                break rowTag;
              }
            }

            // With breakFlag zero this is reached only when the attributes were already written; a
            // non-empty object map then still writes the row for this placement.
            if ((((StructureElement) this.tag).getObjectMap() != null) && (((StructureElement) this.tag).getObjectMap().size() > 0))
            {
              tagRow.writeRow(placement, this);
            }
          }
          else
          {
            // Any other tag is treated as an Artifact that opens its marked content in text mode.
            // The document tag is saved in optionalContent and cleared, so the rest of the method
            // sees an untagged document until the tag is restored at the end.
            writer.setTextMode();
            ((Artifact) getTag()).writeCellElement(writer, null, this, null, placement);
            optionalContent = writer.getDocument().getTag();
            writer.getDocument().setTag(null);
          }
        }

        // Reset for each row so the first repeatColumnCount columns count as headers again. The
        // body loop sets the flag once colIndex reaches repeatColumnCount.
        if (this.table.repeatColumnCount > 0)
        {
          this.table.columnHeadersDone = false;
        }

      }

    }

    // Repeated header columns come first when this part of the table does not start at the first column.
    if ((placement.getSource().getTableData().repeatColumnCount > 0) && (placement.getSource().getStartColumn() > 0))
    {
      // lastColumn grows when a header column spans past it: with repeatColumnCount 2 and column 1
      // spanning 3, columns 0 to 3 are repeated. The loop never passes the table's last column.
      int lastColumn = placement.getSource().getTableData().repeatColumnCount - 1;
      int colIndex = 0;
      do
      {
        if (colIndex > lastColumn)
        {
          break;
        }

        if (colIndex >= placement.getSource().getTableData().columns.size())
        {
          break;
        }

        placement.getSource().getTableData().prepareColumn(colIndex);
        int lastSpanColumn = placement.getSource().getTableData().columns.getColumn(colIndex).getSpanCount();
        lastSpanColumn--;
        lastSpanColumn += colIndex;
        if (lastSpanColumn > lastColumn)
        {
          lastColumn = lastSpanColumn;
        }

        Cell cell = placement.getSource().getTableData().cells[colIndex][index];
        cellDrawn:
        {
          // A cell is drawn only from its anchor slot, where its stored column and row match. With
          // breakFlag zero, drawCell runs when no tags are written and drawTagged runs otherwise,
          // with tagRow as parent.
          if (cell != null && cell.peekColumnIndex() != -1 && cell.peekColumnIndex() == colIndex && cell.peekRowIndex() == index)
          {
            if (!writeTags)
            {
              cell.drawCell(placement, colIndex);
              if (breakFlag == 0)
              {
                break cellDrawn;
              }
            }

            cell.drawTagged(placement, colIndex, tagRow);
            if (breakFlag == 0)
            {
              break cellDrawn;
            }
          }

          // A slot covered by a cell anchored in an earlier row draws nothing, but X moves by this
          // column's width so the cells after it keep their positions.
          if (cell != null && cell.peekColumnIndex() != -1 && cell.peekRowIndex() != index)
          {
            placement.setX(placement.getX() + this.table.columns.getColumn(colIndex).getWidth());
          }
        }

        colIndex++;
      }
      while (breakFlag == 0);
    }

    // Body columns of the placement, from startColumn to endColumn inclusive.
    int colIndex = placement.getSource().getStartColumn();
    while (colIndex <= placement.getSource().getEndColumn())
    {
      if (placement.getWriter().getDocument().getTag() != null)
      {
        // On a tagged document, columnHeadersDone becomes true at the first column at or beyond
        // repeatColumnCount, for example column 2 when repeatColumnCount is 2.
        if (!this.table.columnHeadersDone)
        {
          if (writeTags)
          {
            int colAvailable = this.table.repeatColumnCount - colIndex;
            if (colAvailable <= 0)
            {
              this.table.columnHeadersDone = true;
            }

          }
        }
      }

      Cell cell = placement.getSource().getTableData().cells[colIndex][index];
      cellDrawn:
      {
        if (cell != null && cell.peekColumnIndex() != -1 && cell.peekColumnIndex() == colIndex && cell.peekRowIndex() == index)
        {
          if (!writeTags)
          {
            cell.drawCell(placement, colIndex);
            if (breakFlag == 0)
            {
              break cellDrawn;
            }
          }

          cell.drawTagged(placement, colIndex, tagRow);
          if (breakFlag == 0)
          {
            break cellDrawn;
          }
        }

        if (cell != null && cell.peekColumnIndex() != -1 && cell.peekRowIndex() != index)
        {
          placement.setX(placement.getX() + this.table.columns.getColumn(colIndex).getWidth());
        }
      }

      colIndex++;
      if (breakFlag != 0)
      {
        break;
      }
    }

    // Moves the placement to the top of the next row and back to the source's left edge.
    placement.setY(placement.getY() + this.actualHeight);
    placement.setX(placement.getSource().getX());
    // Closes the artifact's marked content and restores the document tag that was saved before the
    // cells were written.
    if (writeTags && optionalContent != null)
    {
      if (this.tag != null && !this.tag.isStructureElement())
      {
        Tag.endMarkedContent(placement.getWriter());
        placement.getWriter().getDocument().setTag(optionalContent);
      }
    }
  }

  /**
   * Resets actualHeight to the requested height, then raises it to the tallest computeHeight(true)
   * of this row's placed single-row cells; height 12 with cells measuring 10 and 18 gives 18.
   * Cells with column index -1 and spanning cells are left out. Because it starts from height,
   * running it again after distributeExtraHeight has grown the row discards that growth. It stops
   * after the first cell when breakFlag is nonzero.
   */
  void computeActualHeight()
  {
    this.actualHeight = this.height;
    int breakFlag = TaggablePageElement.getBreakFlag();
    int cellIndex = 0;
    do
    {
      if (cellIndex < this.cellList.size())
      {
        Cell cell = this.cellList.getCell(cellIndex);
        if (cell != null)
        {
          if (cell.peekColumnIndex() != -1)
          {
            if (cell.getRowSpan() == 1)
            {
              float calculatedHeight = cell.computeHeight(true);
              if (calculatedHeight > this.actualHeight)
              {
                this.actualHeight = calculatedHeight;
              }

            }
          }
        }
      }
      else
      {
        return;
      }

      cellIndex++;
    }
    while (breakFlag == 0);
  }

  /**
   * A single-row cell can raise this row through computeHeight(false). A cell spanning rows grows
   * the spanned rows, including later ones, until their actual heights add up to what the cell
   * needs. Loops repeat only while continueFlag is nonzero.
   */
  void distributeExtraHeight(int index)
  {
    int continueFlag = TaggablePageElement.getContinueFlag();
    int cellIndex = 0;
    while (cellIndex < this.cellList.size())
    {
      Cell cell = this.cellList.getCell(cellIndex);
      if (cell != null)
      {
        if (cell.peekColumnIndex() != -1)
        {
          label1:
          {
            if (cell.getRowSpan() == 1)
            {
              float calculatedHeight = cell.computeHeight(false);
              if (calculatedHeight > this.actualHeight)
              {
                this.actualHeight = calculatedHeight;
                if (continueFlag != 0)
                {
                  break label1;
                }
              }
              else
              {
                break label1;
              }
            }

            // The height the spanning cell needs, compared below with the current total of the
            // spanned rows filled in by spanFits.
            float totalHeight = cell.computeHeight(true);
            PageTreeWriter calculatedHeights = new PageTreeWriter(0);
            PageTreeWriter freeHeight = new PageTreeWriter(0);
            boolean combined = spanFits(cell, index, calculatedHeights, freeHeight);
            if (totalHeight > calculatedHeights.value)
            {
              float extraHeight = totalHeight - calculatedHeights.value;
              // Spread the missing height over all spanned rows, or only over those without a fixed height.
              if (combined)
              {
                int rowIndex = index;
                do
                {
                  if (rowIndex >= (index + cell.getRowSpan()))
                  {
                    break;
                  }

                  if (rowIndex < this.table.rows.size())
                  {
                    // Each spanned row grows in proportion to its current share: rows of 10 and 30
                    // under a cell needing 60 get 5 and 15, reaching 15 and 45. When all spanned
                    // rows are 0, the extra is split evenly over the spanned rows that exist.
                    float calculated = calculatedHeights.value == 0
                        ? extraHeight / Math.min(cell.getRowSpan(), this.table.rows.size() - index)
                        : this.table.rows.getRow(rowIndex).getActualHeight() / calculatedHeights.value * extraHeight;
                    this.table.rows.getRow(rowIndex).setActualHeight(this.table.rows.getRow(rowIndex)
                                                                      .getActualHeight() + calculated);
                  }

                  rowIndex++;
                }
                while (continueFlag != 0);

                if (continueFlag != 0)
                {
                  break label1;
                }
              }

              int rowIndex = index;
              do
              {
                if (rowIndex >= (index + cell.getRowSpan()))
                {
                  break;
                }

                if (rowIndex < this.table.rows.size())
                {
                  boolean visible = this.table.rows.getRow(rowIndex).isVisible();
                  if (!visible)
                  {
                    // Only rows flagged not visible grow, each by its share of freeHeight. A fixed
                    // 20 with free rows of 10 and 30 under a cell needing 80 gives the free rows 5
                    // and 15.
                    float calculated = this.table.rows.getRow(rowIndex).getActualHeight() / freeHeight.value * extraHeight;
                    this.table.rows.getRow(rowIndex).setActualHeight(this.table.rows.getRow(rowIndex)
                                                                      .getActualHeight() + calculated);
                  }
                }

                rowIndex++;
              }
              while (continueFlag != 0);
            }
          }
        }
      }

      cellIndex++;
      if (continueFlag == 0)
      {
        break;
      }
    }

  }

  Table3 getTable()
  {
    return this.table;
  }

  float getActualHeight()
  {
    return this.actualHeight;
  }

  boolean isVisible()
  {
    return this.visible;
  }

  /**
   * Untagged version of writeTagged. It draws repeated header columns first when the placement
   * starts past column 0, then the placement's columns, using drawPlain where writeTagged uses
   * drawTagged. Loops repeat only while continueFlag is nonzero.
   */
  public void draw(ElementPlacement placement, boolean writeTags, int index)
  {
    int continueFlag = TaggablePageElement.getContinueFlag();
    // Repeated header columns come first when this part of the table does not start at the first column.
    if (placement.getSource().getTableData().repeatColumnCount > 0)
    {
      if (placement.getSource().getStartColumn() > 0)
      {
        int lastColumn = placement.getSource().getTableData().repeatColumnCount - 1;
        int colIndex = 0;
        do
        {
          if (colIndex > lastColumn)
          {
            break;
          }

          if (colIndex >= placement.getSource().getTableData().columns.size())
          {
            break;
          }

          placement.getSource().getTableData().prepareColumn(colIndex);
          int lastSpanColumn = placement.getSource().getTableData().columns.getColumn(colIndex).getSpanCount();
          lastSpanColumn--;
          lastSpanColumn += colIndex;
          if (lastSpanColumn > lastColumn)
          {
            lastColumn = lastSpanColumn;
          }

          Cell cell = placement.getSource().getTableData().cells[colIndex][index];
          cellDrawn:
          {
            // Uses the same anchor rule as writeTagged: only the cell's own slot draws it, and
            // slots covered from an earlier row only advance X.
            if (cell != null && cell.peekColumnIndex() != -1 && cell.peekColumnIndex() == colIndex && cell.peekRowIndex() == index)
            {
              if (!writeTags)
              {
                cell.drawCell(placement, colIndex);
                if (continueFlag != 0)
                {
                  break cellDrawn;
                }
              }

              cell.drawPlain(placement, colIndex);
              if (continueFlag != 0)
              {
                break cellDrawn;
              }
            }

            if (cell != null && cell.peekColumnIndex() != -1 && cell.peekRowIndex() != index)
            {
              placement.setX(placement.getX() + this.table.columns.getColumn(colIndex).getWidth());
            }
          }

          colIndex++;
        }
        while (continueFlag != 0);
      }

    }

    int colIndex = placement.getSource().getStartColumn();
    while (colIndex <= placement.getSource().getEndColumn())
    {
      Cell cell = placement.getSource().getTableData().cells[colIndex][index];
      cellDrawn:
      {
        if (cell != null && cell.peekColumnIndex() != -1 && cell.peekColumnIndex() == colIndex && cell.peekRowIndex() == index)
        {
          if (!writeTags)
          {
            cell.drawCell(placement, colIndex);
            if (continueFlag != 0)
            {
              break cellDrawn;
            }
          }

          cell.drawPlain(placement, colIndex);
          if (continueFlag != 0)
          {
            break cellDrawn;
          }
        }

        if (cell != null && cell.peekColumnIndex() != -1 && cell.peekRowIndex() != index)
        {
          placement.setX(placement.getX() + this.table.columns.getColumn(colIndex).getWidth());
        }
      }

      colIndex++;
      if (continueFlag == 0)
      {
        break;
      }
    }

    placement.setY(placement.getY() + this.actualHeight);
    placement.setX(placement.getSource().getX());
  }

  /**
   * Brings the table up to date before answering. A changed row set rebuilds the cell grid, then a
   * pending height change recomputes the row heights; otherwise the stored actualHeight is
   * returned as is.
   */
  public float getActualRowHeight()
  {
    if (this.table.heightChanged)
    {
      if (this.table.rowsChanged)
      {
        this.table.buildCellGrid();
      }

      this.table.computeRowHeights();
    }

    return this.actualHeight;
  }

  public CellAlign getAlign()
  {
    return this.align;
  }

  public Color getBackgroundColor()
  {
    return this.backgroundColor;
  }

  public CellList getCellList()
  {
    return this.cellList;
  }

  public Font getFont()
  {
    return this.font;
  }

  public float getFontSize()
  {
    return this.fontSize;
  }

  public float getHeight()
  {
    return this.height;
  }

  public float getPadding()
  {
    return this.padding;
  }

  public Tag getTag()
  {
    return this.tag;
  }

  public int getTagOrder()
  {
    return this.tagOrder;
  }

  public Color getTextColor()
  {
    return this.textColor;
  }

  public CellVAlign getVAlign()
  {
    return this.vAlign;
  }

  /**
   * Color and alignment setters leave the table's change flags alone, unlike the size setters.
   */
  public void setAlign(CellAlign align)
  {
    this.align = align;
  }

  public void setBackgroundcolor(Color backgroundColor)
  {
    this.backgroundColor = backgroundColor;
  }

  /**
   * Size-affecting setters mark both layoutChanged and heightChanged, so the next
   * getActualRowHeight call recomputes the heights.
   */
  public void setFont(Font font)
  {
    this.font = font;
    this.table.layoutChanged = true;
    this.table.heightChanged = true;
  }

  public void setFontSize(float fontSize)
  {
    this.fontSize = fontSize;
    this.table.layoutChanged = true;
    this.table.heightChanged = true;
  }

  public void setHeight(float height)
  {
    this.height = height;
    this.table.layoutChanged = true;
    this.table.heightChanged = true;
    // Any explicit height, even 0, makes the row fixed, so spanFits no longer counts it as free
    // height.
    this.visible = true;
  }

  /**
   * When continueFlag is nonzero, non-positive padding is stored as 0; when it is zero, the given
   * value is kept.
   */
  public void setPadding(float padding)
  {
    int continueFlag = TaggablePageElement.getContinueFlag();
    if (padding <= 0)
    {
      this.padding = 0;
      if (continueFlag == 0)
      {
        this.padding = padding;
      }
    }
    else
    {
      this.padding = padding;
    }

    this.table.layoutChanged = true;
    this.table.heightChanged = true;
  }

  public void setTag(Tag tag)
  {
    this.tag = tag;
  }

  public void setTagOrder(int tagOrder)
  {
    this.tagOrder = tagOrder;
  }

  public void setTextColor(Color textColor)
  {
    this.textColor = textColor;
  }

  public void setVAlign(CellVAlign vAlign)
  {
    this.vAlign = vAlign;
  }
}
