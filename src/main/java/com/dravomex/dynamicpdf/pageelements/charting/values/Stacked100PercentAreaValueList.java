package com.dravomex.dynamicpdf.pageelements.charting.values;

import com.dravomex.dynamicpdf.GeneratorException;
import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.pageelements.charting.PercentageDataLabel;
import com.dravomex.dynamicpdf.pageelements.charting.PlotArea;
import com.dravomex.dynamicpdf.pageelements.charting.series.Stacked100PercentAreaSeriesElement;

import java.text.DecimalFormat;
import java.util.ArrayList;

/** 
 * Represents a list of Stacked100PercentAreaValue objects. 
 */
public class Stacked100PercentAreaValueList
{
	private ArrayList values;
	private float[] amounts;
	private ArrayList pages;
	private Stacked100PercentAreaSeriesElement series;
	
	private static final String duplicateValueMessage = Stacked100PercentAreaValueList.decodeString(125, Stacked100PercentAreaValueList.toChars("8ub\017I1~\031x'FLps\000obN[)2\005s'[W52\000tt[\021"));
	
	private void growAmounts (int index) 
	{
		float[] temporary = new float[index + 1];
		System.arraycopy(this.amounts, 0, temporary, 0, amounts.length);
		this.amounts = temporary;
	}
	
	float cumulativeAmount (int page, int valueIndex, ArrayList seriesList)
	{
		float amount = 0;
		
		for (int i = 0; i <= page; i++)
		{
			amount += ((Stacked100PercentAreaSeriesElement)seriesList.get(i)).getValueList().getRawValue(valueIndex);
		}
		
		return amount;
	}
	
	Stacked100PercentAreaSeriesElement getSeries ()
	{
		return this.series;
	}
	
	Stacked100PercentAreaValue findValue (float value, int index)
	{
		for (int i = 0; i < this.values.size(); i++)
		{
			if ((((Stacked100PercentAreaValue)this.values.get(i)) instanceof DateTime100PercentStackedAreaValue))
			{
				if ((((DateTime100PercentStackedAreaValue)this.values.get(i)).getDateIndex() == index) && (((DateTime100PercentStackedAreaValue)this.values.get(i)).getValue() == value))
				{
					return ((Stacked100PercentAreaValue)this.values.get(i));
				}
				continue;
			}
			if ((((Stacked100PercentAreaValue)this.values.get(i)) instanceof Indexed100PercentStackedAreaValue))
			{
				if ((((Indexed100PercentStackedAreaValue)this.values.get(i)).getPosition() == index) && (((Indexed100PercentStackedAreaValue)this.values.get(i)).getValue() == value))
				{
					return ((Stacked100PercentAreaValue)this.values.get(i));
				}
				continue;
			}
			
			if (((Stacked100PercentAreaValue)this.values.get(i)).getIndex() == index && ((Stacked100PercentAreaValue)this.values.get(i)).getValue() == value)
			{
				return ((Stacked100PercentAreaValue)this.values.get(i));
			}
		}
		
		return null;
	}
	
	/** 
	 * Draws the 100% stacked area series. 
	 * @param pageWriter The PageWriter object to use to draw the series.
	 * @param area The plot area being drawn.
	 * @param nextSeries The next series in the 100% stacked area group, or null.
	 * @param totalPercentage The totals for each position (used for stacking).
	 * @param page The index of the last series in the list to include when stacking.
	 * @param seriesList A list of the series in the plot area (used for stacking).
	 */
	public void drawValues (PageWriter pageWriter, PlotArea area, Stacked100PercentAreaSeriesElement nextSeries, float[] totalPercentage, int page, ArrayList seriesList)
	{
		if (this.pages.size() < this.series.getSeriesGroup().getPointCount())
		{
			Stacked100PercentAreaSeriesElement currentSeries = ((Stacked100PercentAreaValue)values.get(0)).getSeriesElement();
			for (int i = this.pages.size() + 1; i <= this.series.getSeriesGroup().getPointCount(); i++)
			{
				Stacked100PercentAreaValue newPage = new Stacked100PercentAreaValue(0);
				newPage.setSeriesElement(currentSeries);
				this.pages.add(newPage);
			}
		}
		
		if (this.amounts == null) 
		{
			return;
		}
		
		if (this.amounts.length <= 0)
		{
			return;
		}
	
		pageWriter.setGraphicsMode();
		
		/* Area color */
		pageWriter.setFillColor(this.series.getColor());
		
		if (area.getClipToPlotArea() == false)
		{
			for (int iValue = 0; iValue < this.pages.size(); iValue++)
			{
				Stacked100PercentAreaValue value = (Stacked100PercentAreaValue)this.pages.get(iValue);
				Stacked100PercentAreaValue nextValue = null;
				
				if (nextSeries != null)
				{
					nextValue = nextSeries.getValueList().getPage(iValue);
				}
				
				if (value != null) 
				{
					float currentCumulativeAmount = this.cumulativeAmount(page, iValue, seriesList);
					value.writeClosing(pageWriter, area, iValue, this.pages.size(), nextValue, nextSeries, totalPercentage[iValue], currentCumulativeAmount);
				}
			}
		}
		else
		{
			boolean contains0 = false;
			
			for (int iValue = 0; iValue < this.series.getSeriesGroup().getPointCount() - 1; iValue++)
			{
				Stacked100PercentAreaValue value = (Stacked100PercentAreaValue)this.pages.get(iValue);
				Stacked100PercentAreaValue nextValue = (Stacked100PercentAreaValue)this.pages.get(iValue + 1);
				Stacked100PercentAreaValue nextNextValue = null;
				
				if (nextSeries != null)
				{
					nextNextValue = nextSeries.getValueList().getPage(iValue);
				}
				
				if (value != null)
				{
					if (nextValue != null)
					{
						float currentCumulativeAmount = this.cumulativeAmount(page, iValue, seriesList);
						float nextCumulativeAmount = this.cumulativeAmount(page, iValue + 1, seriesList);
						float axisAmount = this.cumulativeAmount(page, 0, seriesList);
						
						/* Draw a segment */
						value.writeSegment(pageWriter, iValue, totalPercentage[iValue], totalPercentage[iValue + 1], currentCumulativeAmount, nextCumulativeAmount, this.series.getSeriesGroup().getPointCount(), nextValue, nextNextValue, nextSeries, (Stacked100PercentAreaValue)this.pages.get(0), axisAmount, totalPercentage[0]);
						
						contains0 = true;
					}
				}
			}
			
			if (contains0)
			{
				try
				{
					pageWriter.write_f();
				}
				catch (GeneratorException exception)
				{
					throw Stacked100PercentAreaValueList.rethrow(exception);
				}						
			}
	
		}
		
		this.drawMarkers(area, pageWriter);
	}
	
	/** 
	 * Draws the data labels of the 100% stacked area series. 
	 * @param pageWriter The PageWriter object to use to draw the series.
	 * @param totalPercentage The totals for each position (used for percentages).
	 */
	public void drawDataLabels (PageWriter pageWriter, float[] totalPercentage)
	{

		float x0;
		float y0;
	
		PercentageDataLabel dataLabel = null;
	
		if (this.series.getDataLabel() != null)
		{
			dataLabel = this.series.getDataLabel();
		}
	
		PlotArea area = this.series.getPlotArea();
	
		for (int i = 0; i < this.pages.size(); i++)
		{
	
			Stacked100PercentAreaValue value = (Stacked100PercentAreaValue)this.pages.get(i);
	
			x0 = value.getX();
			y0 = value.getY();
	
			if (value.getDataLabel() != null)
			{
				dataLabel = value.getDataLabel();
			}
			else
			{
				dataLabel = this.series.getDataLabel();
			}
	
			if (dataLabel != null)
			{
				if (area.getClipToPlotArea() == false || (area.getClipToPlotArea() == true && ((y0 + 0.001f) >= area.getY() && (y0 + 0.001f) <= (area.getY() + area.getHeight()))))
				{
					dataLabel.setChart(area.getChart());
	
					StringBuffer buffer = new StringBuffer();
					buffer.append(dataLabel.getPrefix());
					
					DecimalFormat format = new DecimalFormat(this.series.getValueFormat());
	
					if (dataLabel.getShowValue() == true)
					{
						buffer.append(format.format(value.getValue()));
					}
	
					if (dataLabel.getShowPosition() == true)
					{
						if (buffer.length() > 0)
						{
							buffer.append(dataLabel.getSeperator() + this.series.getSeriesGroup().getPositionLabels().getLabel(i));
						}
						else
						{
							buffer.append(this.series.getSeriesGroup().getPositionLabels().getLabel(i));
						}
					}
	
					if (dataLabel.getShowSeries() == true)
					{
						if (buffer.length() > 0)
						{
							buffer.append(dataLabel.getSeperator() + this.series.getName());
						}
						else
						{
							buffer.append(this.series.getName());
						}
					}
	
					if (dataLabel.getShowPercentage() == true)
					{
						int percentIndex = this.series.getPercentageFormat().indexOf('%');
						
						format.applyPattern(this.series.getPercentageFormat());
						
						double percentageValue = 0;
						
						if (percentIndex == -1)
						{
							// Without a '%' in the pattern the fraction is scaled to a percentage
							percentageValue = (value.getValue() / totalPercentage[i]) * 100;
						}
						else
						{
							percentageValue = (double)(value.getValue() / totalPercentage[i]);
						}
	
						if (buffer.length() > 0)
						{
							buffer.append(dataLabel.getSeperator() + format.format(percentageValue));
						}
						else
						{
							buffer.append(format.format(percentageValue));
						}
	
					}
	
					buffer.append(dataLabel.getSuffix());
	
					dataLabel.draw(pageWriter, x0, y0, buffer.toString());
				}
			}
		}
	}
	
	/** 
	 * This is used to draw the markers for each value in the series. 
	 * @param area the plot area.
	 * @param pageWriter the page writer to draw with.
	 */
	public void drawMarkers (PlotArea area, PageWriter pageWriter)
	{
		for (int i = 0; i < this.pages.size(); i++)
		{
			Stacked100PercentAreaValue value = (Stacked100PercentAreaValue)this.pages.get(i);

			float x0 = value.getX();
			float y0 = value.getY();

			if (this.series.getMarker() != null)
			{
				if (this.series.getMarker().getBorderColor() == null)
				{
					this.series.getMarker().setBorderColor(this.series.getColor());
				}
				
				if (area.getClipToPlotArea() == false || (area.getClipToPlotArea() == true && y0 <= area.getY() + area.getHeight() && y0 >= area.getY()))
				{
					this.series.getMarker().draw(pageWriter, x0, y0);
				}
			}

		}
	}
	
	/** 
	 * Sets the values of this list. 
	 * @param valueList a list of values
	 */
	void setValues (ArrayList valueList)
	{
		this.values = valueList;
	}
	
	/** 
	 * Creates a new instance of this class. 
	 * @param series a 100% stacked area series element
	 */
	Stacked100PercentAreaValueList (Stacked100PercentAreaSeriesElement series)
	{
		this.series = series;
	}
	
	/** 
	 * Adds a value to this list. 
	 * @param value the value to add.
	 */
	public void add (Stacked100PercentAreaValue value)
	{
		try
		{
			value.setSeriesElement(this.series);
			if (this.values != null)
			{
				if (this.values.contains(value) == false)
				{
					this.values.add(value);
				}
				else
				{
					throw new GeneratorException(Stacked100PercentAreaValueList.duplicateValueMessage);
				}
			}
			else
			{
				this.values = new ArrayList();
				this.values.add(value);
			}
		}
		catch (GeneratorException exception)
		{
			throw Stacked100PercentAreaValueList.rethrow(exception);
		}
	}
	
	Stacked100PercentAreaValue getPage (int index)
	{
		try
		{
			if (this.pages != null)
			{
				if (index < this.pages.size())
				{
					return (Stacked100PercentAreaValue)this.pages.get(index);
				}
				else
				{
					return null;
				}
			}
			else
			{
				return null;
			}
		}
		catch (GeneratorException exception)
		{
			throw Stacked100PercentAreaValueList.rethrow(exception);
		}
	}
	
	/** 
	 * Fills the amounts array from the values of this list. 
	 */
	public void refreshAmounts ()
	{
		Stacked100PercentAreaValue value = null;
		this.amounts = new float[this.values.size()];
		for (int i = 0; i < this.values.size(); i++)
		{
			value = (Stacked100PercentAreaValue)this.values.get(i);
			if (value instanceof Indexed100PercentStackedAreaValue)
			{
				try
				{
					if (((Indexed100PercentStackedAreaValue)value).getPosition() < this.amounts.length)
					{
						this.amounts[((Indexed100PercentStackedAreaValue)value).getPosition()] = ((Indexed100PercentStackedAreaValue)value).getValue();
					}
					else
					{
						this.growAmounts(((Indexed100PercentStackedAreaValue)value).getPosition());
						this.amounts[((Indexed100PercentStackedAreaValue)value).getPosition()] = ((Indexed100PercentStackedAreaValue)value).getValue();
					}
				}
				catch (GeneratorException exception)
				{
					throw Stacked100PercentAreaValueList.rethrow(exception);
				}
				
				continue;
			}
			
			if (value instanceof DateTime100PercentStackedAreaValue)
			{
				int dateIndex = ((DateTime100PercentStackedAreaValue)value).getDateIndex();
				if (dateIndex < this.amounts.length)
				{
					this.amounts[dateIndex] = ((DateTime100PercentStackedAreaValue)value).getValue();
				}
				else
				{
					this.growAmounts(dateIndex);
					this.amounts[dateIndex] = ((DateTime100PercentStackedAreaValue)value).getValue();
				}
				
				continue;
			}
			
			try
			{
				this.amounts[i] = value.getValue();
				value.setIndex(i);
			}
			catch (GeneratorException exception)
			{
				throw Stacked100PercentAreaValueList.rethrow(exception);
			}
			
		}
	}		
	
	/** 
	 * The raw value for a specific index 
	 * @param index the index 
	 * @return the raw value for the given index, or 0 if there is none 
	 */
	public float getRawValue (int index)
	{
		try
		{
			if (this.amounts != null)
			{
				if (index < this.amounts.length)
				{
					return this.amounts[index];
				}
				else
				{
					return 0;
				}
			}
			else
			{
				return 0;
			}
		}
		catch (GeneratorException exception)
		{
			throw Stacked100PercentAreaValueList.rethrow(exception);
		}
	}
	
	ArrayList getValues ()
	{
		return this.values;
	}
	
	/** 
	 * The number of values in the series. 
	 * @return the number of amounts for this series
	 */
	public int valueCount ()
	{
		try
		{
			if (this.amounts != null)
			{
				return this.amounts.length;
			}
			else
			{
				return 0;
			}
		}
		catch (GeneratorException exception)
		{
			throw Stacked100PercentAreaValueList.rethrow(exception);
		}
	}		
	
	/** 
	 * Builds the list of values for each position, using a zero value where there is no amount. 
	 */
	public void buildPages ()
	{
		this.pages = new ArrayList();
		for (int i = 0; i < this.amounts.length; i++)
		{
			if (this.amounts[i] != 0)
			{
				Stacked100PercentAreaValue value = this.findValue(this.amounts[i], i);
				this.pages.add(value);
			}
			else
			{
				Stacked100PercentAreaValue value = new Stacked100PercentAreaValue(0);
				value.setSeriesElement(this.series);
				this.pages.add(value);
			}
		}
	}
	
	ArrayList getPages ()
	{
		return this.pages;
	}	
	
	ArrayList getList ()
	{
		return this.pages;
	}
	
	/** 
	 * Returns the value at the given index. 
	 * @param index the index (zero based) of the value in this collection.
	 * @return the value at the given index.
	 */
	public Stacked100PercentAreaValue getValue (int index)
	{
		try
		{
			if (this.values != null)
			{
				if (index < this.values.size())
				{
					return (Stacked100PercentAreaValue)this.values.get(index);
				}
				else
				{
					return null;
				}
			}
			else
			{
				return null;
			}
		}
		catch (GeneratorException exception)
		{
			throw Stacked100PercentAreaValueList.rethrow(exception);
		}
	}	
	
	/** 
	 * The number of values in this collection. 
	 * @return the number of values in this collection.
	 */
	public int size ()
	{
		try
		{
			if (this.values != null)
			{
				return this.values.size();
			}
			else
			{
				return 0;
			}
		}
		catch (GeneratorException exception)
		{
			throw Stacked100PercentAreaValueList.rethrow(exception);
		}
	}
	
	private static String decodeString(int cypher, char[] chars)
	{
		for (int iChar = 0, nbChars = chars.length; iChar < nbChars; iChar++)
		{
			char c = chars[iChar];
			switch (iChar % 7)
			{
				case 0: 	c ^= 17; break;
				case 1: 	c ^= 96; break;
				case 2: 	c ^= 122; break;
				case 3: 	c ^= 82; break;
				case 4: 	c ^= 66; break;
				case 5: 	c ^= 45; break;
				default: 	c ^= 111; break;
			}
			chars[iChar] = (char)(cypher ^ c);
		}
		return new String(chars).intern();
	}
	
	private static char[] toChars(String str)
	{
		char[] chars = str.toCharArray();
		if (chars.length < 2)
		{
			chars[0] ^= 111;
		}
		return chars;
	}
	
	private static GeneratorException rethrow(GeneratorException e)
	{
		return e;
	}
}
