package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.LineStyle;

/**
 * Defines border properties.
 *
 */
public class BorderProperties
{
    private float top;
    private float right;
    private float bottom;
    private float left;
    private float width;
    private Color color;
    private LineStyle lineStyle;

    /**
     * Initializes a new instance of the
     * <font name="system-monospace"><code>BorderProperties</code></font> class.
     *
     * @param top the top border value
     * @param right the right border value
     * @param bottom the bottom border value
     * @param left the left border value
     * @param width the line width
     * @param color the line color
     * @param lineStyle the line style
     */
    public BorderProperties( float top,
                             float right,
                             float bottom,
                             float left,
                             float width,
                             Color color,
                             LineStyle lineStyle )
    {
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.left = left;
        this.width = width;
        this.color = color;
        this.lineStyle = lineStyle;
    }

    /**
     * Gets the top border value.
     *
     * @return the top border value.
     */
    public float getTop()
    {
        return this.top;
    }

    /**
     * Sets the top border value.
     *
     * @param value the top border value.
     */
    public void setTop( float value )
    {
        this.top = value;
    }


    /**
     * Sets the line color.
     *
     * @param value the line color.
     */
    public void setColor( Color value )
    {
        this.color = value;
    }

    /**
     * Sets the line style.
     *
     * @param value the line style.
     */
    public void setLineStyle( LineStyle value )
    {
        this.lineStyle = value;
    }
    
    /**
     * Gets the right border value.
     *
     * @return the right border value.
     */
    public float getRight()
    {
        return this.right;
    }

    /**
     * Sets the right border value.
     *
     * @param value the right border value.
     */
    public void setRight( float value )
    {
        this.right = value;
    }

    /**
     * Gets the bottom border value.
     *
     * @return the bottom border value.
     */
    public float getBottom()
    {
        return this.bottom;
    }

    /**
     * Sets the bottom border value.
     *
     * @param value the bottom border value.
     */
    public void setBottom( float value )
    {
        this.bottom = value;
    }

    /**
     * Gets the left border value.
     *
     * @return the left border value.
     */
    public float getLeft()
    {
        return this.left;
    }

    /**
     * Sets the left border value.
     *
     * @param value the left border value.
     */
    public void setLeft( float value )
    {
        this.left = value;
    }

    /**
     * Gets the line width.
     *
     * @return the line width.
     */
    public float getWidth()
    {
        return this.width;
    }

    /**
     * Sets the line width.
     *
     * @param value the line width.
     */
    public void setWidth( float value )
    {
        this.width = value;
    }
    
    /**
     * Gets the Color.
     * 
     * @return the Color.
     * 
     */
    public Color getColor()
    {
        return this.color;
    }
    
    /**
     * Gets the line style.
     *
     * @return the line style.
     */
    public LineStyle getLineStyle()
    {
        return this.lineStyle;
    }
}
