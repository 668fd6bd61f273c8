package com.dravomex.dynamicpdf.pageelements.charting.series;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.pageelements.charting.BarColumnValuePositionDataLabel;
import com.dravomex.dynamicpdf.pageelements.charting.Legend;
import com.dravomex.dynamicpdf.pageelements.charting.values.StackedColumnValueList;

/**
 * The StackedColumnSeriesElement models a single element of a StackedColumnSeries.
 *
 */
public class StackedColumnSeriesElement extends StackedSeriesElement {
	
	/**
	 * The width of the column border.
	 */
	private float borderWidth = 1;
	
	/**
	 * The color of the column border.
	 */
	private Color borderColor;
	
	/**
	 * The value data label for each column.
	 */
	private BarColumnValuePositionDataLabel dataLabel;
	
	/**
	 * The StackedColumnValueList object that contains the values of the series.
	 */
	private StackedColumnValueList values;
	
	/**
	 * This method is called by the StackedColumnSeries to draw the data labels of the
	 * particular series element.
	 * @param writer An object used to draw PDF content.
	 */
	void drawValues(PageWriter writer) {
		// This delegates to the value list. It throws a NullPointerException if setValues has not
		// been called.
		this.values.drawValues(writer);
	}
	
	/**
	 * This method is called by the StackedColumnSeries to draw the columns of the
	 * particular series element.
	 * @param writer An object used to draw PDF content.
	 * @param elements The array holding the series elements.
	 * @param current The index of the current series element being drawn.
	 * @param columnCount The number of columns drawn next to each other.
	 * @param xPointCount The number of data points for the x axis.
	 */
	void drawColumn(PageWriter writer, StackedColumnSeriesElement[] elements, int current, int columnCount, int xPointCount) {
		// The arguments are passed through unchanged. All stacking and positioning of columns
		// happens in the value list.
		this.values.drawColumns(writer, elements, current, columnCount, xPointCount);
	}
	
	/**
	 * This method is called by the StackedColumnSeries to set the value list of
	 * this element.
	 * @param values The value list object holding the series element's y values.
	 */
	void setValues(StackedColumnValueList values) {
		// Only the series assigns the value list. Until it does, drawing and getValues give no
		// usable data.
		this.values = values;
	}
	
	/**
	 * This property gets the color of the column border.
	 * @return The color of the column border.
	 */
	public Color getBorderColor() {
		return borderColor;
	}
	
	/**
	 * This property gets the width of the column border.
	 * @return The width of the column border.
	 */
	public float getBorderWidth() {
		return borderWidth;
	}
	
	/**
	 * This property gets the value data label of each column.
	 * @return The value data label of each column.
	 */
	public BarColumnValuePositionDataLabel getDataLabel() {
		// This stays null unless setDataLabel is called, because the constructor does not take a
		// label.
		return dataLabel;
	}
	
	/**
	 * This property gets the column values of the series element.
	 * @return The series element's column values.
	 */
	public StackedColumnValueList getValues() {
		return values;
	}
	
	/**
	 * This property sets the color of the column border.
	 * @param value The Color object for the column border's color.
	 */
	public void setBorderColor(Color value) {
		this.borderColor = value;
	}
	
	/**
	 * This property sets the width of the column border.
	 * @param value A floating point value for the column border's width.
	 */
	public void setBorderWidth(float value) {
		// The width is stored as given, with no check for zero or negative values.
		this.borderWidth = value;
	}
	
	/**
	 * This property sets the value data label of each column.
	 * @param value The BarColumnValuePositionDataLabel object for the labels of each column.
	 */
	public void setDataLabel(BarColumnValuePositionDataLabel value) {
		this.dataLabel = value;
	}
	
	/**
	 * @param name The name of the StackedColumnSeriesElement
	 * @param fillColor The color to fill the column
	 * @param borderWidth The width of the border
	 * @param borderColor The color of the border
	 * @param legend The legend to draw the series element on
	 */
	StackedColumnSeriesElement(String name, Color fillColor, float borderWidth, Color borderColor, Legend legend) {
		// The fill color and legend go to the base element. The border settings are kept here.
		super(name, fillColor, legend);
		// The constructor argument replaces the field default of 1.
		this.borderWidth = borderWidth;
		this.borderColor = borderColor;
	}
}
