/*
 * Holds the Y axes of one plot area and makes them act as a group: adding axes, picking default
 * axes per axis type, preparing them, writing their lines, ticks and labels, and measuring margins
 * and label sizes for layout. An axis may belong to only one plot area of a chart; add rejects
 * axes listed by any other plot area of the same chart. The four typed default fields are filled
 * lazily by the getDefault methods or directly by the setDefault methods, and they decide
 * getDefaultAxis.
 */
package com.dravomex.dynamicpdf.pageelements.charting.axes;

import com.dravomex.dynamicpdf.GeneratorException;
import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.pageelements.charting.PlotArea;
import com.dravomex.dynamicpdf.pageelements.charting.PlotAreaList;

import java.util.ArrayList;

public class YAxisList
{
	/**
	 * Cached default axes, one per type; each stays null until a getDefault or setDefault call
	 * fills it.
	 */
	private NumericYAxis numericAxis;
	private IndexedYAxis indexedAxis;
	private DateTimeYAxis dateTimeAxis;
	private PercentageYAxis percentageAxis;
	/**
	 * Ordered, duplicate-free list of axes; the write and prepare methods visit axes in this
	 * order.
	 */
	private ArrayList axes;
	private PlotArea plotArea;
	/**
	 * Message for the GeneratorException thrown when an axis already belongs to another plot area;
	 * it is built once when the class loads.
	 */
	private static final String errorMessage =
		decode(58, toChars("B@dC5vje\010h\020t{psL!\001-.bxGu\0131|#fDn\027toqsI!\0142.w~M!\000<oqb\006"));


	public YAxisList(PlotArea plotArea)
	{
		this.axes = new ArrayList();
		this.plotArea = plotArea;
	}

	// Restores the obfuscated message text.
	private static String decode(int seed, char[] chars)
	{
		// Each char is XORed with the seed and with a key that cycles through seven values by
		// index, so the same seed and input always give the same text.
		for (int i = 0; chars.length > i; ++i)
			chars[i] = (char) (chars[i] ^ ((i % 7 != 0 ? (i % 7 != 1 ? (i % 7 != 2 ? (i % 7 != 3 ? (i % 7 != 4 ? (i % 7 != 5 ? 57 : 52) : 110) : 89) : 59) : 18) : 44) ^ seed));
		return new String(chars).intern();
	}

	private static char[] toChars(String s)
	{
		char c[] = s.toCharArray();
		if (c.length < 2)
			c[0] ^= 0x39;
		return c;
	}

	/**
	 * Scans every other plot area of the owning chart, comparing each with equals, and throws only
	 * after the full scan if any of them already lists this axis.
	 */
	private void checkNotSharedAxis(YAxis axis)
	{
		PlotAreaList plotAreas = this.plotArea.getChart().getPlotAreas();
		boolean flag = false;
		for (int i = 0; plotAreas.size() > i; ++i)
		{
			PlotArea other = plotAreas.getPlotArea(i);
			if (!(other.equals(this.plotArea)))
			{
				if ((other.getYAxes().getAxes()).contains(axis))
					flag = true;
			}
		}
		if (!(flag))
			return;
		throw new GeneratorException(this.errorMessage);
	}


	public YAxis getFirstAxis()
	{
		YAxis yAxis;
		if (this.axes.size() > 0)
			yAxis = (YAxis) this.axes.get(0);
		else
			yAxis = null;

		return yAxis;
	}

	/**
	 * Writes each axis line in list order; writeTicks and writeLabels walk the same order, so
	 * callers choose the drawing layers by the order in which they call the three.
	 */
	public void writeAxes(PageWriter w)
	{
		for (int i = 0; i < this.axes.size(); ++i)
		{
			YAxis axis = (YAxis) this.axes.get(i);
			axis.writeAxis(w);
		}

	}

	/**
	 * The share check runs before the duplicate check, so adding an axis of another plot area
	 * throws even if it is also in this list. Adding an axis that is already here changes nothing,
	 * and an axis keeps any plot area it already has.
	 */
	public void add(YAxis axis)
	{
		this.checkNotSharedAxis(axis);
		if (!(this.axes.contains(axis)))
		{
			this.axes.add(axis);
			if (axis.getPlotArea() == null)
				axis.setPlotArea(this.plotArea);
		}
	}

	/**
	 * Returns the live list, not a copy; other plot areas' lists read it during their share check.
	 */
	ArrayList getAxes()
	{
		return this.axes;
	}

	public void writeLabels(PageWriter w)
	{
		for (int i = 0; i < this.axes.size(); ++i)
		{
			YAxis axis = (YAxis) this.axes.get(i);
			axis.writeLabels(w);
		}

	}

	public void writeTicks(PageWriter w)
	{
		for (int i = 0; i < this.axes.size(); ++i)
		{
			YAxis axis = (YAxis) this.axes.get(i);
			axis.writeTicks(w);
		}

	}

	/**
	 * True if any visible left-anchored axis sits within half its line width of the edge, e.g.
	 * offset 1 with width 4, since 1 <= 2.
	 */
	boolean isLeftAnchoredAtEdge()
	{
		boolean flag = false;
		for (int i = 0; i < this.axes.size(); ++i)
		{
			YAxis axis = (YAxis) this.axes.get(i);
			if (axis.isVisible())
			{
				if ((axis.getAnchorType() == YAxisAnchorType.LEFT) && (axis.getOffset() <= axis.getLineWidth() / 2.0F))
					flag = true;
			}
		}
		return flag;
	}

	boolean isRightAnchoredAtEdge()
	{
		boolean flag = false;
		for (int i = 0; i < this.axes.size(); ++i)
		{
			YAxis axis = (YAxis) this.axes.get(i);
			if (axis.isVisible())
			{
				if ((axis.getAnchorType() == YAxisAnchorType.RIGHT) && (Math.abs(axis.getOffset()) <= axis.getLineWidth() / 2.0F))
					flag = true;
			}
		}
		return flag;
	}

	/**
	 * Gives the largest amount by which a left axis line sticks out past the plot edge, counting
	 * hidden axes too. For width 4: offset 0 gives 2, offset 1 gives 2 - 1 = 1, offset 3 gives 0.
	 */
	float getLeftMargin()
	{
		float num = 0.0F;
		for (int i = 0; i < this.axes.size(); ++i)
		{
			YAxis axis = (YAxis) this.axes.get(i);
			if (axis.getAnchorType() == YAxisAnchorType.LEFT)
			{
				if ((axis.getOffset() == 0.0F) && (num < axis.getLineWidth() / 2.0F))
				{
					num = axis.getLineWidth() / 2.0F;
				}
				if ((axis.getOffset() < axis.getLineWidth() / 2.0F) && (num < axis.getLineWidth() / 2.0F - axis.getOffset()))
					num = axis.getLineWidth() / 2.0F - axis.getOffset();
			}
		}
		return num;
	}

	/**
	 * Works like getLeftMargin, but takes the absolute offset, so offset -1 with width 4 also
	 * gives 1.
	 */
	float getRightMargin()
	{
		float num = 0.0F;
		for (int i = 0; i < this.axes.size(); ++i)
		{
			YAxis axis = (YAxis) this.axes.get(i);
			if (axis.getAnchorType() == YAxisAnchorType.RIGHT)
			{
				if ((axis.getOffset() == 0.0F) && (num < axis.getLineWidth() / 2.0F))
					num = axis.getLineWidth() / 2.0F;
				if ((Math.abs(axis.getOffset()) < axis.getLineWidth() / 2.0F) && (num < axis.getLineWidth() / 2.0F - Math.abs(axis.getOffset())))
					num = axis.getLineWidth() / 2.0F - Math.abs(axis.getOffset());
			}
		}

		return num;
	}

	/**
	 * Each axis is initialized just before it is prepared, one axis at a time in list order.
	 */
	public void prepareAxes()
	{
		for (int i = 0; i < this.axes.size(); ++i)
		{
			YAxis axis = (YAxis) this.axes.get(i);
			axis.initialize();
			axis.prepare();
		}
	}

	/**
	 * Caches the found or created axis, so later calls return it even if the list changes.
	 */
	public DateTimeYAxis getDefaultDateTimeAxis()
	{
		if (this.dateTimeAxis == null)
			this.dateTimeAxis = this.findOrCreateDateTimeAxis();
		return this.dateTimeAxis;
	}

	public IndexedYAxis getDefaultIndexedAxis()
	{
		if (this.indexedAxis == null)
			this.indexedAxis = this.findOrCreateIndexedAxis();
		return this.indexedAxis;
	}

	public NumericYAxis getDefaultNumericAxis()
	{
		if (this.numericAxis == null)
			this.numericAxis = this.findOrCreateNumericAxis();
		return this.numericAxis;
	}

	public PercentageYAxis getDefaultPercentageAxis()
	{
		if (this.percentageAxis == null)
			this.percentageAxis = this.findOrCreatePercentageAxis();
		return this.percentageAxis;
	}

	public YAxis getYAxis(int i)
	{
		YAxis yAxis = (YAxis) this.axes.get(i);
		return yAxis;
	}

	public float getMaxLabelWidth()
	{
		float num = 0.0F;
		for (int i = 0; i < this.axes.size(); ++i)
		{
			YAxis axis = (YAxis) this.axes.get(i);
			// Assumes every axis keeps a YAxisLabelList; any other label list type throws
			// ClassCastException here.
			float width = ((YAxisLabelList) axis.getLabelList()).getMaxWidth();
			if (num < width)
				num = width;
		}
		return num;
	}

	public float getMaxLabelHeight()
	{
		float num = 0.0F;
		for (int i = 0; i < this.axes.size(); ++i)
		{
			YAxis axis = (YAxis) this.axes.get(i);
			float f = ((YAxisLabelList) axis.getLabelList()).getMaxHeight();
			if (num < f)
				num = f;
		}
		return num;
	}

	/**
	 * Prefers the cached typed defaults in a fixed order, numeric, indexed, date-time, then
	 * percentage, and falls back to the first listed axis; it returns null only when the list is
	 * empty.
	 */
	public YAxis getDefaultAxis()
	{
		YAxis yAxis;
		if (null != this.numericAxis)
			yAxis = this.numericAxis;
		else if (null != this.indexedAxis)
			yAxis = this.indexedAxis;
		else if (null != this.dateTimeAxis)
			yAxis = this.dateTimeAxis;
		else if (null != this.percentageAxis)
			yAxis = this.percentageAxis;
		else if (this.axes.size() != 0)
			yAxis = (YAxis) this.axes.get(0);
		else
			yAxis = null;
		return yAxis;
	}

	/**
	 * Returns the cached default, else the first NumericYAxis in the list, else a new one added
	 * through add. The result is not cached here.
	 */
	public NumericYAxis findOrCreateNumericAxis()
	{
		if (this.numericAxis != null)
			return this.numericAxis;
		YAxis yAxis = null;
		for (int i = 0; i < this.axes.size(); ++i)
		{
			yAxis = (YAxis) this.axes.get(i);
			if (yAxis instanceof NumericYAxis)
				return (NumericYAxis) yAxis;
		}

		// After the loop, this test is always true, so a new axis is created and added.
		if (!(yAxis instanceof NumericYAxis))
		{
			NumericYAxis axis = new NumericYAxis();
			this.add(axis);
			return axis;
		}
		return null;
	}

	public IndexedYAxis findOrCreateIndexedAxis()
	{
		if (this.indexedAxis != null)
			return this.indexedAxis;
		YAxis yAxis = null;
		for (int i = 0; i < this.axes.size(); ++i)
		{
			yAxis = (YAxis) this.axes.get(i);
			if (yAxis instanceof IndexedYAxis)
				return (IndexedYAxis) yAxis;
		}
		if (!(yAxis instanceof IndexedYAxis))
		{
			IndexedYAxis axis = new IndexedYAxis();
			this.add(axis);
			return axis;
		}
		return null;
	}

	public DateTimeYAxis findOrCreateDateTimeAxis()
	{
		if (this.dateTimeAxis != null)
			return this.dateTimeAxis;
		YAxis yAxis = null;
		for (int i = 0; i < this.axes.size(); ++i)
		{
			yAxis = (YAxis) this.axes.get(i);
			if (!(yAxis instanceof DateTimeYAxis))
				continue;
			return (DateTimeYAxis) yAxis;
		}
		if (!(yAxis instanceof DateTimeYAxis))
		{
			DateTimeYAxis axis = new DateTimeYAxis();
			this.add(axis);
			return axis;
		}
		return null;
	}

	public PercentageYAxis findOrCreatePercentageAxis()
	{
		if (this.percentageAxis != null)
			return this.percentageAxis;
		YAxis yAxis = null;
		for (int i = 0; i < this.axes.size(); ++i)
		{
			yAxis = (YAxis) this.axes.get(i);
			if (yAxis instanceof PercentageYAxis)
				return (PercentageYAxis) yAxis;
		}
		if (!(yAxis instanceof PercentageYAxis))
		{
			PercentageYAxis axis = new PercentageYAxis();
			this.add(axis);
			return axis;
		}
		return null;
	}

	/**
	 * Replaces the cached default, then adds the axis through add, so the share check still
	 * applies; an axis already listed is not duplicated.
	 */
	public void setDefaultDateTimeAxis(DateTimeYAxis axis)
	{
		this.dateTimeAxis = axis;
		this.add(axis);
	}

	public void setDefaultIndexedAxis(IndexedYAxis axis)
	{
		this.indexedAxis = axis;
		this.add(axis);
	}

	public void setDefaultNumericAxis(NumericYAxis axis)
	{
		this.numericAxis = axis;
		this.add(axis);
	}

	public void setDefaultPercentageAxis(PercentageYAxis axis)
	{
		this.percentageAxis = axis;
		this.add(axis);
	}

	/**
	 * Counts listed axes, including hidden ones.
	 */
	public int size()
	{
		return this.axes.size();
	}
}
