package com.dravomex.dynamicpdf.pageelements.charting.series;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.pageelements.charting.Legend;
import com.dravomex.dynamicpdf.pageelements.charting.axes.DateTimeXAxis;
import com.dravomex.dynamicpdf.pageelements.charting.axes.NumericYAxis;
import com.dravomex.dynamicpdf.pageelements.charting.values.DateTimeColumnValueList;

import java.util.Calendar;

/**
 * Represents one set of columns in a column chart.
 */
public class DateTimeColumnSeries extends ColumnSeries {

	/**
	 * Initializes a new instance of the DateTimeColumnSeries class.
	 * @param label Label used to describe the series.
	 */
	public DateTimeColumnSeries(String label) {
		// When not given, the spacing between columns is 0.0F, and the default color, outline
		// color and legend are null.
		this(label, null, null, null, 0.0F, null, null);	
	}

	/**
	 * Initializes a new instance of the DateTimeColumnSeries class.
	 * @param label Label used to describe the series.
	 * @param color Default Color used for each column within the series.
	 */
	public DateTimeColumnSeries(String label, Color color) {
		// Only the default color is set, and both axes stay null.
		this(label, null, null, color, 0.0F, null, null);	
	}

	/**
	 * Initializes a new instance of the DateTimeColumnSeries class.
	 * @param label Label used to describe the series.
	 * @param xAxis X-axis defining series x-values.
	 */
	public DateTimeColumnSeries(String label, DateTimeXAxis xAxis) {
		// The y-axis stays null, so getYAxis returns null.
		this(label, xAxis, null, null, 0.0F, null, null);	
	}

	/**
	 * Initializes a new instance of the DateTimeColumnSeries class.
	 * @param label Label used to describe the series.
	 * @param xAxis X-axis defining series x-values.
	 * @param yAxis Y-axis defining series y-values.
	 */
	public DateTimeColumnSeries(String label, DateTimeXAxis xAxis, NumericYAxis yAxis) {
		this(label, xAxis, yAxis, null, 0.0F, null, null);	
	}
	
	/**
	 * Initializes a new instance of the DateTimeColumnSeries class.
	 * @param label Label used to describe the series.
	 * @param xAxis X-axis defining series x-values.
	 * @param yAxis Y-axis defining series y-values.
	 * @param barSpacing Spacing between columns within a group.
	 * @param outlineColor Default Outline Color used for each column within the series.
	 */
	public DateTimeColumnSeries(String label, DateTimeXAxis xAxis, NumericYAxis yAxis, float barSpacing, Color outlineColor) {		
		// The outline color is set while the default fill color stays null.
		this(label, xAxis, yAxis, null, barSpacing, outlineColor, null);	
	}

	/**
	 * Initializes a new instance of the DateTimeColumnSeries class.
	 * @param label Label used to describe the series.
	 * @param xAxis X-axis defining series x-values.
	 * @param yAxis Y-axis defining series y-values.
	 * @param defaultColor Default Color used for each column within the series.
	 */
	public DateTimeColumnSeries(String label, DateTimeXAxis xAxis, NumericYAxis yAxis, Color defaultColor) {
		this(label, xAxis, yAxis, defaultColor, 0.0F, null, null);	
	}

	/**
	 * Initializes a new instance of the DateTimeColumnSeries class.
	 * @param label Label used to describe the series.
	 * @param xAxis X-axis defining series x-values.
	 * @param yAxis Y-axis defining series y-values.
	 * @param defaultColor Default Color used for each column within the series.
	 * @param barSpacing Spacing between columns within a group.
	 */
	public DateTimeColumnSeries(String label, DateTimeXAxis xAxis, NumericYAxis yAxis, Color defaultColor, float barSpacing) {
		this(label, xAxis, yAxis, defaultColor, barSpacing, null, null);	
	}
	
	/**
	 * Initializes a new instance of the DateTimeColumnSeries class.
	 * @param label Label used to describe the series.
	 * @param xAxis X-axis defining series x-values.
	 * @param yAxis Y-axis defining series y-values.
	 * @param defaultColor Default Color used for each column within the series.
	 * @param barSpacing Spacing between columns within a group.
	 * @param outlineColor Default Outline Color used for each column within the series.
	 */
	public DateTimeColumnSeries(String label, DateTimeXAxis xAxis, NumericYAxis yAxis, Color defaultColor, float barSpacing, Color outlineColor) {
		this(label, xAxis, yAxis, defaultColor, barSpacing, outlineColor, null);	
	}

	/**
	 * Initializes a new instance of the DateTimeColumnSeries class.
	 * @param label Label used to describe the series.
	 * @param xAxis X-axis defining series x-values.
	 * @param yAxis Y-axis defining series y-values.
	 * @param defaultColor Default color for each column.
	 * @param barSpacing Spacing between columns within a group.
	 * @param outlineColor Default outlineColor for each column.
	 * @param legend Legend used to describe the series.
	 */
	public DateTimeColumnSeries(String label, DateTimeXAxis xAxis, NumericYAxis yAxis, Color defaultColor, float barSpacing, Color outlineColor, Legend legend) {
		// Every other constructor chains here, so the value list below is always installed.
		super(label, xAxis, yAxis, defaultColor, barSpacing, outlineColor, legend);	
		// The value list is created after the base constructor and bound to this series, so no two
		// series share one. getValues casts to this exact type, so the two must stay in step.
		super.setValueList(new DateTimeColumnValueList(this));
	}

	/**
	 * Initializes a new instance of the DateTimeColumnSeries class.
	 * @param label Label used to describe the series.
	 * @param xAxis X-axis defining series x-values.
	 * @param yAxis Y-axis defining series y-values.
	 * @param defaultColor Default color for each column.
	 * @param legend Legend used to describe the series.
	 */
	public DateTimeColumnSeries(String label, DateTimeXAxis xAxis, NumericYAxis yAxis, Color defaultColor, Legend legend) {
		// Although a legend is given, the spacing is still 0.0F and the outline color is null.
		this(label, xAxis, yAxis, defaultColor, 0.0F, null, legend);
	}

	/**
	 * Initializes a new instance of the DateTimeColumnSeries class.
	 * @param label Label used to describe the series.
	 * @param yAxis Y-axis defining series y-values.
	 */
	public DateTimeColumnSeries(String label, NumericYAxis yAxis) {
		// Only the y-axis is given, so the x-axis stays null and getXAxis returns null.
		this(label, null, yAxis, null, 0.0F, null, null);
	}

	/**
	 * Both bounds stay null until the first update, so a series that has seen no dates reports
	 * null for each.
	 */
	private Calendar minimumDate = null;
	private Calendar maximumDate = null;

	/**
	 * Keeps the earliest date seen so far.
	 */
	@Override
	public void updateMinimum(Calendar newDate) {
		// The first date is stored as given. If it is null, the next call is again treated as the
		// first.
		if( this.minimumDate == null ) {
			this.minimumDate = newDate;
			return;
		}
		// Only a strictly earlier date replaces the bound, and a tie keeps the instance already
		// held. The Calendar is stored by reference, so changing it later moves the bound.
		if( newDate.before(this.minimumDate) ) {
			this.minimumDate = newDate;
		}
	}

	/**
	 * Keeps the latest date seen so far.
	 */
	@Override
	public void updateMaximum(Calendar newDate) {
		if( this.maximumDate == null ) {
			this.maximumDate = newDate;
			return;
		}
		// Once a maximum exists, a null newDate throws NullPointerException here.
		if( newDate.after(this.maximumDate) ) {
			this.maximumDate = newDate;
		}
	}

	@Override
	public Calendar getMinimumDate() {
		return this.minimumDate;
	}

	@Override
	public Calendar getMaximumDate() {
		return this.maximumDate;
	}

    /**
     * Gets the series value list.
     */
	public DateTimeColumnValueList getValues() {
	    return (DateTimeColumnValueList)super.getValueList();
	}

    /**
     * Gets the X-axis defining the x-values for the series.
     * @return The X-axis defining the x-values for the series.
     */
	public DateTimeXAxis getXAxis() {
	    // Columns stand upright, so dates lie on the X-axis and numeric values on the Y-axis, the
	    // reverse of DateTimeBarSeries.
	    return (DateTimeXAxis)getBaseXAxis();
	}
	
    /**
     * Gets the Y-axis defining the y-values for the series.
     * @return The Y-axis defining the y-values for the series.
     */
	public NumericYAxis getYAxis() {
		return (NumericYAxis)getBaseYAxis();
	}
	

}
