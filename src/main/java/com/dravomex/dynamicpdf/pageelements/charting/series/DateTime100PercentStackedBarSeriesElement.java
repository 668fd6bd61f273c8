package com.dravomex.dynamicpdf.pageelements.charting.series;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.pageelements.charting.Legend;
import com.dravomex.dynamicpdf.pageelements.charting.values.DateTime100PercentStackedBarValueList;

import java.util.Calendar;

/**
 * Represents a stacked bar element within a series on a bar chart where
 * the series is summing to 100%.
 */
public class DateTime100PercentStackedBarSeriesElement extends Stacked100PercentBarSeriesElement {

	/**
	 * Initializes a new instance of the
	 * DateTime100PercentStackedBarSeriesElement class.
	 * @param label Label used to describe the element.
	 */
	public DateTime100PercentStackedBarSeriesElement(String label) {
		// With no color, outline or legend, the y-value starts at 0. Every shorter constructor
		// ends in the five-argument one, so the value list is always installed.
		this(label, null, 0, null, null);
	}

	/**
	 * Initializes a new instance of the
	 * DateTime100PercentStackedBarSeriesElement class.
	 * @param label Label used to describe the element.
	 * @param yValue yValue describing the value of the element.
	 * @param outlineColor Outline color of the element.
	 */
	public DateTime100PercentStackedBarSeriesElement(String label, float yValue, Color outlineColor) {
		this(label, null, yValue, outlineColor, null);
	}

	/**
	 * Initializes a new instance of the
	 * DateTime100PercentStackedBarSeriesElement class.
	 * @param label Label used to describe the element.
	 * @param color Color used within the element.
	 */
	public DateTime100PercentStackedBarSeriesElement(String label, Color color) {
		this(label, color, 0, null, null);
	}

	/**
	 * Initializes a new instance of the
	 * DateTime100PercentStackedBarSeriesElement class.
	 * @param label Label used to describe the element.
	 * @param color Color used within the element.
	 * @param yValue yValue describing the value of the element.
	 */
	public DateTime100PercentStackedBarSeriesElement(String label, Color color, float yValue) {
		this(label, color, yValue, null, null);
	}

	/**
	 * Initializes a new instance of the
	 * DateTime100PercentStackedBarSeriesElement class.
	 * @param label Label used to describe the element.
	 * @param color Color used within the element.
	 * @param yValue yValue describing the value of the element.
	 * @param outlineColor Outline color of the element.
	 */
	public DateTime100PercentStackedBarSeriesElement(String label, Color color, float yValue, Color outlineColor) {
		this(label, color, yValue, outlineColor, null);
	}

	/**
	 * Initializes a new instance of the
	 * DateTime100PercentStackedBarSeriesElement class.
	 * @param label Label used to describe the element.
	 * @param color Color used within the element.
	 * @param yValue yValue describing the value of the element.
	 * @param outlineColor Outline color of the element.
	 * @param legend Legend used to describe the element.
	 */
	public DateTime100PercentStackedBarSeriesElement(String label, Color color, float yValue, Color outlineColor, Legend legend) {
		super(label, color, yValue, outlineColor, legend);
		// The value list is built after the base constructor and bound to this element, so each
		// element gets its own list. getValues casts back to this exact type, so the list set here
		// and that cast must change together.
		super.setValueList(new DateTime100PercentStackedBarValueList(this));
	}
	
	/**
	 * Initializes a new instance of the
	 * DateTime100PercentStackedBarSeriesElement class.
	 * @param label Label used to describe the element.
	 * @param color Color used within the element.
	 * @param legend Legend used to describe the element.
	 */
	public DateTime100PercentStackedBarSeriesElement(String label, Color color, Legend legend) {
		this(label, color, 0, null, legend);
	}

	/**
	 * Gets the elements value list.
	 */
	public DateTime100PercentStackedBarValueList getValues() {
	    // The cast holds only while the list set in the constructor has not been replaced by one
	    // of another type.
	    return (DateTime100PercentStackedBarValueList)super.getValueList();
	}

	/**
	 * Both bounds stay null until the first update, so an element that has seen no dates reports
	 * null for each.
	 */
	private Calendar minimumDate = null;
	private Calendar maximumDate = null;

	/**
	 * Keeps the earliest date seen so far.
	 */
	@Override
	public void updateMinimum(Calendar newDate) {
		// The first date is kept as given, even if null, and a stored null makes the next call act
		// as the first again.
		if( this.minimumDate == null ) {
			this.minimumDate = newDate;
			return;
		}
		// Only a strictly earlier date replaces the bound, and ties keep the stored instance. The
		// caller's Calendar is held without copying, so changing it later shifts the bound. A null
		// newDate throws NullPointerException.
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

	
}
