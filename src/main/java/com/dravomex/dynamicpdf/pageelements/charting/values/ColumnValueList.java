/*
 * Holds a column series' values and draws them. getPosition maps each value to an x-axis position,
 * and the min/max scans give the value and position ranges. drawColumns and drawDataLabels place
 * every value on the series' base axes, using the offset and width the caller passes in. Values
 * keep insertion order, and that order is the position of plain values.
 */
package com.dravomex.dynamicpdf.pageelements.charting.values;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.pageelements.charting.BarColumnValuePositionDataLabel;
import com.dravomex.dynamicpdf.pageelements.charting.DataLabelLocation;
import com.dravomex.dynamicpdf.pageelements.charting.ValuePositionDataLabel;
import com.dravomex.dynamicpdf.pageelements.charting.axes.DateTimeXAxis;
import com.dravomex.dynamicpdf.pageelements.charting.axes.XAxis;
import com.dravomex.dynamicpdf.pageelements.charting.axes.YAxis;
import com.dravomex.dynamicpdf.pageelements.charting.series.ColumnSeries;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * The values of a column series. A value stands at its own position (indexed or date-time values) or
 * at its place in the list.
 */
public abstract class ColumnValueList {
	private ArrayList<ColumnValue> values = new ArrayList<>();
	/**
	 * Used only by getPosition for the date-time x axis; the draw methods use the series passed to
	 * them, which shadows this field.
	 */
	private ColumnSeries series;

	/**
	 * Package-private, so values arrive only through subclasses calling addValue.
	 */
	ColumnValueList(ColumnSeries series) {
		this.series = series;
	}

	void addValue(ColumnValue value) {
		values.add(value);
	}

	public int size() { return values.size(); }
	public ColumnValue getValue(int index) { return values.get(index); }

	/** The position of a value in units of the x axis. */
	float getPosition(int index) {
		ColumnValue value = values.get(index);
		if (value instanceof IndexedColumnValue) {
			return ((IndexedColumnValue) value).getPosition();
		}
		if (value instanceof DateTimeColumnValue) {
			// Casts the base x axis, so a DateTimeColumnValue needs the series' base x axis to be
			// a DateTimeXAxis, or a ClassCastException is thrown.
			return ((DateTimeXAxis) series.getBaseXAxis()).getPosition(((DateTimeColumnValue) value).getDate());
		}
		// A plain value sits at its list index, e.g. the third value added gets 2.
		return index;
	}

	public float getMinimum() {
		// Starting at 0 keeps zero inside the range: values {3, 5} give 0 and {-2, 4} give -2; an
		// empty list gives 0.
		float min = 0;
		for (ColumnValue value : values) {
			min = Math.min(min, value.getValue());
		}
		return min;
	}

	public float getMaximum() {
		// Likewise {-3, -1} gives 0, so the range still reaches zero.
		float max = 0;
		for (ColumnValue value : values) {
			max = Math.max(max, value.getValue());
		}
		return max;
	}

	public float getMinPosition() {
		// With no values this yields 0 instead of the Float.MAX_VALUE seed.
		float min = values.isEmpty() ? 0 : Float.MAX_VALUE;
		for (int i = 0; i < values.size(); i++) {
			min = Math.min(min, getPosition(i));
		}
		return min;
	}

	public float getMaxPosition() {
		float max = values.isEmpty() ? 0 : -Float.MAX_VALUE;
		for (int i = 0; i < values.size(); i++) {
			max = Math.max(max, getPosition(i));
		}
		return max;
	}

	/** The y coordinate of a value, kept inside the range of the y axis. */
	private float getY(YAxis yAxis, float value) {
		// The value is clamped to the axis range first, so on a 0..100 axis a value of 130 is
		// drawn at 100; it is then divided by the interval, e.g. 50 with interval 10 passes 5.
		value = Math.max(yAxis.getMinimum(), Math.min(yAxis.getMaximum(), value));
		return yAxis.getPointY(value / yAxis.getInterval());
	}

	/**
	 * Draws each value as a column from zero to the value: the column's left edge is the offset from
	 * the middle of its position.
	 */
	public void drawColumns(PageWriter writer, ColumnSeries series, float offset, float width) {
		XAxis xAxis = series.getBaseXAxis();
		YAxis yAxis = series.getBaseYAxis();
		// The base is zero clamped, so on a 10..100 axis every column starts at 10.
		float base = getY(yAxis, 0);
		Color border = series.getBorderColor();
		// Mode, fill colour and border settings are written once, and all columns of the series
		// share them.
		writer.setGraphicsMode();
		writer.setFillColor(series.getColor());
		if (border != null) {
			writer.setStrokeColor(border);
			writer.setLineWidth(series.getBorderWidth());
		}
		for (int i = 0; i < values.size(); i++) {
			float x = xAxis.getPointX(getPosition(i) / xAxis.getInterval()) + offset;
			float top = getY(yAxis, values.get(i).getValue());
			// Taking min(top, base) and the absolute difference makes the rectangle valid for
			// negative values: base 200 and top 150 give y 150 and height 50, either way round.
			writer.write_re(x, Math.min(top, base), width, Math.abs(base - top));
			// B fills and strokes the rectangle; f only fills it when there is no border colour.
			if (border != null) {
				writer.write_B();
			} else {
				writer.write_f();
			}
		}
	}

	/** Draws the data label of each value above (below, for a negative value) its column. */
	public void drawDataLabels(PageWriter writer, ColumnSeries series, float offset, float width) {
		XAxis xAxis = series.getBaseXAxis();
		YAxis yAxis = series.getBaseYAxis();
		for (int i = 0; i < values.size(); i++) {
			ColumnValue value = values.get(i);
			// A value's own label overrides the series label; with neither, the value gets no
			// label.
			ValuePositionDataLabel label = value.getDataLabel() != null ? value.getDataLabel() : series.getDataLabel();
			if (label == null) {
				continue;
			}
			// The text is prefix, formatted value, x-axis label, series name and suffix. The
			// separator goes only between parts shown, e.g. value and series with ", " give "12.5,
			// Sales".
			StringBuffer text = new StringBuffer(label.getPrefix());
			if (label.getShowValue()) {
				text.append(new DecimalFormat(series.getValueFormat()).format(value.getValue()));
			}
			if (label.getShowPosition()) {
				if (label.getShowValue()) {
					text.append(label.getSeperator());
				}
				text.append(xAxis.getAxisLabels().getLabelText(findLabel(xAxis, getPosition(i))));
			}
			if (label.getShowSeries()) {
				if (label.getShowValue() || label.getShowPosition()) {
					text.append(label.getSeperator());
				}
				text.append(series.getName());
			}
			text.append(label.getSuffix());
			label.setChart(series.getPlotArea().getChart());
			// The label's x is the column's middle: the offset plus half the width.
			float x = xAxis.getPointX(getPosition(i) / xAxis.getInterval()) + offset + width / 2;
			// END is used unless a bar/column label sets a location other than DEFAULT.
			DataLabelLocation location = DataLabelLocation.END;
			if (label instanceof BarColumnValuePositionDataLabel
					&& ((BarColumnValuePositionDataLabel) label).getLocation() != DataLabelLocation.DEFAULT) {
				location = ((BarColumnValuePositionDataLabel) label).getLocation();
			}
			float top = getY(yAxis, value.getValue());
			float base = getY(yAxis, 0);
			// END uses the column top and MIDDLE the midpoint (top 150, base 200 give 175); any
			// other location uses the base.
			float y = location == DataLabelLocation.END ? top : location == DataLabelLocation.MIDDLE ? (top + base) / 2 : base;
			label.draw(writer, x, y, text.toString(), false, true, value.getValue() < 0, location);
		}
	}

	/** The index of the x axis label standing at a position. */
	private int findLabel(XAxis xAxis, float position) {
		for (int i = 0; i < xAxis.getAxisLabels().size(); i++) {
			// Needs an exact float match of the label's offset with the position in interval
			// units, and returns -1 when no label matches.
			if (xAxis.getAxisLabels().computeOffset(xAxis.getAxisLabels().getLabel(i)) == position / xAxis.getInterval()) {
				return i;
			}
		}
		return -1;
	}
}
