/*
 * Builds an X axis whose positions are whole-number indexes. updateRange widens the float minimum
 * and maximum to cover each series. prepareAxis then calls setRange to settle the bounds and
 * interval and, when auto labels are on, fills a new IndexedXAxisLabelList with integer-stepped
 * labels before applying it. Bounds set through setMin and setMax replace the series range
 * whenever the two differ, and messages holds the text for the two GeneratorException cases.
 */
package com.dravomex.dynamicpdf.pageelements.charting.axes;

import com.dravomex.dynamicpdf.GeneratorException;
import com.dravomex.dynamicpdf.pageelements.charting.series.StackedSeries;
import com.dravomex.dynamicpdf.pageelements.charting.series.XYSeries;

public class IndexedXAxis extends XAxis
{
	/**
	 * Explicit lower bound, used only when it differs from max, so the default -1/-1 pair leaves
	 * the series-driven range in place.
	 */
	private int min = -1;
	private int max = -1;

	public IndexedXAxis()
	{
		// An interval of 0 is replaced by 1 in setRange unless changeInterval is set; otherwise
		// prepareAxis throws when building auto labels.
		this(0f);
	}

	public IndexedXAxis(float interval)
	{
		super(interval);
		// The label list is swapped for the indexed kind so that getLabels and expandToLabels can
		// cast its entries.
		this.labels = new IndexedXAxisLabelList();
	}

	/**
	 * Settles the range before labels are built; for example setMin(2) and setMax(8) give 2..8
	 * with interval 1 unless changeInterval is set.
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

		// Equal min and max, including the default pair, keep the series range and only stretch
		// maximum toward the labels.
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
	 * Raises maximum to a label value above it; minimum is never touched here.
	 */
	private void expandToLabels()
	{
		String[] strings = XAxis.getStringTable();

		for(int i = 0; i < this.labels.size(); ++i)
		{
			IndexedXAxisLabel label = (IndexedXAxisLabel)this.labels.getLabel(i);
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
	 * Stacked series recompute their positions first so the values read below are current.
	 */
	@Override
	public void updateRange(XYSeries series)
	{
		if(series instanceof StackedSeries)
		{
			((StackedSeries)series).calculateMinPosition();
			((StackedSeries)series).calculateMaxPosition();
		}

		// The int casts truncate toward zero, so a series maximum of 4.6 against a maximum of 3
		// sets maximum to 4.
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

	public int calculateMaxValue()
	{
		// Asks the chart's series collection for the highest index on this axis, or gives 0 while
		// the axis has no chart.
		return this.getChart() != null?this.getChart().getSeries().getMaxIndex(this):0;
	}

	public int calculateMinValue()
	{
		return this.getChart() != null?this.getChart().getSeries().getMinIndex(this):0;
	}

	@Override
	public void prepareAxis()
	{
		String[] strings = XAxis.getStringTable();
		// Must run before the checks below, which read the interval and bounds it settles.
		this.setRange();
		if(!this.labels.isVisible())
		{
			return;
		}

		if(this.labels.getAutoLabels())
		{
			IndexedXAxisLabelList list = new IndexedXAxisLabelList();
			if(this.interval <= 0.0F)
			{
				throw new GeneratorException(messages[1]);
			}

			// Forces whole steps so the int label loop advances: 0.4 becomes 1 and 2.6 rounds to
			// 3; exactly 1 is kept.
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
				throw new GeneratorException(messages[0]);
			}

			// Each label's text is its own index; with minimum 0, maximum 5, interval 2 and a
			// non-null string table this yields 0, 2 and 4.
			for(int value = (int)this.minimum; value <= (int)this.maximum; value = (int)((float)value + this.interval))
			{
				list.add(new IndexedXAxisLabel(String.valueOf(value), value));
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

		// Reached for manually supplied labels, and after applyLabels when the string table is
		// null.
		this.prepareLabels();
	}

	public IndexedXAxisLabelList getLabels()
	{
		return (IndexedXAxisLabelList)this.labels;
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
	 * XORs each char in place with a key picked by its position mod 7 and with n, then returns the
	 * interned result.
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
									xored_char = 123;
								}
								else
								{
									xored_char = 27;
								}
							}
							else
							{
								xored_char = 54;
							}
						}
						else
						{
							xored_char = 106;
						}
					}
					else
					{
						xored_char = 15;
					}
				}
				else
				{
					xored_char = 122;
				}
			}
			else
			{
				xored_char = 100;
			}
			xored_char = c ^ xored_char ^ n;
			crypt[clen_] = (char)xored_char;
		}
		return new String(crypt).intern();
	}

	private static char[] stringToChars(String str) {
		char[] charArr = str.toCharArray();
		if (charArr.length < 2) {
			charArr[0] ^= 27;
		}
		return charArr;
	}

	private static final String[] messages;

	static {
		// Cuts the literal into consecutive pieces, each length read from the character right
		// after the previous piece, and decodes each with 57 to fill the two message slots.
		String[] storage = new String[2];
		int index = 0;
		char length = '<';
		int start = -1;
		while (true)
		{
			start++;
			int end = length + start;
			storage[index++] = decodeString(57, stringToChars("\011+Ssb#Z4.C>/4C16Ss`$\002)+Ssn:K.c[&|6\0023,Bsm'\002?&Z<xbK)0\026>f,K06[}$\011+Ssf,V81@2cbO(0Bsm'\002:1S2{'P}7^2ab\022s"
					.substring(start, end)));
			if (end >= 97)
			{
				break;
			}
			length = "\011+Ssb#Z4.C>/4C16Ss`$\002)+Ssn:K.c[&|6\0023,Bsm'\002?&Z<xbK)0\026>f,K06[}$\011+Ssf,V81@2cbO(0Bsm'\002:1S2{'P}7^2ab\022s".charAt(end);
			start = end;
		}
		messages = storage;
	}

}
