/*
 * Holds a mutable width and height pair; the constructor sets both, and package-private getters
 * and setters read or replace each value separately with no range check.
 */
package com.dravomex.dynamicpdf.pageelements;

class Dimensions2
{
    private float width;

    private float height;

    public Dimensions2( float width, float height )
    {
        this.width = width;

        this.height = height;
    }

    float getWidth()
    {
        return this.width;
    }

    void setWidth( float width )
    {
        this.width = width;
    }

    float getHeight()
    {
        return this.height;
    }

    void setHeight( float height )
    {
        this.height = height;
    }
}
