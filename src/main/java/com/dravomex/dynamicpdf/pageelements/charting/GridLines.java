package com.dravomex.dynamicpdf.pageelements.charting;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.LineCap;
import com.dravomex.dynamicpdf.LineStyle;
import com.dravomex.dynamicpdf.io.PageWriter;

/**
 * Represents the grid lines.
 */
public abstract class GridLines
{
    protected float interval = -1f;
    protected float width = 0.5f;
    protected boolean visible = true;
    protected LineStyle lineStyle;
    protected Color color;

    /**
     * Constructs GridLines object initializing  instance fields to default.
     */
    public GridLines()
    {
        super();
    }

    /**
     * Constructs GridLines instance.
     *
     * @param interval the main interval between lines
     */
    public GridLines(float interval)
    {
        this.interval = interval;
    }

    /**
     * Applies the width, color and style of the grid lines to the page writer.
     * @param pageWriter PageWriter object
     */
    public void applyStyle(PageWriter pageWriter)
    {
        pageWriter.setGraphicsMode();
        pageWriter.setLineWidth(this.width);
        pageWriter.setStrokeColor(this.color);
        pageWriter.setLineStyle(this.lineStyle);
        pageWriter.setLineCap(LineCap.BUTT);
    }

    /**
     * Writes a line segment from the first point to the second point.
     * @param pageWriter PageWriter object
     * @param x1 The x-axis coordinate for the first point.
     * @param y1 The y-axis coordinate for the first point.
     * @param x2 The x-axis coordinate for the second point.
     * @param y2 The y-axis coordinate for the second point.
     */
    public void drawLine(PageWriter pageWriter, float x1, float y1, float x2, float y2)
    {

        pageWriter.write_m_(x1, y1);
        pageWriter.write_l_(x2, y2);
    }

    /**
     * Gets a value that represents the color of the grid.
     */
    public Color getColor()
    {
        return this.color;
    }

    /**
     * Gets a value that represents the interval of the gridlines.
     */
    public float getInterval()
    {
        return this.interval;
    }

    /**
     * Gets a value that represents the line style of the grid.
     */
    public LineStyle getLineStyle()
    {
        return this.lineStyle;
    }

    /**
     * Gets a value indicating whether the gridlines should be drawn.
     */
    public boolean getVisible()
    {
        return this.visible;
    }

    /**
     * Gets a value that represents the width of the grid line.
     */
    public float getWidth()
    {
        return this.width;
    }

    /**
     * Sets a value that represents the color of the grid.
     */
    public void setColor(Color value)
    {
        this.color = value;
    }

    /**
     * Sets a value that represents the interval of the gridlines.
     */
    public void setInterval(float value)
    {
        this.interval = value;
    }

    /**
     * Sets a value that represents the line style of the grid.
     */
    public void setLineStyle(LineStyle value)
    {
        this.lineStyle = value;
    }

    /**
     * Sets a value indicating whether the gridlines should be drawn.
     */
    public void setVisible(boolean value)
    {
        this.visible = value;
    }

    /**
     * Sets a value that represents the width of the grid line.
     */
    public void setWidth(float value)
    {
        this.width = value;
    }
}
