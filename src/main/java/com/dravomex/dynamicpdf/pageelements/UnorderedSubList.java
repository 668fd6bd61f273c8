package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.Font;

/**
 * The UnorderedSubList represents an unordered sub list.
 */
public class UnorderedSubList extends SubList
{
    private UnorderedListStyle bulletStyle;

    UnorderedSubList( float borderWidth,
                      float scaledMargine,
                      Font font,
                      float fontSize,
                      UnorderedListStyle bulletStyle,
                      boolean finalValue )
    {
        super( borderWidth, scaledMargine, font, fontSize, finalValue );
        this.bulletStyle = bulletStyle;

        super.setListItems( new UnorderedListItemList( this ) );
    }

    /**
     * Gets the Bullet style.
     *
     * @return the Bullet style.
     */
    public UnorderedListStyle getBulletStyle()
    {
        return this.bulletStyle;
    }

    /**
     * Sets the Bullet style.
     *
     * @param value the Bullet style.
     */
    public void setBulletStyle( UnorderedListStyle value )
    {
        this.bulletStyle = value;
    }
}
