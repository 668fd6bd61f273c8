/*
 * Keeps the data points of one 100%-stacked line series and draws its lines, markers and data
 * labels. Points are added with addValue. rebuildValues then lays them into a float array indexed
 * by x position, using Float.MAX_VALUE to mark a gap, and computeFlags derives move/line flags
 * from that array. drawLines strokes segments between neighbouring present points, using
 * per-position totals and running sums over the shared series list, and then calls drawMarkers;
 * drawDataLabels writes label text per point. rebuildValues must run before computeFlags and
 * before any drawing, because most of these methods read the array without a null check.
 */
package com.dravomex.dynamicpdf.pageelements.charting.values;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.GeneratorException;
import com.dravomex.dynamicpdf.LineStyle;
import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.pageelements.charting.PercentageDataLabel;
import com.dravomex.dynamicpdf.pageelements.charting.PlotArea;
import com.dravomex.dynamicpdf.pageelements.charting.series.Stacked100PercentLineSeriesElement;
import com.dravomex.dynamicpdf.pageelements.charting.series.StackedLineSeriesElement;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class Stacked100PercentLineValueList {

	/**
	 * Values in insertion order; addValue keeps it free of entries that are equal by equals().
	 */
	private ArrayList values;
	/**
	 * One slot per x position; Float.MAX_VALUE in a slot means this series has no point there.
	 */
	private float[] stackedValues;
	private ArrayList pendingValues;
	private Stacked100PercentLineSeriesElement series;
	/**
	 * Per-position flags built by computeFlags: 'x' for no point, 'm' for a point that starts a
	 * run, 'l' for a point that continues one.
	 */
	private char[] pointFlags;

	/**
	 * The value list stays null until the first addValue call, which is why size and getValue
	 * check for null.
	 */
	Stacked100PercentLineValueList(Stacked100PercentLineSeriesElement series)
	{
		this.series = series;
	}

	
	/**
	 * The value is bound to the series before the duplicate check, so even a rejected value is
	 * left pointing at this series; a duplicate throws GeneratorException with the fixed
	 * errorMessage.
	 */
	void addValue(Stacked100PercentLineValue newValue)
	{
		newValue.setSeries(series);
		
		boolean containsValue = false;
		
		if (values != null)
		{
			containsValue = values.contains(newValue);
		}

		if (values == null)
		{
			values = new ArrayList();
			values.add(newValue);
		}
		else
		{
			if (!containsValue)
			{
				values.add(newValue);
			}
			else
			{
				throw new GeneratorException(errorMessage);
			}
		}
	}

	public void rebuildValues()
	{
		// Starts with one slot per stored value; indexed and date values whose position lies past
		// the end grow the array through ensureCapacity.
		stackedValues = new float[ values.size() ];
		Resource[] resList = StackedLineValue.getResources();
		
		int i = 0;
		
		// Prefills every slot with the gap marker so positions no value fills read as missing; if
		// StackedLineValue.getResources() returns null, the loop stops after the first slot.
		while (i < values.size())
		{
			stackedValues[ i ] = Float.MAX_VALUE;
			if(null == resList)
			{
				break;
			}
			i++;
		}

		/* Build a map of current values. */
		for (int j = 0; j < values.size(); j++)
		{
			Stacked100PercentLineValue tempValue = (Stacked100PercentLineValue)values.get(j);

			// Indexed values go to their explicit position; for example, three values with one at
			// position 5 grow the array from 3 to 6 slots before slot 5 is written.
			if (tempValue instanceof Indexed100PercentStackedLineValue)
			{
				Indexed100PercentStackedLineValue indexedValue = 
					(Indexed100PercentStackedLineValue)tempValue;

				if (indexedValue.getPosition() < stackedValues.length)
				{
					stackedValues[ indexedValue.getPosition() ] = 
						indexedValue.getValue();
				}
				else
				{
					ensureCapacity(indexedValue.getPosition());
					stackedValues[ indexedValue.getPosition() ] =
						indexedValue.getValue();
				}
			}
			else if(tempValue instanceof DateTime100PercentStackedLineValue)
			{
				DateTime100PercentStackedLineValue dateValue =
					(DateTime100PercentStackedLineValue)tempValue;
				int index = dateValue.getDatePosition();

				if(index < stackedValues.length)
				{
					stackedValues[index] =
						dateValue.getValue();
				}
				else
				{
					ensureCapacity(index);
					stackedValues[index] =
						dateValue.getValue();
				}
			}
			else
			{
				// Plain values take their list order as position, and setIndex records it so
				// findValue can match them later by that index.
				stackedValues[ j ] = tempValue.getValue();
				tempValue.setIndex(j);
			}
			if(null == resList)
			{
				break;
			}
		}
	}

	
	
	private void ensureCapacity(int position)
	{
		// The new array has position+1 slots, so the requested position is its last slot; the old
		// contents are copied over the front, keeping slots already written.
		float[] newList = new float[position+1];
		Resource[] resList = StackedLineValue.getResources();

		int i = 0;

		while (i < values.size())
		{
			newList[i] = Float.MAX_VALUE;

			if(null == resList)
			{
				break;
			}
			i++;
		}

		System.arraycopy(stackedValues, 0, newList, 0, stackedValues.length);
		stackedValues = newList;
	}
	
	
	public void computeFlags()
	{
		// Runs over the array produced by rebuildValues; calling it earlier throws on the null
		// array.
		pointFlags = new char[stackedValues.length];

		int i;
		Resource[] resList = StackedLineValue.getResources();
		i = 0;
		
		while (i < pointFlags.length)
		{
			pointFlags[ i ] = 'x';
			if(null == resList)
			{
				break;
			}
			i++;
		}

		i = 0;
		
		// A present point becomes 'm' after a gap or at index 0, else 'l'; e.g. [MAX, 2, 3, MAX,
		// 4] gives x, m, l, x, m.
		while (i < pointFlags.length)
		{
			if (i == 0)
			{
				if (stackedValues[ i ] != Float.MAX_VALUE)
				{
					pointFlags[ i ] = 'm';
				}
			}
			else
			{
				if (stackedValues[ i ] != Float.MAX_VALUE)
				{
					if (pointFlags[ i-1 ] == 'm')
					{
						pointFlags[ i ] = 'l';
					}
					else if (pointFlags[ i-1 ] == 'x')
					{
						pointFlags[ i ] = 'm';
					}
					else if (pointFlags[ i-1 ] == 'l')
					{
						pointFlags[ i ] = 'l';
					}
				}
			}

			if(null == resList)
			{
				break;
			}
			i++;
		}
	}

	
	/**
	 * Gaps, a missing array and indexes past the end all read as 0; a negative index is not
	 * checked and throws.
	 */
	public float getStackedValue(int index)
	{
		if (stackedValues == null || index >= stackedValues.length)
		{
			return 0.0f;
		}

		if (Float.compare(stackedValues[index], Float.MAX_VALUE) != 0)
		{
			return stackedValues[index];
		}

		return 0.0f;
	}

	/**
	 * Returns at once when the series has no marker; otherwise a missing border colour is set to
	 * the series colour on the marker itself, so the change persists after this call.
	 */
	void drawMarkers(PlotArea plotArea, PageWriter writer)
	{
		Resource[] resList = StackedLineValue.getResources();
		float xpos;
		float ypos;
		Color borderColor;

		if (series.getMarker() == null)
		{
			return;
		}

		borderColor = series.getMarker().getBorderColor();

		/* If marker border color is not explicitly set, set it to series color. */
		if (borderColor == null)
		{
			series.getMarker().setBorderColor(series.getColor());
		}

		for (int i = 0; i < stackedValues.length; i++)
		{
			if (Float.compare(stackedValues[i], Float.MAX_VALUE) != 0)
			{
				// The value is found by position and exact float equality with the slot content.
				Stacked100PercentLineValue tempValue = findValue(stackedValues[i], i);

				if (tempValue == null)
				{
					continue;
				}

				xpos = tempValue.getXPosition();
				ypos = tempValue.getYPosition();

				// Both coordinates 0 are taken as "no stored position", so one is computed from
				// the axes. indexOfValue returns the first slot holding an equal value. Y example:
				// minimum 0, step 20, interval 10, offset 0 and value 30 give relativeYPos 60, so
				// ypos is plotArea bottom minus 60.
				if (xpos == 0.0f && ypos == 0.0f)
				{
					float value = tempValue.getValue();

					float x = indexOfValue(tempValue.getValue()) * series.getXAxis().getStepLength();

					float relativeYPos = (value - series.getYAxis().getMinimumValue()) * series.getYAxis().getStepLength() / series.getYAxis().getIntervalValue() +
						(series.getYAxis().getStepLength() * series.getYAxis().getStartOffset());

					ypos = plotArea.getHeight() + plotArea.getY() - relativeYPos;
					xpos = (plotArea.getX() + series.getXAxis().getStepLength() * series.getXAxis().getStartOffset()) + x;
				}

				// With clipping on, a marker is drawn only when ypos lies within the plot area's
				// vertical range; with clipping off it is always drawn.
				if (plotArea.getClipToPlotArea() && ypos <= plotArea.getY() + plotArea.getHeight() && ypos >= plotArea.getY() ||
					plotArea.getClipToPlotArea() == false)
				{
					series.getMarker().draw(writer, xpos, ypos);
				}
			}

			if(null == resList)
			{
				break;
			}
		}
	}

	/**
	 * totalValues[i] must hold the stacked total at position i and be at least as long as this
	 * series' array.
	 */
	public void drawDataLabels( PageWriter writer, float[] totalValues )
	{
		Resource[] resList = StackedLineValue.getResources();
		PercentageDataLabel percentageDataLabel = null;
		
		if( this.series.getDataLabel() != null )
		{
			percentageDataLabel = this.series.getDataLabel();
		}
		PlotArea plotArea = this.series.getPlotArea();
		
		for (int i = 0; i < this.stackedValues.length; i++)
		{
			if( Float.compare( this.stackedValues[i] , Float.MAX_VALUE ) != 0 )
			{
				Stacked100PercentLineValue tempValue = this.findValue(this.stackedValues[i],i);
				if ( tempValue != null )
				{
					float valueXPosition = tempValue.getXPosition();
					float valueYPosition = tempValue.getYPosition();
					// A label set on the value overrides the series label for that point only.
					if (tempValue.getDataLabel() != null)
					{
						percentageDataLabel = tempValue.getDataLabel();
					}
					else
					{
						percentageDataLabel = this.series.getDataLabel();
					}
					if ( percentageDataLabel != null )
					{
						// The 0.001 tolerance keeps points lying exactly on the plot edge from
						// being dropped by float rounding.
						if ( plotArea.getClipToPlotArea() == false ||
							( plotArea.getClipToPlotArea() && valueYPosition + 0.001f >= plotArea.getY() &&
							valueYPosition + 0.001f <= plotArea.getY() + plotArea.getHeight() ))
						{
							this.draw(percentageDataLabel, writer, plotArea, valueXPosition, valueYPosition, i, tempValue.getValue(), totalValues[i]);
						}
					}
				}
			}
			if(null == resList)
			{
				break;
			}
		}
	}

	/**
	 * Builds the label text in a fixed order: prefix, value, x-axis label, series name,
	 * percentage, suffix. A separator goes before a part only when the buffer already holds text.
	 */
	void draw(  PercentageDataLabel percentageDataLabel ,  PageWriter writer ,  PlotArea plotArea ,  float valueXPosition ,  float valueYPosition ,  int seriesIndex ,  float seriesData ,  float totalValSeries  )
	{
		Resource[] resList = StackedLineValue.getResources();
		percentageDataLabel.setChart(plotArea.getChart());
		StringBuffer sb = new StringBuffer();
		sb.append(percentageDataLabel.getPrefix());
		DecimalFormat decimalFormat = new DecimalFormat(this.series.getValueFormat());

		if (percentageDataLabel.getShowValue())
		{
			sb.append(decimalFormat.format(seriesData));
		}

		if (( percentageDataLabel.getShowPosition() ))
		{
			if (sb.length() > 0)
			{
				sb.append(percentageDataLabel.getSeperator() + this.series.getXAxis().getLabels().getLabelText(seriesIndex));
			}
			else
			{
				sb.append( this.series.getXAxis().getLabels().getLabelText(seriesIndex));
			}
		}

		if (( percentageDataLabel.getShowSeries() ))
		{
			if (sb.length() > 0)
			{
				sb.append(percentageDataLabel.getSeperator() + this.series.getName());
			}
			else
			{
				sb.append( this.series.getName() );
			}
		}

		if (percentageDataLabel.getShowPercentage())
		{
			// A '%' in the pattern makes DecimalFormat multiply by 100 itself, so the raw ratio is
			// passed. Otherwise the ratio is scaled here: 25 of 200 gives 12.5. A zero total gives
			// an infinite or NaN float, not an exception.
			int percentCharLocation = this.series.getPercentageFormat().indexOf('%');
			decimalFormat.applyPattern( this.series.getPercentageFormat());
			float percentageValue;

			if (percentCharLocation == -1)
			{
				percentageValue = seriesData / totalValSeries * 100.0f;
				if(null == resList)
				{
					percentageValue = seriesData / totalValSeries;
				}
			}
			else
			{
				percentageValue = seriesData / totalValSeries;
			}

			if (sb.length() > 0)
			{
				sb.append(percentageDataLabel.getSeperator() + decimalFormat.format(percentageValue));
			}
			else
			{
				sb.append( decimalFormat.format(percentageValue) );
			}
		}

		sb.append(percentageDataLabel.getSuffix());
		percentageDataLabel.draw(writer, valueXPosition, valueYPosition, sb.toString());
	}

	/**
	 * Stroke settings are set once, every segment is appended to one path, and write_S strokes it
	 * once at the end unless the line style is none; markers are drawn afterwards, over the lines.
	 */
	public void drawLines( PageWriter writer ,  float[] totalValues ,  int seriesIndex , ArrayList stacked100PercentLineSeriesElementList )
	{
		PlotArea plotArea = series.getPlotArea();
		Resource[] resList = StackedLineValue.getResources();
		if (stackedValues == null || stackedValues.length <= 0)
		{
			return;
		}
		writer.setGraphicsMode();
		writer.setLineWidth(series.getWidth());
		writer.setStrokeColor(series.getColor());
		writer.setLineStyle(series.getLineStyle());
		writer.setLineCap(series.getLineCap());
		writer.setLineJoin(series.getLineJoin());

		// Marks that the next segment drawn is the first, which the value's draw call receives.
		boolean firstSegment = true;
		boolean linesWritten = false;

		if (stackedValues == null || stackedValues.length <= 0)
		{
			return;
		}

		if (plotArea.getClipToPlotArea())
		{
			// Segments are drawn only between neighbouring positions that both hold a point, so a
			// gap breaks the line.
			for (int i = 0; i < stackedValues.length - 1; i++)
			{
				if (stackedValues[ i ] == Float.MAX_VALUE ||
					stackedValues[ i+1 ] == Float.MAX_VALUE)
				{
				}
				else
				{
					Stacked100PercentLineValue currentVal = findValue(stackedValues[i],i);
					Stacked100PercentLineValue nextVal = findValue(stackedValues[i+1],i+1);

					if (currentVal == null || nextVal == null)
					{
						continue;
					}

					// Running sums over series 0 through seriesIndex inclusive at both ends of the
					// segment, giving the stacked height this series is drawn at.
					float prevCurrentVal = this.sumValuesUpTo(seriesIndex, i, stacked100PercentLineSeriesElementList);
					float prevNextVal = this.sumValuesUpTo(seriesIndex, i+1, stacked100PercentLineSeriesElementList);
					float totalCurrentVal = totalValues[ i ];
					float totalNextVal = totalValues[ i+1 ];
					// The clipped variant also receives both point flags so it can tell where a
					// run starts.
					currentVal.drawClippedLine(writer, i, nextVal, totalCurrentVal, totalNextVal, prevCurrentVal, prevNextVal, firstSegment, pointFlags[i], pointFlags[i + 1]);
					firstSegment = false;
					linesWritten = true;
				}
				if(null == resList)
				{
					break;
				}
			}

			if (linesWritten && (series.getLineStyle() != LineStyle.getNone()))
			{
				writer.write_S();
			}
		}
		else
		{
			for (int i = 0; i < stackedValues.length - 1; i++)
			{
				if (stackedValues[ i ] == Float.MAX_VALUE ||
					stackedValues[ i+1 ] == Float.MAX_VALUE)
				{
				}
				else
				{
					Stacked100PercentLineValue currentVal = findValue(stackedValues[i],i);
					Stacked100PercentLineValue nextVal = findValue(stackedValues[i+1],i+1);

					if (currentVal == null || nextVal == null)
					{
						continue;
					}

					float prevCurrentVal = this.sumValuesUpTo(seriesIndex, i, stacked100PercentLineSeriesElementList);
					float prevNextVal = this.sumValuesUpTo(seriesIndex, i+1, stacked100PercentLineSeriesElementList);
					float totalCurrentVal = totalValues[ i ];
					float totalNextVal = totalValues[ i + 1 ];
					currentVal.drawLine(writer, i, nextVal, totalCurrentVal, totalNextVal, prevCurrentVal, prevNextVal, firstSegment);
					firstSegment = false;
					linesWritten = true;
				}
				if(null == resList)
				{
					break;
				}
			}

			if (linesWritten && (series.getLineStyle() != LineStyle.getNone()))
			{
				writer.write_S();
			}
		}
		this.drawMarkers(plotArea,writer);
	}

	/**
	 * Date values match on date position, indexed values on position, and plain values on the
	 * index set by rebuildValues; each also needs an exact float match. Returns null when nothing
	 * matches.
	 */
	Stacked100PercentLineValue findValue(float value, int position)
	{
		Resource[] resList = StackedLineValue.getResources();
		Indexed100PercentStackedLineValue temp;

		int i = 0;
		
		while (i < values.size())
		{
			Stacked100PercentLineValue tempVal = (Stacked100PercentLineValue) values.get(i);

			if (tempVal instanceof DateTime100PercentStackedLineValue )
			{
				DateTime100PercentStackedLineValue value2 = (DateTime100PercentStackedLineValue)tempVal;

				if (value2.getDatePosition() == position && value2.getValue() == value)
				{
					return tempVal;
				}
				// When resources are available, a date or indexed value that did not match moves
				// on to the next entry without being tested as a plain value.
				if(null != resList)
				{
					i++;
					continue;
				}
			}

			if (tempVal instanceof Indexed100PercentStackedLineValue)
			{
				temp = (Indexed100PercentStackedLineValue)tempVal;

				if (temp.getPosition() == position && temp.getValue() == value)
				{
					return temp;
				}
				if(null != resList)
				{
					i++;
					continue;
				}
			}

			if (tempVal.getIndex() == position && tempVal.getValue() == value)
			{
				return tempVal;
			}
			i++;
			if(null == resList)
			{
				break;
			}
		}

		return null;
	}

	/**
	 * Returns the first slot equal to value, or Integer.MAX_VALUE when none is; the caller
	 * multiplies this by the step length.
	 */
	int indexOfValue(float value)
	{

		Resource[] resList = StackedLineValue.getResources();
		float temp;
		int i = 0;
		
		while(i < this.stackedValues.length)
		{
			temp = this.stackedValues[i];

			if(value == temp)
			{
				return i;
			}
			i++;
			if(null == resList)
			{
				break;
			}
		}

		return Integer.MAX_VALUE;
	}

	/**
	 * Missing arrays and indexes past the end report the gap marker, so callers summing across
	 * series treat them as no point.
	 */
	float valueAt(int seriesIndex)
	{
		if (stackedValues == null || seriesIndex >= stackedValues.length)
		{
			return Float.MAX_VALUE;
		}

		return stackedValues[seriesIndex];
	}


	/**
	 * Adds this point's value from series 0 through seriesElementIndex inclusive, skipping gaps;
	 * e.g. 10, gap, 30 gives 40 for seriesElementIndex 2.
	 */
	float sumValuesUpTo(int seriesElementIndex, int pointIndex, ArrayList stacked100PercentLineSeriesElementList)
	{
		Resource[] resList = StackedLineValue.getResources();
		float result = 0.0f;
		float value ;

		int i = 0;
		
		while (i <= seriesElementIndex)
		{
			value = ((Stacked100PercentLineSeriesElement)stacked100PercentLineSeriesElementList.get(i)).getValueList().valueAt(pointIndex);

			if (value != Float.MAX_VALUE)
			{
				result += value;
			}
			i++;
			if(null == resList)
			{
				break;
			}
		}
		return result;
	}

	// Walks back through the earlier series and returns the cumulative value of the first one that has a point at pointIndex.
	float getPreviousSeriesValue(ArrayList seriesElementList, int seriesElementIndex, int pointIndex)
	{
		Resource[] resList = StackedLineValue.getResources();

		int i = seriesElementIndex - 1;

		while (i >= 0)
		{
			Stacked100PercentLineSeriesElement element = (Stacked100PercentLineSeriesElement)seriesElementList.get(i);

			if (Float.compare(element.getValueList().valueAt(pointIndex), Float.MAX_VALUE) != 0)
			{
				Stacked100PercentLineValue previousValue = element.getValueList().findValue(element.getValueList().valueAt(pointIndex), pointIndex);
				return previousValue != null ? previousValue.getCumulativeValue() : 0.0f;
			}
			i--;
			if(null == resList)
			{
				break;
			}
		}
		return 0.0f;
	}

	/**
	 * Requires rebuildValues to have run; unlike getPointCount it does not guard against a null
	 * array.
	 */
	int getCapacity()
	{
		return stackedValues.length;
	}

	public int getPointCount()
	{
		if (stackedValues != null)
			return stackedValues.length;
		return 0;
	}

	Stacked100PercentLineSeriesElement getSeries()
	{
		return series;
	}

	/**
	 * Counts added values, not slots, so it can differ from getPointCount when positions are
	 * sparse.
	 */
	public int size()
	{
		if (values == null)
			return 0;
		return values.size();
	}

	
	
	/// <summary>
	/// Gets a value from the collection by index.
	/// </summary>
	/// <param name="index">The zero-based position of the value to get.</param>
	/// <returns>The value.</returns>
	
	public Stacked100PercentLineValue getValue(int index)
	{
		if (values == null)
			return null;
		if (index < values.size())
		{
			return (Stacked100PercentLineValue)values.get(index);
		}
		else
			return null;
	}

	ArrayList getValues()
	{
		return values;
	}

	ArrayList getPendingValues()
	{
		return pendingValues;
	}
	
	private static GeneratorException unwrapException(GeneratorException exception) {
		return exception;
	}
	
	/**
	 * Returns the array as given when it has at least two characters; otherwise it builds a
	 * one-character array from the first character XORed with 105. An empty string throws.
	 */
	private static char[] prepareChars(String text)
    {
    	char[] chars = text.toCharArray(); 
        return ((chars.length >= 2 ? true : false) ? chars : new char[] { (char)(chars[0] ^ (char)(1 * 1 * 105)) });
    }
	
	/**
	 * Rewrites the passed array in place, XORing each character with a key chosen by its position
	 * mod 7 and combined with num, then returns the interned result.
	 */
	private static String xorDecode(int num, char[] chars)
    {
        for(int i = 0, len = chars.length; i < len; i++) {
            char ch = chars[i];

            switch(i % 7) {
            case 0:
                ch = (char)(ch ^ (12 ^ num));
                break;

            case 1:
                ch = (char)(ch ^ (14 ^ num));
                break;

            case 2:
                ch = (char)(ch ^ (64 ^ num));
                break;

            case 3:
                ch = (char)(ch ^ (37 ^ num));
                break;

            case 4:
                ch = (char)(ch ^ (102 ^ num));
                break;

            case 5:
                ch = (char)(ch ^ (113 ^ num));
                break;

            default:
                ch = (char)(ch ^ (105 ^ num));
                break;
            }
            chars[i] = ch;
        }
        return new String(chars).intern();
    }
	
	private static final String chars_ = "Yg$\004\021\021\004xjaL\006\003Hlc3A\006\024\021-m$A\011P\011ik$@G\004\007-{)AG\034\001~{o"; 
	/**
	 * Computed once at class load and used as the message of the duplicate-value exception in
	 * addValue.
	 */
	private static final String errorMessage = xorDecode(1, prepareChars(chars_));        
}
