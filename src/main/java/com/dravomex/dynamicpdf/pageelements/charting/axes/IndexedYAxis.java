/*
 * Builds a Y axis whose positions are whole-number indexes, following the same sequence as the
 * indexed X axis: updateRange widens the float bounds per series, and prepareAxis calls setRange
 * and then builds auto labels. Bounds given through setMin and setMax win whenever they differ.
 * Auto labels advance by getStep() rather than by the interval, and its message slots are used in
 * the opposite order for the two GeneratorException cases.
 */
package com.dravomex.dynamicpdf.pageelements.charting.axes;

import com.dravomex.dynamicpdf.GeneratorException;
import com.dravomex.dynamicpdf.pageelements.charting.series.StackedSeries;
import com.dravomex.dynamicpdf.pageelements.charting.series.XYSeries;

public class IndexedYAxis extends YAxis {

	/**
	 * Explicit lower bound, applied only when it differs from max; the default -1/-1 pair keeps
	 * the series range.
	 */
	private int min = -1;
	private int max = -1;

	public IndexedYAxis()
	{
		this(0f);
	}

	public IndexedYAxis(float interval)
	{
		super(interval);
		// Indexed label list so that getLabels and expandToLabels can cast its entries.
		this.labels = new IndexedYAxisLabelList();
	}

	public IndexedYAxisLabelList getLabels()
	{
		return (IndexedYAxisLabelList)this.labels;
	}

	public int getMax()
	{
		return this.max;
	}

	public int getMin()
	{
		return this.min;
	}

	public void setMax(int max)
	{
		this.max = max;
	}

	public void setMin(int min)
	{
		this.min = min;
	}

	/**
	 * Example: setMin(1) and setMax(6) fix the range at 1..6 and, unless changeInterval is set,
	 * the interval at 1.
	 */
	private void setRange()
	{
		String[] strings = XAxis.getStringTable();
		// Fall back to a 0..5 range when no bounds have been set
		if(this.maximum == -Float.MAX_VALUE && this.minimum == Float.MAX_VALUE)
		{
			this.maximum = 5.0F;
			this.minimum = 0.0F;
		}

		if(this.max != this.min)
		{
			this.maximum = this.max;
			this.minimum = this.min;
			if(!this.changeInterval)
			{
				this.interval = 1.0F;
				if(strings == null)
				{
					this.expandToLabels();
				}
			}
		}
		else
		{
			this.expandToLabels();

			if(!this.changeInterval)
			{
				this.interval = 1.0F;
				return;
			}
		}
	}

	/**
	 * Only raises maximum toward label values; minimum stays as set.
	 */
	private void expandToLabels()
	{
		String[] strings = XAxis.getStringTable();

		for(int i = 0; i < this.labels.size(); ++i)
		{
			IndexedYAxisLabel label = (IndexedYAxisLabel)this.labels.getLabel(i);
			if(label.getValue() > this.maximum)
			{
				this.maximum = (float)label.getValue();
			}

			if(strings == null)
			{
				break;
			}
		}

	}

	@Override
	public void setInterval(float interval)
	{
		super.setInterval(interval);
	}

	/**
	 * Positions are truncated toward zero, so a series minimum of -2.7 against a minimum of 0 sets
	 * minimum to -2.
	 */
	@Override
	public void updateRange(XYSeries series)
	{
		if(series instanceof StackedSeries)
		{
			((StackedSeries)series).calculateMinPosition();
			((StackedSeries)series).calculateMaxPosition();
		}

		if(this.minimum > series.getMinPosition())
		{
			this.minimum = (int)series.getMinPosition();
		}

		if(this.maximum < series.getMaxPosition())
		{
			this.maximum = (int)series.getMaxPosition();
		}
	}

	@Override
	public float getInterval()
	{
		return super.getInterval();
	}

	public int calculateMaxIndexed()
	{
		// Highest index for this axis from the chart's series, or 0 before the axis is placed on a
		// chart.
		return this.getChart() != null?this.getChart().getSeries().getMaxIndex(this):0;
	}

	public int calculateMinIndexed()
	{
		return this.getChart() != null?this.getChart().getSeries().getMinIndex(this):0;
	}

	@Override
	public void prepareAxis()
	{
		String[] strings = XAxis.getStringTable();
		// Must precede the interval and bound checks, since it may rewrite both.
		this.setRange();
		if(this.labels.isVisible())
		{
			if(this.labels.getAutoLabels())
			{
				IndexedYAxisLabelList list = new IndexedYAxisLabelList();
				if(this.interval <= 0.0F)
				{
					throw new GeneratorException(messages[0]);
				}

				// An interval of 0.3 becomes 1 and 3.5 rounds to 4, so later steps are whole
				// numbers.
				if((double)this.interval > 0.0D && (double)this.interval < 1.0D)
				{
					this.interval = 1.0F;
				}
				else if((double)this.interval > 1.0D)
				{
					this.interval = (float)Math.round(this.interval);
				}

				if((double)this.maximum < (double)this.minimum)
				{
					throw new GeneratorException(messages[1]);
				}

				// The increment comes from getStep() cast to int, not from the interval adjusted
				// above.
				for(int value = (int)this.minimum; value <= (int)this.maximum; value += (int)this.getStep())
				{
					list.add(new IndexedYAxisLabel(String.valueOf(value), value));
					if(strings == null)
					{
						break;
					}
				}

				this.applyLabels(list);
				if(strings != null)
				{
					return;
				}
			}

			// Runs for manual labels and, when the string table is null, after the auto labels are
			// applied.
			this.prepareLabels();
		}
	}

	/**
	 * Rewrites each char in place by XOR with a position-mod-7 key and with n, and interns the
	 * result.
	 */
	private static String decodeString(int n, char[] crypt) {
		int clen = crypt.length;
		for (int clen_ = 0; clen > clen_; ++clen_)
		{
			char c = crypt[clen_];
			int base = clen_ % 7;
			int xored_char;
			if(base != 0)
			{
				if(base != 1)
				{
					if(base != 2)
					{
						if(base != 3)
						{
							if(base != 4)
							{
								if(base == 5)
								{
									xored_char = 16;
								}
								else
								{
									xored_char = 4;
								}
							}
							else
							{
								xored_char = 69;
							}
						}
						else
						{
							xored_char = 80;
						}
					}
					else
					{
						xored_char = 11;
					}
				}
				else
				{
					xored_char = 57;
				}
			}
			else
			{
				xored_char = 99;
			}
			xored_char = c ^ xored_char ^ n;
			crypt[clen_] = (char)xored_char;
		}
		return new String(crypt).intern();
	}

	private static char[] stringToChars(String str) {
		char[] charArr = str.toCharArray();
		if (charArr.length < 2) {
			charArr[0] ^= 4;
		}
		return charArr;
	}

	private static final String[] messages;

	static {
		// Splits the literal into consecutive pieces whose lengths come from the character
		// following each piece, decoding each with 28 into the two message slots.
		String[] storage = new String[2];
		int index = 0;
		char length = '$';
		int start = -1;
		while (true)
		{
			start++;
			int end = length + start;
			storage[index++] = decodeString(28, stringToChars("+Mrl0bl\032Wa-5,u\012Vcl;i8\030Wr--ij_Q\177-7,(Q<+Mrl4m`\026Hb!yzy\023Prl6j8\013Mrl8tq\014\005z9*x8\021Jcl;i8\035@{#.,q\013V7!0bq\022Pzb"
					.substring(start, end)));
			if (end >= 97)
			{
				break;
			}
			length = "+Mrl0bl\032Wa-5,u\012Vcl;i8\030Wr--ij_Q\177-7,(Q<+Mrl4m`\026Hb!yzy\023Prl6j8\013Mrl8tq\014\005z9*x8\021Jcl;i8\035@{#.,q\013V7!0bq\022Pzb".charAt(end);
			start = end;
		}
		messages = storage;
	}

}
