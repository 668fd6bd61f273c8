package com.dravomex.dynamicpdf.pageelements.charting.values;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.pageelements.charting.BarColumnValuePositionDataLabel;
import com.dravomex.dynamicpdf.pageelements.charting.DataLabelLocation;
import com.dravomex.dynamicpdf.pageelements.charting.ValuePositionDataLabel;
import com.dravomex.dynamicpdf.pageelements.charting.axes.DateTimeYAxis;
import com.dravomex.dynamicpdf.pageelements.charting.axes.XAxis;
import com.dravomex.dynamicpdf.pageelements.charting.axes.YAxis;
import com.dravomex.dynamicpdf.pageelements.charting.series.BarSeries;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * The values of a bar series. A value stands at its own position (indexed or date-time values) or
 * at its place in the list.
 */
public abstract class BarValueList {
	private ArrayList<BarValue> values = new ArrayList<>();
	private BarSeries series;

	BarValueList(BarSeries series) {
		this.series = series;
	}

	void addValue(BarValue value) {
		values.add(value);
	}

	public int size() { return values.size(); }
	public BarValue getValue(int index) { return values.get(index); }

	/** The position of a value in units of the x axis. */
	float getPosition(int index) {
		BarValue value = values.get(index);
		if (value instanceof IndexedBarValue) {
			return ((IndexedBarValue) value).getPosition();
		}
		if (value instanceof DateTimeBarValue) {
			// Bars run horizontally, so a date value's position comes from the y axis.
			return ((DateTimeYAxis) series.getBaseYAxis()).getPosition(((DateTimeBarValue) value).getDate());
		}
		// A plain value stands at its index in the list.
		return index;
	}

	public float getMinimum() {
		// Starts at 0, so the range always includes zero: values 3 and 7 give 0 to 7, and -4 and 2
		// give -4 to 2.
		float min = 0;
		for (BarValue value : values) {
			min = Math.min(min, value.getValue());
		}
		return min;
	}

	public float getMaximum() {
		float max = 0;
		for (BarValue value : values) {
			max = Math.max(max, value.getValue());
		}
		return max;
	}

	public float getMinPosition() {
		// An empty list gives 0, not Float.MAX_VALUE.
		float min = values.isEmpty() ? 0 : Float.MAX_VALUE;
		for (int i = 0; i < values.size(); i++) {
			min = Math.min(min, getPosition(i));
		}
		return min;
	}

	public float getMaxPosition() {
		// -Float.MAX_VALUE rather than Float.MIN_VALUE, which is positive and would hide negative
		// positions.
		float max = values.isEmpty() ? 0 : -Float.MAX_VALUE;
		for (int i = 0; i < values.size(); i++) {
			max = Math.max(max, getPosition(i));
		}
		return max;
	}

	/** The x coordinate of a value, kept inside the range of the x axis. */
	private float getX(XAxis xAxis, float value) {
		// Clamped to the axis: on a 0 to 100 axis a value of 130 is drawn at 100.
		value = Math.max(xAxis.getMinimum(), Math.min(xAxis.getMaximum(), value));
		return xAxis.getPointX(value / xAxis.getInterval());
	}

	/**
	 * Draws each value as a bar from zero to the value: the bar's top edge is the offset from the
	 * middle of its position, counted upwards.
	 */
	public void drawBars(PageWriter writer, BarSeries series, float offset, float width) {
		XAxis xAxis = series.getBaseXAxis();
		YAxis yAxis = series.getBaseYAxis();
		// Zero is clamped too; if the axis starts at 10, bars grow from 10.
		float base = getX(xAxis, 0);
		Color border = series.getBorderColor();
		writer.setGraphicsMode();
		writer.setFillColor(series.getColor());
		if (border != null) {
			writer.setStrokeColor(border);
			writer.setLineWidth(series.getBorderWidth());
		}
		for (int i = 0; i < values.size(); i++) {
			// Moves up from the position's point by offset plus width, since y shrinks upwards.
			// Example: point 200, offset -20, width 20 gives 200, so the bar spans 200 to 220.
			float y = yAxis.getPointY(getPosition(i) / yAxis.getInterval()) - offset - width;
			float end = getX(xAxis, values.get(i).getValue());
			// Min and abs keep the width positive, so negative values grow leftwards from the
			// base.
			writer.write_re(Math.min(base, end), y, Math.abs(end - base), width);
			if (border != null) {
				// With a border the bar is filled and stroked (B), otherwise only filled (f).
				writer.write_B();
			} else {
				writer.write_f();
			}
		}
	}

	/** Draws the data label of each value beyond the end of its bar (before it, for a negative value). */
	public void drawDataLabels(PageWriter writer, BarSeries series, float offset, float width) {
		XAxis xAxis = series.getBaseXAxis();
		YAxis yAxis = series.getBaseYAxis();
		for (int i = 0; i < values.size(); i++) {
			BarValue value = values.get(i);
			ValuePositionDataLabel label = value.getDataLabel() != null ? value.getDataLabel() : series.getDataLabel();
			if (label == null) {
				continue;
			}
			// The text is prefix, then value, position and series name with a separator only
			// between parts present, then suffix.
			StringBuffer text = new StringBuffer(label.getPrefix());
			if (label.getShowValue()) {
				// "0.##" keeps up to two decimals: 12.5 shows "12.5", 3.0 shows "3".
				text.append(new DecimalFormat(series.getValueFormat()).format(value.getValue()));
			}
			if (label.getShowPosition()) {
				if (label.getShowValue()) {
					text.append(label.getSeperator());
				}
				text.append(yAxis.getLabelList().getLabelText(findLabel(yAxis, getPosition(i))));
			}
			if (label.getShowSeries()) {
				if (label.getShowValue() || label.getShowPosition()) {
					text.append(label.getSeperator());
				}
				text.append(series.getName());
			}
			text.append(label.getSuffix());
			label.setChart(series.getPlotArea().getChart());
			// Half the width less than the bar's edge, so the label sits at the bar's middle.
			float y = yAxis.getPointY(getPosition(i) / yAxis.getInterval()) - offset - width / 2;
			DataLabelLocation location = DataLabelLocation.END;
			// A DEFAULT location, or a label without a location, falls back to END.
			if (label instanceof BarColumnValuePositionDataLabel && ((BarColumnValuePositionDataLabel) label).getLocation() != DataLabelLocation.DEFAULT) {
				location = ((BarColumnValuePositionDataLabel) label).getLocation();
			}
			float end = getX(xAxis, value.getValue());
			float base = getX(xAxis, 0);
			// END puts the label at the value's end, MIDDLE halfway to zero, anything else at
			// zero.
			float x = location == DataLabelLocation.END ? end : location == DataLabelLocation.MIDDLE ? (end + base) / 2 : base;
			label.draw(writer, x, y, text.toString(), true, true, value.getValue() < 0, location);
		}
	}

	/** The index of the y axis label standing at a position. */
	private int findLabel(YAxis yAxis, float position) {
		for (int i = 0; i < yAxis.getLabelList().size(); i++) {
			// Exact float comparison; a position that is not exactly on a label's offset finds no
			// label and gives -1.
			if (yAxis.getLabelList().computeOffset(yAxis.getLabelList().getLabel(i)) == position / yAxis.getInterval()) {
				return i;
			}
		}
		return -1;
	}
}
