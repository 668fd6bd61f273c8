/*
 * Stores the text settings for a table cell, where any property can be left unset: object fields
 * use null, flags use InheritableBoolean.INHERIT and numbers use Float.MIN_VALUE. There are three
 * ways to fill unset values. The two-argument constructor builds a new style and takes each unset
 * value from a default style. inheritFrom fills the unset fields of this object in place from
 * another style. withDefaults returns a copy that can put fixed defaults, such as Helvetica at 12
 * points, in place of unset values.
 */
package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.Grayscale;
import com.dravomex.dynamicpdf.TextAlign;
import com.dravomex.dynamicpdf.VAlign;

/**
 * Defines text properties for a table cell.
 *
 */
public class TextStyle2
{
    /**
     * INHERIT marks a flag as not set, so the merging constructor, inheritFrom and withDefaults
     * may replace it; TRUE and FALSE are kept as given.
     */
    private InheritableBoolean bold = InheritableBoolean.INHERIT;
    private InheritableBoolean italic = InheritableBoolean.INHERIT;
    private InheritableBoolean underline = InheritableBoolean.INHERIT;
    /**
     * Float.MIN_VALUE is the smallest positive float, not a negative number, so 0 counts as a real
     * setting. Only this exact value means unset, and storing it on purpose looks the same as
     * leaving the field empty.
     */
    private float leading = Float.MIN_VALUE;
    private float spaceBefore = Float.MIN_VALUE;
    private float spaceAfter = Float.MIN_VALUE;
    /**
     * A null font, alignment or color means not set, and is filled from another style or by
     * withDefaults.
     */
    private Font font;
    private float fontSize = Float.MIN_VALUE;
    private TextAlign textAlign;
    private VAlign verticalAlign;
    private Color textColor;
    private Color backgroundColor;
    /**
     * These four fields use the same unset markers as the fields above, but the merging
     * constructor and withDefaults handle them in one-line expressions that do not consult the
     * flow flag.
     */
    private InheritableBoolean autoLeading = InheritableBoolean.INHERIT;
    private InheritableBoolean rightToLeft = InheritableBoolean.INHERIT;
    private float paragraphIndent = Float.MIN_VALUE;
    private float paragraphSpacing = Float.MIN_VALUE;

    /**
     * Leaves every property unset; withDefaults starts its copy from this state and then sets each
     * field.
     */
    TextStyle2()
    {
    }

    /**
     * Gets the bold value for a table cell.
     *
     * @return the bold value for a table cell.
     */
    public InheritableBoolean getBold()
    {
        return this.bold;
    }

    /**
     * Gets the italic value for a table cell.
     *
     * @return the italic value for a table cell.
     */
    public InheritableBoolean getItalic()
    {
        return this.italic;
    }

    /**
     * Returns INHERIT while underline has been neither set nor inherited.
     */
    InheritableBoolean getUnderline()
    {
        return this.underline;
    }


    /**
     * Gets the font used to render text within a table cell.
     *
     * @return the font used to render text within a table cell.
     */
    Font getFont()
    {
        // Returns null while no font has been set or inherited; withDefaults(true) is what
        // supplies Helvetica.
        return this.font;
    }

    /**
     * Gets the font size used to render text within a table cell.
     *
     * @return the font size used to render text within a table cell.
     */
    float getFontSize()
    {
        return this.fontSize;
    }

    /**
     * Gets the color used to render text within a table cell.
     *
     * @return the color used to render text within a table cell.
     */
    public Color getTextColor()
    {
        return this.textColor;
    }

    /**
     * Gets the text alignment used to render text within a table cell.
     *
     * @return the text alignment used to render text within a table cell.
     */
    public TextAlign getTextAlign()
    {
        return this.textAlign;
    }

    /**
     * Gets the vertical alignment for a table cell.
     *
     * @return the vertical alignment for a table cell.
     */
    VAlign getVerticalAlign()
    {
        return this.verticalAlign;
    }

    /**
     * Gets the background color for a table cell.
     *
     * @return the background color for a table cell.
     */
    public Color getBackgroundColor()
    {
        return this.backgroundColor;
    }

    // Values that are not set in style1 are taken from defaultStyle.
    TextStyle2( TextStyle2 style1,
               TextStyle2 defaultStyle )
    {
        // The flag is read once and applies to every if block below. When it is nonzero, each
        // block puts style1's own unset value back after taking the default, so the fallback to
        // defaultStyle only takes effect while the flag is zero.
        int flowFlag = TaggablePageElement.getFlowFlag();

        // Example with the flag at zero: if style1 has no font and defaultStyle uses Helvetica,
        // the result gets Helvetica; if style1 names a font, defaultStyle is ignored for this
        // field.
        if( style1.font == null )
        {
            this.font = defaultStyle.font;

            if( flowFlag != 0 )
            {
                this.font = style1.font;
            }
        }
        else
        {
            this.font = style1.font;
        }
        // Only the exact Float.MIN_VALUE marker triggers the fallback; a style1 size of 0 is
        // copied as 0.
        if( style1.fontSize == Float.MIN_VALUE )
        {
            this.fontSize = defaultStyle.fontSize;

            if( flowFlag != 0 )
            {
                this.fontSize = style1.fontSize;
            }
        }
        else
        {
            this.fontSize = style1.fontSize;
        }
        if( style1.textAlign == null )
        {
            this.textAlign = defaultStyle.textAlign;

            if( flowFlag != 0 )
            {
                this.textAlign = style1.textAlign;
            }
        }
        else
        {
            this.textAlign = style1.textAlign;
        }
        if( style1.verticalAlign == null )
        {
            this.verticalAlign = defaultStyle.verticalAlign;

            if( flowFlag != 0 )
            {
                this.verticalAlign = style1.verticalAlign;
            }
        }
        else
        {
            this.verticalAlign = style1.verticalAlign;
        }
        if( style1.textColor == null )
        {
            this.textColor = defaultStyle.textColor;

            if( flowFlag != 0 )
            {
                this.textColor = style1.textColor;
            }
        }
        else
        {
            this.textColor = style1.textColor;
        }
        if( style1.backgroundColor == null )
        {
            this.backgroundColor = defaultStyle.backgroundColor;

            if( flowFlag != 0 )
            {
                this.backgroundColor = style1.backgroundColor;
            }
        }
        else
        {
            this.backgroundColor = style1.backgroundColor;
        }
        // A style1 bold of TRUE or FALSE wins; only INHERIT defers to defaultStyle, which may
        // itself still be INHERIT.
        if( style1.bold == InheritableBoolean.INHERIT )
        {
            this.bold = defaultStyle.bold;

            if( flowFlag != 0 )
            {
                this.bold = style1.bold;
            }
        }
        else
        {
            this.bold = style1.bold;
        }
        if( style1.italic == InheritableBoolean.INHERIT )
        {
            this.italic = defaultStyle.italic;

            if( flowFlag != 0 )
            {
                this.italic = style1.italic;
            }
        }
        else
        {
            this.italic = style1.italic;
        }
        if( style1.underline == InheritableBoolean.INHERIT )
        {
            this.underline = defaultStyle.underline;

            if( flowFlag != 0 )
            {
                this.underline = style1.underline;
            }
        }
        else
        {
            this.underline = style1.underline;
        }
        // Leading, spaceBefore and spaceAfter use the same numeric marker. If defaultStyle is also
        // unset, the result stays at Float.MIN_VALUE until something later resolves it, such as
        // withDefaults.
        if( style1.leading == Float.MIN_VALUE )
        {
            this.leading = defaultStyle.leading;

            if( flowFlag != 0 )
            {
                this.leading = style1.leading;
            }
        }
        else
        {
            this.leading = style1.leading;
        }
        if( style1.spaceBefore == Float.MIN_VALUE )
        {
            this.spaceBefore = defaultStyle.spaceBefore;

            if( flowFlag != 0 )
            {
                this.spaceBefore = style1.spaceBefore;
            }
        }
        else
        {
            this.spaceBefore = style1.spaceBefore;
        }
        if( style1.spaceAfter == Float.MIN_VALUE )
        {
            this.spaceAfter = defaultStyle.spaceAfter;

            if( flowFlag != 0 )
            {
                this.spaceAfter = style1.spaceAfter;
            }
        }
        else
        {
            this.spaceAfter = style1.spaceAfter;
        }
        // These four take their fallback from defaultStyle whatever the flow flag is.
        this.autoLeading = style1.autoLeading == InheritableBoolean.INHERIT ? defaultStyle.autoLeading : style1.autoLeading;
        this.rightToLeft = style1.rightToLeft == InheritableBoolean.INHERIT ? defaultStyle.rightToLeft : style1.rightToLeft;
        this.paragraphIndent = style1.paragraphIndent == Float.MIN_VALUE ? defaultStyle.paragraphIndent : style1.paragraphIndent;
        this.paragraphSpacing = style1.paragraphSpacing == Float.MIN_VALUE ? defaultStyle.paragraphSpacing : style1.paragraphSpacing;
    }
    
    float getLeading()
    {
        return this.leading;
    }
    
    /**
     * Returns a copy of this <code>TextStyle2</code> object. When
     * <code>useRequiredDefaults</code> is set, properties that are not set
     * get default values.
     *
     * @param useRequiredDefaults whether unset properties get default values
     * @return the new <code>TextStyle2</code> object.
     */
    TextStyle2 withDefaults( boolean useRequiredDefaults )
    {
        // Every field of the new style is set explicitly from this one. Later setter calls on
        // either style therefore do not change the other, although both still point to the same
        // font and color objects.
        TextStyle2 textStyle = new TextStyle2();

        // With useRequiredDefaults false, every else branch runs and the result is a
        // field-for-field copy. With it true, each unset field gets the fixed default below,
        // except that a nonzero flow flag restores the unset value.
        int flowFlag = TaggablePageElement.getFlowFlag();

        // Background color and leading get no default; they are copied as they are, so null or
        // Float.MIN_VALUE can remain even when useRequiredDefaults is true.
        textStyle.setBackgroundColor( this.backgroundColor );

        textStyle.setLeading( this.leading );
        
        if( this.font == null && useRequiredDefaults )
        {
            textStyle.setFont( Font.getHelvetica() );

            if( flowFlag != 0 )
            {
                textStyle.setFont( this.font );
            }
        }
        else
        {
            textStyle.setFont( this.font );
        }

        // A missing size becomes 12 points: a style whose fontSize is Float.MIN_VALUE yields 12F,
        // while one set to 9 stays at 9.
        if( this.fontSize == Float.MIN_VALUE && useRequiredDefaults )
        {
            textStyle.setFontSize( 12F );

            if( flowFlag != 0 )
            {
                textStyle.setFontSize( this.fontSize );
            }
        }
        else
        {
            textStyle.setFontSize( this.fontSize );
        }

        // An unset horizontal alignment defaults to LEFT, and an unset vertical alignment defaults
        // to TOP.
        if( this.textAlign == null && useRequiredDefaults )
        {
            textStyle.setTextAlign( TextAlign.LEFT );

            if( flowFlag != 0 )
            {
                textStyle.setTextAlign( this.textAlign );
            }
        }
        else
        {
            textStyle.setTextAlign( this.textAlign );
        }

        if( this.verticalAlign == null && useRequiredDefaults )
        {
            textStyle.setVerticalAlign( VAlign.TOP );

            if( flowFlag != 0 )
            {
                textStyle.setVerticalAlign( this.verticalAlign );
            }
        }
        else
        {
            textStyle.setVerticalAlign( this.verticalAlign );
        }

        // An unset text color defaults to grayscale black.
        if( this.textColor == null && useRequiredDefaults )
        {
            textStyle.setTextColor( Grayscale.getBlack() );

            if( flowFlag != 0 )
            {
                textStyle.setTextColor( this.textColor );
            }
        }
        else
        {
            textStyle.setTextColor( this.textColor );
        }

        // Bold, italic and underline default to FALSE, so flags that are still unresolved give
        // plain text.
        if( this.bold == InheritableBoolean.INHERIT && useRequiredDefaults )
        {
            textStyle.setBold( InheritableBoolean.FALSE );

            if( flowFlag != 0 )
            {
                textStyle.setBold( this.bold );
            }
        }
        else
        {
            textStyle.setBold( this.bold );
        }

        if( this.italic == InheritableBoolean.INHERIT && useRequiredDefaults )
        {
            textStyle.setItalic( InheritableBoolean.FALSE );
            
            if( flowFlag != 0 )
            {
                textStyle.setItalic( this.italic );
            }
        }
        else
        {
            textStyle.setItalic( this.italic );
        }

        if( this.underline == InheritableBoolean.INHERIT && useRequiredDefaults )
        {
            textStyle.setUnderline( InheritableBoolean.FALSE );

            if( flowFlag != 0 )
            {
                textStyle.setUnderline( this.underline );
            }
        }
        else
        {
            textStyle.setUnderline( this.underline );
        }

        // Missing space before and space after both default to 0 points.
        if( this.spaceBefore == Float.MIN_VALUE && useRequiredDefaults )
        {
            textStyle.setSpaceBefore( 0F );

            if( flowFlag != 0 )
            {
                textStyle.setSpaceBefore( this.spaceBefore );
            }
        }
        else
        {
            textStyle.setSpaceBefore( this.spaceBefore );
        }
        
        if( this.spaceAfter == Float.MIN_VALUE && useRequiredDefaults )
        {
            textStyle.setSpaceAfter( 0F );

            if( flowFlag != 0 )
            {
                textStyle.setSpaceAfter( this.spaceAfter );
            }
        }
        else
        {
            textStyle.setSpaceAfter( this.spaceAfter );
        }
        // autoLeading is the one flag whose default is TRUE; rightToLeft defaults to FALSE and
        // both paragraph values default to 0.
        textStyle.autoLeading = this.autoLeading == InheritableBoolean.INHERIT && useRequiredDefaults ? InheritableBoolean.TRUE : this.autoLeading;
        textStyle.rightToLeft = this.rightToLeft == InheritableBoolean.INHERIT && useRequiredDefaults ? InheritableBoolean.FALSE : this.rightToLeft;
        textStyle.paragraphIndent = this.paragraphIndent == Float.MIN_VALUE && useRequiredDefaults ? 0F : this.paragraphIndent;
        textStyle.paragraphSpacing = this.paragraphSpacing == Float.MIN_VALUE && useRequiredDefaults ? 0F : this.paragraphSpacing;

        return textStyle;
    }

    /**
     *
     * @param leading the line spacing value
     */
    void setLeading( float leading )
    {
        this.leading = leading;
    }

    /**
     * Sets the text color.
     *
     * @param textColor the text color
     */
    public void setTextColor( Color textColor )
    {
        this.textColor = textColor;
    }

    /**
     * Sets the font.
     *
     * @param font the font
     */
    void setFont( Font font )
    {
        this.font = font;
    }

    /**
     * Sets the text alignment.
     *
     * @param textAlign the text alignment
     */
    public void setTextAlign( TextAlign textAlign )
    {
        this.textAlign = textAlign;
    }

    /**
     * Sets the vertical alignment.
     *
     * @param verticalAlign the vertical alignment
     */
    void setVerticalAlign( VAlign verticalAlign )
    {
        this.verticalAlign = verticalAlign;
    }

    /**
     *
     * @param underline the toggle whether text is underlined
     */
    void setUnderline( InheritableBoolean underline )
    {
        this.underline = underline;
    }

    /**
     * Inherits style properties from the provided style object.
     *
     * @param style the style object
     */
    void inheritFrom( TextStyle2 style )
    {
        // Changes this style in place and copies a value only where this field is unset, so fields
        // that already hold a value keep it. For example, a fontSize of Float.MIN_VALUE with style
        // at 10 becomes 10, while a fontSize of 8 stays 8. Values that are unset in style stay
        // unset here.
        if( this.backgroundColor == null )
        {
            this.backgroundColor = style.getBackgroundColor();
        }
        if( this.font == null )
        {
            this.font = style.getFont();
        }
        if( this.fontSize == Float.MIN_VALUE )
        {
            this.fontSize = style.getFontSize();
        }
        if( this.textAlign == null )
        {
            this.textAlign = style.getTextAlign();
        }
        if( this.verticalAlign == null )
        {
            this.verticalAlign = style.getVerticalAlign();
        }
        if( this.textColor == null )
        {
            this.textColor = style.getTextColor();
        }
        // If inheritFrom is called several times with styles ordered from most to least specific,
        // the first style that sets a flag wins, because later calls see the flag as already set.
        if( this.bold == InheritableBoolean.INHERIT )
        {
            this.bold = style.getBold();
        }
        if( this.italic == InheritableBoolean.INHERIT )
        {
            this.italic = style.getItalic();
        }
        if( this.underline == InheritableBoolean.INHERIT )
        {
            this.underline = style.getUnderline();
        }
        if( this.leading == Float.MIN_VALUE )
        {
            this.leading = style.getLeading();
        }
        if( this.spaceBefore == Float.MIN_VALUE )
        {
            this.spaceBefore = style.getSpaceBefore();
        }
        if( this.spaceAfter == Float.MIN_VALUE )
        {
            this.spaceAfter = style.getSpaceAfter();
        }
        // The last four fields are read straight from style's fields rather than through getters,
        // using the same unset test.
        if( this.autoLeading == InheritableBoolean.INHERIT ) this.autoLeading = style.autoLeading;
        if( this.rightToLeft == InheritableBoolean.INHERIT ) this.rightToLeft = style.rightToLeft;
        if( this.paragraphIndent == Float.MIN_VALUE ) this.paragraphIndent = style.paragraphIndent;
        if( this.paragraphSpacing == Float.MIN_VALUE ) this.paragraphSpacing = style.paragraphSpacing;
    }
    
    float getSpaceBefore()
    {
        return this.spaceBefore;
    }
    
    /**
     * Passing Float.MIN_VALUE to any of the numeric setters marks that value unset again, so a
     * later merge or withDefaults call will replace it.
     */
    void setSpaceBefore( float spaceBefore )
    {
        this.spaceBefore = spaceBefore;
    }
    
    float getSpaceAfter()
    {
        return this.spaceAfter;
    }
    
    void setSpaceAfter( float spaceAfter )
    {
        this.spaceAfter = spaceAfter;
    }

    /**
     * @param backgroundColor the background color
     */
    public void setBackgroundColor( Color backgroundColor )
    {
        this.backgroundColor = backgroundColor;
    }

    /**
     * @param bold the toggle whether text is bold
     */
    public void setBold( InheritableBoolean bold )
    {
        this.bold = bold;
    }

    /**
     * @param italic the toggle whether text is italic
     */
    public void setItalic( InheritableBoolean italic )
    {
        this.italic = italic;
    }

    void setFontSize( float fontSize )
    {
        this.fontSize = fontSize;
    }

    /**
     * While a value is unset, these getters return the raw marker (INHERIT or Float.MIN_VALUE),
     * not a resolved value.
     */
    InheritableBoolean getAutoLeading() { return this.autoLeading; }
    void setAutoLeading( InheritableBoolean autoLeading ) { this.autoLeading = autoLeading; }
    InheritableBoolean getRightToLeft() { return this.rightToLeft; }
    void setRightToLeft( InheritableBoolean rightToLeft ) { this.rightToLeft = rightToLeft; }
    float getParagraphIndent() { return this.paragraphIndent; }
    void setParagraphIndent( float paragraphIndent ) { this.paragraphIndent = paragraphIndent; }
    float getParagraphSpacing() { return this.paragraphSpacing; }
    void setParagraphSpacing( float paragraphSpacing ) { this.paragraphSpacing = paragraphSpacing; }
}
