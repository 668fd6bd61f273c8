/*
 * Draws the items of an unordered sub list onto a page, starting from a given item. Each item's
 * bullet is drawn with the sub list's current bullet style, and drawing stops once the remaining
 * content height runs out. When an InfoWriter is given, it supplies the item index to resume at
 * and decides whether the resumed item's bullet is drawn again. Returns the y position after the
 * last item drawn.
 */
package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.InfoWriter;
import com.dravomex.dynamicpdf.io.PageWriter;

/**
 * The UnorderedListItemList class manages a list of ListItems.
 */
public class UnorderedListItemList extends ListItemList
{   
    /**
     * The same object passed to the superclass, kept with its own type so the bullet style is read
     * at draw time and picks up later setBulletStyle calls.
     */
    private UnorderedSubList subList;

    UnorderedListItemList( UnorderedSubList subList )
    {
        super( subList );
        this.subList = subList;
    }

    @Override
    float drawList( PageWriter pageWriter,
                    float x,
                    float y,
                    InfoWriter infoWriter, 
                    float contentHeight )
    {        
        int flowFlag = TaggablePageElement.getFlowFlag();

        int marker = 0;
        
        InfoWriter infoWriterCopy = null;
        
        int beginningCutPosition = 0;
        
        // A null infoWriter means a fresh start: drawing begins at item 0 with marker 0, so every
        // bullet is drawn.
        if( infoWriter != null )
        {
            Integer count = (Integer) infoWriter.pop();

            beginningCutPosition = (count != null) ? count.intValue() : 0;

            // getRequiredHeight receives this clone, while drawItem receives the original
            // infoWriter.
            infoWriterCopy = infoWriter.cloneMe();

            // A marker value is read only when exactly two entries remain after the front
            // position.
            if( (infoWriter.length() - 2) == infoWriter.getFront() )
            {
                marker = ((Integer) infoWriter.getNext()).intValue();
            } 
        }

        for( int i = beginningCutPosition; i <= super.size() - 1; i++ )
        {
            ListItem item = getItem( i );
            
            if( infoWriter != null )
            {
                // Bullets are drawn only while marker is 0; a marker of -1 or a positive value
                // suppresses the bullet of a resumed item.
                if( infoWriter.getFront() < (infoWriter.length() - 2) )
                {
                    marker = -1;
                }
                else if( (infoWriter.length() - 1) == infoWriter.getFront() )
                {
                    marker = 0;
                }
            }
            
            if( pageWriter.getDocument().getTag() != null )
            {
                boolean newPageFlag = false;

                // In a tagged document, an item gets the new-page flag when it is single-line, its
                // leading plus top and bottom margins exceed the remaining height, and its bullet
                // is due.
                if( item.getLineCount() == 1 
                        && item.getLeading() + item.getListItemTopMargine() + item.getListItemBottomMargine() > contentHeight
                        && marker == 0 )
                {
                    newPageFlag = true;
                }

                applyTags( pageWriter, item, x, y, newPageFlag );
            }
            
            float totalHeight = item.getRequiredHeight( infoWriterCopy );

            // Example: with contentHeight 100 and items that each need 40, the first two are drawn
            // whole and leave 20, and the third falls through to the fit test below.
            if( totalHeight < contentHeight )
            {
                if( marker == 0 )
                {
                    if( this.subList.getBulletStyle() != UnorderedListStyle.NONE )
                    {
                        this.subList.getBulletStyle().drawBullet( pageWriter, 
                                                                 x, 
                                                                 y + item.getListItemTopMargine(), 
                                                                 item, 
                                                                 this.subList.getBulletStyle() );
                    }
                }
                
                y = item.drawItem( pageWriter, x, y, contentHeight, infoWriter );

                contentHeight = contentHeight - totalHeight;

                if( flowFlag == 0 )
                {
                    continue;
                }
            }
            // Stops without drawing when not even the first line fits. For the third item above, a
            // multi-line item with leading 12 and top margin 2 needs 14 of the 20 left, so it is
            // drawn partly instead.
            if( (item.getLineCount() > 1 
                    && item.getLeading() + item.getListItemTopMargine() > contentHeight
                    && (marker == 0)) 
                || (item.getLineCount() == 1 
                    && item.getLeading() + item.getListItemTopMargine() + item.getListItemBottomMargine() > contentHeight
                    && (marker == 0)) 
                || (marker > 0 
                    && item.getLeading() > contentHeight) )
            {
                break;
            }
            else
            {
                if( marker == 0 )
                {
                    if( this.subList.getBulletStyle() != UnorderedListStyle.NONE )
                    {
                        this.subList.getBulletStyle().drawBullet( pageWriter, 
                                                                 x, 
                                                                 y + item.getListItemTopMargine(), 
                                                                 item,
                                                                 this.subList.getBulletStyle() );
                    }
                }
                
                y = item.drawItem( pageWriter, x, y, contentHeight, infoWriter );

                // The item does not fit completely, so drawing stops after it.
                break;
            }
        }

        return y;
    }
}
