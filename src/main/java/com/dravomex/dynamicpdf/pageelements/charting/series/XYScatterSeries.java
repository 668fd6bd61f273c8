package com.dravomex.dynamicpdf.pageelements.charting.series;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.LineCap;
import com.dravomex.dynamicpdf.LineJoin;
import com.dravomex.dynamicpdf.LineStyle;
import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.pageelements.charting.Legend;
import com.dravomex.dynamicpdf.pageelements.charting.Marker;
import com.dravomex.dynamicpdf.pageelements.charting.XYScatterDataLabel;
import com.dravomex.dynamicpdf.pageelements.charting.axes.NumericXAxis;
import com.dravomex.dynamicpdf.pageelements.charting.axes.NumericYAxis;
import com.dravomex.dynamicpdf.pageelements.charting.values.XYScatterValueList;

public class XYScatterSeries extends LegendXYSeries 
{
	private static final String defaultFormats[];

	// Decodes the default X and Y value formats from a packed string.
	static
	{
		String[] formats = new String[2];
		int index = 0;
		char length = '\u0004';
		int start = -1;
		while (true)
		{
			start++;
			int end = length + start;
			String format = decodeString(20, stringToChars("%\014\005T\004%\014\005T".substring(start, end)));
			int nextIndex = index + 1;
			formats[index] = format;
			if (end >= 9)
				break;
			length = "%\014\005T\004%\014\005T".charAt(end);
			start = end;
			index = nextIndex;
		}
		defaultFormats = formats;
	}

	String xValueFormat;
    String yValueFormat;
    
	private boolean lineDisplay;
	private LineCap lineCap;
	private LineJoin lineJoin;
	private float minValue;
	private float maxValue;
	private LineStyle lineStyle;
	private float width;
	private Marker marker;
	private XYScatterValueList values;   
	private XYScatterDataLabel dataLabel = null;
	private static float defaultWidth = 1F;
	private static LineStyle defaultLineStyle = LineStyle.getSolid();

	public XYScatterSeries(String s1Name)
	{
		this(s1Name, null, null, null, defaultWidth, defaultLineStyle, null, null, false);
	}
	
	public XYScatterSeries(String s1Name, boolean drawAsLine)
	{
		this(s1Name, null, null, null, defaultWidth, defaultLineStyle, null, null, drawAsLine);
	}
	
	public XYScatterSeries(String s1, Marker mrkr)
	{
		this(s1, null, null, null, defaultWidth, defaultLineStyle, null, mrkr, false);
	}

	public XYScatterSeries(String s1, NumericXAxis nxa, NumericYAxis nya)
	{
		this(s1, nxa, nya, null, defaultWidth, defaultLineStyle, null, null, false);
	}

	public XYScatterSeries(String s1, NumericXAxis nxa, NumericYAxis nya, Color c)
	{
		this(s1, nxa, nya, c, defaultWidth, defaultLineStyle, null, null, false);
	}

	public XYScatterSeries(String s1, NumericXAxis nxa, NumericYAxis nya, Color c, float lineW)
	{
		this(s1, nxa, nya, c, lineW, defaultLineStyle, null, null, false);
	}

	public XYScatterSeries(String s1, NumericXAxis nxa, NumericYAxis nya, Color c, float lineW, LineStyle lineStyl)
	{
		this(s1, nxa, nya, c, lineW, lineStyl, null, null, false);
	}

	public XYScatterSeries(String s1, NumericXAxis nxa, NumericYAxis nya, Color c, float lineW, LineStyle lineStyl, Legend l)
	{
		this(s1, nxa, nya, c, lineW, lineStyl, l, null, false);
	}
	
	public XYScatterSeries(String s1, NumericXAxis nxa, NumericYAxis nya, Color c, float lineW, LineStyle lineStyl, Legend l, Marker mrkr, boolean drawAsLine)
	{
		super(s1, nxa, nya, c);
		xValueFormat = defaultFormats[0];
		yValueFormat = defaultFormats[1];
		lineDisplay = false;
		lineCap = LineCap.BUTT;
		lineJoin = LineJoin.MITER;
		minValue = 2.1474836E09F;
		maxValue = -2.1474836E09F;
		super.setDrawBehindAxis(false);
		
		if (l != null)
			super.setLegend(l);
		
		lineStyle = lineStyl;
		width = lineW;
		lineDisplay = drawAsLine;
		marker = mrkr;
		values = new XYScatterValueList(this);
	}

	public XYScatterSeries(String s1, NumericXAxis nxa, NumericYAxis nya, Color c, float lineW, LineStyle lineStyl, Marker mrkr)
	{
		this(s1, nxa, nya, c, lineW, lineStyl, null, mrkr, false);
	}

	@Override
	public void writeSeries(PageWriter pw)
	{
		values.drawSeries(pw, lineDisplay);
	}
	
	@Override
	public void writeMarkers(PageWriter pw)
	{
		values.drawDataLabels(pw);
	}
	
	@Override
	public void updateMaxValue(float f)
	{
		if (f > maxValue)
			maxValue = f;
	}
	
	@Override
	public void updateMinValue(float f)
	{
		if (f < minValue)
			minValue = f;
	}
	
	@Override
	public float getMaxValue()
	{
		return maxValue;
	}

	public XYScatterDataLabel getDataLabel()
	{
		return dataLabel;
	}

	public LineCap getLineCap()
	{
		return lineCap;
	}

	public boolean getLineDisplay()
	{
		return lineDisplay;
	}

	public LineJoin getLineJoin()
	{
		return lineJoin;
	}

	public LineStyle getLineStyle()
	{
		return lineStyle;
	}

	public Marker getMarker()
	{
		return marker;
	}

	public XYScatterValueList getValues()
	{
		return values;
	}

	public float getWidth()
	{
		return width;
	}

	public NumericXAxis getXAxis()
	{
		return (NumericXAxis) getBaseXAxis();
	}

	public String getXValueFormat()
	{
		return xValueFormat;
	}

	public NumericYAxis getYAxis()
	{
		return (NumericYAxis) getBaseYAxis();
	}

	public String getYValueFormat()
	{
		return yValueFormat;
	}

	public void setDataLabel(XYScatterDataLabel xys)
	{
		dataLabel = xys;
	}

	public void setLineCap(LineCap l)
	{
		lineCap = l;
	}

	public void setLineDisplay(boolean b)
	{
		lineDisplay = b;
	}

	public void setLineJoin(LineJoin l)
	{
		lineJoin = l;
	}

	public void setLineStyle(LineStyle l)
	{
		lineStyle = l;
	}

	public void setMarker(Marker m)
	{
		marker = m;
	}

	public void setWidth(float f)
	{
		width = f;
	}

	public void setXValueFormat(String s)
	{
		xValueFormat = s;
	}

	public void setYValueFormat(String s)
	{
		yValueFormat = s;
	}
	
	@Override
	public float getMinValue()
	{
		return minValue;
	}

	int getValueCount()
	{
		return values.size();
	}

	private static String decodeString(int i, char ac[])
	{
		int j = ac.length;
		for (int k = 0; j > k; k++)
		{
			char c = ac[k];
			byte byte0;
			switch (k % 7)
			{
				case 0: // '\0'
					byte0 = 1;
					break;

				case 1: // '\001'
					byte0 = 54;
					break;

				case 2: // '\002'
					byte0 = 50;
					break;

				case 3: // '\003'
					byte0 = 99;
					break;

				case 4: // '\004'
					byte0 = 79;
					break;

				case 5: // '\005'
					byte0 = 59;
					break;

				default:
					byte0 = 35;
					break;
			}
			ac[k] = (char) (c ^ byte0 ^ i);
		}

		return (new String(ac)).intern();
	}
		
	private static char[] stringToChars(String s)
	{
		char ac[] = s.toCharArray();
		if (ac.length < 2)
			ac[0] ^= '#';
		return ac;
	}
}
