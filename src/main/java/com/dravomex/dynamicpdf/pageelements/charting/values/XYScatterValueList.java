/*
 * Keeps the points of one XY scatter series and draws them. Adding a point attaches it to the
 * series and widens the series' x and y ranges. Duplicate points are rejected. drawSeries sets the
 * stroke state, builds the connecting path (clipped or not, depending on the plot area), strokes
 * it once and then draws markers on top. drawDataLabels writes a formatted label above each point
 * inside the plot area. Error texts for rejected points are built once, when the class loads.
 */
package com.dravomex.dynamicpdf.pageelements.charting.values;

import com.dravomex.dynamicpdf.GeneratorException;
import com.dravomex.dynamicpdf.LineStyle;
import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.pageelements.charting.PlotArea;
import com.dravomex.dynamicpdf.pageelements.charting.XYScatterDataLabel;
import com.dravomex.dynamicpdf.pageelements.charting.series.XYScatterSeries;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Represents a set of xy scatter values
 */
public class XYScatterValueList {

	/**
	 * Created lazily by the first add. While it is null, size returns 0, getScatterValue returns
	 * null and the drawing methods draw nothing.
	 */
	private ArrayList values;

	private XYScatterSeries series;

	public XYScatterValueList(XYScatterSeries series) {
		this.series = series;
	}

	/**
	 * Passes the y value to the series so that its minimum and maximum cover every added point.
	 */
	void updateYRange(float y) {
		series.updateMinimumValue(y);
		series.updateMaximumValue(y);
	}

	/**
	 * Draws the datalabels for the valuelist
	 * 
	 * @param pageWriter
	 *            The pageWriter object
	 */
	public void drawDataLabels(PageWriter pageWriter) {
		// A label set on a point overrides the series label. Points with neither label, and points
		// whose y lies outside the plot area while clipping is on, are skipped.
		Resource[] arr = StackedLineValue.getResources();
		XYScatterDataLabel dataLabel = null;
		if (this.series.getDataLabel() != null)
			dataLabel = series.getDataLabel();
		PlotArea plotArea = series.getPlotArea();
		if (values == null)
			return;
		for (int i = 0; i < values.size(); i++) {
			XYScatterValue point = (XYScatterValue) values.get(i);

			float xPrev = point.getPointX();
			float yPrev = point.getPointY();

			if (point.getDataLabel() != null)
				dataLabel = point.getDataLabel();
			else
				dataLabel = series.getDataLabel();
			if (dataLabel == null) {
				if (arr == null)
					break;
				continue;
			}
			// When clipping to the plot area, a small epsilon (0.001f) covers
			// values that land just off the edge because of rounding.
			if (plotArea.getClipToPlotArea()
					&& (!plotArea.getClipToPlotArea()
					|| !(yPrev + 0.001f >= plotArea.getY() && yPrev + 0.001f <= plotArea
							.getY() + plotArea.getHeight()))) {
				if (arr == null)
					break;
				continue;
			}

			dataLabel.setChart(plotArea.getChart());

			StringBuffer label = new StringBuffer();

			label.append(dataLabel.getPrefix());

			// One formatter is reused: it formats y with the series y pattern, then applyPattern
			// switches it to the x pattern.
			DecimalFormat df = new DecimalFormat(series.getYValueFormat());

			if (dataLabel.getShowYValue())
				label.append(df.format(point.getScatterYValue()));

			df.applyPattern(series.getXValueFormat());

			if (dataLabel.getShowXValue()) {
				// The separator is inserted only when the buffer already holds text, and a
				// non-empty prefix counts as text.
				if (label.length() > 0) {
					label.append((new StringBuffer().append(dataLabel.getSeperator())
							.append(df.format(point.getScatterXValue())))
							.toString());
					if (arr == null)
						label.append(df.format(point.getScatterXValue()));
				} else
					label.append(df.format(point.getScatterXValue()));
			}

			if (dataLabel.getSeries()) {
				if (label.length() > 0) {
					label.append(new StringBuffer().append(dataLabel.getSeperator())
							.append(series.getName()).toString());
					if (arr == null)
						label.append(series.getName());
				} else
					label.append(series.getName());
			}

			label.append(dataLabel.getSuffix());

			dataLabel.drawAbovePoint(pageWriter, xPrev, yPrev, new String(label));

			if (arr == null)
				break;
		}

	}

	/**
	 * Draws the xy scatter series
	 * 
	 * @param pageWriter
	 *            The pageWriter object
	 * @param lineType
	 *            Whether the line is drawn
	 */
	public void drawSeries(PageWriter pageWriter, boolean lineType) {
		// The graphics state must be set before any point writes path operators, because the
		// segments are stroked together by write_S at the end.
		Resource[] arr = StackedLineValue.getResources();
		PlotArea plotArea = series.getPlotArea();
		if (values != null && values.size() > 0) {
			// Set up the line drawing state.
			pageWriter.setGraphicsMode();
			pageWriter.setLineWidth(series.getWidth());
			pageWriter.setStrokeColor(series.getColor());
			pageWriter.setLineStyle(series.getLineStyle());
			pageWriter.setLineCap(series.getLineCap());
			pageWriter.setLineJoin(series.getLineJoin());

			boolean clipToPlotArea = plotArea.getClipToPlotArea();
			if (clipToPlotArea) {
				// Clipped drawing works on consecutive pairs, so the last index passed is size -
				// 2. Unclipped drawing visits every point, with last index size - 1.
				for (int i = 0; i < values.size() - 1; i++) {
					XYScatterValue point = (XYScatterValue) values.get(i);
					XYScatterValue nextPoint = (XYScatterValue) values
							.get(i + 1);
					point.drawClipped(pageWriter, i, values.size() - 2, lineType,
							nextPoint);
					if (arr == null)
						break;
				}
			}

			if (!clipToPlotArea || arr == null) {
				for (int i = 0; i < values.size(); i++) {
					XYScatterValue point = (XYScatterValue) values.get(i);
					point.draw(pageWriter, i, values.size() - 1, lineType);
					if (arr == null)
						break;
				}
			}
		}
		// Strokes the accumulated path once, and only for a line-type series whose line style is
		// not none.
		if (lineType) {
			if (series.getLineStyle() != LineStyle.getNone())
				pageWriter.write_S();
		}
		// Markers are drawn after the stroke so they appear on top of the line.
		drawMarkers(plotArea, pageWriter);

	}

	/**
	 * Draws the series marker at each point's stored page position. With clipping on, points
	 * outside the plot area's vertical span (allowing a 0.001 tolerance) are skipped.
	 */
	void drawMarkers(PlotArea plotArea, PageWriter pageWriter) {

		Resource[] arr = StackedLineValue.getResources();
		if (series.getMarker() == null || values == null)
			return;

		for (int i = 0; i < values.size(); i++) {
			XYScatterValue point = (XYScatterValue) values.get(i);
			// A marker without a border color takes the series color; this changes the shared
			// marker object.
			if (series.getMarker().getBorderColor() == null)
				series.getMarker().setBorderColor(series.getColor());
			float xPrev = point.getPointX();
			float yPrev = point.getPointY();
			if (!plotArea.getClipToPlotArea()
					|| (plotArea.getClipToPlotArea()
					&& yPrev + 0.001f >= plotArea.getY() && yPrev + 0.001f <= plotArea
							.getY() + plotArea.getHeight()))
				series.getMarker().draw(pageWriter, xPrev, yPrev);

			if (arr == null)
				return;
		}

	}

	/**
	 * Adds an xy scatter point to the series
	 * 
	 * @param y
	 *            The numberic value of the y axis
	 * @param x
	 *            The numberic value of the x axis
	 * @return The xyscatterpoint added
	 */
	public XYScatterValue add(float y, float x) {
		// Creates the point from its y and x values and adds it to this list. The first point
		// always succeeds. A later point that equals an existing one, as judged by contains, is
		// not added and causes a GeneratorException.
		XYScatterValue point = new XYScatterValue(y, x);

		Resource[] arr = StackedLineValue.getResources();

		point.setSeries(series);

		if (values == null) {
			values = new ArrayList();
			values.add(point);
			updateXRange(x);
			updateYRange(y);
			return point;
		}

		if (!values.contains(point)) {
			values.add(point);
			if (arr != null) {
				updateXRange(x);
				updateYRange(y);
				return point;
			}
		}

		throw new GeneratorException(errorMessages[1]);

	}

	/**
	 * Adds a xy scatter point to the series
	 * 
	 * @param xyScatterValue
	 *            The new xyscatterpoint object
	 */
	public void add(XYScatterValue xyScatterValue) {
		// Same rules as add(float, float), but for a point built by the caller; it reads the x and
		// y ranges from that point.
		Resource[] arr = StackedLineValue.getResources();
		xyScatterValue.setSeries(series);
		if (values == null) {
			values = new ArrayList();
			values.add(xyScatterValue);
			updateXRange(xyScatterValue.getScatterXValue());
			updateYRange(xyScatterValue.getScatterYValue());
			return;
		}

		if (!values.contains(xyScatterValue)) {
			values.add(xyScatterValue);
			if (arr != null) {
				updateXRange(xyScatterValue.getScatterXValue());
				updateYRange(xyScatterValue.getScatterYValue());
				return;
			}
		}
		throw new GeneratorException(errorMessages[0]);
	}

	/**
	 * Passes the x value to the series so that its minimum and maximum positions cover every added
	 * point.
	 */
	void updateXRange(float x) {
		series.updateMaxPosition(x);
		series.updateMinPosition(x);
	}

	/**
	 * Gets the xyscatterpoint associated with the passed in index number
	 * 
	 * @param index
	 *            The numeric value representing the index
	 * @return The XYScatterValue object
	 */
	public XYScatterValue getScatterValue(int index) {
		// Returns null for an index at or beyond the end. A negative index reaches ArrayList.get,
		// which throws.
		if (values != null && index < values.size())
			return ((XYScatterValue) values.get(index));
		return null;
	}

	/**
	 * Gets the count of the values
	 * 
	 * @return The valueslist size
	 */
	public int size() {
		if (values != null)
			return values.size();
		return 0;
	}

	static {
		// Fills the two errorMessages entries when the class loads. Each chunk of the packed
		// string is passed through prepare and decrypt, and the character that follows a chunk
		// gives the next chunk's length. The loop stops once a chunk reaches the string's end.
		final String[] arr = new String[2];
		int count = 0;
		char length = '9';
		int start = -1;
		while (true) {
			start++;
			int end = length + start;
			String s = decrypt(37, prepare(".xI\035`\034\033\031qXI]7\036\033|YX\030-)\0110MQJ )\036i\014_] &ZqHY]!h\016\177\014IP,;ZcIOQ ;T9;0\\RQ+<ZgEIPe<\022u_X\030=h\033~H\035Ae>\033|YXKe!\0110MQJ )\036i\014TVe<\022u\014QQ6<T"
					.substring(start, end)));
			int next = count + 1;
			arr[count] = s;
			if (end >= 115)
				break;
			length = ".xI\035`\034\033\031qXI]7\036\033|YX\030-)\0110MQJ )\036i\014_] &ZqHY]!h\016\177\014IP,;ZcIOQ ;T9;0\\RQ+<ZgEIPe<\022u_X\030=h\033~H\035Ae>\033|YXKe!\0110MQJ )\036i\014TVe<\022u\014QQ6<T"
					.charAt(end);
			start = end;
			count = next;
		}
		errorMessages = arr;
	}

	/**
	 * Converts the chunk to a char array; only a one-character chunk gets an extra XOR here.
	 */
	private static char[] prepare(String s) {
		char[] ac = s.toCharArray();
		if (ac.length < 2)
			ac[0] ^= 0x6d;
		return ac;
	}

	/**
	 * XORs each character with a key chosen by its position modulo 7, then with i, and returns the
	 * interned string.
	 */
	private static String decrypt(int i, char ac[]) {
		int j = ac.length;
		for (int k = 0; k < j; k++) {
			char c = ac[k];
			switch (k % 7) {
			default:
				c ^= 109;
				break;

			case 0:
				c ^= 95;
				break;

			case 1:
				c ^= 53;
				break;

			case 2:
				c ^= 9;
				break;

			case 3:
				c ^= 24;
				break;

			case 4:
				c ^= 29;
				break;

			case 5:
				c ^= 96;
				break;
			}
			c ^= (char) i;
			ac[k] = c;
		}

		return (new String(ac)).intern();
	}

	/**
	 * Entry 0 is thrown by add(XYScatterValue) and entry 1 by add(float, float).
	 */
	private static final String errorMessages[];
}
