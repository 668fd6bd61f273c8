package com.dravomex.dynamicpdf.pageelements.charting.series;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.LineStyle;
import com.dravomex.dynamicpdf.pageelements.charting.Legend;
import com.dravomex.dynamicpdf.pageelements.charting.Marker;
import com.dravomex.dynamicpdf.pageelements.charting.values.DateTime100PercentStackedLineValueList;

import java.util.Calendar;

/**
 * Represents a stacked line element within a series on a line chart where
 * the series is summing to 100%.
 */
public class DateTime100PercentStackedLineSeriesElement extends Stacked100PercentLineSeriesElement {

	/**
	 * Initializes a new instance of the 
	 * DateTime100PercentStackedLineSeriesElement class.
	 * @param label Label used to describe the element.
	 */
	public DateTime100PercentStackedLineSeriesElement(String label) {
		// Arguments to this(...) are evaluated before the object exists, so getDefaultLineWidth
		// and getDefaultLineStyle can be called here only because they are static.
		this(label, getDefaultLineWidth(), getDefaultLineStyle(), null, null, null);
	}

	/**
	 * Initializes a new instance of the 
	 * DateTime100PercentStackedLineSeriesElement class.
	 * @param label Label used to describe the element.
	 * @param lineWidth Width of the line.
	 * @param lineStyle Line style of this element.
	 * @param color Color used within the element.
	 * @param marker Marker used at each data-point.
	 * @param legend Legend used to describe the element.
	 */
	public DateTime100PercentStackedLineSeriesElement(String label, float lineWidth, LineStyle lineStyle, Color color, Marker marker, Legend legend) {
		// Parameters arrive as width, style, color, but the base constructor takes color, style,
		// width. The other constructors pass arguments in this constructor's order, so the
		// reordering must stay here.
		super(label, color, lineStyle, lineWidth, marker, legend);
		// The value list is created after the base constructor and bound to this element. Every
		// other constructor chains here, so each element gets its own list, of the type getValues
		// casts to.
		setValueList(new DateTime100PercentStackedLineValueList(this));
	}

	/**
	 * Initializes a new instance of the 
	 * DateTime100PercentStackedLineSeriesElement class.
	 * @param label Label used to describe the element.
	 * @param color Color used within the element.
	 */
	public DateTime100PercentStackedLineSeriesElement(String label, Color color) {
		this(label, getDefaultLineWidth(), getDefaultLineStyle(), color, null, null);
	}

	/**
	 * Initializes a new instance of the 
	 * DateTime100PercentStackedLineSeriesElement class.
	 * @param label Label used to describe the element.
	 * @param color Color used within the element.
	 * @param lineWidth Width of the line.
	 */
	public DateTime100PercentStackedLineSeriesElement(String label, Color color, float lineWidth) {
		// The line style falls back to the default, while marker and legend stay null.
		this(label, lineWidth, getDefaultLineStyle(), color, null, null);
	}

	/**
	 * Initializes a new instance of the 
	 * DateTime100PercentStackedLineSeriesElement class.
	 * @param label Label used to describe the element.
	 * @param color Color used within the element.
	 * @param lineWidth Width of the line.
	 * @param lineStyle Line style of this element.
	 */
	public DateTime100PercentStackedLineSeriesElement(String label, Color color, float lineWidth, LineStyle lineStyle) {
		this(label, lineWidth, lineStyle, color, null, null);
	}

	/**
	 * Initializes a new instance of the 
	 * DateTime100PercentStackedLineSeriesElement class.
	 * @param label Label used to describe the element.
	 * @param color Color used within the element.
	 * @param lineWidth Width of the line.
	 * @param lineStyle Line style of this element.
	 * @param legend Legend used to describe the element.
	 */
	public DateTime100PercentStackedLineSeriesElement(String label, Color color, float lineWidth, LineStyle lineStyle, Legend legend) {
		this(label, lineWidth, lineStyle, color, null, legend);
	}

	/**
	 * Initializes a new instance of the 
	 * DateTime100PercentStackedLineSeriesElement class.
	 * @param label Label used to describe the element.
	 * @param color Color used within the element.
	 * @param lineWidth Width of the line.
	 * @param lineStyle Line style of this element.
	 * @param marker Marker used at each data-point.
	 */
	public DateTime100PercentStackedLineSeriesElement(String label, Color color, float lineWidth, LineStyle lineStyle, Marker marker) {
		this(label, lineWidth, lineStyle, color, marker, null);
	}

	/**
	 * Gets this elements value list.
	 * @return <see cref="DateTime100PercentStackedLineValueList"/>
	 * The value list for the element.
	 */
	public DateTime100PercentStackedLineValueList getValues() {
	    // The cast holds only while the list set in the main constructor has not been replaced by
	    // another type.
	    return (DateTime100PercentStackedLineValueList)getValueList();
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
		// The first date is stored as given. If it is null, the next call is again treated as the
		// first.
		if( this.minimumDate == null ) {
			this.minimumDate = newDate;
			return;
		}
		// Only a strictly earlier date replaces the bound, and an equal one keeps the stored
		// instance. The caller's Calendar is held by reference, so changing it later moves the
		// bound. A null newDate throws NullPointerException.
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
