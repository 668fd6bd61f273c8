package com.dravomex.dynamicpdf.pageelements.charting.series;

import com.dravomex.dynamicpdf.pageelements.charting.Legend;
import com.dravomex.dynamicpdf.pageelements.charting.axes.DateTimeXAxis;
import com.dravomex.dynamicpdf.pageelements.charting.axes.PercentageYAxis;

import java.util.Calendar;

/**
 * Represents a series of stacked column elements forming one column on a column
 * chart with the stack summing to 100%.
 */
public class DateTime100PercentStackedColumnSeries extends Stacked100PercentColumnSeries {

	/**
	 * Initializes a new instance of the DateTime100PercentStackedColumnSeries
	 * class.
	 */
	public DateTime100PercentStackedColumnSeries() {
		// With no axes given, both base axes start as null, so getXAxis and getYAxis return null.
		super(null,null);
	}

	/**
	 * Initializes a new instance of the DateTime100PercentStackedColumnSeries   
     * class.
	 * @param xAxis X-axis defining series x-values.
	 * @param yAxis Y-axis defining series y-values.
	 */
	public DateTime100PercentStackedColumnSeries(DateTimeXAxis xAxis, PercentageYAxis yAxis) {
		super(xAxis,yAxis);
	}

    /**
     * Initializes a new instance of the DateTime100PercentStackedColumnSeries
     * class.
     * @param xAxis X-axis defining series x-values.
     * @param yAxis Y-axis defining series y-values.
     * @param legend Legend used to describe the series.
     */
    public DateTime100PercentStackedColumnSeries(DateTimeXAxis xAxis, PercentageYAxis yAxis, Legend legend) {
        super(xAxis,yAxis);
        // The legend follows the super(...) call, because that call must come first in a Java
        // constructor.
        super.setLegend(legend);
    }
    
	/**
	 * Initializes a new instance of the DateTime100PercentStackedColumnSeries
	 * class.
	 * @param yAxis Y-axis defining series y-values.
	 */
	public DateTime100PercentStackedColumnSeries(PercentageYAxis yAxis) {
		// Only the y-axis is given, so the x-axis stays null and getXAxis returns null.
		super(null,yAxis);
	}
	
    /**
     * Adds an element to the series.
     * @param elements The element to add.
     */
	public void add(DateTime100PercentStackedColumnSeriesElement elements) {
		super.addElement(elements);
	}
	
	/**
	 * Both bounds stay null until the first update, so a series with no dates reports null.
	 */
	private Calendar minimumDate = null;
	private Calendar maximumDate = null;

	/**
	 * Keeps the earliest date seen so far.
	 */
	@Override
	public void updateMinimum(Calendar newDate) {
		// The first date is stored as given. If it is null, the next call is treated as the first
		// again.
		if( minimumDate == null ) {
			minimumDate = newDate;
			return;
		}
		// Only a strictly earlier date wins, and an equal date leaves the stored instance in
		// place. The caller's Calendar is kept by reference, and a null newDate throws
		// NullPointerException.
		if( newDate.before(minimumDate) ) {
			minimumDate = newDate;
		}
	}

	/**
	 * Keeps the latest date seen so far.
	 */
	@Override
	public void updateMaximum(Calendar newDate) {
		if( maximumDate == null ) {
			maximumDate = newDate;
			return;
		}
		if( newDate.after(maximumDate) ) {
			maximumDate = newDate;
		}
	}

	@Override
	public Calendar getMinimumDate() {
		return minimumDate;
	}

	@Override
	public Calendar getMaximumDate() {
		return maximumDate;
	}

    /**
     * Gets the element at the specified index.
     * @param index The zero-based index of the element to get.
     * @return The element at the specified index.
     */
	public DateTime100PercentStackedColumnSeriesElement getStackedSeriesElement(int index) {
		return (DateTime100PercentStackedColumnSeriesElement)super.getElement(index);
	}
	
    /**
     * Gets the X-axis defining the x-values for the series.
     * @return The X-axis defining the x-values for the series.
     */
	public DateTimeXAxis getXAxis() {
        // Columns stand upright, so dates lie on the X-axis and percentages on the Y-axis.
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
