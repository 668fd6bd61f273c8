package com.dravomex.dynamicpdf.pageelements.charting.series;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.pageelements.charting.Legend;
import com.dravomex.dynamicpdf.pageelements.charting.axes.DateTimeYAxis;
import com.dravomex.dynamicpdf.pageelements.charting.axes.NumericXAxis;
import com.dravomex.dynamicpdf.pageelements.charting.values.DateTimeBarValueList;

import java.util.Calendar;

/**
 * Represents a series of horizontal bars for each data point on a bar chart.
 */
public class DateTimeBarSeries extends BarSeries {

	/**
	 * Initializes a new instance of the DateTimeBarSeries class.
	 * @param label Label used to describe the series.
	 */
	public DateTimeBarSeries(String label) {
		// When not given, bar spacing is 0.0F, and the default color, outline color and legend are
		// null.
		this(label, null, null, null, 0.0F, null, null);	
	}

	/**
	 * Initializes a new instance of the DateTimeBarSeries class.
	 * @param label Label used to describe the series.
	 * @param color Default Color used for each bar.
	 */
	public DateTimeBarSeries(String label, Color color) {
		// Only the default color is set, and both axes stay null.
		this(label, null, null, color, 0.0F, null, null);	
	}

	/**
	 * Initializes a new instance of the DateTimeBarSeries class.
	 * @param label Label used to describe the series.
	 * @param yAxis Y-axis defining series y-values.
	 */
	public DateTimeBarSeries(String label, DateTimeYAxis yAxis) {
		// The x-axis stays null, so getXAxis returns null.
		this(label, null, yAxis, null, 0.0F, null, null);	
	}

	/**
	 * Initializes a new instance of the DateTimeBarSeries class.
	 * @param label Label used to describe the series.
	 * @param xAxis X-axis defining series x-values.
	 */
	public DateTimeBarSeries(String label, NumericXAxis xAxis) {
		// The y-axis stays null, so getYAxis returns null.
		this(label, xAxis, null, null, 0.0F, null, null);	
	}

	/**
	 * Initializes a new instance of the DateTimeBarSeries class.
	 * @param label Label used to describe the series.
	 * @param xAxis X-axis defining series x-values.
	 * @param yAxis Y-axis defining series y-values.
	 */
	public DateTimeBarSeries(String label, NumericXAxis xAxis, DateTimeYAxis yAxis) {
		this(label, xAxis, yAxis, null, 0.0F, null, null);	
	}
	
	/**
	 * Initializes a new instance of the DateTimeBarSeries class.
	 * @param label Label used to describe the series.
	 * @param xAxis X-axis defining series x-values.
	 * @param yAxis Y-axis defining series y-values.
	 * @param barSpacing Spacing between bars within a group.
	 * @param outlineColor Default outlineColor used for each bar.
	 */
	public DateTimeBarSeries(String label, NumericXAxis xAxis, DateTimeYAxis yAxis, float barSpacing, Color outlineColor) {		
		// The outline color is set here while the default fill color stays null.
		this(label, xAxis, yAxis, null, barSpacing, outlineColor, null);	
	}

	/**
	 * Initializes a new instance of the DateTimeBarSeries class.
	 * @param label Label used to describe the series.
	 * @param xAxis X-axis defining series x-values.
	 * @param yAxis Y-axis defining series y-values.
	 * @param defaultColor Default Color used for each bar.
	 */
	public DateTimeBarSeries(String label, NumericXAxis xAxis, DateTimeYAxis yAxis, Color defaultColor) {
		this(label, xAxis, yAxis, defaultColor, 0.0F, null, null);	
	}

	/**
	 * Initializes a new instance of the DateTimeBarSeries class.
	 * @param label Label used to describe the series.
	 * @param xAxis X-axis defining series x-values.
	 * @param yAxis Y-axis defining series y-values.
	 * @param defaultColor Default Color used for each bar.
	 * @param barSpacing Spacing between bars within a group.
	 */
	public DateTimeBarSeries(String label, NumericXAxis xAxis, DateTimeYAxis yAxis, Color defaultColor, float barSpacing) {
		this(label, xAxis, yAxis, defaultColor, barSpacing, null, null);	
	}
	
	/**
	 * Initializes a new instance of the DateTimeBarSeries class.
	 * @param label Label used to describe the series.
	 * @param xAxis X-axis defining series x-values.
	 * @param yAxis Y-axis defining series y-values.
	 * @param defaultColor Default Color used for each bar.
	 * @param barSpacing Spacing between bars within a group.
	 * @param outlineColor Default outlineColor used for each bar.
	 */
	public DateTimeBarSeries(String label, NumericXAxis xAxis, DateTimeYAxis yAxis, Color defaultColor, float barSpacing, Color outlineColor) {		
		this(label, xAxis, yAxis, defaultColor, barSpacing, outlineColor, null);	
	}
	
	/**
	 * Initializes a new instance of the DateTimeBarSeries class.
	 * @param label Label used to describe the series.
	 * @param xAxis X-axis defining series x-values.
	 * @param yAxis Y-axis defining series y-values.
	 * @param defaultColor Default Color used for each bar.
	 * @param barSpacing Spacing between bars within a group.
	 * @param outlineColor Default outlineColor used for each bar.
	 * @param legend Legend used to describe the series.
	 */
	public DateTimeBarSeries(String label, NumericXAxis xAxis, DateTimeYAxis yAxis, Color defaultColor, float barSpacing, Color outlineColor, Legend legend) {
		// Every other constructor chains here, so the value list below is always installed.
		super(label, xAxis, yAxis, defaultColor, barSpacing, outlineColor, legend);	
		// The value list is created after the base constructor and bound to this series, one list
		// per series. getValues casts to this exact type, so the list type set here must match it.
		super.setValueList(new DateTimeBarValueList(this));
	}

	/**
	 * Initializes a new instance of the DateTimeBarSeries class.
	 * @param label Label used to describe the series.
	 * @param xAxis X-axis defining series x-values.
	 * @param yAxis Y-axis defining series y-values.
	 * @param defaultColor Default Color used for each bar.
	 * @param legend Legend used to describe the series.
	 */
	public DateTimeBarSeries(String label, NumericXAxis xAxis, DateTimeYAxis yAxis, Color defaultColor, Legend legend) {
		// Although a legend is given, the spacing is still 0.0F and the outline color is null.
		this(label, xAxis, yAxis, defaultColor, 0.0F, null, legend);
	}

	/**
	 * Both bounds stay null until the first update, so a series with no dates reports null for
	 * each.
	 */
	private Calendar minimumDate = null;
	private Calendar maximumDate = null;

	/**
	 * Keeps the earliest date seen so far.
	 */
	@Override
	public void updateMinimum(Calendar newDate) {
		// The first date is kept as given, even if null, and a stored null makes the next call
		// count as the first again.
		if( this.minimumDate == null ) {
			this.minimumDate = newDate;
			return;
		}
		// Only a strictly earlier date replaces the bound, and equal dates keep the stored
		// instance. The caller's Calendar is held by reference, not copied.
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
		// Once a maximum is held, a null newDate throws NullPointerException here.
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
	public DateTimeBarValueList getValues() {
	    return (DateTimeBarValueList)super.getValueList();
	}

    /**
     * Gets the X-axis defining the x-values for the series.
     * @return The X-axis defining the x-values for the series.
     */
	public NumericXAxis getXAxis() {
	    // Bars run horizontally, so numeric values lie on the X-axis and dates on the Y-axis, the
	    // reverse of DateTimeColumnSeries.
	    return (NumericXAxis)getBaseXAxis();
	}
	
    /**
     * Gets the Y-axis defining the y-values for the series.
     * @return The Y-axis defining the y-values for the series.
     */
	public DateTimeYAxis getYAxis() {
		return (DateTimeYAxis)getBaseYAxis();
	}
	
}
