/*
 * Keeps a table's rows in insertion order and draws them for one placement. The add overloads
 * create each Row with its list position as the row index and flag the table's rows as changed; a
 * height of 0 gives a row sized by its cells. drawRows and writeTaggedRows first emit repeated
 * header rows when the placement starts after row 0, then rows startRow to endRow, through
 * Row.draw or Row.writeTagged. writeTaggedRows also supplies the table structure element the rows
 * hang under, and writes its attributes once all rows are written.
 */
package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.AttributeObject;
import com.dravomex.dynamicpdf.AttributeOwner;
import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.StructureElement;
import com.dravomex.dynamicpdf.TagType;
import com.dravomex.dynamicpdf.io.PageWriter;

import java.util.ArrayList;
import java.util.Iterator;

public class RowList
{
  /**
   * add reads this, so setTable must run before the first row is added.
   */
  private Table3 table;
  /**
   * Holds Row objects only; getRow casts each entry back.
   */
  private ArrayList rows = new ArrayList();

  RowList()
  {

  }

  Table3 getTable()
  {
    return this.table;
  }

  void drawRows(ElementPlacement placement, boolean writeTags)
  {
    int continueFlag = TaggablePageElement.getContinueFlag();
    // Repeated header rows come first when this part of the table does not start at the first row.
    if (placement.getSource().getTableData().repeatRowCount > 0)
    {
      if (placement.getSource().getStartRow() > 0)
      {
        // The header block grows with row span counts: with repeatRowCount 1 and row 0 spanning 2,
        // rows 0 and 1 are repeated. Loops here repeat only while continueFlag is nonzero.
        int lastSpanRow = placement.getSource().getTableData().repeatRowCount - 1;
        int rowIndex = 0;
        do
        {
          if (rowIndex > lastSpanRow)
          {
            break;
          }

          placement.getSource().getTableData().prepareRow(rowIndex);
          int lastSpanIndex = placement.getSource().getTableData().rows.getRow(rowIndex).getSpanCount();
          lastSpanIndex--;
          lastSpanIndex += rowIndex;
          if (lastSpanIndex > lastSpanRow)
          {
            lastSpanRow = lastSpanIndex;
          }

          getRow(rowIndex).draw(placement, writeTags, rowIndex);
          rowIndex++;
        }
        while (continueFlag != 0);
      }

    }

    // Then the placement's own rows, from startRow to endRow inclusive.
    int rowIndex = placement.getSource().getStartRow();
    while (rowIndex <= placement.getSource().getEndRow())
    {
      getRow(rowIndex).draw(placement, writeTags, rowIndex);
      rowIndex++;
      if (continueFlag == 0)
      {
        break;
      }
    }
  }

  void setTable(Table3 table)
  {
    this.table = table;
  }

  public Row add()
  {
    return add(0, null, Float.NaN, null, null);
  }

  public Row add(float height)
  {
    return add(height, null, Float.NaN, null, null);
  }

  public Row add(float height, Font font, float fontSize)
  {
    return add(height, font, fontSize, null, null);
  }

  public Row add(float height, Font font, float fontSize, Color textColor,
                 Color backgroundColor)
  {
    // The new row's index is the list size before adding, which is its position. rowsChanged makes
    // getActualRowHeight rebuild the cell grid.
    Row newRow = new Row(this.table, height, font, fontSize, textColor, backgroundColor, this.rows.size());
    this.rows.add(newRow);
    this.table.rowsChanged = true;
    return newRow;
  }

  public Row add(Font font, float fontSize)
  {
    return add(0, font, fontSize, null, null);
  }

  public Row add(Font font, float fontSize, Color textColor, Color backgroundColor)
  {
    return add(0, font, fontSize, textColor, backgroundColor);
  }

  /**
   * Tagged counterpart of drawRows. On a tagged document with writeTags, rows hang under the
   * source's own tag or under a new table element. rowHeadersDone is reset so the repeated rows
   * count as headers until the body reaches row repeatRowCount. Loops repeat only while breakFlag
   * is zero.
   */
  void writeTaggedRows(ElementPlacement placement, boolean writeTags)
  {
    PageWriter writer = placement.getWriter();
    int breakFlag = TaggablePageElement.getBreakFlag();
    int rowIndex = 0;
    StructureElement tagTable = null;
    if (writeTags)
    {
      boolean isTagged = writer.getDocument().getTag() != null;
      if (isTagged)
      {
        if (placement.getSource().getTag() == null)
        {
          tagTable = new StructureElement(TagType.getTable());
        }
        else
        {
          tagTable = (StructureElement) placement.getSource().getTag();
        }

        if (this.table.repeatRowCount > 0)
        {
          this.table.rowHeadersDone = false;
        }
      }
    }

    if (placement.getSource().getTableData().repeatRowCount > 0)
    {
      if (placement.getSource().getStartRow() > 0)
      {
        int lastSpanRowIndex = placement.getSource().getTableData().repeatRowCount - 1;
        do
        {
          if (rowIndex > lastSpanRowIndex)
          {
            break;
          }

          placement.getSource().getTableData().prepareRow(rowIndex);
          int lastSpanRow = placement.getSource().getTableData().rows.getRow(rowIndex).getSpanCount();
          lastSpanRow--;
          lastSpanRow += rowIndex;
          if (lastSpanRow > lastSpanRowIndex)
          {
            lastSpanRowIndex = lastSpanRow;
          }

          getRow(rowIndex).writeTagged(placement, writeTags, rowIndex, tagTable);
          rowIndex++;
        }
        while (breakFlag == 0);
      }

    }

    int bodyRowIndex = placement.getSource().getStartRow();
    while (bodyRowIndex <= placement.getSource().getEndRow())
    {
      if (placement.getWriter().getDocument().getTag() != null)
      {
        if (!this.table.rowHeadersDone)
        {
          if (writeTags)
          {
            // rowHeadersDone becomes true at the first body row at or past repeatRowCount, for
            // example row 3 when repeatRowCount is 3.
            int rowAvailable = this.table.repeatRowCount - bodyRowIndex;
            if (rowAvailable <= 0)
            {
              this.table.rowHeadersDone = true;
            }

          }
        }
      }

      getRow(bodyRowIndex).writeTagged(placement, writeTags, bodyRowIndex, tagTable);
      bodyRowIndex++;
      if (breakFlag != 0)
      {
        break;
      }
    }

    // Table attributes are written after all rows. A freshly created table element gets a new
    // layout attribute object; a source that has its own tag writes them through
    // writeTableAttributes.
    if (writeTags)
    {
      if (writer.getDocument().getTag() != null)
      {
        boolean writeAttributes = placement.getSource().getTag() == null;
        if (writeAttributes)
        {
          AttributeObject attributes = new AttributeObject(AttributeOwner.LAYOUT);
          attributes.addTableLayout(placement.getSource(), writer);
          tagTable.getAttributeLists().add(attributes);
        }
        else
        {
          ((StructureElement) placement.getSource().getTag())
              .writeTableAttributes(placement, writer, placement.getSource(), writer.getDocument().getStructureTree());
        }

      }
    }
  }

  public Iterator getIterator()
  {
    return this.rows.iterator();
  }

  public Row getRow(int index)
  {
    return (Row) this.rows.get(index);
  }

  public int size()
  {
    return this.rows.size();
  }
}
