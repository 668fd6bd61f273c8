/*
 * Describes and draws the bullet for unordered list items. A style holds either a one-character
 * bullet built from a char code (the predefined constants) or bullet text supplied by the caller,
 * together with the font to draw it in. drawBullet takes the rendering mode and colors from the
 * item, then sizes and aligns the bullet in the item's bullet area. It then places the bullet
 * against the item's baseline and writes it, inside a tag when the document is tagged.
 */
package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.Tag;
import com.dravomex.dynamicpdf.TextRenderingMode;
import com.dravomex.dynamicpdf.io.PageWriter;

/**
 * Defines the bullet used for the items of an unordered list.
 * Besides the predefined styles, a bullet can be built from a 
 * <font name="system-monospace"><code>String</code></font> and a 
 * <font name="system-monospace"><code>Font</code></font>.
 * 
 * @see UnorderedSubList
 * 
 */
public class UnorderedListStyle
{
    /**
     * NONE is built without a font; UnorderedListItemList compares the current style against it
     * and skips drawBullet.
     */
    public final static UnorderedListStyle NONE = new UnorderedListStyle( 0 );
    /**
     * Each predefined style keeps its char code as a one-character bulletChar and leaves
     * bulletText null; drawBullet tests bulletText to choose between the two strings.
     */
    public final static UnorderedListStyle ASTERISK = new UnorderedListStyle( 42, Font.getHelvetica() );
    public final static UnorderedListStyle CIRCLE = new UnorderedListStyle( 97, Font.getCeTeBullets() );
    public final static UnorderedListStyle DASH = new UnorderedListStyle( 45, Font.getHelvetica() );
    public final static UnorderedListStyle DISC = new UnorderedListStyle( 98, Font.getCeTeBullets() );
    public final static UnorderedListStyle SQUARE = new UnorderedListStyle( 100, Font.getCeTeBullets() );

    private String bulletText;
    private Font font;
    private String bulletChar;
    /**
     * Overwritten on every drawBullet call, so on the shared predefined instances it only reflects
     * the most recent call.
     */
    private float bulletSize;

    private UnorderedListStyle( int charCode )
    {
        this.bulletChar = "" + (char) charCode;
    }

    private UnorderedListStyle( int charCode, Font font )
    {
        this.bulletChar = "" + (char) charCode;
        this.font = font;
    }
    
    /**
     * Initializes a new instance of the <font name="system-monospace"><code>
     * UnorderedListStyle</code></font> class.
     * 
     * @param bulletText a string of text to be used as a bullet
     * @param font the font to use when drawing the bullet
     */
    public UnorderedListStyle( String bulletText, Font font )
    {
        // Leaves bulletChar null, so drawBullet takes its bulletText branches for a style built
        // here.
        this.bulletText = bulletText;
        this.font = font;
    }

    String getBulletChar()
    {
        return this.bulletChar;
    }

    /**
     * UnorderedListItemList passes the style itself as bulletStyle. The bullet character is read
     * from bulletStyle, while the font, size and bullet text come from this object.
     */
    void drawBullet( PageWriter pageWriter,
                     float x, 
                     float y, 
                     ListItem item, 
                     UnorderedListStyle bulletStyle )
    {
        int branchFlag = TaggablePageElement.getLoopFlag();

        // Text mode must be entered before the rendering mode, colors, font and text matrix below
        // are written.
        pageWriter.setTextMode();
        
        // In a tagged document, the tag index is advanced and the item's bullet tag is opened
        // here; Tag.writeEndTag closes it after the bullet is written.
        if( pageWriter.getDocument().getTag() != null )
        {
            pageWriter.setTextMode();
            
            pageWriter.getDocumentWriter().setTagIndex( pageWriter.getDocumentWriter().getTagIndex() + 1 );
            
            item.getBulletTag().writeBeginTag( pageWriter, item, x, y );     
        }
        
        Color textOutlineColor = item.getTextOutlineColor();
        
        float textOutlineWidth = item.getTextOutlineWidth();
        
        Color textColor = item.getTextColor();
        
        boolean outlineApplied = false;

        // An outline needs both a color and a positive width. With a fill color the bullet is
        // filled and stroked, otherwise it is only stroked, and the line width is set to the
        // outline width.
        if( textOutlineColor != null && 
            textOutlineWidth > 0F )
        {    
            if( textColor != null )
            {
                pageWriter.setTextRenderingMode( TextRenderingMode.FILL_AND_STROKE );
                pageWriter.setStrokeColor( textOutlineColor );
                pageWriter.setFillColor( textColor );
                
                if( branchFlag == 0 )
                {
                    pageWriter.setTextRenderingMode( TextRenderingMode.STROKE );
                    pageWriter.setStrokeColor( textOutlineColor );
                }
            }
            else
            {
                pageWriter.setTextRenderingMode( TextRenderingMode.STROKE );
                pageWriter.setStrokeColor( textOutlineColor );
            }

            pageWriter.setLineWidth( textOutlineWidth );

            outlineApplied = branchFlag != 0;
        }

        // Without an outline, a text color gives a filled bullet, and no text color makes the
        // bullet invisible.
        if( !outlineApplied )
        {
            if( textColor != null )
            {
                pageWriter.setTextRenderingMode( TextRenderingMode.FILL );
                pageWriter.setFillColor( textColor );

                if( branchFlag == 0 )
                {
                    pageWriter.setTextRenderingMode( TextRenderingMode.INVISIBLE );
                }
            }
            else
            {
                pageWriter.setTextRenderingMode( TextRenderingMode.INVISIBLE );
            }
        }

        // When the loop flag is nonzero, an item bullet size of 0 falls back to the item's font
        // size, so a 12-point item gets a 12-point bullet.
        if( item.getBulletSize() == 0 )
        {
            this.bulletSize = item.getFontSize();

            if( branchFlag == 0 )
            {
                this.bulletSize = item.getBulletSize();
            }
        }
        else 
        {
            this.bulletSize = item.getBulletSize();
        }

        pageWriter.setFont( this.font, this.bulletSize );
        
        // Value 2 aligns the bullet to the far side of the bullet area and value 1 centers it; any
        // other value leaves x at the start of the area. Example: an area width of 20 and a bullet
        // width of 6 give x + 14 for value 2, and x + 10 - 3 = x + 7 for value 1. A right-to-left
        // item gets x - 14 and x - 7.
        switch ( item.getBulletAlign().getValue() )
        {
            case 2: //RIGHT
                if( this.bulletText == null )
                {
                    if( !item.getRightToLeft() )
                    {
                        x = x + item.getBulletAreaWidth() - this.font.getTextWidth( bulletStyle.getBulletChar(), this.bulletSize );

                        if( branchFlag != 0 )
                        {
                            break;
                        }
                    }

                    x = x - item.getBulletAreaWidth() + this.font.getTextWidth( bulletStyle.getBulletChar(), this.bulletSize );

                    if( branchFlag != 0 )  
                    {
                        break;
                    }
                }

                // When the style was built from a string, the same offsets are measured on
                // bulletText.
                if( !item.getRightToLeft() )
                {
                    x = x + item.getBulletAreaWidth() - this.font.getTextWidth( this.bulletText, this.bulletSize );

                    if( branchFlag != 0 )
                    {
                        break;
                    }
                }

                x = x - item.getBulletAreaWidth() + this.font.getTextWidth( this.bulletText, this.bulletSize );

                if( branchFlag != 0 )
                {
                    break;
                }
                // falls through
            case 1: 
                if( this.bulletText == null )
                {
                    if( !item.getRightToLeft() )
                    {
                        x = x + (item.getBulletAreaWidth() / 2F) - (this.font.getTextWidth( bulletStyle.getBulletChar(), this.bulletSize ) / 2F);

                        if( branchFlag != 0 )
                        {
                            break;
                        }
                    }

                    x = x - (item.getBulletAreaWidth() / 2F) + (this.font.getTextWidth( bulletStyle.getBulletChar(), this.bulletSize ) / 2F);

                    if( branchFlag != 0 )
                    {
                        break;
                    }
                }

                if( !item.getRightToLeft() )
                {
                    x = x + (item.getBulletAreaWidth() / 2F) - (this.font.getTextWidth( this.bulletText, this.bulletSize ) / 2F);

                    if( branchFlag == 0 )
                    {
                        x = x - (item.getBulletAreaWidth() / 2F) + (this.font.getTextWidth( this.bulletText, this.bulletSize ) / 2F);
                    }
                }  
                else
                {
                    x = x - (item.getBulletAreaWidth() / 2F) + (this.font.getTextWidth( this.bulletText, this.bulletSize ) / 2F);
                }
                break;
        }

        // Starts from the item's baseline offset and subtracts 0.43 of the gap between the item
        // font's ascender and 2.95/3 of the bullet font's ascender. Example: ascenders of 10 for
        // both fonts give (10 - 9.8333) × 0.43 ≈ 0.072.
        float top = y + item.getFont().getBaseLine( item.getFontSize(), item.getLeading() )
                - ((item.getFont().getAscender( item.getFontSize() ) - 
                (this.font.getAscender( this.bulletSize ) * 2.95F) / 3F) * 0.43F);

        if( item.getRightToLeft() )
        {
            // For right-to-left items, x moves past both indents and the item width to the far
            // edge, and the bullet is placed so that it ends at that edge instead of starting
            // there.
            x = x + item.getLeftIndent() + item.getRightIndent() + item.getWidth();

            if( this.bulletText != null )
            {
                pageWriter.write_Tm( x - this.font.getTextWidth( this.bulletText, this.bulletSize ), top );
                
                if( branchFlag == 0 )
                {
                    pageWriter.write_Tm( x - this.font.getTextWidth( bulletStyle.getBulletChar(), this.bulletSize ), top );
                   
                    pageWriter.write_Tm( x, top );
                }
            }
            else
            {
                pageWriter.write_Tm( x - this.font.getTextWidth( bulletStyle.getBulletChar(), this.bulletSize ), top );
                
                if( branchFlag == 0 )
                {
                    pageWriter.write_Tm( x, top );
                }
            }
        }
        else
        {
            // Left-to-right items start the bullet at the aligned x.
            pageWriter.write_Tm( x, top );
        }
        
        // Writes bulletChar for predefined styles and bulletText for styles built from a string,
        // passing the item's direction on to write_Tj_.
        if( this.bulletText == null )
        {
            pageWriter.write_Tj_( bulletStyle.getBulletChar().toCharArray(), 0, bulletStyle.getBulletChar().length(), item.getRightToLeft() );

            if( branchFlag == 0 )
            {
                pageWriter.write_Tj_( this.bulletText.toCharArray(), 0, this.bulletText.length(), item.getRightToLeft() );
            }
        }
        else
        {
            pageWriter.write_Tj_( this.bulletText.toCharArray(), 0, this.bulletText.length(), item.getRightToLeft() );
        }
        
        if( pageWriter.getDocument().getTag() != null )
        {
            Tag.writeEndTag( pageWriter );
        }
    }
}
