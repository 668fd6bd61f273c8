package com.dravomex.dynamicpdf.pageelements.charting;

import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.pageelements.charting.axes.PercentageXAxis;
import com.dravomex.dynamicpdf.pageelements.charting.axes.PercentageYAxis;
import com.dravomex.dynamicpdf.pageelements.charting.axes.XAxis;
import com.dravomex.dynamicpdf.pageelements.charting.axes.XAxisList;
import com.dravomex.dynamicpdf.pageelements.charting.axes.YAxis;
import com.dravomex.dynamicpdf.pageelements.charting.axes.YAxisList;
import com.dravomex.dynamicpdf.pageelements.charting.series.SeriesList;
import com.dravomex.dynamicpdf.pageelements.charting.series.XYSeries;

/**
 * The area of a chart in which series are drawn against their axes. Its box is given relative to the
 * chart, or (for the primary plot area) laid out in the chart's box less the room of the axis labels.
 * Series are clipped to the box unless told otherwise.
 */
public class PlotArea {
	private Chart chart;
	private float x;
	private float y;
	private float width;
	private float height;
	private boolean autoLayout;
	private boolean clipToPlotArea = true;
	private XAxisList xAxes = new XAxisList(this);
	private YAxisList yAxes = new YAxisList(this);
	private SeriesList series = new SeriesList(this);

	PlotArea(Chart chart) {
		this.chart = chart;
		this.autoLayout = true;
	}

	PlotArea(Chart chart, float x, float y, float width, float height) {
		this.chart = chart;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public Chart getChart() { return chart; }
	public float getX() { return autoLayout ? x : chart.getX() + x; }
	public float getY() { return autoLayout ? y : chart.getY() + y; }
	public float getWidth() { return width; }
	public float getHeight() { return height; }
	public XAxisList getXAxes() { return xAxes; }
	public YAxisList getYAxes() { return yAxes; }
	public SeriesList getSeries() { return series; }
	public boolean getClipToPlotArea() { return clipToPlotArea; }
	public void setClipToPlotArea(boolean clipToPlotArea) { this.clipToPlotArea = clipToPlotArea; }

	/** The x axis the plot area's positions are measured on. */
	public XAxis getBaseXAxis() {
		return xAxes.getPrimaryAxis();
	}

	/**
	 * Sets the ranges and labels of the axes from the series: the percentage axes last, as the shares
	 * they show are worked out at the positions of the other axes.
	 */
	void prepare() {
		for (int pass = 0; pass < 2; pass++) {
			for (int i = 0; i < xAxes.size(); i++) {
				XAxis axis = xAxes.getXAxis(i);
				if ((axis instanceof PercentageXAxis) == (pass == 1)) {
					axis.updateLayout();
					axis.updateLabels();
				}
			}
			for (int i = 0; i < yAxes.size(); i++) {
				YAxis axis = yAxes.getYAxis(i);
				if ((axis instanceof PercentageYAxis) == (pass == 1)) {
					axis.initialize();
					axis.prepare();
				}
			}
		}
	}

	/** Lays an automatic plot area out in a box, leaving room for the axis labels. */
	void layout(float boxX, float boxY, float boxWidth, float boxHeight) {
		if (!autoLayout) {
			return;
		}
		float labelWidth = yAxes.getMaxLabelWidth();
		float labelHeight = xAxes.getMaxLabelHeight();
		float gap = 6;
		x = boxX + (labelWidth > 0 ? labelWidth + gap : 0);
		y = boxY + yAxes.getMaxLabelHeight() / 2;
		width = boxX + boxWidth - x;
		height = boxY + boxHeight - (labelHeight > 0 ? labelHeight + gap : 0) - y;
	}

	void draw(PageWriter writer) {
		xAxes.writeGridlines(writer);
		for (int i = 0; i < yAxes.size(); i++) {
			yAxes.getYAxis(i).writeGridlines(writer);
		}
		drawSeries(writer, true);
		xAxes.writeAxes(writer);
		xAxes.writeTickMarks(writer);
		yAxes.writeAxes(writer);
		yAxes.writeTicks(writer);
		yAxes.writeLabels(writer);
		drawSeries(writer, false);
		for (int i = 0; i < series.size(); i++) {
			series.getSeries(i).drawValues(writer);
		}
	}

	private void drawSeries(PageWriter writer, boolean behindAxis) {
		for (int i = 0; i < series.size(); i++) {
			XYSeries item = series.getSeries(i);
			if (item.getDrawBehindAxis() != behindAxis) {
				continue;
			}
			if (clipToPlotArea) {
				writer.setGraphicsMode();
				writer.write_q_(true);
				writer.write_re(getX(), getY(), width, height);
				writer.write_W();
				writer.write_n();
			}
			item.drawSeries(writer);
			if (clipToPlotArea) {
				writer.write_Q(true);
			}
		}
	}
}
