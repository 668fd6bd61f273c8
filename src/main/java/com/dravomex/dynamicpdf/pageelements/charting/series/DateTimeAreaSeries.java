package com.dravomex.dynamicpdf.pageelements.charting.series;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.pageelements.charting.Legend;
import com.dravomex.dynamicpdf.pageelements.charting.Marker;
import com.dravomex.dynamicpdf.pageelements.charting.axes.DateTimeXAxis;
import com.dravomex.dynamicpdf.pageelements.charting.axes.NumericYAxis;
import com.dravomex.dynamicpdf.pageelements.charting.values.DateTimeAreaValueList;

import java.util.Calendar;

/**
 * Represents a series of data-points and the area they enclose on an area 
 * chart.
 */
public class DateTimeAreaSeries extends AreaSeries {

	/**
	 * Initializes a new instance of the <see cref="DateTimeAreaSeries"/>
	 * class.
	 * @param label Label used to describe the series.
	 */
	public DateTimeAreaSeries(String label) {
		// Axes, color, marker and legend are all null here, so getXAxis and getYAxis return null
		// until axes are set.
		this(label, null, null, null, null, null);
	}

	/**
	 * Initializes a new instance of the <see cref="DateTimeAreaSeries"/>
	 * class.
	 * @param label Label used to describe the series.
	 * @param xAxis X-axis defining series x-values.
	 * @param yAxis Y-axis defining series y-values.
	 */
	public DateTimeAreaSeries(String label, DateTimeXAxis xAxis, NumericYAxis yAxis) {
		this(label, xAxis, yAxis, null, null, null);
	}
	
	/**
	 * Initializes a new instance of the <see cref="DateTimeAreaSeries"/>
	 * class.
	 * @param label Label used to describe the series.
	 * @param xAxis X-axis defining series x-values.
	 * @param yAxis Y-axis defining series y-values.
	 * @param color Color used for the area.
	 * 
	 */
	public DateTimeAreaSeries(String label, DateTimeXAxis xAxis, NumericYAxis yAxis, Color color) {
		// Marker and legend stay null.
		this(label, xAxis, yAxis, color, null, null);
	}

	/**
	 * Initializes a new instance of the <see cref="DateTimeAreaSeries"/>
	 * class.
	 * @param label Label used to describe the series.
	 * @param xAxis X-axis defining series x-values.
	 * @param yAxis Y-axis defining series y-values.
	 * @param color Color used for the area.
	 * @param legend Legend used to describe the series.
	 */
	public DateTimeAreaSeries(String label, DateTimeXAxis xAxis, NumericYAxis yAxis, Color color, Legend legend) {
		this(label, xAxis, yAxis, color, null, legend);
	}

	/**
	 * Initializes a new instance of the <see cref="DateTimeAreaSeries"/>
	 * class.
	 * @param label Label used to describe the series.
	 * @param xAxis X-axis defining series x-values.
	 * @param yAxis Y-axis defining series y-values.
	 * @param color Color used for the area.
	 * @param marker Marker used on the area outline.
	 */
	public DateTimeAreaSeries(String label, DateTimeXAxis xAxis, NumericYAxis yAxis, Color color, Marker marker) {
		this(label, xAxis, yAxis, color, marker, null);
	}
	
	/**
	 * Initializes a new instance of the <see cref="DateTimeAreaSeries"/>
	 * class.
	 * @param label Label used to describe the series.
	 * @param xAxis X-axis defining series x-values.
	 * @param yAxis Y-axis defining series y-values.
	 * @param color Color used for the area.
	 * @param marker Marker used on the area outline.
	 * @param legend Legend used to describe the series.
	 */
	public DateTimeAreaSeries(String label, DateTimeXAxis xAxis, NumericYAxis yAxis, Color color, Marker marker, Legend legend) {
		// Every other constructor chains here, so the value list below is installed whichever
		// overload is used.
		super(label, xAxis, yAxis, color, marker, legend);
		// The value list is built after the base constructor and bound to this series, so each
		// series has its own list. getValues casts to this exact type, so the two must change
		// together.
		setValueList(new DateTimeAreaValueList(this));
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
		// The first date is stored as given. A null stored here makes the next call act as the
		// first again.
		if( this.minimumDate == null ) {
			this.minimumDate = newDate;
			return;
		}
		// Only a strictly earlier date replaces the bound, and ties keep the instance already
		// held. The Calendar is stored without copying, so changing it later shifts the bound.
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
		// A null newDate throws NullPointerException here once a maximum exists, but not on the
		// first call.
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
	public DateTimeAreaValueList getValues() {
	    return (DateTimeAreaValueList)getValueList();
	}

    /**
     * Gets the X-axis defining the x-values for the series.
     * @return The X-axis defining the x-values for the series.
     */
	public DateTimeXAxis getXAxis() {
	    // Dates lie on the X-axis and numeric values on the Y-axis.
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
