package com.dravomex.dynamicpdf.pageelements.charting.series;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.LineCap;
import com.dravomex.dynamicpdf.LineJoin;
import com.dravomex.dynamicpdf.LineStyle;
import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.pageelements.charting.Legend;
import com.dravomex.dynamicpdf.pageelements.charting.Marker;
import com.dravomex.dynamicpdf.pageelements.charting.ValuePositionDataLabel;
import com.dravomex.dynamicpdf.pageelements.charting.values.StackedLineValueList;

import java.util.ArrayList;

/**
 * The StackedLineSeriesElement models a single element of a StackedLineSeries.
 * Each StackedLineSeriesElement can have its own values and markers.
 *
 */
public abstract class StackedLineSeriesElement extends StackedSeriesElement {
	
	/**
	 * The default width for a line series element.
	 */
    private static float defaultWidth = 1;
    
    /**
     * The default line style for a line series element.
     */
    private static LineStyle defaultLineStyle = LineStyle.getSolid();
	
	/**
	 * The marker of the line series element.
	 */
	private Marker marker;
	
	/**
	 * The LineStyle object used in drawing the line.
	 */
	private LineStyle lineStyle;
	
	/**
	 * The cap style used in drawing the line.
	 */
	private LineCap lineCap = LineCap.BUTT;
	
	/**
	 * The join style used in drawing the line.
	 */
	private LineJoin lineJoin = LineJoin.MITER;
	
	/**
	 * The width of the line.
	 */
	private float width;	
	
	/**
	 * The StackedLineValueList object that contains the values of the series.
	 */
	private StackedLineValueList values;
	
	/**
	 * The point value data label for this series element.
	 */
	private ValuePositionDataLabel dataLabel;
	
	/**
	 * This property returns the default line width.
	 * @return The default line width.
	 */	
	static float getDefaultWidth() {
		// This default is static and shared by all elements. The constructor does not apply it,
		// because the width comes from its argument.
		return defaultWidth;
	}
	
	/**
	 * This property returns the default line style.
	 * @return The default line style.
	 */
	static LineStyle getDefaultLineStyle() {
		// This is a single shared LineStyle instance returned to every caller.
		return defaultLineStyle;
	}
	
	/**
	 * The count of the y values.
	 * @return An integer representing the count of y values.
	 */
	int getValueCount() {
		// This counts the entries in the value list. It throws if setValues has not been called.
		if (values.size() == 0) {
			return 0;
		}
		else {
			return values.size();
		}
	}
	
	/**
	 * This method is called by the StackedLineSeries to draw the values of the
	 * particular series element.
	 * @param writer An object used to draw PDF content.
	 * @param sums An array of the summed values of all series at each index.
	 */
	void drawValues(PageWriter writer, float[] sums) {
		// The sums are the series-wide absolute totals at each index. They are passed on
		// unchanged.
		this.values.drawValues(writer, sums);
	}
	
	/**
	 * This method is called by the StackedLineSeries to draw the lines of the
	 * particular series element.
	 * @param pdfWriter The PageWriter object used to draw PDF content.
	 * @param sums An array of the summed values of all series at each index.
	 * @param currentElement The index of the current series element being drawn.
	 * @param currentElements The series elements ArrayList.
	 */
	void drawLine(PageWriter pdfWriter, float[] sums, int currentElement, ArrayList currentElements) {
		// The element index and the full element list let the value list reach the other elements'
		// values at the same positions.
		this.values.drawLine(pdfWriter,sums,currentElement,currentElements);
	}
	
	/**
	 * This method is called by the StackedLineSeries to set the value list of
	 * this element.
	 * @param values The value list object holding the series element's y values.
	 */
	void setValues(StackedLineValueList values) {
		// Only the series assigns the value list. Until then, getValueCount and the drawing
		// methods throw.
		this.values = values;
	}
	
	/**
	 * This property gets the value data label of the series element.
	 * @return The value data label of the series element.
	 */
	public ValuePositionDataLabel getDataLabel() {
		// This is null unless setDataLabel has been called.
		return dataLabel;
	}
	
	/**
	 * This property gets the LineCap object of the line.
	 * @return The LineCap object of the line.
	 */
	public LineCap getLineCap() {
		return lineCap;
	}
	
	/**
	 * This property gets the LineJoin object of the line.
	 * @return The LineJoin object of the line.
	 */
	public LineJoin getLineJoin() {
		return lineJoin;
	}
	
	/**
	 * This property gets the LineStyle object of the line.
	 * @return The LineStyle object of the line.
	 */
	public LineStyle getLineStyle() {
		return lineStyle;
	}
	
	/**
	 * This property gets the marker of the series element.
	 * @return The marker of the series element.
	 */
	public Marker getMarker() {
		return marker;
	}
	
	/**
	 * This property gets the width of the line.
	 * @return The width of the line.
	 */
	public float getWidth() {
		return width;
	}
	
	/**
	 * This property gets the StackedLineValueList object of the series element.
	 * @return The StackedLineValueList object of the series element.
	 */
	public StackedLineValueList getValues() {
		return values;
	}
	
	/**
	 * This property sets the value data label of the series element.
	 * @param value The value data label of the series element.
	 */
	public void setDataLabel(ValuePositionDataLabel value) {
		dataLabel = value;
	}
	
	/**
	 * This property sets the LineCap object of the line.
	 * @param value The LineCap object of the line.
	 */
	public void setLineCap(LineCap value) {
		this.lineCap = value;
	}
	
	/**
	 * This property sets the LineJoin object of the line.
	 * @param value The LineJoin object of the line.
	 */
	public void setLineJoin(LineJoin value) {
		this.lineJoin = value;
	}
	
	/**
	 * This property sets the LineStyle object of the line.
	 * @param value The LineStyle object of the line.
	 */
	public void setLineStyle(LineStyle value) {
		this.lineStyle = value;
	}
	
	/**
	 * This property sets the marker of the series element.
	 * @param value The marker of the series element.
	 */
	public void setMarker(Marker value) {
		this.marker = value;
	}
	
	/**
	 * This property sets the width of the line.
	 * @param value The width of the line.
	 */
	public void setWidth(float value) {
		// The width is stored as given, with no range check.
		this.width = value;
	}
	
	/**
	 * @param name The name of the StackedLineSeriesElement
	 * @param color The color of the StackedLineSeriesElement
	 * @param lineStyle The LineStyle of the lines connecting the points
	 * @param width The width of the line
	 * @param marker The marker representing the data points
	 * @param legend The legend for the StackedLineSeries
	 */
	StackedLineSeriesElement(String name, Color color, LineStyle lineStyle, float width, Marker marker, Legend legend) {
		// The cap and join keep their field defaults, butt and miter, because the constructor does
		// not take them. The line style and marker are stored exactly as passed.
		super(name, color, legend);
		this.lineStyle = lineStyle;
		this.width = width;
		this.marker = marker;
	}
}
