/*
 * Holds the x and y axes and a value format for stacked chart series, and maps a Calendar to an
 * integer slot along a date-time axis. getXPosition and getYPosition follow the same steps, each
 * on its own axis. They derive two item numbers from the date and a reference date, then divide
 * their gap, or a date difference, by a step size. That step comes from the axis interval, the
 * axis min/max range or the series min/max range. The axes must be set through the package-level
 * setters before either position method runs, because both cast the stored axis to its date-time
 * subtype. The static decoder and char helper are used here only to build the default value format
 * when the class loads.
 */
package com.dravomex.dynamicpdf.pageelements.charting.series;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.pageelements.charting.DateTimeType;
import com.dravomex.dynamicpdf.pageelements.charting.Legend;
import com.dravomex.dynamicpdf.pageelements.charting.axes.DateTimeCalculator;
import com.dravomex.dynamicpdf.pageelements.charting.axes.DateTimeXAxis;
import com.dravomex.dynamicpdf.pageelements.charting.axes.DateTimeYAxis;
import com.dravomex.dynamicpdf.pageelements.charting.axes.XAxis;
import com.dravomex.dynamicpdf.pageelements.charting.axes.YAxis;

import java.util.Calendar;

public abstract class StackedSeriesElementBase extends SeriesElement
{

	/**
	 * Built once at class load by XOR-decoding a packed literal; valueFormat starts from this
	 * value until setValueFormat replaces it.
	 */
	private static final String defaultValueFormat = decodeString(118, stringToChars("lhk\026"));
	/**
	 * getXPosition casts this to DateTimeXAxis without a check, so it must be a DateTimeXAxis, not
	 * null, before that method is called.
	 */
	private XAxis xAxis;
	private YAxis yAxis;
	private String valueFormat = defaultValueFormat;

	StackedSeriesElementBase(String name, Color color, Legend legend) 
	{
		super(name, color, legend);		
	}
	
	/**
	 * Returns 1 unless a type is given and the two calendars differ by at least 10 in that type's
	 * calendar field; then the calculator's step is used. Example: field values 25 and 5 give 20,
	 * so getStepSize(20) is returned; values 8 and 3 give 5, so the result is 1.
	 */
	private float computeStepSize(Calendar calendar, Calendar calendar2,
			DateTimeType dateTimeType, DateTimeCalculator dateTimeCalculator) 
	{
		float f = 1.0F;
		
		if (dateTimeType != null) 
		{
			int i = dateTimeCalculator.getCalendarField(dateTimeType);
			// The difference is signed, so passing the earlier calendar first gives a negative
			// value below 10, and the result stays 1.
			float intval = (float) calendar.get(i) - (float) calendar2.get(i);
			
			if (intval >= 10.0F) 
				f = dateTimeCalculator.getStepSize(intval);
		}
		
		return f;
	}
	
	public XAxis getXAxis() 
	{
		return xAxis;
	}

	public void setMaxValue(float f) 
	{
		
	}

	void setXAxis(XAxis xaxis) 
	{
		xAxis = xaxis;
	}

	void setYAxis(YAxis yaxis) 
	{
		yAxis = yaxis;
	}
	
	public void setMaxDate(Calendar calendar) 
	{
		
	}

	public void setMinValue(float f) 
	{
		
	}
	
	public void setMinDate(Calendar calendar) 
	{
		
	}
	
	/**
	 * Returns the date's slot index on the x axis; all divisions are integer divisions that
	 * truncate toward zero.
	 */
	public int getXPosition(Calendar calendar)
	{
		// Only whether this array is null matters here; it steers every branch below.
		int[] XYSeries_intArray = XYSeries.getFlags(); 
		DateTimeCalculator dateTimeCalculator = ((DateTimeXAxis) xAxis).getDateTimeCalculator();
		int firstSeriesItemNumber_ = 0;
		int secondSeriesItemNumber_;
		DateTimeType dateTimeType;
		
		label0: 
		{			
			// Axis with a minimum: item numbers are measured against that minimum. Otherwise the
			// second item number starts at 0 and the first keeps its initial 0.
			if (xAxis instanceof DateTimeXAxis && ((DateTimeXAxis) xAxis).getMin() != null) 
			{
				int labelField = dateTimeCalculator.getLabelCalendarField(((DateTimeXAxis) xAxis).getDateTimeType(), ((DateTimeXAxis) xAxis).getLabelFormat());
				
				label1: 
				{			
					// A label field of -1 means the label format has no usable field, so both item
					// numbers fall back to field values of the date and the axis minimum.
					if (labelField != -1) 
					{
						// If the date and the axis minimum agree on the label field and the flags
						// are non-null, the two field values stand and the difference path below
						// is skipped.
						boolean flag3 = calendar.get(labelField) == (((DateTimeXAxis) xAxis).getMin()).get(labelField);
						if (flag3) 
						{
							firstSeriesItemNumber_ = dateTimeCalculator.getFieldValue(((DateTimeXAxis) xAxis).getDateTimeType(), calendar, ((DateTimeXAxis) xAxis).getLabelFormat());
							secondSeriesItemNumber_ = dateTimeCalculator.getFieldValue(((DateTimeXAxis) xAxis).getDateTimeType(), ((DateTimeXAxis) xAxis).getMin(), ((DateTimeXAxis) xAxis).getLabelFormat());
							if (XYSeries_intArray != null)
								break label1;
						}
						
						// Otherwise the first item number becomes the whole difference from the
						// axis minimum and the second is 0; with null flags both are overwritten
						// by field values instead.
						firstSeriesItemNumber_ = (int) dateTimeCalculator.getDifference(calendar, ((DateTimeXAxis) xAxis).getMin(), ((DateTimeXAxis) xAxis).getDateTimeType());
						if (XYSeries_intArray != null) 
						{
							secondSeriesItemNumber_ = 0;
						} 
						else
						{
							firstSeriesItemNumber_ = dateTimeCalculator.getFieldValue(((DateTimeXAxis) xAxis).getDateTimeType(), calendar, ((DateTimeXAxis) xAxis).getLabelFormat());
							secondSeriesItemNumber_ = dateTimeCalculator.getFieldValue(((DateTimeXAxis) xAxis).getDateTimeType(), ((DateTimeXAxis) xAxis).getMin(), ((DateTimeXAxis) xAxis).getLabelFormat());
						}
					} 
					else 
					{
						firstSeriesItemNumber_ = dateTimeCalculator.getFieldValue(((DateTimeXAxis) xAxis).getDateTimeType(), calendar, ((DateTimeXAxis) xAxis).getLabelFormat());
						secondSeriesItemNumber_ = dateTimeCalculator.getFieldValue(((DateTimeXAxis) xAxis).getDateTimeType(), ((DateTimeXAxis) xAxis).getMin(), ((DateTimeXAxis) xAxis).getLabelFormat());
					}
				}
				
				// With non-null flags the type stays null and the series range lookup below is
				// skipped, so the comparison uses the axis-based item numbers.
				if (XYSeries_intArray != null) 
				{
					dateTimeType = null;
					break label0;
				}
			}
			else
			{
				secondSeriesItemNumber_ = 0;
			}
			
			// When the series min/max dates yield a type, both item numbers are replaced by that
			// field read from the date and from the series maximum date.
			dateTimeType = dateTimeCalculator.getDateTimeType(getMinDate(), getMaxDate());
			
			if (dateTimeType != null) 
			{
				int field = dateTimeCalculator.getCalendarField(dateTimeType);
				firstSeriesItemNumber_ = calendar.get(field);
				secondSeriesItemNumber_ = getMaxDate().get(field);
			}
		}
		
		// Date before the reference: the slot is the date difference to the series maximum divided
		// by the step. Example: a difference of 30 with interval 7 gives 30 / 7 = 4.
		if (firstSeriesItemNumber_ < secondSeriesItemNumber_) 
		{
			int difference;
			float stepSize;
			
			// Step priority: a positive axis interval, then the axis max/min range, then the
			// series min/max range with its own derived type.
			if (xAxis.getInterval() > 0.0F) 
			{
				difference = (int) dateTimeCalculator.getDifference(calendar, getMaxDate(), dateTimeType);
				stepSize = xAxis.getInterval();
			}
			else if (((DateTimeXAxis) xAxis).getMax() != null && ((DateTimeXAxis) xAxis).getMin() != null) 
			{
				difference = (int) dateTimeCalculator.getDifference(calendar, getMaxDate(), dateTimeType);
				stepSize = computeStepSize(((DateTimeXAxis) xAxis).getMax(), ((DateTimeXAxis) xAxis).getMin(), dateTimeType, dateTimeCalculator);
			} 
			else 
			{
				DateTimeType rangeType = dateTimeCalculator.getDateTimeType(getMinDate(), getMaxDate());
				difference = (int) dateTimeCalculator.getDifference(calendar, getMaxDate(), rangeType);
				stepSize = computeStepSize(getMinDate(), getMaxDate(), rangeType, dateTimeCalculator);
			}
			
			return difference / (int) stepSize;
		} 
		
		int position;
		
		// With non-null flags the first available step source returns directly. With null flags
		// every branch falls through, so the result always comes from the series range at the end.
		// Example: item numbers 14 and 2 with interval 5 give 12 / 5 = 2.
		if (xAxis.getInterval() > 0.0F) 
		{
			position = (firstSeriesItemNumber_ - secondSeriesItemNumber_) / (int) xAxis.getInterval();
			
			if (XYSeries_intArray != null) 
				return position;
		}
		
		if (((DateTimeXAxis) xAxis).getMax() != null && ((DateTimeXAxis) xAxis).getMin() != null) 
		{
			DateTimeType axisType;
			
			if (((DateTimeXAxis) xAxis).getDateTimeType() != null) 
			{
				axisType = ((DateTimeXAxis) xAxis).getDateTimeType();
				// With null flags the axis's own type is replaced by one derived from the axis max
				// and min.
				if (XYSeries_intArray == null)
					axisType = dateTimeCalculator.getDateTimeType(((DateTimeXAxis) xAxis).getMax(), ((DateTimeXAxis) xAxis).getMin());
			} 
			else 
			{
				axisType = dateTimeCalculator.getDateTimeType(((DateTimeXAxis) xAxis).getMax(), ((DateTimeXAxis) xAxis).getMin());
			}
			
			position = (firstSeriesItemNumber_ - secondSeriesItemNumber_) / (int) computeStepSize(((DateTimeXAxis) xAxis).getMax(), ((DateTimeXAxis) xAxis).getMin(), axisType, dateTimeCalculator);
			
			if (XYSeries_intArray != null)
				return position;
		}
		
		// Final fallback: the gap is divided by the step taken from the series minimum and maximum
		// dates.
		DateTimeType rangeType = dateTimeCalculator.getDateTimeType(getMinDate(), getMaxDate());
		position = (firstSeriesItemNumber_ - secondSeriesItemNumber_) / (int) computeStepSize(getMinDate(), getMaxDate(), rangeType, dateTimeCalculator);
		
		return position;
	}
	
	/**
	 * Same steps as getXPosition, applied to the y axis; yAxis must be a DateTimeYAxis, or the
	 * cast on the next lines fails.
	 */
	public int getYPosition(Calendar calendar)
	{
		int[] XYSeries_intArray = XYSeries.getFlags(); 
		DateTimeCalculator dateTimeCalculator = ((DateTimeYAxis) yAxis).getDateTimeCalculator();
		int firstSeriesItemNumber_ = 0;
		int secondSeriesItemNumber_;
		DateTimeType dateTimeType;
		
		label0: 
		{			
			if (yAxis instanceof DateTimeYAxis && ((DateTimeYAxis) yAxis).getMin() != null) 
			{
				int labelField = dateTimeCalculator.getLabelCalendarField(((DateTimeYAxis) yAxis).getDateTimeType(), ((DateTimeYAxis) yAxis).getLabelFormat());
				
				label1: 
				{			
					if (labelField != -1) 
					{
						boolean flag3 = calendar.get(labelField) == ((DateTimeYAxis) yAxis).getMin().get(labelField);
						
						if (flag3) 
						{
							firstSeriesItemNumber_ = dateTimeCalculator.getFieldValue(((DateTimeYAxis) yAxis).getDateTimeType(), calendar, ((DateTimeYAxis) yAxis).getLabelFormat());
							secondSeriesItemNumber_ = dateTimeCalculator.getFieldValue(((DateTimeYAxis) yAxis).getDateTimeType(), ((DateTimeYAxis) yAxis).getMin(), ((DateTimeYAxis) yAxis).getLabelFormat());
							if (XYSeries_intArray != null) 
								break label1;
						}
						
						firstSeriesItemNumber_ = (int) dateTimeCalculator.getDifference(calendar, ((DateTimeYAxis) yAxis).getMin(), ((DateTimeYAxis) yAxis).getDateTimeType());
						if (XYSeries_intArray != null) 
						{
							secondSeriesItemNumber_ = 0;
						}
						else
						{
							firstSeriesItemNumber_ = dateTimeCalculator.getFieldValue(((DateTimeYAxis) yAxis).getDateTimeType(), calendar, ((DateTimeYAxis) yAxis).getLabelFormat());
							secondSeriesItemNumber_ = dateTimeCalculator.getFieldValue(((DateTimeYAxis) yAxis).getDateTimeType(), ((DateTimeYAxis) yAxis).getMin(), ((DateTimeYAxis) yAxis).getLabelFormat());
						}
					} 
					else 
					{
						firstSeriesItemNumber_ = dateTimeCalculator.getFieldValue(((DateTimeYAxis) yAxis).getDateTimeType(), calendar, ((DateTimeYAxis) yAxis).getLabelFormat());
						secondSeriesItemNumber_ = dateTimeCalculator.getFieldValue(((DateTimeYAxis) yAxis).getDateTimeType(), ((DateTimeYAxis) yAxis).getMin(), ((DateTimeYAxis) yAxis).getLabelFormat());
					}
				}
				
				// Non-null flags keep the axis-based item numbers and skip the series range
				// lookup.
				if (XYSeries_intArray != null) 
				{
					dateTimeType = null;
					break label0;
				}
			}
			else
			{
				secondSeriesItemNumber_ = 0;
			}
			
			dateTimeType = dateTimeCalculator.getDateTimeType(getMinDate(), getMaxDate());
			
			if (dateTimeType != null) 
			{
				int field = dateTimeCalculator.getCalendarField(dateTimeType);
				firstSeriesItemNumber_ = calendar.get(field);
				secondSeriesItemNumber_ = getMaxDate().get(field);
			}
		}
		
		// Date before the reference: the date difference to the series maximum is divided by the
		// step, using the same priority as on the x axis.
		if (firstSeriesItemNumber_ < secondSeriesItemNumber_) 
		{
			int difference;
			float stepSize;
			
			if (yAxis.getInterval() > 0.0F) 
			{
				difference = (int) dateTimeCalculator.getDifference(calendar, getMaxDate(), dateTimeType);
				stepSize = yAxis.getInterval();
			}
			else if (((DateTimeYAxis) yAxis).getMax() != null && ((DateTimeYAxis) yAxis).getMin() != null) 
			{
				difference = (int) dateTimeCalculator.getDifference(calendar, getMaxDate(), dateTimeType);
				stepSize = computeStepSize(((DateTimeYAxis) yAxis).getMax(), ((DateTimeYAxis) yAxis).getMin(), dateTimeType, dateTimeCalculator);
			} 
			else 
			{
				DateTimeType rangeType = dateTimeCalculator.getDateTimeType(getMinDate(), getMaxDate());
				difference = (int) dateTimeCalculator.getDifference(calendar, getMaxDate(), rangeType);
				stepSize = computeStepSize(getMinDate(), getMaxDate(), rangeType, dateTimeCalculator);
			}
			
			return difference / (int) stepSize;
		} 
		
		int position;
		
		// With null flags this and the axis-range step are overwritten, and the series range step
		// at the end gives the result.
		if (yAxis.getInterval() > 0.0F) 
		{
			position = (firstSeriesItemNumber_ - secondSeriesItemNumber_) / (int) yAxis.getInterval();
			
			if (XYSeries_intArray != null) 
				return position;
		}
		
		if (((DateTimeYAxis) yAxis).getMax() != null && ((DateTimeYAxis) yAxis).getMin() != null) 
		{
			DateTimeType axisType;
			
			if (((DateTimeYAxis) yAxis).getDateTimeType() != null) 
			{
				axisType = ((DateTimeYAxis) yAxis).getDateTimeType();
				if (XYSeries_intArray == null)
					axisType = dateTimeCalculator.getDateTimeType(((DateTimeYAxis) yAxis).getMax(), ((DateTimeYAxis) yAxis).getMin());
			} 
			else 
			{
				axisType = dateTimeCalculator.getDateTimeType(((DateTimeYAxis) yAxis).getMax(), ((DateTimeYAxis) yAxis).getMin());
			}
			
			position = (firstSeriesItemNumber_ - secondSeriesItemNumber_) / (int) computeStepSize(((DateTimeYAxis) yAxis).getMax(), ((DateTimeYAxis) yAxis).getMin(), axisType, dateTimeCalculator);
			
			if (XYSeries_intArray != null)
				return position;
		}
		
		DateTimeType rangeType = dateTimeCalculator.getDateTimeType(getMinDate(), getMaxDate());
		position = (firstSeriesItemNumber_ - secondSeriesItemNumber_) / (int) computeStepSize(getMinDate(), getMaxDate(), rangeType, dateTimeCalculator);
		
		return position;
	}

	public YAxis getYAxis() 
	{
		return yAxis;
	}
	
	/**
	 * Symmetric default bounds: this minimum is the negation of getDefaultMaxValue.
	 */
	public float getDefaultMinValue() 
	{
		return -2.1474836E09F;
	}
	
	public float getDefaultMaxValue() 
	{
		return 2.1474836E09F;
	}
	
	public Calendar getMinDate() 
	{
		return null;
	}

	public String getValueFormat() 
	{
		return valueFormat;
	}
	
	public Calendar getMaxDate() 
	{
		return null;
	}
	
	public void setValueFormat(String str) 
	{
		valueFormat = str;
	}

	/**
	 * XORs each char in place with a key picked by its index modulo 7 and with i, then returns the
	 * interned result. The array passed in is overwritten.
	 */
	private static String decodeString(int i, char ac[]) 
	{
		int k = ac.length;
		
		for (int l = 0; k > l; l++) 
		{
			char c = ac[l];
			byte byte0;
			switch (l % 7) 
			{
				case 0: // '\0'
					byte0 = 42;
					break;

				case 1: // '\001'
					byte0 = 48;
					break;

				case 2: // '\002'
					byte0 = 62;
					break;

				case 3: // '\003'
					byte0 = 67;
					break;

				case 4: // '\004'
					byte0 = 84;
					break;

				case 5: // '\005'
					byte0 = 121;
					break;

				// Index positions 6, 13, 20 and so on use this key.
				default:
					byte0 = 34;
					break;
			}
			
			ac[l] = (char) (c ^ byte0 ^ i);
		}

		return (new String(ac)).intern();
	}
	
	/**
	 * Strings of two or more chars are returned unchanged as an array. A single char is also XORed
	 * with '"'. An empty string reaches ac[0] and throws ArrayIndexOutOfBoundsException.
	 */
	private static char[] stringToChars(String s) 
	{
		char ac[] = s.toCharArray();
		if (ac.length < 2)
			ac[0] ^= '"';
		return ac;
	}
}
