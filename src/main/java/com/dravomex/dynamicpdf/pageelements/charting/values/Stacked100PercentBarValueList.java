/*
 * Holds the bar values of one 100%-stacked bar series and draws them. addValue stores each value
 * and widens the series' min and max positions. rebuildValues then fills a float array with one
 * slot per category position. The draw methods walk that array and find each slot's value object
 * by matching value and position. drawWithNeighbors also finds, in the series before this one, the
 * nearest value of the same sign in the same slot, so each bar can be drawn on top of it. It then
 * strokes all borders after the fills.
 */
package com.dravomex.dynamicpdf.pageelements.charting.values;

import com.dravomex.dynamicpdf.GeneratorException;
import com.dravomex.dynamicpdf.LineStyle;
import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.pageelements.charting.series.Stacked100PercentBarSeriesElement;

import java.util.ArrayList;

public class Stacked100PercentBarValueList {
	/**
	 * Raw list of Stacked100PercentBarValue objects in insertion order; getValue and size work on
	 * this order, not on slot positions.
	 */
	private ArrayList items;
	/**
	 * Starts with one zero slot, so getValueCount returns 1 before the first rebuildValues; draw
	 * methods see only what the last rebuild stored.
	 */
	private float[] valueArray = new float[1];
	private Stacked100PercentBarSeriesElement seriesElement;
	Stacked100PercentBarValueList(Stacked100PercentBarSeriesElement						  seriesElement) {
		this.seriesElement = seriesElement;
		items = new ArrayList();
	}

	/**
	 * Linear search that needs both value and slot to match; indexed values match on getPosition,
	 * all others on getIndex, and the first match in insertion order wins, or null when none does.
	 */
	private Stacked100PercentBarValue findValue(float value, int index) {
		Resource[] resources = StackedLineValue.getResources();
		Stacked100PercentBarValue value1;

		for (int i = 0; i < items.size(); i++) {
			value1 = (Stacked100PercentBarValue) items.get(i);

			if (value1 instanceof Indexed100PercentStackedBarValue) {
				if (value == ((Indexed100PercentStackedBarValue) value1)
						.getValue()
						&& index == ((Indexed100PercentStackedBarValue) value1)
						.getPosition())
					return value1;
			} else if (value1 instanceof DateTime100PercentStackedBarValue) {
				if (value == ((DateTime100PercentStackedBarValue) value1)
						.getValue()
						&& index == ((DateTime100PercentStackedBarValue) value1)
						.getIndex())
					return value1;
			} else if (value == value1.getValue() && index == value1.getIndex())
				return value1;

			if (resources == null) {
				break;
			}
		}

		return null;
	}

	/**
	 * Searches series index-1 down to 0 in the same slot serie and returns the nearest value that
	 * is non-negative (operation 0) or negative (operation 1); e.g. index 2 checks series 1, then
	 * series 0.
	 */
	private Stacked100PercentBarValue findNeighborValue(
			Stacked100PercentBarSeriesElement[] seriesElements, int index,
			int operation, int serie) {
		Resource[] resources = StackedLineValue.getResources();
		Stacked100PercentBarValue value = null;
		Stacked100PercentBarValue neighborValue = null;
		float[] valueArray = null;

		// The first series has nothing below it to stack on.
		if (index == 0) {
			return null;
		}

		for (int i = index - 1; i >= 0; i--) {
			valueArray = seriesElements[i].getValueList().getValues();

			// Earlier series may have fewer slots; those are skipped rather than indexed out of
			// range.
			if (serie < valueArray.length) {
				neighborValue = seriesElements[i].getValueList().findValue(
						valueArray[serie], serie);

				if (neighborValue != null) {
					if (neighborValue.getValue() >= 0 && operation == 0) {
						value = neighborValue;
						break;
					} else if (neighborValue.getValue() < 0 && operation == 1) {
						value = neighborValue;
						break;
					}
				}
			}

			if (resources == null) {
				break;
			}
		}

		return value;
	}

	private static String decodeString(int key, char[] charArray) {
		int length = charArray.length;

		for (int i = 0; length > i; ++i) {
			int v = i % 7;
			charArray[i] = (char) (charArray[i] ^ (key ^ (v != 0 ? (v != 1 ? (v != 2 ? (v != 3 ? (v != 4 ? (v != 5 ? 92 : 17) : 71) : 61) : 7) : 76) : 64)));
		}

		return new String(charArray).intern();
	}

	/**
	 * Grows the array to exactly index+1 slots and keeps the old entries; e.g. length 3 and index
	 * 5 give length 6 with slots 3 to 5 set to zero.
	 */
	private void ensureCapacity(int index) {
		float[] newValueArray = new float[index + 1];

		System.arraycopy(valueArray, 0, newValueArray, 0, valueArray.length);

		valueArray = newValueArray;
	}

	/**
	 * A one-character text has that character XORed with 0x5C; longer text is returned unchanged.
	 */
	private static char[] prepareChars(String text) {
		char[] newP = text.toCharArray();

		if (newP.length < 2) {
			newP[0] = (char) (newP[0] ^ 0x5C);
		}

		return newP;
	}

	/**
	 * The first item resets both bounds to 0; after that, max grows by one whenever the item count
	 * exceeds it, e.g. 3 items with max 2 set max to 3.
	 */
	private void updateSeriesRange() {
		if (items.size() == 1) {
			seriesElement.updateMinPosition(0);
			seriesElement.updateMaxPosition(0);
		} else if (items.size() > seriesElement.getMaxPosition()) {
			seriesElement.updateMaxPosition(seriesElement.getMaxPosition() + 1);
		}
	}

	/**
	 * Gets the number of values in the series.
	 */
	public int getValueCount() {
		// Counts array slots, which can differ from size(), the number of stored items.
		return valueArray.length;
	}

	public void draw(PageWriter writer) {
		Resource[] resources = StackedLineValue.getResources();
		int index = 0;
		Stacked100PercentBarValue value = null;

		// When the plot area clips, slots at or beyond the category axis count are skipped.
		for (index = 0; index < valueArray.length; index++) {
			if (!seriesElement.getPlotArea().getClipToPlotArea()
					|| (seriesElement.getPlotArea().getClipToPlotArea() && index < seriesElement
					.getCategoryAxis()
					.getCategoryCount())) {
				value = findValue(valueArray[index], index);

				// Values with zero percentage draw no bar.
				if (value != null && value.getPercentage() != 0) {
					value.drawBar(writer, index);
				}
			}

			if (resources == null) {
				break;
			}
		}
	}

	/**
	 * sumValues is indexed by slot, so it needs at least getValueCount() entries; index is this
	 * series' place in seriesElements.
	 */
	public void drawWithNeighbors(PageWriter writer,
			Stacked100PercentBarSeriesElement[] seriesElements, int index,
			int categoryAxisUnitScale, int valueAxisUnitScale, float[] sumValues) {
		Resource[] resources = StackedLineValue.getResources();
		Stacked100PercentBarValue value = null;
		Stacked100PercentBarValue neighborValue = null;

		if (items.size() > 0) {
			// Graphics mode is set once for all bars of this series.
			writer.setGraphicsMode();

			int i2 = 0;
			while (i2 < valueArray.length) {
				if (!seriesElement.getPlotArea().getClipToPlotArea()
						|| (seriesElement.getPlotArea().getClipToPlotArea() && i2 < seriesElement
								.getCategoryAxis().getCategoryCount())) {
					value = findValue(valueArray[i2], i2);

					if (value != null) {
						// Positive and zero values stack on the nearest non-negative bar below,
						// negatives on the nearest negative one, so the two signs grow in opposite
						// directions.
						if (value.getValue() >= 0) {
							neighborValue = findNeighborValue(seriesElements,
									index, 0, i2);

							if (null == resources) {
								neighborValue = findNeighborValue(
										seriesElements, index, 1, i2);
							}
						} else {
							neighborValue = findNeighborValue(seriesElements,
									index, 1, i2);
						}

						value.drawStackedBar(writer, neighborValue, i2,
								categoryAxisUnitScale, valueAxisUnitScale,
								index, sumValues[i2]);
					}
				}

				i2++;
				if (resources == null) {
					break;
				}
			}

			// Borders are stroked after all fills so no later fill covers them.
			drawValues(writer);
		}
	}

	void addValue(Stacked100PercentBarValue value) {
		Resource[] resources = StackedLineValue.getResources();
		// Adding the same value twice is rejected through the list's equals check.
		if (items.contains(value)) {
			throw new GeneratorException(messages[0]);
		} else {
			items.add(value);
			value.setSeriesElement(seriesElement);

			// A date-time value sets both bounds from its own position.
			if (value instanceof DateTime100PercentStackedBarValue) {
				seriesElement
						.updateMaxPosition(((DateTime100PercentStackedBarValue) value).getPosition());
				seriesElement
						.updateMinPosition(((DateTime100PercentStackedBarValue) value).getPosition());

				if (null != resources) {
					return;
				}
			}

			if (value instanceof Indexed100PercentStackedBarValue) {
				seriesElement
						.updateMaxPosition(((Indexed100PercentStackedBarValue) value).getPosition());

				// The first indexed value pulls min down to 0 before its own position is applied.
				if (items.size() == 1) {
					seriesElement.updateMinPosition(0);
				}

				seriesElement
						.updateMinPosition((float) ((Indexed100PercentStackedBarValue) value).getPosition());
			} else {
				updateSeriesRange();
			}
		}
	}

	void drawValues(PageWriter writer) {
		Resource[] resources = StackedLineValue.getResources();
		int i = 0;
		Stacked100PercentBarValue value = null;

		// Borders are drawn only when the series has a border color; width, solid style and color
		// are set once for the whole loop.
		if (items.size() > 0 && seriesElement.getBorderColor() != null) {
			writer.setLineWidth(seriesElement.getBorderWidth());
			writer.setLineStyle(LineStyle.getSolid());
			writer.setStrokeColor(seriesElement.getBorderColor());

			for (i = 0; i < valueArray.length; i++) {
				if (!seriesElement.getPlotArea().getClipToPlotArea()
						|| (seriesElement.getPlotArea().getClipToPlotArea() && i < seriesElement
								.getCategoryAxis().getCategoryCount())) {
					value = findValue(valueArray[i], i);

					if (value != null && value.getPercentage() != 0) {
						value.drawBorder(writer);
					}
				}

				if (resources == null) {
					break;
				}
			}
		}
	}

	/**
	 * Gets the values of the series.
	 */
	public float[] getValues() {
		// Returns the internal array itself, which findNeighborValue reads from other lists.
		return valueArray;
	}

	public void rebuildValues() {
		// Sized to the item count first; indexed or date-time slots beyond that grow the array
		// through ensureCapacity.
		valueArray = new float[items.size()];
		Resource[] resources = StackedLineValue.getResources();
		int i = 0;
		Stacked100PercentBarValue value = null;

		for (i = 0; i < items.size(); i++) {
			value = (Stacked100PercentBarValue) items.get(i);

			if (value instanceof Indexed100PercentStackedBarValue) {
				if (((Indexed100PercentStackedBarValue) value).getPosition() < valueArray.length) {
					valueArray[((Indexed100PercentStackedBarValue) value)
							.getPosition()] = ((Indexed100PercentStackedBarValue) value)
							.getValue();

					if (null != resources) {
						continue;
					}
				}

				ensureCapacity(((Indexed100PercentStackedBarValue) value)
						.getPosition());
				valueArray[((Indexed100PercentStackedBarValue) value)
						.getPosition()] = ((Indexed100PercentStackedBarValue) value)
						.getValue();
			} else if (value instanceof DateTime100PercentStackedBarValue) {
				int p = ((DateTime100PercentStackedBarValue) value).getIndex();

				if (p >= 0) {
					if (p < valueArray.length) {
						valueArray[p] = value.getValue();

						if (null != resources) {
							continue;
						}
					}

					ensureCapacity(p);
					valueArray[p] = value.getValue();
				} else {
					// A negative date-time index has no slot and aborts the rebuild.
					throw new GeneratorException(messages[1]);
				}
			} else {
				// Plain values take slots in insertion order and record that slot as their index,
				// so findValue can match them later; e.g. three plain values get slots and indices
				// 0, 1 and 2.
				valueArray[i] = value.getValue();
				value.setIndex(i);
			}

			if (resources == null) {
				break;
			}
		}
	}

	/**
	 * Gets a value.
	 * 
	 * @param index
	 *            The index of the value.
	 * @return The value.
	 */
	public Stacked100PercentBarValue getValue(int index) {
		// index counts in insertion order; a value outside 0 to size()-1 makes ArrayList throw
		// IndexOutOfBoundsException.
		return (Stacked100PercentBarValue) (items.get(index));
	}

	/**
	 * Gets the number of values.
	 * 
	 * @return The number of values.
	 */
	public int size() {
		return items.size();
	}
	/**
	 * Filled once by the static block; entry 0 is thrown for duplicate adds, entry 1 for a
	 * negative date-time index.
	 */
	private final static String[] messages;

	// Decodes the encoded message strings.
	static {
		String[] strings = new String[2];
		int count = 0;
		char length = ':';
		int start = -1;
		// Each pass takes one substring, and the character that follows it gives the length of the
		// next substring; the loop stops once the end reaches 100.
		while (true) {
			start++;
			int end = length + start;
			String text = decodeString(18,
					prepareChars("\0066|\\uu/>+p\017=b=r?y]0b*+~wJ0mn3:qJ1#:=~aG0#+>;xJ;wi!~cN9v+!p)\0066p\0171b:7~|\\ua+41gJuw&7~sF'p:r:t[0#!4~tW<p"
					.substring(start, end)));
			int next = count + 1;
			strings[count] = text;
			if (end >= 100) {
				break;
			}
			length = "\0066|\\uu/>+p\017=b=r?y]0b*+~wJ0mn3:qJ1#:=~aG0#+>;xJ;wi!~cN9v+!p)\0066p\0171b:7~|\\ua+41gJuw&7~sF'p:r:t[0#!4~tW<p"
					.charAt(end);
			start = end;
			count = next;
		}
		messages = strings;
	}
}
