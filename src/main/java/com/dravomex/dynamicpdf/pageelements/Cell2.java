/*
 * Models one table cell that holds either a text string, wrapped into lines, or a page element,
 * spread over columnSpan columns and rowSpan rows of the table reached through its Row2. Sizing
 * runs computeWidth and then measureHeight, which wraps the text and caches the content height.
 * layoutText or computeSplitHeight then choose the half-open line range
 * textStartIndex..textEndIndex that fits the space left on a page, and mark the row as split. The
 * border passes (layoutBorders, drawBorders, paintBorders) set the cell height; the content passes
 * (drawContent, writeTaggedCell) use it, and every pass advances the shared GridContext X by the
 * cell width. Styling used while drawing is read from the table's cellProperties grid, indexed
 * [column][row], while the public setters only fill a lazily created TextStyle2 and clear or flag
 * the table's cached state.
 */
package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.Artifact;
import com.dravomex.dynamicpdf.AttributeObject;
import com.dravomex.dynamicpdf.AttributeOwner;
import com.dravomex.dynamicpdf.AttributeTypeList;
import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.LineStyle;
import com.dravomex.dynamicpdf.PageElement;
import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.StructureElement;
import com.dravomex.dynamicpdf.Tag;
import com.dravomex.dynamicpdf.TagOptions;
import com.dravomex.dynamicpdf.TagType;
import com.dravomex.dynamicpdf.TextAlign;
import com.dravomex.dynamicpdf.VAlign;
import com.dravomex.dynamicpdf.XrefWriter;
import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.merger.ImportedPageArea;
import com.dravomex.dynamicpdf.merger.ImportedPageData;
import com.dravomex.dynamicpdf.pageelements.barcoding.BarCode;
import com.dravomex.dynamicpdf.pageelements.charting.Chart;
import com.dravomex.dynamicpdf.text.TextLineList;

public class Cell2
{
    /**
     * width holds the spanned width set by computeWidth; height is assigned by the border passes,
     * from the explicit height or computeRowHeight, and later drives content alignment;
     * contentHeight is the value cached by measureHeight.
     */
    private float width, height, contentHeight;
    private int columnIndex, rowIndex;
    /**
     * Either a StructureElement, which becomes the cell's TD/TH node, or an Artifact, whose marked
     * content wraps the drawing; writeTaggedCell branches on isStructureElement to tell them
     * apart.
     */
    private Tag tag;
    private PageElement element = null;
    private TextLineList textLines = null;
    private Row2 row;
    private CellPadding padding = null;
    private int columnSpan, rowSpan;
    private int tagOrder = 0;
    /**
     * Tag taken from the element the first time writeTaggedCell runs; while it is null, the
     * element's own tag is cleared after each draw.
     */
    private Tag elementTag = null;
    /**
     * Becomes true at the end of the first writeTaggedCell call; later calls pass it to
     * writeTagged and use it to mark the text of a row with a tag as an artifact.
     */
    private boolean tagged = false;
    private String text;
    /**
     * Stays null until a style argument or style setter needs it, which is why every setter
     * creates it on demand and every style getter falls back to a default.
     */
    private TextStyle2 format;
    // Layout Dimensions
    private BorderProperties leftBorder = null;
    private BorderProperties rightBorder = null;
    private BorderProperties topBorder = null;
    private BorderProperties bottomBorder = null;
    // State Variables
    private boolean splittable = false;
    /**
     * textStartIndex and textEndIndex form a half-open range of wrapped lines for the current
     * page; measureHeight resets them to 0 and the full line count, and the split methods narrow
     * the end.
     */
    private int textStartIndex = 0;
    private int textEndIndex = 0;
    /**
     * True when the pending lines all fit; computeSplitHeight sets it false when lines remain
     * after textEndIndex.
     */
    private boolean complete = true;
    /**
     * Height, borders and padding included, of the lines chosen by the latest split or layout
     * pass; computeRowHeight returns it when the row's current height is smaller.
     */
    private float minHeight = 0f;
    private float textWidth = 0f;
    private boolean drawn = false;
    /**
     * Float.MIN_VALUE is the "not set" value; any other value replaces the computed row height in
     * all three border passes.
     */
    private float explicitHeight = Float.MIN_VALUE;
    private Border border = null;

    /**
     * Element cell: no text and no TextStyle2, so every style getter returns its default until a
     * setter runs.
     */
    public Cell2(Row2 row, PageElement element, int colSpan, int rowSpan) {
        this.row = row;
        this.element = element;
        this.columnSpan = colSpan;
        this.rowSpan = rowSpan;
    }

    /**
     * Text cell: a TextStyle2 is created only when at least one style argument is given, so a cell
     * built with nulls and Float.MIN_VALUE keeps format null and inherits everything.
     */
    public Cell2(Row2 row, String text, Font font, float fontSize, Color textColor, Color backgroundColor, int colSpan, int rowSpan) {
        this.row = row;
        this.columnSpan = colSpan;
        this.rowSpan = rowSpan;
        this.text = text;
        if (font != null) {
            if (this.format == null) {
                this.format = new TextStyle2();
            }
            this.format.setFont(font);
        }
        // Float.MIN_VALUE stands for "no font size given", the same sentinel the getters return.
        if (fontSize != Float.MIN_VALUE) {
            if (this.format == null) {
                this.format = new TextStyle2();
            }
            this.format.setFontSize(fontSize);
        }
        if (textColor != null) {
            if (this.format == null) {
                this.format = new TextStyle2();
            }
            this.format.setTextColor(textColor);
        }
        if (backgroundColor != null) {
            if (this.format == null) {
                this.format = new TextStyle2();
            }
            this.format.setBackgroundColor(backgroundColor);
        }

    }

    /**
     * Height of lines start..end-1: the Y-offset distance from the first to the last line plus one
     * leading, plus 0.001 of slack. With offsets 0 and 24 and a leading of 12 it returns 36.001.
     */
    private float getLineSpacing(int start, int end) {
        return ((this.getTextLines2().getLines())[end - 1].getYOffset() - (this.getTextLines2().getLines())[start].getYOffset()) + this.getTextLines2().getLeading() + 1e-3f;
    }

    private float getTableSpacing() {
        return this.row.getTable().getSpacing();
    }

    float getContentHeight() {
        return this.contentHeight;
    }

    /**
     * Chooses how many pending lines, starting at textStartIndex, fit between startY and endY, and
     * sets textEndIndex, the row's split flag and result.value. It returns the height used,
     * borders and padding included, or 0 when nothing fits. includeFirst forces the first line in
     * even if it overflows, so a page always makes progress.
     */
    float computeSplitHeight(float startY, float endY, boolean includeFirst, XrefWriter result) {
        // The padding comes from the table's resolved property grid, not from this.padding, so
        // cell-level overrides take effect only once the table has built that grid.
        CellPadding cp = this.row.getTable().getCellProperties()[this.getColumnIndex()][rowIndex].getPadding();
        float topPadding = cp.getTop();
        float bottomPadding = cp.getBottom();
        int flag = TaggablePageElement.getBreakFlag();
        // Fixed overhead for the vertical borders and padding; each accepted line then adds one
        // leading to it.
        float height = row.getTable().getCellProperties()[this.getColumnIndex()][rowIndex].getBorder().getTop().getWidth()
                + row.getTable().getCellProperties()[this.getColumnIndex()][rowIndex].getBorder().getBottom().getWidth() + topPadding + bottomPadding;
        float maxHeight = endY - startY;
        // temp keeps the old end index so it can be restored when no line is accepted.
        int temp = this.textEndIndex;
        int i = this.textStartIndex;
        boolean lastFits;
        // With a zero break flag the loop adds lines until one no longer fits. Example: borders
        // 1+1, padding 2+2, so height starts at 6, with leading 12 and maxHeight 40. The first
        // line makes 18 and the second 30; 12+30=42 is over 40, so textEndIndex stays 2, the row
        // is marked split, and 30 is returned.
        do
        {
            int size = getTextLines2().size();
            lastFits = true;
            if (i >= size)
            {
                break;
            }
            if (this.getTextLines2().getLeading() + height > maxHeight)
            {
                // The overflowing first line is still taken when includeFirst is set, and the row
                // is split after it.
                if (i == this.textStartIndex && includeFirst)
                {
                    height += this.getTextLines2().getLeading();
                    this.textEndIndex = i + 1;
                    this.row.setSplit(true);
                    if (flag == 0) break;
                }
                // With the end equal to the start, no line fit at all; the loop stops without
                // marking a split, and the check below reports failure.
                this.textEndIndex = i;
                if (i == this.textStartIndex)
                {
                    break;
                }
                this.row.setSplit(true);
                if (flag == 0) break;
            }
            height += this.getTextLines2().getLeading();
            i++;
            this.textEndIndex = i;
        }
        while (flag == 0);

        // result.value false tells the caller nothing fit; textEndIndex goes back to its value
        // before the call so an earlier layout is not lost.
        if ((getTextLines2() != null) && (textEndIndex == textStartIndex))
        {
            result.value = false;
            textEndIndex = temp;
            return 0;
        }

        // When textStartIndex already equals the line count there is nothing left to place, and 0
        // is returned with result untouched.
        if (textStartIndex != getTextLines2().size())
        {
            result.value = true;
            // lastFits is reset to true on every pass, so complete becomes true exactly when every
            // remaining line was taken.
            this.complete = ((textEndIndex != this.getTextLines2().size()) ? false : lastFits);
            setMinHeight(height);
            return (textStartIndex == textEndIndex) ? 0 : height;
        }

        return 0;
    }

    /**
     * Returns the height the cell must occupy on the current page, which for spanning cells is the
     * sum of the covered rows plus the spacing between them. pageRowIndex is the index of the row
     * being placed on the page; it may be null. The cases below are tried in order, and the first
     * one that applies returns.
     */
    float computeRowHeight(GridContext gridContext, Integer pageRowIndex) {
        int flag = TaggablePageElement.getBreakFlag();
        int span = this.rowSpan;
        float height = 0;

        // Integer.MIN_VALUE from getRowLimit means no row limit, so this branch handles tables
        // without one.
        if (span >= 1 && gridContext.getTable().getRowLimit() == Integer.MIN_VALUE) {
            // Single-row cells, cells already drawn, split rows and cells with no content use the
            // row's current height, raised to minHeight when that is larger.
            if (this.rowSpan == 1 || this.isDrawn() || this.row.isSplit() || this.contentHeight == 0.0F) {
                float currentHeight = row.getCurrentHeight();
                float required = this.minHeight;
                if (currentHeight < required) {
                    return required;
                }
                // A spanning cell whose span goes past the row being placed also takes in the full
                // heights of the later spanned rows, when the table includes spanned rows.
                if (this.rowSpan > 1 && gridContext.getTable().includesSpannedRows() && pageRowIndex != null
                        && this.getRowIndexField() + this.rowSpan - 1 > pageRowIndex.intValue()) {
                    // Consider remaining row heights if spanned rows are included.
                    float spannedHeight = row.getCurrentHeight() + row.getTable().getSpacing() + 0.0F;
                    // Example: current height 20, spacing 2, later rows of 30 and 25 give
                    // 20+2+30+2+25+2 = 81, and dropping the trailing spacing leaves 79. Rows past
                    // the end of the row list add nothing.
                    for (int i = pageRowIndex.intValue() + 1; i < this.rowIndex + this.rowSpan; i++) {
                        if (i < row.getTable().getRowList().size()) {
                            spannedHeight += row.getTable().getRowList().getRow2(i).getRowHeight() + row.getTable().getSpacing();
                        }
                        if (flag != 0) break;
                    }
                    // Each row added one spacing, but the gap after the last covered row lies
                    // outside the cell, so one spacing is taken away.
                    return spannedHeight - row.getTable().getSpacing();
                }
                return row.getCurrentHeight();
            }
            // Same sum for an undrawn spanning cell with content; when the span ends on or before
            // the page row, the row's current height is enough.
            if (pageRowIndex != null && this.rowSpan > 1 && gridContext.getTable().includesSpannedRows() && !this.isDrawn()) {
                // Consider remaining row heights if spanned rows are included.
                if (this.getRowIndexField() + this.rowSpan - 1 > pageRowIndex.intValue()) {
                    float spannedHeight = row.getCurrentHeight() + row.getTable().getSpacing() + 0.0F;
                    for (int i = pageRowIndex.intValue() + 1; i < this.rowIndex + this.rowSpan; i++) {
                        if (i < row.getTable().getRowList().size()) {
                            spannedHeight += row.getTable().getRowList().getRow2(i).getRowHeight() + row.getTable().getSpacing();
                        }
                        if (flag != 0) break;
                    }
                    return spannedHeight - row.getTable().getSpacing();
                }
                return row.getCurrentHeight();
            }
        }

        // With a row limit smaller than the span, only the first getRowLimit() rows starting at
        // this cell's row are summed; for example a limit of 2 over rows of 30 and 40 with spacing
        // 2 gives 70.
        if (this.rowSpan > 1 && gridContext.getTable().getRowLimit() != Integer.MIN_VALUE && (this.rowSpan > gridContext.getTable().getRowLimit())) {
            for (int i = this.rowIndex; i < this.rowIndex + gridContext.getTable().getRowLimit(); i++) {
                if (i < this.row.getTable().getRowList().size()) {
                    height += this.row.getTable().getRowList().getRow2(i).getRowHeight() + this.row.getTable().getSpacing();
                }
                if (flag != 0) break;
            }
            return height - this.row.getTable().getSpacing();
        }

        // When the table's last row index is below the row count, the sum stops at that row; the
        // last row on the page adds only its current height, since it may be only partly laid out.
        if (gridContext.getTable().getLastRowIndex() < this.row.getTable().getRowList().size()) {
            float rowsHeight = 0.0F;
            for (int i = this.rowIndex; i < this.rowIndex + this.rowSpan && i <= gridContext.getTable().getLastRowIndex(); i++) {
                if (this.row.getTable().getRowList().getRow2(i).getRowHeight() != 0) {
                    // The last row on the page only contributes the height used so far.
                    boolean partial = (i == gridContext.getTable().getLastRowIndex()) && (i != this.rowIndex + this.rowSpan);
                    // partial holds for the table's last row index here, because i is always below
                    // rowIndex + rowSpan inside this loop.
                    if (partial) {
                        rowsHeight += this.row.getTable().getRowList().getRow2(i).getCurrentHeight() + this.row.getTable().getSpacing();
                    }
                    if (!partial || flag != 0) {
                        rowsHeight += this.row.getTable().getRowList().getRow2(i).getRowHeight() + this.row.getTable().getSpacing();
                        if (flag != 0) {
                            rowsHeight += row.getCurrentHeight() + row.getTable().getSpacing();
                        }
                    }
                } else {
                    // A row whose full height is still 0 adds this cell's own row's current height
                    // in its place.
                    rowsHeight += this.row.getCurrentHeight() + this.row.getTable().getSpacing();
                }

                if (flag != 0) break;
            }

            return rowsHeight - this.row.getTable().getSpacing();
        }

        // Fallback: sum the full heights of every spanned row that exists, using this row's
        // current height for rows not yet sized.
        float rowsHeight = 0.0F;
        for (int i = this.rowIndex; i < this.rowIndex + this.rowSpan; i++) {
            if (i < this.row.getTable().getRowList().size()) {
                if (this.row.getTable().getRowList().getRow2(i).getRowHeight() != 0) {
                    rowsHeight += this.row.getTable().getRowList().getRow2(i).getRowHeight() + this.row.getTable().getSpacing();
                    if (flag != 0) {
                        rowsHeight += row.getCurrentHeight() + row.getTable().getSpacing();
                    }
                } else {
                    rowsHeight += this.row.getCurrentHeight() + this.row.getTable().getSpacing();
                }
            }
            if (flag != 0) break;
        }
        return rowsHeight - this.row.getTable().getSpacing();
    }

    void setExplicitHeight(float value) {
        this.explicitHeight = value;
    }

    /**
     * Picks the pending lines that fit in maxY (or in yPos when maxY is 0), records the used
     * height in minHeight, and can grow the row's current height to match. It differs from
     * computeSplitHeight in that the first line is always taken and there is no success result.
     */
    void layoutText(float maxY, float yPos, boolean updateRow) {
        int flow = TaggablePageElement.getLoopFlag();
        CellPadding cp = this.row.getTable().getCellProperties()[this.getColumnIndex()][this.rowIndex].getPadding();
        float topPadding = cp.getTop();
        float bottomPadding = cp.getBottom();

        // st starts as the vertical borders plus padding, and grows by one leading for each
        // accepted line.
        float st = (row.getTable().getCellProperties()[this.getColumnIndex()][this.rowIndex].getBorder().getTop().getWidth() +
                row.getTable().getCellProperties()[this.getColumnIndex()][this.rowIndex].getBorder().getBottom().getWidth() + topPadding + bottomPadding);

        // A maxY of 0 means no separate page limit was given, so yPos serves as the available
        // height.
        float maxHeight = (maxY != 0) ? maxY : yPos;
        int index = this.getTextStartIndexField();
        // With a nonzero loop flag the loop runs until a line overflows. Example: st 6, leading
        // 12, limit 40, five lines: st becomes 18, then 30; the next line would make 42, so
        // textEndIndex is 2, the row is split, and st stays 30.
        while (index < this.getTextLines2().size()) {
            if ((this.getTextLines2().getLeading() + st) > (maxHeight)) {
                // An overflowing first line is still kept (the end index becomes start+1 and st
                // grows), so at least one line lands on each page.
                if (index == this.getTextStartIndexField()) {
                    this.textEndIndex = index + 1;
                    st += this.getTextLines2().getLeading();
                    if (flow == 0) {
                        this.textEndIndex = index;
                    }
                } else {
                    this.textEndIndex = index;
                }

                this.row.setSplit(true);
                if (flow != 0) break;
            }

            index++;
            this.textEndIndex = index;
            st += this.getTextLines2().getLeading();
            if (flow == 0) break;
        }

        // Only marks complete; a cell left incomplete by an earlier split pass stays so unless
        // every line is now taken or none are pending.
        if (textEndIndex == this.getTextLines2().size() || textEndIndex == textStartIndex)
        {
            this.complete = true;
        }

        this.setMinHeight(st);
        // The row grows to st when this is an unbounded layout with updateRow set, or when its
        // current height is below both st and its actual row height.
        if ((maxY == 0 && updateRow) || (row.getCurrentHeight() < st
                && row.getCurrentHeight() < row.getActualRowHeight()))
        {
            this.row.setCurrentHeight(st);
        }
    }

    void setSpan(int n) {
        this.columnSpan = n;
    }

    void setElement2(PageElement element) {
        this.element = element;
    }

    /**
     * Draws the cell's element and its pending text lines at gridContext's position, without
     * tagging. It first moves X past the spacing, and past the table's left border for the first
     * cell of a row. On every path it ends by moving X past the cell width, so the next cell
     * starts at the right place.
     */
    void drawContent(GridContext gridContext, int cellPosition) {
        CellPadding cp = this.row.getTable().getCellProperties()[this.getColumnIndex()][this.rowIndex].getPadding();
        float leftBorder = this.row.getTable().getCellProperties()[this.getColumnIndex()][this.rowIndex].getBorder().getLeft().getWidth();
        float rightBorder = this.row.getTable().getCellProperties()[this.getColumnIndex()][this.rowIndex].getBorder().getRight().getWidth();
        float topBorder = this.row.getTable().getCellProperties()[this.getColumnIndex()][this.rowIndex].getBorder().getTop().getWidth();
        float bottomBorder = this.row.getTable().getCellProperties()[this.getColumnIndex()][this.rowIndex].getBorder().getBottom().getWidth();

        int flow = TaggablePageElement.getLoopFlag();

        float tableTop = gridContext.getTable().getBorder().getTop().getWidth();
        // Only the first cell in the row (cellPosition 0) is shifted by the table's left border
        // width.
        float tableLeft = (cellPosition == 0) ? gridContext.getTable().getBorder().getLeft().getWidth() : 0;
        float spacing = this.getTableSpacing();
        gridContext.setX(gridContext.getX() + tableLeft + spacing);

        if (element != null) {
            float x = 0, y = 0, h1 = 0, w1 = 0;
            // Elements that are not IArea get the whole content box inside padding and borders,
            // and are drawn inside it through setDimensionsShift.
            if (!(element instanceof IArea)) {
                x = gridContext.getX() + cp.getLeft() + leftBorder;
                y = gridContext.getY() + cp.getTop() + topBorder;
                h1 = this.height - (cp.getTop() + cp.getBottom()) - (topBorder + bottomBorder);
                w1 = this.getWidth() - (cp.getLeft() + cp.getRight()) - (leftBorder + rightBorder);
            }
            // IArea elements keep their own size and are placed by the cell's alignment; the box
            // is the element's height and width.
            if (element instanceof IArea || flow == 0) {
                IArea ia = (IArea) this.element;
                h1 = ia.getHeight();
                w1 = ia.getWidth();

                // Alignment value 3 puts the element against the right padding and border, value 2
                // centres it in the cell width, and other values put it at the left padding.
                // Example: width 100, element 40, right padding 2 and right border 1 give x = X +
                // 57.
                switch (this.row.getTable().getCellProperties()[this.getColumnIndex()][this.rowIndex].getStyle().getTextAlign().getValue()) {
                    case 3:
                        x = gridContext.getX() + (this.width - cp.getRight() - w1 - rightBorder);
                        if (flow != 0) {
                            break;
                        }
                    case 2:
                        x = gridContext.getX() + (this.width - w1) / 2.0F;
                        if (flow == 0) {
                            x = gridContext.getX() + cp.getLeft() + leftBorder;
                        }
                        break;
                    default:
                        x = gridContext.getX() + cp.getLeft() + leftBorder;
                }

                // Vertical value 3 puts the element on the bottom padding and border, value 2
                // centres it in the cell height, and other values put it at the top; each adds
                // spacing and the table's top border width.
                switch (this.row.getTable().getCellProperties()[this.getColumnIndex()][this.rowIndex].getStyle().getVerticalAlign().getValue()) {
                    case 3:
                        y = gridContext.getY() + spacing + (this.height - cp.getBottom() - h1 - bottomBorder) + tableTop;
                        if (flow != 0) {
                            break;
                        }
                    case 2:
                        y = gridContext.getY() + spacing + (this.height - h1) / 2.0F + tableTop;
                        if (flow == 0) {
                            y = gridContext.getY() + cp.getTop() + spacing + topBorder + tableTop;
                        }
                        break;
                    default:
                        y = gridContext.getY() + cp.getTop() + spacing + topBorder + tableTop;
                }
            }

            // An imported page area is moved by setting its offsets for this one draw, then reset
            // to 0 so the offsets do not carry over into its next draw.
            if (element instanceof ImportedPageArea)
            {
                ImportedPageArea importedPageArea = (ImportedPageArea) element;
                importedPageArea.setXOffset(x);
                importedPageArea.setYOffset(y);
                this.element.draw(gridContext.getWriter());
                importedPageArea.setXOffset(0.0F);
                importedPageArea.setYOffset(0.0F);
            }

            if (!(element instanceof ImportedPageArea) || flow == 0) {
                // Imported page data is shifted the same way, with XShift and YShift reset to 0
                // after drawing.
                if (element instanceof ImportedPageData) {
                    ImportedPageData ipd = (ImportedPageData) element;
                    ipd.setXShift(x);
                    ipd.setYShift(y);
                    this.element.draw(gridContext.getWriter());
                    ipd.setXShift(0.0F);
                    ipd.setYShift(0.0F);
                    if (flow == 0) {
                        gridContext.getWriter().setDimensionsShift(x, y, w1, h1);
                        this.element.draw(gridContext.getWriter());
                        gridContext.getWriter().resetDimensions();
                    }
                } else {
                    // Other elements are drawn inside a writer dimension shift for their box, and
                    // the writer is reset right after so later content is not shifted.
                    gridContext.getWriter().setDimensionsShift(x, y, w1,
                            h1);
                    this.element.draw(gridContext.getWriter());
                    gridContext.getWriter().resetDimensions();
                }
            }
        }

        if (this.getTextLines2() != null) {
            gridContext.getWriter().setTextMode();
            this.row.getTable().getCellProperties()[this.getColumnIndex()][this.rowIndex].getStyle().getUnderline().getValue();

            boolean isRightToLeft = true;
            // Right-to-left is used for value 1, and for value 2 only when the loop flag is 0.
            int rightToLeft = this.row.getTable().getCellProperties()[this.getColumnIndex()][this.rowIndex].getStyle().getRightToLeft().getValue();
            if (rightToLeft != 1 && (rightToLeft != 2 || flow != 0)) {
                isRightToLeft = false;
            }

            // Text is placed by the vertical alignment: value 3 bottom, value 2 middle, anything
            // else top.
            switch (this.row.getTable().getCellProperties()[this.getColumnIndex()][this.rowIndex].getStyle().getVerticalAlign().getValue()) {
                case 3: {
                    // With no lines to draw, the cell still moves X by its width before returning,
                    // as every exit of this method does.
                    if (textEndIndex <= 0) {
                        gridContext.setX(gridContext.getX() + this.getWidth());
                        return;
                    }
                    // When the range reaches the last line, the height of the whole list is used;
                    // otherwise only the lines on this page are measured, through getLineSpacing.
                    float requiredHeight = (textEndIndex == getTextLines2().size())
                            ? getTextLines2().getRequiredHeight(0)
                            : getLineSpacing(textStartIndex, textEndIndex);
                    // Bottom alignment: with height 100, text 36, bottom padding 2 and bottom
                    // border 1, the text starts 61 below the cell top.
                    float valueY = height - requiredHeight - cp.getBottom() - bottomBorder;

                    getTextLines2().drawLines(gridContext.getWriter(),
                            gridContext.getX() + cp.getLeft() + leftBorder,
                            gridContext.getY() + spacing + valueY + tableTop,
                            this.row.getTable().getCellProperties()[this.getColumnIndex()][this.rowIndex].getStyle().getTextAlign(),
                            this.row.getTable().getCellProperties()[this.getColumnIndex()][this.rowIndex].getStyle().getTextColor(),
                            null,
                            0.0F,
                            isYes(this.row.getTable().getCellProperties()[this.getColumnIndex()][this.rowIndex].getStyle().getUnderline()),
                            textStartIndex,
                            textEndIndex,
                            isRightToLeft,
                            false);
                    if (flow != 0) {
                        gridContext.setX(gridContext.getX() + this.getWidth());
                        return;
                    }
                }

                case 2: {
                    if (textEndIndex <= 0) {
                        gridContext.setX(gridContext.getX() + this.getWidth());
                        return;
                    }
                    float requiredHeight = (textEndIndex == getTextLines2().size())
                            ? getTextLines2().getRequiredHeight(0)
                            : getLineSpacing(textStartIndex, textEndIndex);
                    // Middle alignment: height 100 and text 36 give 50 - 18 = 32 below the cell
                    // top; padding and borders are ignored here.
                    float valueY = height / 2.0F - requiredHeight / 2.0F;

                    getTextLines2().drawLines(gridContext.getWriter(),
                            gridContext.getX() + cp.getLeft() + leftBorder,
                            gridContext.getY() + spacing + valueY + tableTop,
                            this.row.getTable().getCellProperties()[this.getColumnIndex()][this.rowIndex].getStyle().getTextAlign(),
                            this.row.getTable().getCellProperties()[this.getColumnIndex()][this.rowIndex].getStyle().getTextColor(),
                            null,
                            0.0F,
                            isYes(this.row.getTable().getCellProperties()[this.getColumnIndex()][this.rowIndex].getStyle().getUnderline()),
                            textStartIndex,
                            textEndIndex,
                            isRightToLeft,
                            false);
                    if (flow != 0) {
                        gridContext.setX(gridContext.getX() + this.getWidth());
                        return;
                    }
                }

                default: {
                    // Top alignment starts the text at the top padding and border, and only when
                    // the end index is above 0.
                    if (textEndIndex > 0) {
                        getTextLines2().drawLines(gridContext.getWriter(),
                                gridContext.getX() + cp.getLeft() + leftBorder,
                                gridContext.getY() + cp.getTop() + spacing + topBorder + tableTop,
                                this.row.getTable().getCellProperties()[this.getColumnIndex()][this.rowIndex].getStyle().getTextAlign(),
                                this.row.getTable().getCellProperties()[this.getColumnIndex()][this.rowIndex].getStyle().getTextColor(),
                                null,
                                0.0F,
                                isYes(this.getRow().getTable().getCellProperties()[this.getColumnIndex()][this.rowIndex].getStyle().getUnderline()),
                                textStartIndex,
                                textEndIndex,
                                isRightToLeft,
                                false);
                    }
                }
            }
        }
        // Reached when the element was drawn and text was absent or top-aligned.
        gridContext.setX(gridContext.getX() + this.getWidth());
    }

    /**
     * Tagged form of drawContent. When the document has tag options, it first ensures the cell has
     * a TD or TH structure element under parent, and attaches the element's own tags. Then it
     * draws the same content, wrapping text in a paragraph node or an artifact. It ends by
     * advancing X, setting tagged, and closing any artifact marked content opened for the cell
     * tag.
     */
    void writeTaggedCell(GridContext gridContext, int cellPosition, StructureElement parent) {
        int flow = TaggablePageElement.getLoopFlag();
        // Records the element's existing tag once, so later calls can tell whether that tag still
        // has to be attached to the tree.
        if (this.elementTag == null && this.element != null && this.element.isTaggable()) {
            this.elementTag = ((TaggablePageElement) this.element).getTag();
        }

        PageWriter writer = gridContext.getWriter();
        TagOptions tg = writer.getDocument().getTag();
        StructureElement ste2 = null;
        StructureElement ste;

        // A null tag-options object means an untagged document: no structure is built, and ste
        // stays null for the drawing below.
        if (tg != null) {
            /* Request a new <TD> if we don't already have one. */
            if (this.tag == null) {
                // The cell becomes a data cell only when the table is tagged both as body and as
                // data; in every other case it becomes a header cell. It starts not included, is
                // ordered by tagOrder, and gets its attributes written right away.
                ste = new StructureElement(
                        (this.row.getTable().isBodyTagged() && this.row.getTable().isDataTagged()) ? TagType.getTableDataCell() :
                                TagType.getTableHeader(),
                        true);
                ste.setIncluded(false);
                ste.setParent(parent);
                ste.setOrder(tagOrder);
                writer.getDocument().getStructureTree().addElement(ste);
                ste.writeCell2Attributes(gridContext, this, false);

                // The new element is kept as the cell's tag only when the row has a tag; otherwise
                // a new one is created on every call.
                if (this.row.getTag() != null) {
                    this.setTag(ste);
                }

            } else if (this.tag.isStructureElement()) {
                // An existing structure-element tag is reused; it is added to the tree and given
                // attributes only if that has not happened yet, and it keeps any parent it already
                // has.
                ste = (StructureElement) this.tag;

                if (!ste.isAttributesWritten()) {
                    if (ste.getParent() == null) {
                        ste.setParent(parent);
                    }
                    writer.getDocument().getStructureTree().addElement(ste);
                    ste.writeCell2Attributes(gridContext, this, false);

                }
            } else {
                // An Artifact cell tag gets no structure node; its marked content is written
                // around the drawing below.
                ste = null;
            }

            attach:
            {
                // The header flag given to writeTagged is the opposite of the TD/TH choice above:
                // true whenever the cell was made a header.
                if (this.element != null && this.element.isTaggable()) {
                    if (this.tag == null || this.tag.isStructureElement()) {

                        // An element with no tag of its own is tagged directly under the cell
                        // node.
                        if (this.elementTag == null) {
                            ((TaggablePageElement) this.element).writeTagged(
                                    ste,
                                    !this.row.getTable().isBodyTagged() || !this.row.getTable().isDataTagged(),
                                    null,
                                    this.tagged);

                            if (flow != 0) {
                                break attach;
                            }
                        }

                        // If we have a tag, check if it is already in the document structure tree. If it
                        // is not, attach.
                        if (!this.elementTag.isStructureElement() || writer.getDocument().getStructureTree().getElementMap().containsKey(this.elementTag)) {
                            break attach;
                        }
                        ((TaggablePageElement) this.element).writeTagged(
                                ste,
                                !this.row.getTable().isBodyTagged() || !this.row.getTable().isDataTagged(),
                                (StructureElement) this.elementTag,
                                this.tagged);

                        if (flow != 0) {
                            break attach;
                        }
                    }
                }
                // Each taggable child of a Group is tagged under the cell node too; with a zero
                // loop flag only the first child is visited.
                if (this.element instanceof Group) {
                    for (int i = 0; i < ((Group) this.element).getElements().size(); i++) {
                        PageElement pe = ((Group) this.element).getPageElement(i);
                        if (pe.isTaggable() && (this.getTag() == null || this.getTag().isStructureElement())) {
                            ((TaggablePageElement) pe).writeTagged(
                                    ste,
                                    !this.row.getTable().isBodyTagged() || !this.row.getTable().isDataTagged(),
                                    null,
                                    this.tagged);
                        }
                        if (flow == 0) {
                            break;
                        }
                    }
                }
            }
        } else {
            ste = null;
        }

        // Continue with the rendering...
        CellPadding cp = this.row.getTable().getCellProperties()[this.getColumnIndex()][this.rowIndex].getPadding();
        // From here on the code matches drawContent, apart from the tag handling around the
        // element and the text.
        float leftBorder = this.row.getTable().getCellProperties()[this.getColumnIndex()][this.rowIndex].getBorder().getLeft().getWidth();
        float rightBorder = this.row.getTable().getCellProperties()[this.getColumnIndex()][this.rowIndex].getBorder().getRight().getWidth();
        float topBorder = this.row.getTable().getCellProperties()[this.getColumnIndex()][this.rowIndex].getBorder().getTop().getWidth();
        float bottomBorder = this.row.getTable().getCellProperties()[this.getColumnIndex()][this.rowIndex].getBorder().getBottom().getWidth();

        float tableTop = gridContext.getTable().getBorder().getTop().getWidth();
        float tableLeft = (cellPosition == 0) ? gridContext.getTable().getBorder().getLeft().getWidth() : 0;
        float spacing = this.getTableSpacing();
        gridContext.setX(gridContext.getX() + tableLeft + spacing);
        // Holds the document's tag options while they are set to null for an Artifact cell, so
        // nested drawing writes no tags; they are restored at the end.
        TagOptions cachedTag;
        if (this.element != null) {
            float x = 0, y = 0, h1 = 0, w1 = 0;
            if (!(this.element instanceof IArea)) {
                x = gridContext.getX() + cp.getLeft() + leftBorder;
                y = gridContext.getY() + cp.getTop() + topBorder;
                h1 = this.getHeight() - (cp.getTop() + cp.getBottom()) - (topBorder + bottomBorder);
                w1 = this.getWidth() - (cp.getLeft() + cp.getRight()) - (leftBorder + rightBorder);
            }
            // Same alignment rules as drawContent; here the width comes from getWidth(), which may
            // first recompute column widths.
            if (this.element instanceof IArea || flow == 0)
            {
                IArea ia = (IArea) this.element;
                h1 = ia.getHeight();
                w1 = ia.getWidth();

                switch (this.row.getTable().getCellProperties()[this.getColumnIndex()][this.rowIndex].getStyle().getTextAlign().getValue()) {
                    case 3:
                        x = gridContext.getX() + (this.getWidth() - cp.getRight() - w1 - rightBorder);
                        if (flow != 0) {
                            break;
                        }
                    case 2:
                        x = gridContext.getX() + (this.getWidth() - w1) / 2.0F;
                        if (flow == 0) {
                            x = gridContext.getX() + cp.getLeft() + leftBorder;
                        }
                        break;
                    default:
                        x = gridContext.getX() + cp.getLeft() + leftBorder;
                }

                switch (this.row.getTable().getCellProperties()[this.getColumnIndex()][this.rowIndex].getStyle().getVerticalAlign().getValue()) {
                    case 3:
                        y = gridContext.getY() + spacing + (height - cp.getBottom() - h1 - bottomBorder) + tableTop;
                        if (flow != 0) {
                            break;
                        }
                    case 2:
                        y = gridContext.getY() + spacing + (height - h1) / 2.0F + tableTop;
                        if (flow == 0) {
                            y = gridContext.getY() + cp.getTop() + spacing + topBorder + tableTop;
                        }
                        break;
                    default:
                        y = gridContext.getY() + cp.getTop() + spacing + topBorder + tableTop;
                }
            }
            // Unlike drawContent, every element, imported page ones included, is drawn inside one
            // dimension shift.
            gridContext.getWriter().setDimensionsShift(x, y, w1, h1);
            // For an Artifact cell tag, the artifact's marked content is opened before the element
            // is drawn, and tagging is switched off for the draw.
            if (gridContext.getWriter().getDocument().getTag() != null && this.tag != null && !this.tag.isStructureElement()) {
                gridContext.getWriter().setTextMode();
                ((Artifact) this.getTag()).writeCell2Element(writer, null, null, this, gridContext, true);

                cachedTag = writer.getDocument().getTag();
                writer.getDocument().setTag(null);
            } else {
                cachedTag = null;
            }

            this.element.draw(gridContext.getWriter());
            clear:
            {
                // When the element had no tag of its own, the tag set by writeTagged is cleared
                // after the draw, and the same is done for taggable Group children.
                if (this.elementTag == null && this.element.isTaggable()) {
                    ((TaggablePageElement) this.element).setTag(null);
                    if (flow != 0) {
                        break clear;
                    }
                }
                if (this.element instanceof Group) {
                    for (int hj = 0; hj < ((Group) this.element).getElements().size(); hj++) {
                        PageElement pe2 = ((Group) this.element).getPageElement(hj);
                        if (pe2.isTaggable()) {
                            ((TaggablePageElement) pe2).setTag(null);
                        }
                        if (flow == 0) {
                            break;
                        }
                    }
                }
            }

            gridContext.getWriter().resetDimensions();
        } else {
            cachedTag = null;
        }

        // Text goes through the same three alignments as drawContent, but there is no early return
        // for an empty line range here.
        if (this.getTextLines2() != null) {
            gridContext.getWriter().setTextMode();

            // For an Artifact cell tag with no element, the artifact's marked content is opened
            // here, and tags are switched off as in the element branch.
            if (gridContext.getWriter().getDocument().getTag() != null) {
                if (this.tag != null && !this.tag.isStructureElement()) {
                    ((Artifact) this.getTag()).writeCell2Element(writer, null, null, this, gridContext, true);
                    cachedTag = writer.getDocument().getTag();
                    writer.getDocument().setTag(null);
                }
            }

            AttributeTypeList attributes = null;
            // Still null here when an Artifact cell switched tags off, so text in an artifact cell
            // gets no paragraph node.
            if (writer.getDocument().getTag() != null) {

                // On repeat draws of a cell whose row has a tag, the text is written as an
                // artifact instead of another paragraph.
                boolean artifact = tagged && row.getTag() != null;
                if (artifact) {
                    Artifact.beginArtifact(writer);
                }
                if (!artifact || flow == 0) {
                    // When the lines need layout attributes, a paragraph node with a LAYOUT
                    // attribute object filled from this cell is built under the cell node, and
                    // passed with the attribute list into drawLines.
                    if (getTextLines2().needsLayoutAttributes()) {

                        ste2 = new StructureElement(TagType.getParagraph(), true);
                        ste2.setIncluded(false);

                        AttributeObject layout = new AttributeObject(AttributeOwner.LAYOUT);
                        attributes = new AttributeTypeList(1);
                        attributes.add(layout);

                        AttributeObject ao = new AttributeObject(layout.getOwner());

                        ao.writeCell2Attributes(gridContext, this, true);

                        ste2.getAttributeLists().add(ao);
                        ste2.setOrder(tagOrder);
                        ste2.setParent(ste);
                    } else {

                        // Otherwise the paragraph node is written at once through writeCell2; ste2
                        // stays null, so drawLines gets no structure element.
                        StructureElement ste3 = new StructureElement(TagType.getParagraph(), true);
                        ste3.setIncluded(false);
                        ste3.setOrder(tagOrder);
                        ste3.setParent(ste);

                        ste3.writeCell2(gridContext, this);

                    }
                }
            }

            this.row.getTable().getCellProperties()[this.getColumnIndex()][this.rowIndex].getStyle().getUnderline().getValue();

            boolean isRightToLeft;
            int rightToLeft = this.row.getTable().getCellProperties()[this.getColumnIndex()][this.rowIndex].getStyle().getRightToLeft().getValue();
            if (rightToLeft != 1 && (rightToLeft != 2 || flow != 0)) {
                isRightToLeft = false;
            } else {
                isRightToLeft = true;
            }

            // Same vertical placement as drawContent: value 3 bottom, value 2 middle, others top.
            switch (this.row.getTable().getCellProperties()[this.getColumnIndex()][this.rowIndex].getStyle().getVerticalAlign().getValue()) {
                case 3: {
                    float requiredHeight = (textEndIndex == getTextLines2().size())
                            ? getTextLines2().getRequiredHeight(0)
                            : getLineSpacing(textStartIndex, textEndIndex);
                    float valueY = height - requiredHeight - cp.getBottom() - bottomBorder;

                    getTextLines2().drawLines(gridContext.getWriter(),
                            gridContext.getX() + cp.getLeft() + leftBorder,
                            gridContext.getY() + spacing + valueY + tableTop,
                            this.row.getTable().getCellProperties()[this.getColumnIndex()][this.rowIndex].getStyle().getTextAlign(),
                            this.row.getTable().getCellProperties()[this.getColumnIndex()][this.rowIndex].getStyle().getTextColor(),
                            null,
                            0.0F,
                            isYes(this.getRow().getTable().getCellProperties()[this.getColumnIndex()][this.rowIndex].getStyle().getUnderline()),
                            textStartIndex,
                            textEndIndex,
                            isRightToLeft,
                            false,
                            ste2,
                            attributes,
                            null,
                            false);
                    if (flow != 0) {
                        break;
                    }
                }

                case 2: {
                    float requiredHeight = (textEndIndex == getTextLines2().size())
                            ? getTextLines2().getRequiredHeight(0)
                            : getLineSpacing(textStartIndex, textEndIndex);
                    float valueY = height / 2.0F - requiredHeight / 2.0F;

                    getTextLines2().drawLines(gridContext.getWriter(),
                            gridContext.getX() + cp.getLeft() + leftBorder,
                            gridContext.getY() + spacing + valueY + tableTop,
                            this.row.getTable().getCellProperties()[this.getColumnIndex()][this.rowIndex].getStyle().getTextAlign(),
                            this.row.getTable().getCellProperties()[this.getColumnIndex()][this.rowIndex].getStyle().getTextColor(),
                            null,
                            0.0F,
                            isYes(this.getRow().getTable().getCellProperties()[this.getColumnIndex()][this.rowIndex].getStyle().getUnderline()),
                            textStartIndex,
                            textEndIndex,
                            isRightToLeft,
                            false,
                            ste2,
                            attributes,
                            null,
                            false);

                    if (flow != 0) {
                        break;
                    }
                }

                default: {
                    getTextLines2().drawLines(gridContext.getWriter(),
                            gridContext.getX() + cp.getLeft() + leftBorder,
                            gridContext.getY() + cp.getTop() + spacing + topBorder + tableTop,
                            this.row.getTable().getCellProperties()[this.getColumnIndex()][this.rowIndex].getStyle().getTextAlign(),
                            this.row.getTable().getCellProperties()[this.getColumnIndex()][this.rowIndex].getStyle().getTextColor(),
                            null,
                            0.0F,
                            isYes(this.getRow().getTable().getCellProperties()[this.getColumnIndex()][this.rowIndex].getStyle().getUnderline()),
                            textStartIndex,
                            textEndIndex,
                            isRightToLeft,
                            false,
                            ste2,
                            attributes,
                            null,
                            false);

                }

            }
            // Each text block drawn under tag options ends the marked content its tagging opened.
            if (writer.getDocument().getTag() != null) {
                writer.endMarkedContent();
            }

        }

        // X moves by the width field, not getWidth(), so no width recomputation happens at this
        // point.
        gridContext.setX(gridContext.getX() + this.width);
        this.tagged = true;
        // Closes the artifact marked content opened for the cell tag and puts back the document's
        // tag options.
        if (cachedTag != null && this.tag != null && !this.tag.isStructureElement()) {
            Tag.endMarkedContent(gridContext.getWriter());
            gridContext.getWriter().getDocument().setTag(cachedTag);
        }

    }

    /**
     * Sets the cell height, fills the background, and builds the four BorderProperties lines kept
     * in the border fields for later stroking, without drawing any border. It moves X past the
     * cell spacing (and the table's left border for the first cell), then past the cell width.
     */
    void layoutBorders(GridContext gridContext, int cellPosition, Integer pageRowIndex) {
        int flag = TaggablePageElement.getBreakFlag();
        Color bgColor = this.row.getTable().getCellProperties()[this.getColumnIndex()][this.rowIndex].getStyle().getBackgroundColor();
        // An explicit height wins; otherwise the height comes from computeRowHeight for the row
        // being placed on the page.
        this.height = (getExplicitHeight() != Float.MIN_VALUE) ? getExplicitHeight() : (computeRowHeight(gridContext, pageRowIndex));
        float cs = gridContext.getTable().getCellSpacing();
        float leftBorder = this.row.getTable().getCellProperties()[this.getColumnIndex()][this.rowIndex].getBorder().getLeft().getWidth();
        float rightBorder = this.row.getTable().getCellProperties()[this.getColumnIndex()][this.rowIndex].getBorder().getRight().getWidth();
        float topBorder = this.row.getTable().getCellProperties()[this.getColumnIndex()][this.rowIndex].getBorder().getTop().getWidth();
        float bottomBorder = this.row.getTable().getCellProperties()[this.getColumnIndex()][this.rowIndex].getBorder().getBottom().getWidth();

        float tableTop = gridContext.getTable().getBorder().getTop().getWidth();
        float tableLeft = (cellPosition == 0) ? gridContext.getTable().getBorder().getLeft().getWidth() : 0;
        gridContext.setX(gridContext.getX() + cs + tableLeft);

        // Graphics mode is needed only when a background or a border with a style other than None
        // will be written.
        if ((bgColor != null) ||
                this.row.getTable().getCellProperties()[this.getColumnIndex()][this.rowIndex].getBorder().getLeft().getLineStyle().equals(LineStyle.getNone()) == false ||
                this.row.getTable().getCellProperties()[this.getColumnIndex()][this.rowIndex].getBorder().getRight().getLineStyle().equals(LineStyle.getNone()) == false ||
                this.row.getTable().getCellProperties()[this.getColumnIndex()][this.rowIndex].getBorder().getTop().getLineStyle().equals(LineStyle.getNone()) == false ||
                this.row.getTable().getCellProperties()[this.getColumnIndex()][this.rowIndex].getBorder().getBottom().getLineStyle().equals(LineStyle.getNone()) == false) {
            gridContext.getWriter().setGraphicsMode();
        }

        if (bgColor != null) {
            gridContext.getWriter().setFillColor(bgColor);

            // With a left border present, the fill starts after it and is narrowed by the left
            // width, and also by the right width when a right border is present.
            if (this.row.getTable().getCellProperties()[this.getColumnIndex()][this.rowIndex].getBorder().getLeft().getLineStyle().equals(LineStyle.getNone()) == false) {
                float w2 = this.width - leftBorder;
                if (this.row.getTable().getCellProperties()[this.getColumnIndex()][this.rowIndex].getBorder().getRight().getLineStyle().equals(LineStyle.getNone()) == false) {
                    w2 -= rightBorder;
                }

                // Example: width 100, left 2, right 1 gives a fill 97 wide starting at X+2 and as
                // tall as the cell.
                gridContext.getWriter().write_re(gridContext.getX() + leftBorder, gridContext.getY() + cs + tableTop, w2, height);
                // With a nonzero break flag, the resource mode is moved on and a second rectangle
                // covers the full width as well.
                if (flag != 0) {
                    Resource.setMode(Resource.getModeOffset() + 1);
                    gridContext.getWriter().write_re(gridContext.getX(), gridContext.getY() + cs + tableTop, this.width, height);
                }
            } else {
                gridContext.getWriter().write_re(gridContext.getX(), gridContext.getY() + cs + tableTop, this.width, height);
            }
            gridContext.getWriter().write_f();

        }

        // Each border line runs down the middle of its stroke: the left one is leftBorder/2 inside
        // the cell edge, from the top (after the table's top border) to the bottom.
        float x = leftBorder / 2;
        this.leftBorder = new BorderProperties(
                gridContext.getX() + x,
                gridContext.getY() + tableTop,
                gridContext.getX() + x,
                gridContext.getY() + tableTop + this.height,
                this.row.getTable().getCellProperties()[this.getColumnIndex()][this.rowIndex].getBorder().getLeft().getWidth(),
                this.row.getTable().getCellProperties()[this.getColumnIndex()][this.rowIndex].getBorder().getLeft().getColor(),
                this.row.getTable().getCellProperties()[this.getColumnIndex()][this.rowIndex].getBorder().getLeft().getLineStyle());
        x = rightBorder / 2;

        // The right line sits rightBorder/2 inside the right edge, at X + width - rightBorder/2.
        this.rightBorder = new BorderProperties(
                gridContext.getX() - x + this.getWidth(),
                gridContext.getY() + tableTop,
                gridContext.getX() - x + this.getWidth(),
                gridContext.getY() + tableTop + this.height,
                this.row.getTable().getCellProperties()[this.getColumnIndex()][this.rowIndex].getBorder().getRight().getWidth(),
                this.row.getTable().getCellProperties()[this.getColumnIndex()][this.rowIndex].getBorder().getRight().getColor(),
                this.row.getTable().getCellProperties()[this.getColumnIndex()][this.rowIndex].getBorder().getRight().getLineStyle());
        x = topBorder / 2;
        this.topBorder = new BorderProperties(
                gridContext.getX(),
                gridContext.getY() + x + tableTop,
                gridContext.getX() + this.getWidth(),
                gridContext.getY() + x + tableTop,
                this.row.getTable().getCellProperties()[this.getColumnIndex()][this.rowIndex].getBorder().getTop().getWidth(),
                this.row.getTable().getCellProperties()[this.getColumnIndex()][this.rowIndex].getBorder().getTop().getColor(),
                this.row.getTable().getCellProperties()[this.getColumnIndex()][this.rowIndex].getBorder().getTop().getLineStyle());

        x = bottomBorder / 2;
        // The bottom line sits bottomBorder/2 above the bottom edge, across the full width; the
        // top line above mirrors it below the top edge.
        this.bottomBorder = new BorderProperties(
                gridContext.getX(),
                gridContext.getY() + this.height - x + tableTop,
                gridContext.getX() + this.getWidth(),
                gridContext.getY() + this.height - x + tableTop,
                this.row.getTable().getCellProperties()[this.getColumnIndex()][this.rowIndex].getBorder().getBottom().getWidth(),
                this.row.getTable().getCellProperties()[this.getColumnIndex()][this.rowIndex].getBorder().getBottom().getColor(),
                this.row.getTable().getCellProperties()[this.getColumnIndex()][this.rowIndex].getBorder().getBottom().getLineStyle());

        // X moves past this cell so the next cell's layout starts at its own left edge.
        gridContext.setX(gridContext.getX() + getWidth());
    }

    void setLeftBorder(BorderProperties value) {
        this.leftBorder = value;
    }

    void setTextLines(TextLineList value) {
        this.textLines = value;
    }

    void setTextValue(String value) {
        this.text = value;
    }

    void setDrawn(boolean value) {
        this.drawn = value;
    }

    /**
     * Only value 1 counts as yes, so an inherited or other value is treated as no.
     */
    boolean isYes(InheritableBoolean value) {
        return value.getValue() == 1;
    }

    void setTextWidth(float value) {
        this.textWidth = value;
    }

    void setRowSpan2(int value) {
        this.rowSpan = value;
    }

    /**
     * Draws the cell as one rectangle, using only the left border's width, style and colour for
     * the outline, and the background colour for the fill. The rectangle is inset by half the line
     * width so the stroke stays inside the cell. X is moved past spacing and width on every path.
     */
    void drawBorders(GridContext gridContext, int cellPosition, Integer pageRowIndex) {
        int flow = TaggablePageElement.getLoopFlag();
        Color bgColor = this.row.getTable().getCellProperties()[this.getColumnIndex()][this.rowIndex].getStyle().getBackgroundColor();
        this.height = (getExplicitHeight() != Float.MIN_VALUE) ? getExplicitHeight() : (computeRowHeight(gridContext, pageRowIndex));
        float leftBorder = this.row.getTable().getCellProperties()[this.getColumnIndex()][this.rowIndex].getBorder().getLeft().getWidth();
        Color leftColor = this.row.getTable().getCellProperties()[this.getColumnIndex()][this.rowIndex].getBorder().getLeft().getColor();
        float cs = gridContext.getTable().getCellSpacing();
        float tableTop = gridContext.getTable().getBorder().getTop().getWidth();
        float tableLeft = (cellPosition == 0) ? gridContext.getTable().getBorder().getLeft().getWidth() : 0;
        gridContext.setX(gridContext.getX() + cs + tableLeft);

        // Nothing is drawn unless there is a left border width or a background colour.
        if (leftBorder > 0 || bgColor != null) {
            gridContext.getWriter().setGraphicsMode();
            boolean fill = false;
            boolean stroke;
            setup:
            {
                // With a nonzero loop flag this sets fill and stroke both true when there is a
                // border and a background, stroke only when there is a border and no background,
                // and fill only when there is a background without a border.
                if (leftBorder > 0 && bgColor != null) {
                    gridContext.getWriter().setLineWidth(leftBorder);
                    gridContext.getWriter().setLineStyle(this.row.getTable().getCellProperties()[this.getColumnIndex()][this.rowIndex].getBorder().getLeft().getLineStyle());
                    if (flow != 0) {
                        fill = true;
                        stroke = true;
                        break setup;
                    }
                }
                if (leftBorder > 0 && bgColor == null) {
                    gridContext.getWriter().setLineWidth(leftBorder);
                    gridContext.getWriter().setLineStyle(this.row.getTable().getCellProperties()[this.getColumnIndex()][this.rowIndex].getBorder().getLeft().getLineStyle());

                    if (flow != 0) {
                        stroke = true;
                    } else {
                        fill = true;
                        stroke = false;
                    }
                } else {
                    fill = true;
                    stroke = false;
                }
            }

            // The background colour is set whenever the rectangle will be filled; the condition
            // reduces to fill alone.
            if ((fill && stroke) || (fill))
            {
                gridContext.getWriter().setFillColor(bgColor);
            }

            // The outline is drawn only when the left style is not None and its width is nonzero;
            // otherwise only the plain background fill below applies.
            if (this.row.getTable().getCellProperties()[this.getColumnIndex()][this.rowIndex].getBorder().getLeft().getLineStyle().equals(LineStyle.getNone()) == false && this.row.getTable().getCellProperties()[this.getColumnIndex()][this.rowIndex].getBorder().getLeft().getWidth() != 0) {
                gridContext.getWriter().setStrokeColor(leftColor);

                // Example: width 100, height 40, left width 2 gives a rectangle at X+1 and 1 below
                // the top, 98 by 38.
                gridContext.getWriter().write_re(gridContext.getX() + leftBorder / 2,
                        gridContext.getY() + cs + leftBorder / 2 + tableTop,
                        this.getWidth() - leftBorder,
                        height - leftBorder);

                // Fill and stroke use write_b_, fill only uses write_f, and stroke only uses
                // write_s_; with a nonzero loop flag each returns right after its one operator.
                if (fill) {
                    if (stroke) {
                        gridContext.getWriter().write_b_();
                        if (flow != 0) {
                            gridContext.setX(gridContext.getX() + this.getWidth());
                            return;
                        }
                    }
                    gridContext.getWriter().write_f();
                    if (flow != 0) {
                        gridContext.setX(gridContext.getX() + this.getWidth());
                        return;
                    }
                }
                gridContext.getWriter().write_s_();
                if (flow != 0)
                {
                    gridContext.setX(gridContext.getX() + this.getWidth());
                    return;
                }
            }
            // Without a stroked outline, the background is filled on its own; this rectangle is
            // narrowed by only half the left width.
            if (bgColor != null) {
                gridContext.getWriter().write_re(gridContext.getX() + leftBorder / 2,
                        gridContext.getY() + cs + leftBorder / 2 + tableTop,
                        this.getWidth() - leftBorder / 2,
                        this.getHeight() - leftBorder);

                gridContext.getWriter().write_f();
            }
        }
        gridContext.setX(gridContext.getX() + this.getWidth());
    }

    void setRightBorder(BorderProperties value) {
        this.rightBorder = value;
    }

    void setComplete(boolean value) {
        this.complete = value;
    }

    boolean isDrawn() {
        return this.drawn;
    }

    /**
     * Computes the content height from the resolved style when canWrite is true; otherwise it
     * returns the cached value. Text is wrapped to the cell width minus horizontal padding and
     * borders, so width must be set, for example by computeWidth, before this is called. It also
     * resets the line range to cover all lines, which the split passes then narrow.
     */
    float measureHeight(boolean canWrite) {
        int flag = TaggablePageElement.getBreakFlag();
        if (canWrite) {
            TextStyle2 st = this.row.getTable().getCellProperties()[this.getColumnIndex()][rowIndex].getStyle();
            CellPadding cp = this.row.getTable().getCellProperties()[this.getColumnIndex()][rowIndex].getPadding();
            float top = cp.getTop();
            float bottom = cp.getBottom();
            float left = cp.getLeft();
            float right = cp.getRight();
            float textHeight = 0;
            float elementHeight = 0;
            if (this.element != null) {
                measure:
                {
                    // IArea elements use their own height plus vertical padding and borders; with
                    // a zero break flag the BarCode and Chart checks are skipped.
                    if (this.element instanceof IArea) {
                        elementHeight = ((IArea) this.element).getHeight() + top +
                                bottom +
                                row.getTable().getCellProperties()[this.getColumnIndex()][rowIndex].getBorder().getTop().getWidth() +
                                row.getTable().getCellProperties()[this.getColumnIndex()][rowIndex].getBorder().getBottom().getWidth();

                        if (flag == 0) {
                            break measure;
                        }
                    }
                    // Bar codes and charts add their Y offset, so an element placed lower in the
                    // cell needs more height.
                    if (this.element instanceof BarCode) {
                        BarCode bc = (BarCode) (this.element);
                        elementHeight = bc.getY() + bc.getHeight() + top + bottom + row.getTable().getCellProperties()[this.getColumnIndex()][rowIndex].getBorder().getTop().getWidth() + row.getTable().getCellProperties()[this.getColumnIndex()][rowIndex].getBorder().getBottom().getWidth();
                        if (flag == 0) {
                            break measure;
                        }
                    }
                    if (this.element instanceof Chart) {
                        Chart c = (Chart) this.element;
                        elementHeight = c.getY() + c.getHeight() + top + bottom + row.getTable().getCellProperties()[this.getColumnIndex()][rowIndex].getBorder().getTop().getWidth()
                                + row.getTable().getCellProperties()[this.getColumnIndex()][rowIndex].getBorder().getBottom().getWidth();
                    }
                }
            }
            if (text != null) {
                // Example: width 120, padding 4 each side, borders 1 each side gives a wrapping
                // width of 110, also stored through setTextWidth.
                float width2 = this.width - left - right -
                        row.getTable().getCellProperties()[this.getColumnIndex()][rowIndex].getBorder().getLeft().getWidth() - row.getTable().getCellProperties()[this.getColumnIndex()][rowIndex].getBorder().getRight().getWidth();

                this.setTextWidth(width2);
                this.setTextLines(st.getFont().getTextLines(text.toCharArray(), width2, st.getFontSize()));
                // Auto leading value 1 turns it on, value 2 turns it off (a nonzero break flag
                // turns it back on), and other values leave the line list's default.
                int autoLeading = st.getAutoLeading().getValue();
                if (autoLeading != 1) {
                    if (autoLeading == 2) {
                        getTextLines2().setAutoLeading(false);
                        if (flag != 0) {
                            getTextLines2().setAutoLeading(true);
                        }
                    }
                } else {
                    getTextLines2().setAutoLeading(true);
                }
                // Float.MIN_VALUE means no explicit leading, so the list keeps the leading from
                // its font.
                if ((st.getLeading() != (Float.MIN_VALUE))) {
                    getTextLines2().setLeading(st.getLeading());
                }
                getTextLines2().setParagraphIndent(st.getParagraphIndent());
                getTextLines2().setParagraphSpacing(st.getParagraphSpacing());

                // A fresh measurement makes every wrapped line pending again, starting with the
                // first.
                this.textStartIndex = 0;
                this.textEndIndex = getTextLines2().size();
                // Full text height plus vertical padding and borders, to compare with the element
                // height.
                textHeight = getTextLines2().getRequiredHeight(0) + top +
                        bottom +
                        row.getTable().getCellProperties()[this.getColumnIndex()][rowIndex].getBorder().getTop().getWidth() + row.getTable().getCellProperties()[this.getColumnIndex()][rowIndex].getBorder().getBottom().getWidth();
            }
            // The larger of text and element height wins; for example text 48 and element 60 give
            // 60. A nonzero break flag stores the element height even when the text is taller.
            if (textHeight >= elementHeight) {
                this.contentHeight = textHeight;
                if (flag != 0) {
                    this.contentHeight = elementHeight;
                }
            } else {
                this.contentHeight = elementHeight;
            }
        }
        // When canWrite is false this is the last measured value, or 0 if the cell was never
        // measured.
        return this.contentHeight;
    }

    String getText2() {
        return this.text;
    }

    void setWidth(float value) {
        this.width = value;
    }

    void setTextStartIndex(int value) {
        this.textStartIndex = value;
    }

    /**
     * Fills the background and strokes each of the four borders as its own line, each with its own
     * width, style and colour, centred on half its width. It moves X like the other border passes.
     * It can also raise the shared break flag that the other methods in this class read.
     */
    void paintBorders(GridContext gridContext, int cellPosition, Integer pageRowIndex) {
        int flag = TaggablePageElement.getBreakFlag();
        Color bgColor = row.getTable().getCellProperties()[this.getColumnIndex()][rowIndex].getStyle().getBackgroundColor();
        this.height = (getExplicitHeight() != Float.MIN_VALUE) ? getExplicitHeight() : (
        computeRowHeight(gridContext, pageRowIndex));
        float cs = gridContext.getTable().getCellSpacing();
        float leftBorder = row.getTable().getCellProperties()[this.getColumnIndex()][rowIndex].getBorder().getLeft().getWidth();
        float rightBorder = row.getTable().getCellProperties()[this.getColumnIndex()][rowIndex].getBorder().getRight().getWidth();
        float topBorder = row.getTable().getCellProperties()[this.getColumnIndex()][rowIndex].getBorder().getTop().getWidth();
        float bottomBorder = row.getTable().getCellProperties()[this.getColumnIndex()][rowIndex].getBorder().getBottom().getWidth();

        float tableTop = gridContext.getTable().getBorder().getTop().getWidth();
        float tableLeft = (cellPosition == 0) ? gridContext.getTable().getBorder().getLeft().getWidth() : 0;
        gridContext.setX(gridContext.getX() + cs + tableLeft);

        if ((bgColor != null) ||
                row.getTable().getCellProperties()[this.getColumnIndex()][rowIndex].getBorder().getLeft().getLineStyle().equals(LineStyle.getNone()) == false ||
                row.getTable().getCellProperties()[this.getColumnIndex()][rowIndex].getBorder().getRight().getLineStyle().equals(LineStyle.getNone()) == false ||
                row.getTable().getCellProperties()[this.getColumnIndex()][rowIndex].getBorder().getTop().getLineStyle().equals(LineStyle.getNone()) == false ||
                row.getTable().getCellProperties()[this.getColumnIndex()][rowIndex].getBorder().getBottom().getLineStyle().equals(LineStyle.getNone()) == false) {
            gridContext.getWriter().setGraphicsMode();
        }

        if (bgColor != null) {
            gridContext.getWriter().setFillColor(bgColor);
            // The fill is inset by half of each border. Example: width 100, height 40, left 2,
            // right 2, top 2, bottom 2 gives a rectangle at X+1 that is 99 wide and 38 tall.
            gridContext.getWriter().write_re(gridContext.getX() + leftBorder / 2,
                    gridContext.getY() + cs + tableTop + topBorder / 2,
                    this.getWidth() - rightBorder / 2,
                    height - bottomBorder / 2 - topBorder / 2);
            gridContext.getWriter().write_f();
        }

        // Width and style are set even for sides that are skipped; a side is stroked only when its
        // style is not None and its width is nonzero.
        gridContext.getWriter().setLineWidth(leftBorder);
        gridContext.getWriter().setLineStyle(row.getTable().getCellProperties()[this.getColumnIndex()][rowIndex].getBorder().getLeft().getLineStyle());
        if (this.row.getTable().getCellProperties()[this.getColumnIndex()][rowIndex].getBorder().getLeft().getLineStyle().equals(LineStyle.getNone()) == false &&
                row.getTable().getCellProperties()[this.getColumnIndex()][rowIndex].getBorder().getLeft().getWidth() != 0) {
            gridContext.getWriter().setStrokeColor(row.getTable().getCellProperties()[this.getColumnIndex()][rowIndex].getBorder().getLeft().getColor());
            // The left line runs the full cell height, from the top after spacing and the table's
            // top border, leftBorder/2 in from the edge.
            gridContext.getWriter().write_m_(gridContext.getX() + leftBorder / 2,
                    gridContext.getY() + cs + tableTop);
            gridContext.getWriter().write_l_(gridContext.getX() + leftBorder / 2,
                    gridContext.getY() + cs + tableTop + height);
            gridContext.getWriter().write_S();
        }

        gridContext.getWriter().setLineWidth(rightBorder);
        gridContext.getWriter().setLineStyle(row.getTable().getCellProperties()[this.getColumnIndex()][rowIndex].getBorder().getRight().getLineStyle());
        if (this.row.getTable().getCellProperties()[this.getColumnIndex()][rowIndex].getBorder().getRight().getLineStyle().equals(LineStyle.getNone()) == false &&
                row.getTable().getCellProperties()[this.getColumnIndex()][rowIndex].getBorder().getRight().getWidth() != 0) {
            gridContext.getWriter().setStrokeColor(row.getTable().getCellProperties()[this.getColumnIndex()][rowIndex].getBorder().getRight().getColor());
            gridContext.getWriter().write_m_(gridContext.getX() - rightBorder / 2 + this.getWidth(),
                    gridContext.getY() + cs + tableTop);
            gridContext.getWriter().write_l_(gridContext.getX() - rightBorder / 2 + this.getWidth(),
                    gridContext.getY() + cs + tableTop + height);
            gridContext.getWriter().write_S();
        }

        // Top border.
        gridContext.getWriter().setLineWidth(topBorder);
        gridContext.getWriter().setLineStyle(row.getTable().getCellProperties()[this.getColumnIndex()][rowIndex].getBorder().getTop().getLineStyle());
        if (this.row.getTable().getCellProperties()[this.getColumnIndex()][rowIndex].getBorder().getTop().getLineStyle().equals(LineStyle.getNone()) == false &&
                row.getTable().getCellProperties()[this.getColumnIndex()][rowIndex].getBorder().getTop().getWidth() != 0) {
            gridContext.getWriter().setStrokeColor(row.getTable().getCellProperties()[this.getColumnIndex()][rowIndex].getBorder().getTop().getColor());
            gridContext.getWriter().write_m_(gridContext.getX(),
                    gridContext.getY() + topBorder / 2 + cs + tableTop);
            gridContext.getWriter().write_l_(gridContext.getX() + this.getWidth(),
                    gridContext.getY() + topBorder / 2 + cs + tableTop);
            gridContext.getWriter().write_S();
        }

        // Bottom border.
        gridContext.getWriter().setLineWidth(bottomBorder);
        gridContext.getWriter().setLineStyle(row.getTable().getCellProperties()[this.getColumnIndex()][rowIndex].getBorder().getBottom().getLineStyle());
        if (this.row.getTable().getCellProperties()[this.getColumnIndex()][rowIndex].getBorder().getBottom().getLineStyle().equals(LineStyle.getNone()) == false &&
                row.getTable().getCellProperties()[this.getColumnIndex()][rowIndex].getBorder().getBottom().getWidth() != 0) {
            gridContext.getWriter().setStrokeColor(row.getTable().getCellProperties()[this.getColumnIndex()][rowIndex].getBorder().getBottom().getColor());
            gridContext.getWriter().write_m_(gridContext.getX(),
                    gridContext.getY() + height - bottomBorder / 2 + cs + tableTop);
            gridContext.getWriter().write_l_(gridContext.getX() + this.getWidth(),
                    gridContext.getY() + height - bottomBorder / 2 + cs + tableTop);
            gridContext.getWriter().write_S();
        }

        gridContext.setX(gridContext.getX() + this.width);


        // When the resource mode is 0, the shared break flag goes up by one, which changes how
        // later loops and branches in this class proceed.
        if (Resource.getMode() == 0) {
            flag++;
            TaggablePageElement.setBreakFlag(flag);
        }

    }

    void setTopBorder(BorderProperties value) {
        this.topBorder = value;
    }

    float getExplicitHeight() {
        return this.explicitHeight;
    }

    void setMinHeight(float value) {
        this.minHeight = value;
    }

    void setTextEndIndex(int value) {
        this.textEndIndex = value;
    }

    void setBottomBorder(BorderProperties value) {
        this.bottomBorder = value;
    }

    float getTextWidth() {
        return textWidth;
    }

    void setColumnIndex(int value) {
        this.columnIndex = value;
    }

    PageElement getElement2() {
        return this.element;
    }

    void setRowIndex(int value) {
        this.rowIndex = value;
    }

    float getWidth2() {
        return this.width;
    }

    float getMinHeight() {
        return this.minHeight;
    }

    int getTextStartIndexField() {
        return this.textStartIndex;
    }

    int getTextEndIndex() {
        return textEndIndex;
    }

    boolean isComplete() {
        return complete;
    }

    public TextLineList getTextLines2() {
        return textLines;
    }

    BorderProperties getLeftBorder() {
        return leftBorder;
    }

    BorderProperties getRightBorder() {
        return rightBorder;
    }

    BorderProperties getTopBorder() {
        return topBorder;
    }

    BorderProperties getBottomBorder() {
        return bottomBorder;
    }

    /**
     * Sets width to the spanned column width. A single column takes that column's width; a span
     * sums each covered column plus spacing and then drops one spacing. Columns past the end of
     * the list are skipped.
     */
    void computeWidth() {
        int flow = TaggablePageElement.getLoopFlag();
        if (columnSpan == 1) {
            width = row.getTable().getColumnList().getColumn2(this.columnIndex).getWidth();
            if (flow != 0) {
                return;
            }
        }
        float sumWidth = 0f;
        // Example: columns 100 and 80 with spacing 4 and span 2 give 104 + 84 - 4 = 180. With a
        // zero loop flag the loop stops after the first column.
        for (int i = this.columnIndex; i < this.columnIndex + columnSpan && i < this.row.getTable().getColumnList().size(); i++) {
            sumWidth += this.row.getTable().getColumnList().getColumn2(i).getWidth() + this.row.getTable().getSpacing();

            if (flow == 0) break;
        }

        this.width = sumWidth - this.row.getTable().getSpacing();
    }

    /**
     * Same summing for rows: one row returns the row height, and a span adds each existing row
     * plus spacing, minus one final spacing.
     */
    float computeHeight() {
        int flow = TaggablePageElement.getLoopFlag();
        if (rowSpan == 1) {
            return row.getRowHeight();
        }

        float height = 0f;
        for (int i = getRowIndexField(); i < (getRowIndexField() + rowSpan); i++) {
            if (i < row.getTable().getRowList().size()) {
                height += row.getTable().getRowList().getRow2(i).getRowHeight() + row.getTable().getSpacing();
            }

            if (flow == 0) break;
        }
        return height - row.getTable().getSpacing();
    }

    /**
     * Alignment does not change sizes, so only the table's resolved property grid is dropped, to
     * be rebuilt with the new value.
     */
    public void setAlign(TextAlign value) {
        if (this.format == null) {
            this.format = new TextStyle2();
        }
        this.format.setTextAlign(value);
        row.getTable().setCellProperties((CellProperties[][]) null);
    }

    /**
     * Leading changes line heights, so layout and height are flagged dirty as well as dropping the
     * property grid.
     */
    public void setAutoLeading(InheritableBoolean value) {
        if (this.format == null) {
            this.format = new TextStyle2();
        }
        this.format.setAutoLeading(value);
        this.row.getTable().setLayoutChanged(true);
        this.row.getTable().setHeightChanged(true);
        row.getTable().setCellProperties((CellProperties[][]) null);
    }

    public void setBackgroundColor(Color value) {
        if (this.format == null) {
            this.format = new TextStyle2();
        }
        this.format.setBackgroundColor(value);
        this.row.getTable().setCellProperties((CellProperties[][]) null);
    }

    /**
     * A span change affects the structure, spans, layout and heights of the table, so all four
     * flags are set.
     */
    public void setColumnSpan(int value) {
        this.columnSpan = value;
        row.getTable().setLayoutChanged(true);
        this.row.getTable().setSpanChanged(true);
        this.row.getTable().setHeightChanged(true);
        this.row.getTable().setStructureChanged(true);
    }

    /**
     * A new element changes the content height, so layout and height are flagged; the property
     * grid is kept.
     */
    public void setElement(PageElement value) {
        this.element = value;
        row.getTable().setLayoutChanged(true);
        this.row.getTable().setHeightChanged(true);
    }

    public void setFont(Font value) {
        if (this.format == null) {
            this.format = new TextStyle2();
        }
        this.format.setFont(value);
        row.getTable().setLayoutChanged(true);
        this.row.getTable().setHeightChanged(true);
        row.getTable().setCellProperties((CellProperties[][]) null);
    }

    public void setFontSize(float value) {
        if (format == null) {
            format = new TextStyle2();
        }
        format.setFontSize(value);
        row.getTable().setLayoutChanged(true);
        row.getTable().setHeightChanged(true);
        row.getTable().setCellProperties((CellProperties[][]) null);
    }

    public void setLeading(float value) {
        if (this.format == null) {
            this.format = new TextStyle2();
        }
        this.format.setLeading(value);
        this.row.getTable().setLayoutChanged(true);
        this.row.getTable().setHeightChanged(true);
        this.row.getTable().setCellProperties((CellProperties[][]) null);
    }

    /**
     * The padding object is tied to this table, which makes a null argument throw before any flag
     * is set.
     */
    public void setPadding(CellPadding value) {
        this.padding = value;
        value.setTable(this.row.getTable());
        this.row.getTable().setLayoutChanged(true);
        this.row.getTable().setHeightChanged(true);
        this.row.getTable().setCellProperties((CellProperties[][]) null);
    }

    public void setParagraphIndent(float value) {
        if (this.format == null) {
            this.format = new TextStyle2();
        }
        this.format.setParagraphIndent(value);
        this.row.getTable().setLayoutChanged(true);
        this.row.getTable().setHeightChanged(true);
        this.row.getTable().setCellProperties((CellProperties[][]) null);
    }

    public void setParagraphSpacing(float value) {
        if (this.format == null) {
            this.format = new TextStyle2();
        }
        this.format.setParagraphSpacing(value);
        this.row.getTable().setLayoutChanged(true);
        this.row.getTable().setHeightChanged(true);
        this.row.getTable().setCellProperties((CellProperties[][]) null);
    }

    public void setRightToLeft(InheritableBoolean value) {
        if (this.format == null) {
            this.format = new TextStyle2();
        }
        this.format.setRightToLeft(value);
        this.row.getTable().setCellProperties((CellProperties[][]) null);
    }

    public void setRowSpan(int value) {
        this.rowSpan = value;

        this.row.getTable().setLayoutChanged(true);
        this.row.getTable().setSpanChanged(true);
        this.row.getTable().setHeightChanged(true);
        this.row.getTable().setStructureChanged(true);
    }

    public void setSplittable(boolean value) {
        this.splittable = value;
    }

    /**
     * A structure element given as tag is marked not included; writeTaggedCell adds it to the tree
     * itself.
     */
    public void setTag(Tag value) {
        this.tag = value;
        if (value instanceof StructureElement) {
            ((StructureElement) value).setIncluded(false);
        }
    }

    public void setTagOrder(int value) {
        this.tagOrder = value;
    }

    /**
     * Dropping the wrapped lines means no stale lines are drawn until measureHeight wraps the new
     * text.
     */
    public void setText(String value) {
        this.text = value;
        this.setTextLines((TextLineList) null);
        row.getTable().setLayoutChanged(true);
        row.getTable().setHeightChanged(true);
    }

    public void setTextColor(Color value) {
        if (this.format == null) {
            this.format = new TextStyle2();
        }
        this.format.setTextColor(value);
        this.row.getTable().setCellProperties((CellProperties[][]) null);
    }

    public void setUnderline(InheritableBoolean value) {
        if (this.format == null) {
            this.format = new TextStyle2();
        }
        this.format.setUnderline(value);
        this.row.getTable().setCellProperties((CellProperties[][]) null);
    }

    public void setVAlign(VAlign value) {
        if (this.format == null) {
            this.format = new TextStyle2();
        }
        this.format.setVerticalAlign(value);
        this.row.getTable().setCellProperties((CellProperties[][]) null);
    }

    Border getBorderField() {
        return this.border;
    }

    CellPadding getPaddingField() {
        return padding;
    }

    public TextStyle2 getFormat() {
        return this.format;
    }

    int getColumnIndexField() {
        return this.columnIndex;
    }

    int getRowIndexField() {
        return this.rowIndex;
    }

    /**
     * Style getters return only this cell's own settings, with defaults when none were set: null
     * for objects, Float.MIN_VALUE for sizes, INHERIT for flags. They do not return the resolved
     * values used for drawing.
     */
    public TextAlign getAlign() {
        TextStyle2 st = this.format;
        if (st != null) {
            return st.getTextAlign();
        }
        return null;
    }

    /**
     * Unlike the other flags, auto leading defaults to TRUE when no style was set.
     */
    public InheritableBoolean getAutoLeading() {
        TextStyle2 st = this.format;
        if (st != null) {
            return st.getAutoLeading();
        }
        return InheritableBoolean.TRUE;
    }

    public Color getBackgroundColor() {
        TextStyle2 st = this.format;
        if (st != null) {
            return st.getBackgroundColor();
        }
        return null;
    }

    /**
     * Created on first access and bound to the table, so callers can set border properties without
     * checking for null.
     */
    public Border getBorder() {
        if (this.border == null) {
            this.border = new Border(row.getTable());
        }
        return this.border;
    }

    /**
     * Recomputes the table's column widths first when they are dirty, so internal grid lookups
     * through this getter may trigger a width pass.
     */
    public int getColumnIndex() {
        if (this.row.getTable().isWidthDirty()) {
            this.row.getTable().computeWidths();
        }
        return this.columnIndex;
    }


    public int getColumnSpan() {
        return this.columnSpan;
    }

    public PageElement getElement() {
        return this.element;
    }

    public Font getFont() {
        TextStyle2 st = this.format;
        if (st != null) {
            return st.getFont();
        }
        return null;
    }

    public float getFontSize() {
        TextStyle2 st = this.format;
        if (st != null) {
            return st.getFontSize();
        }
        return Float.MIN_VALUE;
    }

    /**
     * Brings widths and heights up to date before summing the spanned rows through computeHeight.
     */
    public float getHeight() {
        if (this.row.getTable().isHeightDirty()) {
            if (this.row.getTable().isWidthDirty()) {
                this.row.getTable().computeWidths();
            }
            this.row.getTable().computeHeights();
        }
        return computeHeight();
    }

    public float getLeading() {
        TextStyle2 st = this.format;
        if (st != null) {
            return st.getLeading();
        }
        return Float.MIN_VALUE;
    }

    /**
     * Created on first access and bound to the table, like getBorder.
     */
    public CellPadding getPadding() {

        if (this.padding == null) {
            this.padding = new CellPadding(row.getTable());
        }
        return this.padding;
    }

    public float getParagraphIndent() {
        TextStyle2 st = this.format;
        if (st != null) {
            return st.getParagraphIndent();
        }
        return Float.MIN_VALUE;
    }

    public float getParagraphSpacing() {
        TextStyle2 st = this.format;
        if (st != null) {
            return st.getParagraphSpacing();
        }
        return Float.MIN_VALUE;
    }

    public InheritableBoolean getRightToLeft() {
        TextStyle2 st = this.format;
        if (st != null) {
            return st.getRightToLeft();
        }
        return InheritableBoolean.INHERIT;
    }

    public Row2 getRow() {
        return this.row;
    }

    public int getRowSpan() {
        return this.rowSpan;
    }

    public boolean getSplittable() {
        return this.splittable;
    }

    public Tag getTag() {
        return this.tag;
    }

    public int getTagOrder() {
        return this.tagOrder;
    }

    public String getText() {
        return this.text;
    }

    public Color getTextColor() {
        TextStyle2 st = this.format;
        if (st != null) {
            return st.getTextColor();
        }
        return null;
    }

    public InheritableBoolean getUnderline() {
        TextStyle2 st = this.format;
        if (st != null) {
            return st.getUnderline();
        }
        return InheritableBoolean.INHERIT;
    }

    public VAlign getVAlign() {
        TextStyle2 st = this.format;
        if (st != null) {
            return st.getVerticalAlign();
        }
        return null;
    }

    /**
     * Returns the width field after any pending column-width computation has run.
     */
    public float getWidth() {
        if (this.row.getTable().isWidthDirty()) {
            this.row.getTable().computeWidths();
        }
        return this.width;
    }
}
