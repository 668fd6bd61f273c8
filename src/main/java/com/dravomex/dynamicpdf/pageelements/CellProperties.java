/*
 * Holds a cell's text style, border and padding; each setter stores the reference it is given
 * without copying or checking it, so any part that was never set reads back as null.
 */
package com.dravomex.dynamicpdf.pageelements;

class CellProperties
{
    private TextStyle2 style;
    private Border border;
    private CellPadding padding;

    public TextStyle2 getStyle()
    {
        return this.style;
    }

    void setBorder( Border border )
    {
        this.border = border;
    }

    void setPadding( CellPadding padding )
    {
        this.padding = padding;
    }

    void setStyle( TextStyle2 style )
    {
        this.style = style;
    }

    Border getBorder()
    {
        return this.border;
    }

    CellPadding getPadding()
    {
        return this.padding;
    }
}
