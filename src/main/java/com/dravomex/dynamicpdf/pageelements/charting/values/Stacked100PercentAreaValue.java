/*
 * Holds one point of a 100% stacked area series and writes the path operators, moves (write_m_)
 * and lines (write_l_), that outline its band on the plot area. writeSegment turns a ratio into a
 * percentage and a page position for one segment, clips it against the y-axis range by
 * interpolating where it crosses the plot's top or bottom edge, and records those crossings in the
 * start and end fields of this value or of `current`. On the last segment it closes the outline by
 * tracing back through the values of the series to the left. writeClosing places the point, draws
 * to it and, at the final index, closes along the left neighbour's points and fills.
 * setSeriesElement must be called before either writer, and the left series must be drawn first so
 * the coordinates it records are set.
 */
package com.dravomex.dynamicpdf.pageelements.charting.values;

import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.pageelements.charting.PercentageDataLabel;
import com.dravomex.dynamicpdf.pageelements.charting.PlotArea;
import com.dravomex.dynamicpdf.pageelements.charting.axes.XAxis;
import com.dravomex.dynamicpdf.pageelements.charting.axes.YAxis;
import com.dravomex.dynamicpdf.pageelements.charting.series.Stacked100PercentAreaSeriesElement;

import java.util.ArrayList;

/**
 * <class>Stacked100PercentAreaValue</class> is an object that represents a point on a
 * <class>Stacked 100% Area chart</class>.
 */

public class Stacked100PercentAreaValue {
	/**
	 * Supplies the plot area and axes that every coordinate is computed from; both writers
	 * dereference it.
	 */
	private Stacked100PercentAreaSeriesElement seriesElement;
	private PercentageDataLabel dataLabel;
	private int index;
	private float lastX = 0;
	/**
	 * Pixel height of the band at this point, set by writeClosing and read by the next series as
	 * `last`.
	 */
	private float height = 0;
	private float x = 0;
	private float y = 0;
	/**
	 * Edge crossings recorded while clipping; a value of 0 means not recorded, so a real crossing
	 * at coordinate 0 would look unrecorded.
	 */
	private float startX = 0;
	private float startY = 0;
	private float endX = 0;
	private float endY = 0;
	/**
	 * Raw value of the point, fixed at construction and only read afterwards.
	 */
	private float value;

	Stacked100PercentAreaValue(float value) {
		this.value = value;
	}

	// Returns the x at which the line through (x1, y1) and (x2, y2) reaches the given y.
	private float interpolateX(float x1, float y1, float x2, float y2, float x, float y) {
		// Divides by the slope, so for (0,0) to (10,20) at y 10 the slope is 2 and the result is
		// 5; equal y values give an infinite slope denominator of 0 and so an infinite or NaN
		// float, not an exception.
		return (y - y1) / ((y2 - y1) / (x2 - x1)) + x1;
	}

	float getStartX() {
		return startX;
	}

	void setStartX(float startX) {
		this.startX = startX;
	}

	void setIndex(int index) {
		this.index = index;
	}

	/**
	 * The ratio endX/startX, and likewise endY/startY, becomes the percentage at each end of the
	 * segment from index to index + 1, and the drawing case is chosen from where those percentages
	 * sit against the axis range.
	 */
	public void writeSegment(PageWriter writer, int index, float startX, float startY, float endX, float endY,
			int lastIndex, Stacked100PercentAreaValue current, Stacked100PercentAreaValue last,
			Stacked100PercentAreaSeriesElement elementToLeft, Stacked100PercentAreaValue firstValue,
			float firstValueValue, float value) {
		// When this array is non-null, each labeled block below exits after its first drawn point;
		// when null, control falls through to later steps.
		Resource[] res = StackedLineValue.getResources();
		PlotArea area = seriesElement.getPlotArea();
		XAxis xAxis = seriesElement.getXAxis();
		YAxis yAxis = seriesElement.getYAxis();
		float minValue = yAxis.getMinimum();
		float maxValue = yAxis.getMaximum();
		float xstep = xAxis.getStepSize();
		float h1 = yAxis.getStepSize();
		// Pixel offset of the axis minimum, removed from both heights only when the minimum is
		// positive, so the plot starts at that minimum.
		float baseValue = (minValue * h1) / yAxis.getInterval();
		yAxis.getInterval();
		// The segment spans one x step, from index * xstep to the next step.
		float minX = index * xstep;
		float maxX = (index + 1) * xstep;
		// With step size 20 and interval 10, c360h2 is 200, so a ratio of 0.25 gives a height of
		// 50 pixels.
		float h2 = h1 * 100;
		float c360h2 = h2 / yAxis.getInterval();
		float yValue0 = c360h2 * (endX / startX);
		c360h2 = h2 / yAxis.getInterval();
		float yValue1 = c360h2 * (endY / startY);
		if (yAxis.getMinimum() > 0) {
			yValue0 -= baseValue;
			yValue1 -= baseValue;
		}
		// The same ratios as percentages, 0.25 giving 25, compared directly against the axis
		// minimum and maximum.
		float pcYValue0 = 100 * (endX / startX);
		float pcYValue1 = 100 * (endY / startY);
		// Page y grows downward here, so a height is subtracted from the plot's bottom edge.
		float y1 = area.getHeight() + area.getY() - yValue0 - (yAxis.getBaseOffset() * h1);
		float x1 = area.getX() + xAxis.getOffset() * xstep + minX;
		float y2 = area.getHeight() + area.getY() - yValue1 - (yAxis.getBaseOffset() * h1);
		float x2 = maxX + (area.getX() + xstep * xAxis.getOffset());
		current.setX(x2);
		current.setY(y2);
		setX(x1);
		setY(y1);
		float startY1 = area.getHeight() + area.getY();
		float startY2 = area.getY();
		// Where the segment line meets the plot's bottom edge; startX2 is set below to where it
		// meets the top edge.
		float startX1 = interpolateX(x1, y1, x2, y2, 0, area.getHeight() + area.getY());
		float startX2 = 0;
		// Classifies where the segment lies relative to the visible value range.
		int locationCase = 0;
		// Cases: 1 rises into range from below, 2 stays in range, 3 falls below, 4 crosses the
		// whole range upward, 7 downward, 5 leaves through the top, 6 enters from the top. With
		// range 0 to 100, percentages -10 then 40 give case 1; both ends outside on the same side
		// leave 0.
		if (pcYValue0 < minValue && pcYValue1 >= minValue && pcYValue1 <= maxValue) {
			locationCase = 1;
		}

		if (pcYValue0 >= minValue && pcYValue0 <= maxValue && pcYValue1 >= minValue && pcYValue1 <= maxValue) {
			locationCase = 2;
		}

		if (pcYValue0 >= minValue && pcYValue0 <= maxValue && pcYValue1 < minValue) {
			locationCase = 3;
		}

		if (pcYValue0 < minValue && pcYValue1 > maxValue) {
			startX2 = interpolateX(x1, y1, x2, y2, 0, area.getY());
			locationCase = 4;
		}

		if (pcYValue0 > maxValue && pcYValue1 < minValue) {
			startX2 = interpolateX(x1, y1, x2, y2, startX2, area.getY());
			locationCase = 7;
		}

		if (pcYValue0 >= minValue && pcYValue0 <= maxValue && pcYValue1 > maxValue) {
			startX2 = interpolateX(x1, y1, x2, y2, startX2, area.getY());
			locationCase = 5;
		}

		if (pcYValue0 > maxValue && pcYValue1 >= minValue && pcYValue1 <= maxValue) {
			startX2 = interpolateX(x1, y1, x2, y2, startX2, area.getY());
			locationCase = 6;
		}

		startPath: {
			// Only the segment at index 0 opens the path; later segments continue it with line
			// operators.
			if (!(index != 0)) {
				if (pcYValue0 > maxValue) {
					if (elementToLeft == null) {
						// For a range spanning zero, the move lands at the zero line's height,
						// measured down from the top by the maximum's size.
						if (minValue < 0 && maxValue >= 0) {
							writer.write_m_(area.getX(), area.getY() + (Math.abs(maxValue) * h1) / yAxis.getInterval());
							writer.write_l_(area.getX(), area.getY());
							if (res != null) {
								break startPath;
							}

							Resource.setMode(Resource.getMode() + 1);
						}

						// Continues only when both axis limits are negative.
						if (!(minValue < 0) || !(maxValue < 0)) {
							break startPath;
						}

						writer.write_m_(area.getX(), area.getY());
						if (res != null) {
							break startPath;
						}
					}

					if (last.getStartX() != 0 && last.getStartY() != 0) {
						writer.write_m_(last.getStartX(), last.getStartY());
						if (res != null) {
							break startPath;
						}
					}

					writer.write_m_(last.getX(), last.getY());
					writer.write_m_(area.getX(), area.getY());
					if (res != null) {
						break startPath;
					}
				}

				// Start point in range: the first series starts at the baseline, others start from
				// the previous series' recorded crossing or point, clamped to the plot edges.
				if (pcYValue0 <= maxValue && pcYValue0 >= minValue) {
					if (elementToLeft == null) {
						if (maxValue < 0) {
							writer.write_m_(area.getX(), area.getY() + area.getHeight() - yAxis.getBaseOffset() * h1
									+ (Math.abs(maxValue) * h1) / yAxis.getInterval());
							if (res != null) {
								break startPath;
							}
						}

						writer.write_m_(area.getX(), area.getY() + area.getHeight() - yAxis.getBaseOffset() * h1);
						if (res != null) {
							break startPath;
						}
					}

					if (last.getStartX() != 0 && last.getStartY() != 0) {
						if (maxValue < 0) {
							writer.write_m_(area.getX(), area.getY() + area.getHeight() - yAxis.getBaseOffset() * h1
									+ (Math.abs(maxValue) * h1) / yAxis.getInterval());
							if (res != null) {
								break startPath;
							}
						}

						writer.write_m_(area.getX(), area.getY() + area.getHeight());
						if (res != null) {
							break startPath;
						}
					}

					if (last.getY() < area.getY()) {
						writer.write_m_(area.getX(), area.getY());
						if (res != null) {
							break startPath;
						}
					}

					if (last.getY() > area.getY() + area.getHeight()) {
						writer.write_m_(area.getX(), area.getY() + area.getHeight());
						if (res != null) {
							break startPath;
						}
					}

					writer.write_m_(last.getX(), last.getY());
					if (res == null) {
						writer.write_m_(area.getX(), area.getY() + area.getHeight() - yAxis.getBaseOffset() * h1);
						writer.write_l_(area.getX(), area.getY() + area.getHeight());
					}
				} else {
					// Start point below the range: open at the baseline and drop to the
					// bottom-left corner.
					writer.write_m_(area.getX(), area.getY() + area.getHeight() - yAxis.getBaseOffset() * h1);
					writer.write_l_(area.getX(), area.getY() + area.getHeight());
				}
			}
		}

		// Draws this segment's visible part and records crossings so the series drawn next can
		// trace its lower edge along them.
		caseBlock: {
			if (locationCase == 1) {
				if (pcYValue1 == minValue) {
					writer.write_l_(startX1, startY1);
					if (res == null) {
						writer.write_l_(startX1, startY1);
						writer.write_l_(x2, y2);
					}
				} else {
					writer.write_l_(startX1, startY1);
					writer.write_l_(x2, y2);
				}

				// The first crossing becomes the start; a later one is stored as the end.
				if (getStartX() == 0) {
					setStartX(startX1);
					setStartY(startY1);
					if (res != null) {
						break caseBlock;
					}
				}

				setEndX(startX1);
				setEndY(startY1);
				if (res != null) {
					break caseBlock;
				}
			}

			if (locationCase == 2) {
				if (index == 0) {
					writer.write_l_(x1, y1);
					writer.write_l_(x2, y2);
					if (res != null) {
						break caseBlock;
					}
				}

				writer.write_l_(x2, y2);
				if (res != null) {
					break caseBlock;
				}
			}

			if (locationCase == 3) {
				if (index == 0) {
					writer.write_l_(x1, y1);
					writer.write_l_(startX1, startY1);
					if (res == null) {
						writer.write_l_(startX1, startY1);
					}
				} else {
					writer.write_l_(startX1, startY1);
				}

				// Crossings where the segment leaves the range are recorded on `current`, the
				// value at the segment's right end.
				if (current.getStartX() == 0) {
					current.setStartX(startX1);
					current.setStartY(startY1);
					if (res != null) {
						break caseBlock;
					}
				}

				current.setEndX(startX1);
				current.setEndY(startY1);
				if (res != null) {
					break caseBlock;
				}
			}

			// Both crossings are drawn; the bottom one belongs to this value and the top one to
			// `current`.
			if (locationCase == 4) {
				writer.write_l_(startX1, startY1);
				writer.write_l_(startX2, startY2);
				setStartX(startX1);
				setStartY(startY1);
				if (current.getStartX() == 0 && current.getStartY() == 0) {
					current.setStartX(startX2);
					current.setStartY(startY2);
					if (res != null) {
						break caseBlock;
					}
				}

				current.setEndX(startX2);
				current.setEndY(startY2);
				if (res != null) {
					break caseBlock;
				}
			}

			// Mirror of case 4: the top crossing belongs to this value, the bottom one to
			// `current`.
			if (locationCase == 7) {
				writer.write_l_(startX2, startY2);
				writer.write_l_(startX1, startY1);
				setStartX(startX2);
				setStartY(startY2);
				if (current.getStartX() == 0 && current.getStartY() == 0) {
					current.setStartX(startX1);
					current.setStartY(startY1);
					if (res != null) {
						break caseBlock;
					}
				}

				current.setEndX(startX1);
				current.setEndY(startY1);
				if (res != null) {
					break caseBlock;
				}
			}

			if (locationCase == 5) {
				if (index == 0) {
					writer.write_l_(x1, y1);
					writer.write_l_(startX2, startY2);
					if (res == null) {
						writer.write_l_(startX2, startY2);
					}
				} else {
					writer.write_l_(startX2, startY2);
				}

				if (current.getStartX() == 0 && current.getStartY() == 0) {
					current.setStartX(startX2);
					current.setStartY(startY2);
					if (res != null) {
						break caseBlock;
					}
				}

				current.setEndX(startX2);
				current.setEndY(startY2);
				if (res != null) {
					break caseBlock;
				}
			}

			if (locationCase == 6) {
				if (pcYValue1 == maxValue) {
					writer.write_l_(startX2, startY2);
					if (res == null) {
						writer.write_l_(startX2, startY2);
						writer.write_l_(x2, y2);
					}
				} else {
					writer.write_l_(startX2, startY2);
					writer.write_l_(x2, y2);
				}

				// With the recorded start still 0, the top crossing becomes the start; otherwise
				// it becomes the end.
				if (getStartX() == 0 && getStartY() == 0) {
					setStartX(startX2);
					setStartY(startY2);
					if (res == null) {
						setEndX(startX2);
						setEndY(startY2);
					}
				} else {
					setEndX(startX2);
					setEndY(startY2);
				}
			}
		}

		// Only the segment with index lastIndex - 2 closes the outline; with lastIndex 6 that is
		// index 4.
		if (index != lastIndex - 2) {
			return;
		}

		// An ending percentage below a negative minimum runs the path to the bottom-right corner.
		if (minValue < 0 && (maxValue <= 0 || maxValue > 0) && pcYValue1 < minValue) {
			writer.write_l_(area.getX() + area.getWidth(), area.getY() + area.getHeight());
		}

		// Both ends above the plot take the path to the top-right corner.
		if (y1 < area.getY() && y2 < area.getY()) {
			writer.write_l_(area.getX() + area.getWidth(), area.getY());
		}

		closePath: {
			// A recorded start on `current` means the last segment was clipped, so the outline
			// follows the plot's right edge.
			if (current.getStartX() != 0 && current.getStartY() != 0) {
				if (elementToLeft == null) {
					if (pcYValue1 > maxValue) {
						if (minValue < 0 && maxValue >= 0) {
							writer.write_l_(area.getX() + area.getWidth(), area.getY());
							writer.write_l_(area.getX() + area.getWidth(),
									area.getY() + (Math.abs(maxValue) * h1) / yAxis.getInterval());
							if (res != null) {
								break closePath;
							}
						}

						if (!(minValue < 0) || !(maxValue < 0)) {
							break closePath;
						}

						writer.write_l_(area.getX() + area.getWidth(), area.getY());
						if (res != null) {
							break closePath;
						}
					}

					if (!(pcYValue1 < minValue)) {
						break closePath;
					}

					writer.write_l_(area.getX() + area.getWidth(), area.getY() + area.getHeight());
					writer.write_l_(area.getX() + area.getWidth(),
							area.getY() + area.getHeight() - h1 * yAxis.getBaseOffset());
					if (res != null) {
						break closePath;
					}
				}

				// The left series' final value gives the point where this band's lower boundary
				// starts on the right.
				ArrayList values = elementToLeft.getValues().getList();
				Stacked100PercentAreaValue lastValue = (Stacked100PercentAreaValue) values.get(values.size() - 1);
				upperEdge: {
					if (pcYValue1 > maxValue) {
						if (lastValue.getStartX() == 0 && lastValue.getStartY() == 0) {
							writer.write_l_(area.getX() + area.getWidth(), area.getY());
							if (res != null) {
								break upperEdge;
							}
						}

						writer.write_l_(lastValue.getStartX(), lastValue.getStartY());
						if (res != null) {
							break upperEdge;
						}
					}

					if (pcYValue1 < minValue) {
						writer.write_l_(area.getX() + area.getWidth(), area.getY() + area.getHeight());
					}
				}

				if (res != null) {
					break closePath;
				}
			}

			// The first series closes straight down by its own height to the baseline at x2.
			if (elementToLeft == null) {
				if (minValue < 0 && maxValue < 0) {
					writer.write_l_(x2, area.getY());
					if (res != null) {
						break closePath;
					}
				}

				writer.write_l_(x2, y2 + yValue1);
				if (res != null) {
					break closePath;
				}
			}

			ArrayList values = elementToLeft.getValues().getList();
			Stacked100PercentAreaValue lastValue = (Stacked100PercentAreaValue) values.get(values.size() - 1);
			// Corner points are added only when the left series' last point was clipped or lies
			// above the plot.
			if (pcYValue1 <= maxValue && pcYValue1 >= minValue
					&& (lastValue.getStartX() != 0 && lastValue.getStartY() != 0 || lastValue.getY() < area.getY())) {
				// Removing this value from the ending percentage shows whether the band's lower
				// boundary falls outside the range.
				if (pcYValue1 - current.getValue() < minValue) {
					writer.write_l_(area.getX() + area.getWidth(), area.getY() + area.getHeight());
					if (res != null) {
						break closePath;
					}
				}

				if (pcYValue1 - current.getValue() > maxValue) {
					writer.write_l_(area.getX() + area.getWidth(), area.getY());
				}
			}
		}

		// Walks the left series' values from last to first, so the lower boundary is drawn right
		// to left back toward the start.
		if (elementToLeft != null) {
			ArrayList values = elementToLeft.getValues().getList();
			Stacked100PercentAreaValue lastValue = (Stacked100PercentAreaValue) values.get(values.size() - 1);
			int i = values.size() - 1;
			// Stops once i drops below 0; the loop repeats only while the resources array is
			// non-null.
			do {
				if (i < 0) {
					return;
				}

				Stacked100PercentAreaValue point = (Stacked100PercentAreaValue) values.get(i);
				float pointX;
				float pointY;
				// A recorded crossing is used in place of the point itself, keeping the boundary
				// on the plot edge.
				if (point.getStartX() == 0 && point.getStartY() == 0) {
					pointX = point.getX();
					pointY = point.getY();
					if (res == null) {
						pointX = point.getStartX();
						pointY = point.getStartY();
					}
				} else {
					pointX = point.getStartX();
					pointY = point.getStartY();
				}

				// A recorded end is drawn before the point so the boundary follows the edge where
				// the left series left the range.
				if (point.getEndX() != 0 && point.getEndY() != 0) {
					writer.write_l_(point.getEndX(), point.getEndY());
				}

				if (i == values.size() - 1 && point.getY() > area.getY() + area.getHeight() && pcYValue1 <= maxValue
						&& pcYValue1 >= minValue) {
					writer.write_l_(area.getX() + area.getWidth(), area.getY() + area.getHeight());
				}

				// Points above or below the plot are skipped.
				if (!(pointY > area.getY() + area.getHeight()) && !(pointY < area.getY())) {
					writer.write_l_(pointX, pointY);
					if (i == 0) {
						// At the first value, the path may go to the top-left corner and then to
						// the first value's point.
						float difference = firstValueValue - firstValue.getValue();
						if (firstValueValue < difference && difference > maxValue && firstValueValue <= maxValue
								&& firstValueValue >= minValue && point.getStartX() != 0 && point.getStartY() != 0) {
							writer.write_l_(area.getX(), area.getY());
							writer.write_l_(firstValue.getX(), firstValue.getY());
						}
					}
				}

				i--;
			} while (res != null);
		}
	}

	/**
	 * Draws the band at one point from an explicit percentage ratio (yValue / maxValue); at the
	 * last index it closes the outline back along the left series and fills it.
	 */
	public void writeClosing(PageWriter writer, PlotArea plotArea, int index, int count, Stacked100PercentAreaValue last,
			Stacked100PercentAreaSeriesElement elementToLeft, float maxValue, float yValue) {
		Resource[] res = StackedLineValue.getResources();
		YAxis yAxis = seriesElement.getYAxis();
		XAxis xAxis = seriesElement.getXAxis();
		float xstep = xAxis.getStepSize();
		float h1 = yAxis.getStepSize();
		// With step size 20, interval 10, yValue 30 and maxValue 60, c360h2 is 200 and the band
		// height is 100 pixels.
		float c360h2 = 100 * h1 / yAxis.getInterval();
		float yValue1 = c360h2 * (yValue / maxValue);
		// For plot x 40, offset 0.5, step 30 and index 2, x is 40 + 15 + 60 = 115.
		float x = plotArea.getX() + xAxis.getOffset() * xstep + index * xstep;
		float y = plotArea.getHeight() + plotArea.getY() - yValue1
				- seriesElement.getYAxis().getStepSize() * seriesElement.getYAxis().getBaseOffset();
		// A positive minimum shifts the point down by that minimum's pixel height.
		if (yAxis.getMinimum() > 0) {
			y += (yAxis.getMinimum() * h1) / yAxis.getInterval();
		}

		// Height, x and y are stored so the series drawn next can read them through its `last`
		// argument.
		setHeight(yValue1);
		setX(x);
		setY(y);
		startPath: {
			// The first point opens the path: from the baseline when there is no series below,
			// otherwise from that series' point.
			if (!(index != 0)) {
				if (last == null) {
					writer.write_m_(plotArea.getX() + xAxis.getOffset() * xstep, y + yValue1);
					writer.write_l_(x, y);
					if (res != null) {
						break startPath;
					}
				}

				writer.write_m_(last.getX(), last.getY());
				writer.write_l_(x, y);
				if (res == null) {
					writer.write_l_(x, y);
				}
			}

			else {
				writer.write_l_(x, y);
			}
		}

		// Only the final point, index count - 1, closes and fills the outline.
		if (index != count - 1) {
			return;
		}

		closePath: {
			// With no series below, the band closes down to its baseline and back to the left
			// edge; x - index * xstep is that edge.
			if (last == null) {
				float y1 = y + yValue1;
				writer.write_l_(x, y1);
				writer.write_l_(x - index * xstep, y1);
				if (res != null) {
					break closePath;
				}
			}

			// Drops to the top of the series below, which is this band's height less that series'
			// height.
			writer.write_l_(x, y + (yValue1 - last.getHeight()));
			ArrayList elements = elementToLeft.getValues().getList();
			int i;
			Stacked100PercentAreaValue e;
			float yValue2;
			float xValue;
			// Reads element i - 1, so the walk visits the left series' values from the
			// second-to-last down to the first, back toward the start.
			for (i = elements.size() - 1; i > 0; i--) {
				e = (Stacked100PercentAreaValue) elements.get(i - 1);
				yValue2 = e.getY();
				xValue = e.getX();
				if (i != 1) {
					writer.write_l_(xValue, yValue2);
					if (res == null) {
						writer.write_l_(xValue, yValue2);
					}
				} else {
					writer.write_l_(xValue, yValue2);
				}

				if (res == null) {
					break;
				}
			}
		}

		// Fills the outline built by the move and line operators above.
		writer.write_f();
	}

	/**
	 * Must be set before writeSegment or writeClosing, since both read the plot area and axes
	 * through it.
	 */
	void setSeriesElement(Stacked100PercentAreaSeriesElement seriesElement) {
		this.seriesElement = seriesElement;
	}

	float getStartY() {
		return startY;
	}

	void setStartY(float startY) {
		this.startY = startY;
	}

	float getEndX() {
		return endX;
	}

	void setEndX(float endX) {
		this.endX = endX;
	}

	float getEndY() {
		return endY;
	}

	void setEndY(float endY) {
		this.endY = endY;
	}

	int getIndex() {
		return index;
	}

	void setY(float y) {
		this.y = y;
	}

	Stacked100PercentAreaSeriesElement getSeriesElement() {
		return seriesElement;
	}

	void setX(float x) {
		this.x = x;
	}

	float getY() {
		return y;
	}

	void setHeight(float height) {
		this.height = height;
	}

	public PercentageDataLabel getDataLabel() {
		return dataLabel;
	}

	public float getValue() {
		return value;
	}

	float getX() {
		return x;
	}

	void setLastX(float lastX) {
		this.lastX = lastX;
	}

	float getHeight() {
		return height;
	}

	float getLastX() {
		return lastX;
	}

	public void setDataLabel(PercentageDataLabel dataLabel) {
		this.dataLabel = dataLabel;
	}

}
