package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.Artifact;
import com.dravomex.dynamicpdf.AttributeObject;
import com.dravomex.dynamicpdf.AttributeOwner;
import com.dravomex.dynamicpdf.AttributeTypeList;
import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.LineStyle;
import com.dravomex.dynamicpdf.PageElement;
import com.dravomex.dynamicpdf.StandardTagType;
import com.dravomex.dynamicpdf.StructureElement;
import com.dravomex.dynamicpdf.Tag;
import com.dravomex.dynamicpdf.TagOptions;
import com.dravomex.dynamicpdf.TagType;
import com.dravomex.dynamicpdf.TextAlign;
import com.dravomex.dynamicpdf.VAlign;
import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.text.TextLineList;

/**
 * Defines methods and attributes for cells within Table objects.
 */
public class Cell {
	private int columnIndex;
	private int rowIndex;
    private Row row;
    private float padding;
    private float width;
    private float computedHeight;
    private boolean drawn;
    /**
     * The text lines contained by the cell.
     */
    private TextLineList textLines;
    private PageElement element;
    private int columnSpan;
    private int rowSpan;
    private Color backgroundColor;
    private Color textColor;
    private Font font;
    private float fontSize;
    private boolean rightToLeft;
    private boolean underline;
    private CellVAlign vAlign;
    private CellAlign align;
    private int tagOrder;
    private Tag tag;
    private Tag structureTag;
    private float spanHeight;


    /**
     * Initializes a new instance of the Cell class for an element.
     * @param row The row that contains the cell.
     * @param element The element to be added to the cell.
     * @param columnSpan The number of columns the cell spans.
     * @param rowSpan The number of rows the cell spans.
     */
    Cell(Row row, PageElement element, int columnSpan, int rowSpan) {
        this.textLines = null;
        this.element = null;
        this.backgroundColor = null;
        this.textColor = null;
        this.font = null;
        this.fontSize = Float.NaN;
        this.padding = Float.NaN;
        this.rightToLeft = false;
        this.underline = false;
        this.vAlign = CellVAlign.INHERIT;
        this.align = CellAlign.INHERIT;
        this.tagOrder = 0;
        this.structureTag = null;
        this.drawn = false;
        this.row = row;
        this.element = element;
        this.columnSpan = columnSpan;
        this.rowSpan = rowSpan;
    }
    Cell(Row row, String text, Font font, float fontSize, Color textColor, Color backgroundColor, int columnSpan, int rowSpan) {
        this.textLines = null;
        this.element = null;
        this.backgroundColor = null;
        this.textColor = null;
        this.font = null;
        this.fontSize = Float.NaN;
        this.padding = Float.NaN;
        this.rightToLeft = false;
        this.underline = false;
        this.vAlign = CellVAlign.INHERIT;
        this.align = CellAlign.INHERIT;
        this.tagOrder = 0;
        this.structureTag = null;
        this.drawn = false;
        this.row = row;
        this.columnSpan = columnSpan;
        this.rowSpan = rowSpan;
        this.font = font;
        this.fontSize = fontSize;
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
        this.textLines = Font.getHelvetica().getTextLines(text.toCharArray(), 100.0F, 12.0F);
    }
    
   
    private static final String[] messages;
    static {
        String[] decoded = new String[5];
        int secondStart = -1;
        int index = 0;
        char length = '\u001a';
        int start = -1;
        int nextIndex;
        while (true) {
            start++;
            int end = length + start;
            String s = decode(25,
                    toChars("Hs\u001e}^55p;\u00182S$8uu\u0008}S?yh~\u0003)\u0013DHs\u001e}m1+}|\u0009<M8\u0010r\u007f\u001e3Ip)nt\u000b8O$ <r\u0008}R>5e;\u001a+\\95}y\u00178\u001d66n;\u001a}^55p;\u000c4I8yh~\u0003)\u0013QHs\u001e}|%-sW\u001e<Y97{;\u000b/R <no\u0002}R6y};\u00188Q<yuh[2S< <z\r<T<8~w\u001e}J8<r;\u000f5Xp:yw\u0017}^?7hz\u00123Np-yc\u000fs"
                    .substring(start, end)));
            nextIndex = index + 1;
            decoded[index] = s;
            if (end >= 177) {
                break;
            }
            length = "Hs\u001e}^55p;\u00182S$8uu\u0008}S?yh~\u0003)\u0013DHs\u001e}m1+}|\u0009<M8\u0010r\u007f\u001e3Ip)nt\u000b8O$ <r\u0008}R>5e;\u001a+\\95}y\u00178\u001d66n;\u001a}^55p;\u000c4I8yh~\u0003)\u0013QHs\u001e}|%-sW\u001e<Y97{;\u000b/R <no\u0002}R6y};\u00188Q<yuh[2S< <z\r<T<8~w\u001e}J8<r;\u000f5Xp:yw\u0017}^?7hz\u00123Np-yc\u000fs"
                    .charAt(end);
            start = end;
            index = nextIndex;
        }
        char secondLength = 'L';
        while (true) {
            secondStart++;
            int end = secondLength + secondStart;
            String s = decode(66,
                    toChars("\u0013(E&*nc#)NaF{p(0Et\u0012r\"(&\u0000gFhg+,\u0000o\u0015+m),Y&\u0007}c.,Ad\nn\"0(EhF\u007fj\"`Cc\ng\"/!S&\u0007e{g4E~\u0012%V\u0013(E&6jp&'Rg\u0016cQ7!Co\u0008l\"72Ov\u0003yv>`O`Fj\"$%LjFbqg/Nj\u001f+c1!Ij\u0007in\"`Wn\u0003e\"3(E&\u0005nn+`Ci\u0008\u007fc..S&\u0012nz3n"
                    .substring(secondStart, end)));
            int following = nextIndex + 1;
            decoded[nextIndex] = s;
            if (end >= 163) {
                break;
            }
            secondLength = "\u0013(E&*nc#)NaF{p(0Et\u0012r\"(&\u0000gFhg+,\u0000o\u0015+m),Y&\u0007}c.,Ad\nn\"0(EhF\u007fj\"`Cc\ng\"/!S&\u0007e{g4E~\u0012%V\u0013(E&6jp&'Rg\u0016cQ7!Co\u0008l\"72Ov\u0003yv>`O`Fj\"$%LjFbqg/Nj\u001f+c1!Ij\u0007in\"`Wn\u0003e\"3(E&\u0005nn+`Ci\u0008\u007fc..S&\u0012nz3n"
                    .charAt(end);
            nextIndex = following;
            secondStart = end;
        }
        messages = decoded;
    }

    private static String decode(int key, char[] chars) {
        int length = chars.length;
        for (int i = 0; length > i; i++) {
            char c = chars[i];
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 5;
                    break;
                case 1:
                    mask = 2;
                    break;
                case 2:
                    mask = 98;
                    break;
                case 3:
                    mask = 68;
                    break;
                case 4:
                    mask = 36;
                    break;
                case 5:
                    mask = 73;
                    break;
                default:
                    mask = 64;
            }
            chars[i] = (char) (c ^ (key ^ mask));
        }
        return new String(chars).intern();
    }

    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x40;
        }
        return chars;
    }


    private float resolvePadding() {
        if (!Float.isNaN(padding)) {
            return padding;
        } else if (!Float.isNaN(row.getPadding())) {
            return row.getPadding();
        } else {
            return row.getTable().padding;
        }
    }

    private float resolveFontSize() {
        if (!Float.isNaN(fontSize)) {
            return fontSize;
        } else if (!Float.isNaN(row.getFontSize())) {
            return row.getFontSize();
        } else {
            return row.getTable().fontSize;
        }
    }

    private Font resolveFont() {
        if (font != null) {
            return font;
        } else if (row.getFont() != null) {
            return row.getFont();
        } else {
            return row.getTable().font;
        }
    }

    private Color resolveBackgroundColor() {
        if (backgroundColor != null) {
            return backgroundColor;
        } else if (row.getBackgroundColor() != null) {
            return row.getBackgroundColor();
        } else 
            return row.getTable().backgroundColor;
        
    }

    private Color resolveTextColor() {
        if (textColor != null) {
            return textColor;
        } else if (row.getTextColor() != null) {
            return row.getTextColor();
        } else 
            return row.getTable().textColor;
        
    }

    // An alignment value of 0 means the setting is inherited from the row, then the table.
    private TextAlign resolveAlign() {
        if (align.getValue() == 0) {
            if (row.getAlign().getValue() == 0) {
                return row.getTable().align;
            } else {
                switch (row.getAlign().getValue()) {
                    case 5:
                        return TextAlign.FULL_JUSTIFY;
                    case 4:
                        return TextAlign.JUSTIFY;
                    case 3:
                        return TextAlign.RIGHT;
                    case 2:
                        return TextAlign.CENTER;
                    case 1:
                        return TextAlign.LEFT;
                    default:
                        return row.getTable().align;
                }
            }
        } else {
            switch (align.getValue()) {
                case 5:
                    return TextAlign.FULL_JUSTIFY;
                case 4:
                    return TextAlign.JUSTIFY;
                case 3:
                    return TextAlign.RIGHT;
                case 2:
                    return TextAlign.CENTER;
                case 1:
                    return TextAlign.LEFT;
                default:
                    return row.getTable().align;
            }
        }
    }

    // A vertical alignment value of 0 means the setting is inherited from the row, then the table.
    private VAlign resolveVAlign() {
        if (vAlign.getValue() == 0) {
            if (row.getVAlign().getValue() == 0) {
                return row.getTable().vAlign;
            } else {
                switch (row.getVAlign().getValue()) {
                    case 3:
                        return VAlign.BOTTOM;
                    case 2:
                        return VAlign.CENTER;
                    case 1:
                        return VAlign.TOP;
                    default:
                        return row.getTable().vAlign;
                }
            }
        } else {
            switch (vAlign.getValue()) {
                case 3:
                    return VAlign.BOTTOM;
                case 2:
                    return VAlign.CENTER;
                case 1:
                    return VAlign.TOP;
                default:
                    return row.getTable().vAlign;
            }
        }
    }


    /**
     * Gets the height of the cell, updating the table layout first if it has changed.
     * @return The current height of the cell.
     */
    public float getHeight() {
        if (row.getTable().heightChanged) {
            if (row.getTable().widthChanged) {
                row.getTable().updateWidths();
            }
            row.getTable().updateHeights();
        }
        return rowsHeight();
    }

    /**
     * Gets the width of the cell, updating the column widths first if they have changed.
     * @return The current width of the cell.
     */
    public float getWidth() {
        if (row.getTable().widthChanged) {
            row.getTable().updateWidths();
        }
        return width;
    }

    /**
     * Recomputes the height required by the element and the text when requested,
     * and returns the last computed height.
     */
    float computeHeight(boolean updateRow) {
        if (updateRow) {
            float cellPadding = resolvePadding();
            float textHeight = 0.0F;
            float cellHeight;
            if (element != null && element instanceof IArea) {
                cellHeight = ((IArea)element).getHeight() + cellPadding * 2.0F;
            } else {
                cellHeight = 0.0F;
            }

            if (textLines != null) {
                textLines.setFont(resolveFont());
                textLines.setFontSize(resolveFontSize());
                textLines.setWidth(width - cellPadding * 2.0F);
                textHeight = textLines.getRequiredHeight(0) + cellPadding * 2.0F;
            }

            if (textHeight >= cellHeight) {
                computedHeight = textHeight;
            } else {
                computedHeight = cellHeight;
            }
        }
        return computedHeight;
    }

    void computeWidth() {
        if (columnSpan == 1) {
            width = row.getTable().columns.getColumn(columnIndex).getWidth();
        } else {
            float spanWidth = 0.0F;

            for(int spanCount = 0; spanCount < columnSpan && columnIndex + spanCount < row.getTable().columns.size(); ++spanCount) {
                spanWidth += row.getTable().columns.getColumn(columnIndex + spanCount).getWidth();
            }

            width = spanWidth;
        }

    }
    
    /**
     * Gets the column index of the cell.
     * @return The column index of the cell.
     */
    public int getColumnIndex() {
    	if(row.getTable().widthChanged)
    		row.getTable().updateWidths();
    	return columnIndex;
    }

    void setColumnIndex(int columnIndex) {
        this.columnIndex = columnIndex;
    }
    void setRowIndex(int rowIndex) {
        this.rowIndex = rowIndex;
    }

    /**
     * Does nothing here; subclasses may override it.
     * @param tick The tick count.
     */
    protected void onTick(long tick) {
    }

    /**
     * Draws the background and border of the cell and moves the placement past the cell.
     */
    void drawCell(ElementPlacement pl, int tick) {
        Color backgroundColor = resolveBackgroundColor();
        spanHeight = rowsHeight();

        float borderWidth = pl.getLayout().getBorder().width;
        if (borderWidth > 0.0F || backgroundColor != null) {
            pl.getWriter().setGraphicsMode();
            boolean useBorder = false;
            boolean useBackground = false;

            if (borderWidth > 0.0F && backgroundColor != null) {
                pl.getWriter().setLineWidth(borderWidth);
                pl.getWriter().setLineStyle(LineStyle.getSolid());
                useBackground = true;
                useBorder = true;
            } else if (borderWidth > 0.0F && backgroundColor == null) {
                pl.getWriter().setLineWidth(borderWidth);
                pl.getWriter().setLineStyle(LineStyle.getSolid());
                useBorder = true;
            } else {
                useBackground = true;
            }

            if (useBackground == true && useBorder == true || useBackground == true) {
                pl.getWriter().setFillColor(backgroundColor);
            }

            Color borderColor = pl.getLayout().getBorder().color;
            pl.getWriter().setStrokeColor(borderColor);
            pl.getWriter().write_re(pl.getX(), pl.getY(), width, spanHeight);

            if (useBackground) {
                if (useBorder) {
                    pl.getWriter().write_b_();
                } else {
                    pl.getWriter().write_f();
                }
            } else {
                pl.getWriter().write_s_();
            }
        }

        pl.setX(pl.getX() + width);
    }

    /**
     * Draws the element and text of the cell with structure tags, or as an artifact
     * when the cell tag is not structural, and moves the placement past the cell.
     */
    void drawTagged(ElementPlacement pl, int tick, StructureElement parentTag) {
        if (structureTag == null && element != null && element.isTaggable()) {
            structureTag = ((TaggablePageElement)element).getTag();
        }

        PageWriter writer = pl.getWriter();
        StructureElement tag = null;
        StructureElement structureTagMarker = null;
        if (writer.getDocument().getTag() != null) {
            if (this.tag != null && this.tag.isStructural()) {
                tag = (StructureElement)this.tag;

                if (!tag.isAttributesWritten()) {
                    StructureElement markerParent = tag.getParent();
                    if (markerParent == null) {
                        tag.setParent(parentTag);
                    }

                    writer.getDocument().getStructureTree().addChild(tag);
                    tag.writeCellAttributes(pl, this, false);
                }
            } else if (this.tag == null) {
                StandardTagType tt;
                if (this.row.getTable().rowHeadersDone && this.row.getTable().columnHeadersDone) {
                    tt = TagType.getTableDataCell();
                } else {
                    tt = TagType.getTableHeader();
                }
                
                tag = new StructureElement(tt, true);
                tag.setIncluded(false);
                tag.setParent(parentTag);
                tag.setOrder(this.tagOrder);
                writer.getDocument().getStructureTree().addChild(tag);
                tag.writeCellAttributes(pl, this, false);
                if (this.row.getTag() != null) {
                    this.tag = tag;
                }
            }

            if (this.element != null && this.element.isTaggable() && (this.tag == null || this.tag.isStructural())) {
                if (this.structureTag == null) {
                    ((TaggablePageElement)this.element).writeTagged(tag, !(this.row.getTable().rowHeadersDone && this.row.getTable().columnHeadersDone), (StructureElement)null, this.drawn);
                } else if (this.structureTag.isStructural() && !writer.getDocument().getStructureTree().getTagMap().containsKey(this.structureTag)) {
                    ((TaggablePageElement)this.element).writeTagged(tag, !(this.row.getTable().rowHeadersDone && this.row.getTable().columnHeadersDone), (StructureElement)this.structureTag, this.drawn);
                }
            } else if (this.element instanceof Group) {
                for (int i = 0; i < ((Group)element).size(); i++) {
                	PageElement el = ((Group)element).get(i);
                    if (el.isTaggable() && (this.tag == null || this.tag.isStructural())) {
                        ((TaggablePageElement)el).writeTagged(tag, !(this.row.getTable().rowHeadersDone && this.row.getTable().columnHeadersDone), (StructureElement)null, this.drawn);
                    }
                }
            }
        }

        float topPadding = resolvePadding();
        TagOptions exportTagOption = null;
        if (this.element != null) {
            float elementWidth;
            float elementHeight;
            float elementX;
            float elementY;
            if (this.element instanceof IArea) {
                elementHeight = ((IArea)this.element).getHeight();
                elementWidth = ((IArea)this.element).getWidth();
                switch (resolveAlign().getValue()) {
                    case 1: // left
                        elementX = pl.getX() + topPadding;
                        break;
                    case 2: // center
                        elementX = pl.getX() + (width - elementWidth) / 2.0F;
                    	break;
                    case 3: // right
                        elementX = pl.getX() + (width - topPadding - elementWidth);
                    	break;
                    default :
                    	elementX = pl.getX() + topPadding;
                    	break;
                }

                switch (resolveVAlign().getValue()) {
                    case 1: // top
                        elementY = pl.getY() + topPadding;
                        break;
                    case 2: // center
                        elementY = pl.getY() + (spanHeight - elementHeight) / 2.0F;
                    	break;
                    case 3: // bottom
                        elementY = pl.getY() + (spanHeight - topPadding - elementHeight);
                    	break;
                    default :
                    	elementY = pl.getY() + topPadding;
                    	break;
                }
            } else {
                elementX = pl.getX() + topPadding;
                elementY = pl.getY() + topPadding;
                elementHeight = spanHeight - topPadding * 2.0F;
                elementWidth = width - topPadding * 2.0F;
            }

            pl.getWriter().setDimensionsShift(elementX, elementY, elementWidth, elementHeight);

            if (pl.getWriter().getDocument().getTag() != null && this.tag != null && !this.tag.isStructural()) {
                pl.getWriter().setTextMode();
                ((Artifact)getTag()).writeCellElement(writer, null, null, this, pl);
                exportTagOption = writer.getDocument().getTag();
                writer.getDocument().setTag(null);
            }

            this.element.draw(pl.getWriter());
            if (this.structureTag == null && this.element.isTaggable()) {
                ((TaggablePageElement)this.element).setTag(null);
            } else if (this.element instanceof Group) {
                for (int j = 0; j < ((Group)this.element).size(); ++j) {
                	PageElement el1 = ((Group)this.element).get(j);
                    if (el1.isTaggable()) {
                        ((TaggablePageElement)el1).setTag(null);
                    }
                }
            }

            pl.getWriter().resetDimensions();
        }

        if (this.textLines != null) {
            pl.getWriter().setTextMode();
            if (pl.getWriter().getDocument().getTag() != null && this.tag != null && !this.tag.isStructural()) {
                ((Artifact)getTag()).writeCellElement(writer, null, null, this, pl);
                exportTagOption = writer.getDocument().getTag();
                writer.getDocument().setTag(null);
            }

            AttributeTypeList attrList = null;
            if (writer.getDocument().getTag() != null) {
                if (this.drawn && this.row.getTag() != null) {
                    Artifact.beginArtifact(writer);
                } else if (this.textLines.hasLayoutAttributes()) {
                    StandardTagType tt = TagType.getParagraph();
                    structureTagMarker = new StructureElement(tt, true);
                    structureTagMarker.setIncluded(false);
                    AttributeObject attr = new AttributeObject(AttributeOwner.LAYOUT);
                    attrList = new AttributeTypeList(1);
                    attrList.add(attr);
                    AttributeObject attrList2 = new AttributeObject(attr.getOwner());
                    attrList2.writeCellAttributes(pl, this, true);
                    ((structureTagMarker).getAttributeLists()).add(attrList2);
                    structureTagMarker.setOrder(this.tagOrder);
                    structureTagMarker.setParent(tag);
                } else {
                    StandardTagType tt = TagType.getParagraph();
                    StructureElement markerTag = new StructureElement(tt, true);
                    markerTag.setIncluded(false);
                    markerTag.setOrder(this.tagOrder);
                    markerTag.setParent(tag);
                    markerTag.writeCell(pl, this);
                }
            }

            textLines.setFont(resolveFont());
            this.textLines.setFontSize(resolveFontSize());
            final float offset;
            switch (this.resolveVAlign().getValue()) {
                case 3: // bottom
                    offset = spanHeight - this.textLines.getRequiredHeight(0) - topPadding;
                    this.textLines.drawTagged(pl.getWriter(), pl.getX() + topPadding, pl.getY() + offset, this.resolveAlign(), this.resolveTextColor(), null, 0.0F, this.underline, this.rightToLeft, false, structureTagMarker, attrList, null);
                    break;
                case 2: // center
                    offset = spanHeight / 2.0F - (this.textLines.getRequiredHeight(0) / 2.0F);
                    this.textLines.drawTagged(pl.getWriter(), pl.getX() + topPadding, pl.getY() + offset, this.resolveAlign(), this.resolveTextColor(), null, 0.0F, this.underline, this.rightToLeft, false, structureTagMarker, attrList, null);
                	break;
                default:
                    this.textLines.drawTagged(pl.getWriter(), pl.getX() + topPadding, pl.getY() + topPadding, this.resolveAlign(), this.resolveTextColor(), null, 0.0F, this.underline, this.rightToLeft, false, structureTagMarker, attrList, null);
            }

            if (writer.getDocument().getTag() != null) {
                writer.endMarkedContent();
            }
        }

        pl.setX(pl.getX() + this.width);
        this.drawn = true;
        if (exportTagOption != null && this.tag != null && !this.tag.isStructural()) {
            Tag.end(pl.getWriter());
            pl.getWriter().getDocument().setTag(exportTagOption);
        }
    }

    /**
     * Draws the element and text of the cell without tagging and moves the placement past the cell.
     */
    void drawPlain(ElementPlacement pl, int tick) {
        float topPadding = resolvePadding();
        if (this.element != null) {
            float elementX;
            float elementY;
            float elementHeight;
            float elementWidth;
            if (this.element instanceof IArea) {
                elementHeight = ((IArea)this.element).getHeight();
                elementWidth = ((IArea)this.element).getWidth();
                switch (resolveAlign().getValue()) {
                    case 1: // left
                    	elementX = pl.getX() + topPadding;
                    	break;
                    case 2: // center
                        elementX = pl.getX() + (width - elementWidth) / 2.0F;
                    	break;
                    case 3: // right
                    	elementX = pl.getX() + (width - topPadding - elementWidth);
                    	break;
                    default:
                    	elementX = pl.getX() + topPadding;
                    	break;
                }

                switch (this.resolveVAlign().getValue()) {
                    case 2: // center
                        elementY = pl.getY() + (spanHeight - elementHeight) / 2.0F;
                    	break;
                    case 3: // bottom
                        elementY = pl.getY() + (spanHeight - topPadding - elementHeight);
                    	break;
                    default:
                    	elementY = pl.getY() + topPadding;
                    	break;
                }
            } else {
                elementX = pl.getX() + topPadding;
                elementY = pl.getY() + topPadding;
                elementHeight = spanHeight - topPadding * 2.0F;
                elementWidth = width - topPadding * 2.0F;
            }

            pl.getWriter().setDimensionsShift(elementX, elementY, elementWidth, elementHeight);
            this.element.draw(pl.getWriter());
            pl.getWriter().resetDimensions();
        }

        if (this.textLines != null) {
            pl.getWriter().setTextMode();
            textLines.setFont(resolveFont());
            this.textLines.setFontSize(resolveFontSize());
            final float offset;
            switch (this.resolveVAlign().getValue()) {
                case 3: // bottom
                    offset = spanHeight - this.textLines.getRequiredHeight(0) - topPadding;
                    this.textLines.draw(pl.getWriter(), pl.getX() + topPadding, pl.getY() + offset, this.resolveAlign(), this.resolveTextColor(), null, 0.0F, this.underline, this.rightToLeft, false);
                    break;
                case 2: // center
                    offset = spanHeight / 2.0F - (this.textLines.getRequiredHeight(0) / 2.0F);
                    this.textLines.draw(pl.getWriter(), pl.getX() + topPadding, pl.getY() + offset, this.resolveAlign(), this.resolveTextColor(), null, 0.0F, this.underline, this.rightToLeft, false);
                    break;
                default:
                    this.textLines.draw(pl.getWriter(), pl.getX() + topPadding, pl.getY() + topPadding, this.resolveAlign(), this.resolveTextColor(), null, 0.0F, this.underline, this.rightToLeft, false);
            }
        }

        pl.setX(pl.getX() + this.width);
    }

    private float rowsHeight() {
        if (rowSpan == 1) {
            return row.getActualHeight();
        } else {
            float spanHeight = 0.0F;

            for(int spanCount = 0; spanCount < rowSpan && rowIndex + spanCount < row.getTable().rows.size(); ++spanCount) {
                spanHeight += row.getTable().rows.getRow(rowIndex + spanCount).getActualHeight();
            }

            return spanHeight;
        }
    }


    /**
     * Gets a value that specifies the horizontal alignment of the content in the cell.
     * @return A value that specifies the horizontal alignment of the content in the cell.
     */
    public CellAlign getAlign() {
        TextAlign align = resolveAlign();
        switch (align.getValue()) {
            case 5:
                return CellAlign.FULLJUSTIFY;
            case 4:
                return CellAlign.JUSTIFY;
            case 3:
                return CellAlign.RIGHT;
            case 2:
                return CellAlign.CENTER;
            case 1:
                return CellAlign.LEFT;
            default:
                return null;
        }
    }
    /**
     * Gets a value which indicates whether the AutoLeading property is turned on.
     * Throws a TableException if the cell has no text.
     * @return Indicates whether the AutoLeading property is turned on.
     */
    public boolean getAutoLeading() {
        if (textLines == null) {
            throw new TableException(messages[2]);
        } else {
            return textLines.getAutoLeading();
        }
    }
    /**
     * Gets the background color of the cell.
     * @return The background color of the cell.
     */
    public Color getBackgroundColor() {
        return resolveBackgroundColor();
    }
    /**
     * Gets the column span of the cell.
     * @return The column span of the cell.
     */
    public int getColumnSpan() {
        return columnSpan;
    }
    /**
     * Gets the element contained in the cell.
     * @return The element contained in the cell.
     */
    public PageElement getElement() {
        return element;
    }
    /**
     * Gets the font of the text in the cell.
     * @return The font of the text in the cell.
     */
    public Font getFont() {
        return resolveFont();
    }
    /**
     * Gets the font size of the text in the cell.
     * @return The font size of the text in the cell.
     */
    public float getFontSize() {
        return resolveFontSize();
    }
    /**
     * Gets the leading (the vertical distance between the bottoms of any two successive lines in a paragraph) of the text in the cell.
     * Throws a TableException if the cell has no text.
     * @return The leading of the text in the cell.
     */
    public float getLeading() {
        if (textLines == null) {
            throw new TableException(messages[3]);
        } else {
            return textLines.getLeading();
        }
    }
    /**
     * Gets the padding applied to the contents of the cell.
     * @return The padding applied to the contents of the cell.
     */
    public float getPadding() {
        return resolvePadding();
    }
    /**
     * Gets the spacing of the indent of the first line of a paragraph in cell.
     * Throws a TableException if the cell has no text.
     * @return The spacing of the indent of the first line of a paragraph in cell.
     */
    public float getParagraphIndent() {
        if (textLines == null) {
            throw new TableException(messages[1]);
        } else {
            return textLines.getParagraphIndent();
        }
    }
    /**
     * Gets the spacing between paragraphs in the cell.
     * Throws a TableException if the cell has no text.
     * @return The spacing between paragraphs in the cell.
     */
    public float getParagraphSpacing() {
        if (textLines == null) {
            throw new TableException(messages[4]);
        } else {
            return textLines.getParagraphSpacing();
        }
    }
    /**
     * Gets a value indicating whether the text in the cell is right-to-left.
     * @return true if the text in the cell is right-to-left; otherwise, false.
     */
    public boolean getRightToLeft() {
        return rightToLeft;
    }
    /**
     * Gets the Row object the cell is in.
     * @return The Row object the cell is in.
     */
    public Row getRow() {
        return row;
    }
    /**
     * Gets the span of Row objects the cell spans.
     * @return The span of Row objects the cell spans.
     */
    public int getRowSpan() {
        return rowSpan;
    }
    /**
     * Gets the cell tag.
     * @return The cell tag.
     */
    public Tag getTag() {
        return tag;
    }
    /**
     * Gets the cell element tag order.
     * @return The cell element tag order.
     */
    public int getTagOrder() {
        return tagOrder;
    }
    /**
     * Gets the cell text.
     * Throws a TableException if the cell has no text.
     * @return The cell text.
     */
    public String getText() {
        if (textLines == null) {
            throw new TableException(messages[0]);
        } else {
            return textLines.getText();
        }
    }
    /**
     * Gets the color of the text.
     * @return The color of the text.
     */
    public Color getTextColor() {
        return resolveTextColor();
    }
    /**
     * Gets value that specifies whether the text in the cell is underlined.
     * @return True if the text is underlined; otherwise, false.
     */
    public boolean getUnderline() {
        return underline;
    }
    /**
     * Gets a value indicating how content is aligned vertically in the cell.
     * @return A value indicating how content is aligned vertically in the cell.
     */
    public CellVAlign getVAlign() {
        switch (resolveVAlign().getValue()) {
            case 3:
                return CellVAlign.BOTTOM;
            case 2:
                return CellVAlign.CENTER;
            case 1:
                return CellVAlign.TOP;
            default:
                return null;
        }
    }

    int peekColumnIndex() {
        return columnIndex;
    }
    int peekRowIndex() {
        return rowIndex;
    }
    /**
     * Gets the text lines contained in the cell.
     * @return The text lines contained in the cell.
     */
    public TextLineList getTextLines() {
        return textLines;
    }
    /**
     * Sets a value that specifies the horizontal alignment of the content in the cell.
     * @param value The value that specifies the horizontal alignment of the content in the cell.
     */
    public void setAlign(CellAlign value) {
        this.align = value;
    }
    /**
     * Sets a value that specifies whether the AutoLeading property is turned on.
     * @param value The value that specifies whether the AutoLeading property is turned on.
     */
    public void setAutoLeading(boolean value) {
        textLines.setAutoLeading(value);
        row.getTable().layoutChanged = true;
        row.getTable().heightChanged = true;
    }
    /**
     * Sets the background color of the cell.
     * @param value The background color of the cell.
     */
    public void setBackgroundColor(Color value) {
        backgroundColor = value;
    }
    /**
     * Sets the column span of the cell.
     * @param value The column span of the cell.
     */
    public void setColumnSpan(int value) {
        columnSpan = value;
        row.getTable().layoutChanged = true;
        row.getTable().spanChanged = true;
        row.getTable().heightChanged = true;
        row.getTable().widthChanged = true;
    }
    /**
     * Sets the element contained in the cell.
     * @param value The element contained in the cell.
     */
    public void setElement(PageElement value) {
        this.element = value;
        row.getTable().layoutChanged = true;
        row.getTable().heightChanged = true;
    }
    /**
     * Sets the font of the text in the cell.
     * @param value The font of the text in the cell.
     */
    public void setFont(Font value) {
        font = value;
        row.getTable().layoutChanged = true;
        row.getTable().heightChanged = true;
    }
    /**
     * Sets the font size of the text in the cell.
     * @param value The font size of the text in the cell.
     */
    public void setFontSize(float value) {
        fontSize = value;
        row.getTable().layoutChanged = true;
        row.getTable().heightChanged = true;
    }
    /**
     * Sets the leading (the vertical distance between the bottoms of any two successive lines in a paragraph) of the text in the cell.
     * @param value The leading (the vertical distance between the bottoms of any two successive lines in a paragraph) of the text in the cell.
     */
    public void setLeading(float value) {
        textLines.setLeading(value);
        row.getTable().layoutChanged = true;
        row.getTable().heightChanged = true;
    }
    /**
     * Sets the padding to apply to the contents of the cell.
     * @param value The padding to apply to the contents of the cell.
     */
    public void setPadding(float value) {
        if (value <= 0.0F) {
            padding = 0.0F;
        } else {
            padding = value;
        }
        row.getTable().layoutChanged = true;
        row.getTable().heightChanged = true;
    }
    /**
     * Sets the spacing of the indent of the first line of a paragraph in cell.
     * @param value The spacing of the indent of the first line of a paragraph in cell.
     */
    public void setParagraphIndent(float value) {
        textLines.setParagraphIndent(value);
        row.getTable().layoutChanged = true;
        row.getTable().heightChanged = true;
    }
    /**
     * Sets the spacing between paragraphs in the cell.
     * @param value The spacing between paragraphs in the cell.
     */
    public void setParagraphSpacing(float value) {
        textLines.setParagraphSpacing(value);
        row.getTable().layoutChanged = true;
        row.getTable().heightChanged = true;
    }
    /**
     * Sets a value indicating whether the text in the cell is right-to-left.
     * @param value true if the text in the cell is right-to-left; otherwise, false.
     */
    public void setRightToLeft(boolean value) {
        rightToLeft = value;
    }
    /**
     * Sets  the span of Row objects the cell spans.
     * @param value The span of Row objects the cell spans.
     */
    public void setRowSpan(int value) {
        rowSpan = value;
        row.getTable().layoutChanged = true;
        row.getTable().spanChanged = true;
        row.getTable().heightChanged = true;
        row.getTable().widthChanged = true;
    }
    /**
     * Sets the cell tag.
     * @param value The cell tag.
     */
    public void setTag(Tag value) {
        tag = value;
    }
    /**
     * Sets the cell element tag order.
     * @param value The cell element tag order.
     */
    public void setTagOrder(int value) {
        tagOrder = value;
    }
    /**
     * Sets the cell text.
     * @param value The cell text.
     */
    public void setText(String value) {
    	textLines.setText(value);
        row.getTable().layoutChanged = true;
        row.getTable().heightChanged = true;
    }
    /**
     * Sets the color of the text.
     * @param value The color of the text.
     */
    public void setTextColor(Color value) {
        textColor = value;
    }
    /**
     * Sets a value that specifies whether the Text in the cell is underlined.
     * @param value The Text in the cell is underlined.
     */
    public void setUnderline(boolean value) {
        underline = value;
    }
    /**
     * Sets a value indicating how content is aligned vertically in the cell.
     * @param value A value indicating how content is aligned vertically in the cell.
     */
    public void setVAlign(CellVAlign value) {
        vAlign = value;
    }
    


}
