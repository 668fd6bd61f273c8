package com.dravomex.dynamicpdf.pageelements.charting.series;

import com.dravomex.dynamicpdf.pageelements.charting.Legend;
import com.dravomex.dynamicpdf.pageelements.charting.axes.DateTimeXAxis;
import com.dravomex.dynamicpdf.pageelements.charting.axes.PercentageYAxis;

import java.util.Calendar;

/**
 * Represents a series of stacked line elements forming one line on a line chart
 * with the stack summing to 100%.
 */
public class DateTime100PercentStackedLineSeries extends Stacked100PercentLineSeries {

	/**
	 * Initializes a new instance of the DateTime100PercentStackedLineSeries
	 * class.
	 */
	public DateTime100PercentStackedLineSeries() {
		// With no axes given, both base axes are null, so getXAxis and getYAxis return null.
		super(null,null);	
	}

	/**
	 * Initializes a new instance of the DateTime100PercentStackedLineSeries class.
	 * @param xAxis X-axis defining series x-values.
	 * @param yAxis Y-axis defining series y-values.
	 */
	public DateTime100PercentStackedLineSeries(DateTimeXAxis xAxis, PercentageYAxis yAxis) {
		super(xAxis,yAxis);
	}
	/**
	 * Initializes a new instance of the DateTime100PercentStackedLineSeries class.
	 * @param xAxis X-axis defining series x-values.
	 * @param yAxis Y-axis defining series y-values.
	 * @param legend Legend used to describe the series.
	 */
	public DateTime100PercentStackedLineSeries(DateTimeXAxis xAxis, PercentageYAxis yAxis, Legend legend) {
		super(xAxis,yAxis);	
		// The legend is set after super(...), because that call must come first in a Java
		// constructor.
		super.setLegend(legend);
	}
	/**
	 * Initializes a new instance of the DateTime100PercentStackedLineSeries class.
	 * @param yAxis Y-axis defining series y-values.
	 */
	public DateTime100PercentStackedLineSeries(PercentageYAxis yAxis) {
		// Only the y-axis is supplied, so the x-axis stays null and getXAxis returns null.
		super(null,yAxis);
	}
	
    /**
     * Adds an element to the series.
     * @param elements The element to add.
     */
	public void add(DateTime100PercentStackedLineSeriesElement elements) {
		super.addElement(elements);
	}
	
	/**
	 * Both bounds stay null until the first update, so a series that has seen no dates reports
	 * null.
	 */
	private Calendar minimumDate = null;
	private Calendar maximumDate = null;

	/**
	 * Keeps the earliest date seen so far.
	 */
	@Override
	public void updateMinimum(Calendar newDate) {
		// The first date is stored even if it is null, in which case the next call again counts as
		// the first.
		if( this.minimumDate == null ) {
			this.minimumDate = newDate;
			return;
		}
		// Only a strictly earlier date replaces the bound, and a tie keeps the stored instance.
		// The caller's Calendar is kept without a copy, and a null newDate throws
		// NullPointerException.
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
     * Gets the element at the specified index.
     * @param index The zero-based index of the element to get.
     * @return The element at the specified index.
     */
	public DateTime100PercentStackedLineSeriesElement getStackedSeriesElement(int index) {
		return (DateTime100PercentStackedLineSeriesElement)super.getElement(index);
	}
	
    /**
     * Gets the X-axis defining the x-values for the series.
     * @return The X-axis defining the x-values for the series.
     */
	public DateTimeXAxis getXAxis() {
        // Dates lie on the X-axis and percentages on the Y-axis, as in the column series.
        return (DateTimeXAxis)super.getBaseXAxis();
	}
	
    /**
     * Gets the Y-axis defining the y-values for the series.
     * @return The Y-axis defining the y-values for the series.
     */
	public PercentageYAxis getYAxis() {
		return (PercentageYAxis)super.getBaseYAxis();
	}
    
	
}
