/*
 * Lays out the values of an area chart series by position and draws the area segments, markers and
 * data labels. Callers need to run fillPositions, then buildExpandedValues, before draw or
 * drawDataLabels; both drawing methods read expandedValues and fail with a NullPointerException if
 * it was never built. fillPositions turns the values into a float array indexed by axis position.
 * buildExpandedValues turns that array back into one AreaValue per position, creating zero values
 * for empty slots.
 */
package com.dravomex.dynamicpdf.pageelements.charting.values;

import com.dravomex.dynamicpdf.GeneratorException;
import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.pageelements.charting.PlotArea;
import com.dravomex.dynamicpdf.pageelements.charting.ValuePositionDataLabel;
import com.dravomex.dynamicpdf.pageelements.charting.series.AreaSeries;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Represents a list of area value points.
 * The AreaValueList is based upon the position of the AreaValue in the values collection.
 * To specify actual indices use an IndexedAreaValue.
 */
public abstract class AreaValueList {
    /**
     * Values in the order they were added; stays null until the first addValue.
     */
    private ArrayList values;
    /**
     * One AreaValue per position, built by buildExpandedValues and padded by draw up to the axis
     * point count.
     */
    private ArrayList expandedValues;
    private AreaSeries series;
    /**
     * Built once at class load by running decrypt over the char array; it is the message of the
     * exception addValue throws for a duplicate.
     */
    private static final String errorMessage = decrypt(107, toChars("hI\025\020@\000 IDPXW\022l]M\002UW\0055\034C\025UXA-XE\025T\026\025#\034U\030U\026\015%OU^"));
    /**
     * Value at each position, indexed by list index or by an explicit or date position; null until
     * fillPositions runs.
     */
    private float[] positions;

    AreaValueList(AreaSeries series) {
        this.series = series;
    }

    int getPositionCount() {
        return this.positions != null ? this.positions.length : 0;
    }

    /**
    * Adds an AreaValue object to the list.
    */
    public void addValue(AreaValue value) {
        // The series is assigned before the duplicate check, so a value that is then rejected
        // still points at this series.
        value.setSeries(this.series);
        if (this.values == null) {
            this.values = new ArrayList();
            this.values.add(value);
        } else if (!(this.values.contains(value))) {
            this.values.add(value);
        } else
            throw new GeneratorException(errorMessage);
    }

    public int size() {
        return (this.values != null) ? this.values.size() : 0;
    }

    float[] getPositions() {
        return this.positions;
    }

    ArrayList getValues() {
        return this.values;
    }

    void setValues(ArrayList values) {
        this.values = values;
    }

    public AreaValue getAreaValue(int index) {
        // A negative index passes this check, and ArrayList.get then throws
        // IndexOutOfBoundsException instead of returning null.
        return ((this.values != null) && (index < this.values.size())) ? (AreaValue) this.values.get(index) : null;
    }

    AreaSeries getSeries() {
        return this.series;
    }

    ArrayList getExpandedValues() {
        return this.expandedValues;
    }

    AreaValue getExpandedValue(int index) {
        return ((this.expandedValues != null) && (index < this.expandedValues.size())) ? (AreaValue) this.expandedValues.get(index) : null;
    }

    public void draw(PageWriter writer) {
    	
    	PlotArea plotArea = this.series.getPlotArea();
        // Pad the expanded values with zero values up to the axis point count.
        if (this.expandedValues.size() < this.series.getPositionAxis().getPointCount()) {
            // Padding takes its series from the first added value, so values must not be empty
            // when padding is needed.
            AreaSeries valueSeries = ((AreaValue) this.values.get(0)).getSeries();
            for (int i = this.expandedValues.size(); (i < this.series.getPositionAxis().getPointCount()); i++) {
                AreaValue padValue = new AreaValue(0.0F);
                padValue.setSeries(valueSeries);
                this.expandedValues.add(padValue);
            }
        }
        writer.setGraphicsMode();
        writer.setFillColor(this.series.getColor());
        if (plotArea.getClipToPlotArea()) {
            // Each step draws the segment from position i to i+1, so it stops one short of the
            // point count; the padding above makes sure i+1 exists.
            for (int i = 0; i < this.series.getPositionAxis().getPointCount() - 1; i++) {
                AreaValue current = (AreaValue) this.expandedValues.get(i);
                AreaValue next = (AreaValue) this.expandedValues.get(i + 1);
                current.drawClipped(writer, i, this.series.getPositionAxis().getPointCount(), next);
            }

            this.drawMarkers(plotArea, writer);
        }
        else {
            // Without clipping every expanded value draws itself, including any beyond the axis
            // point count.
            for (int i = 0; (i < this.expandedValues.size()); i++) {
                AreaValue current = (AreaValue) this.expandedValues.get(i);
                current.draw(writer, i, this.expandedValues.size());
            }
            this.drawMarkers(plotArea, writer);
        }

    }

    void drawMarkers(PlotArea plotArea, PageWriter writer) {
        for (int i = 0; i < this.expandedValues.size(); i++) {
            AreaValue areaValue = (AreaValue) this.expandedValues.get(i);
             
            float x = areaValue.getPointX();
            float y = areaValue.getPointY();
            if (this.series.getMarker() != null) {
                // This sets the shared marker's border colour once, and it keeps that colour for
                // later draws.
                if (this.series.getMarker().getBorderColor() == null)
                    this.series.getMarker().setBorderColor(this.series.getColor());
                // Clipping hides a marker only when its y lies outside the plot area's vertical
                // range, bounds included; x is not checked.
                if ((!plotArea.getClipToPlotArea()) || ((y <= plotArea.getY() +
                        plotArea.getHeight()) && (y >=
                        plotArea.getY())))
                    this.series.getMarker().draw(writer, x, y);
            }
        }
    }

    /**
        * Draws the data labels represented by this AreaValueList on the specified PageWriter.
        * @param pageWriter The PageWriter to draw the data labels on.
        */
    public void drawDataLabels(PageWriter pageWriter) {
        ValuePositionDataLabel lineValueDataLabel = null;
        if (this.series.getDataLabel() != null)
            lineValueDataLabel = this.series.getDataLabel();
        PlotArea localPlotArea = this.series.getPlotArea();
        for (int i = 0; i < this.expandedValues.size(); i++) {
            AreaValue localAreaValue = (AreaValue) this.expandedValues.get(i);
            float f1 = localAreaValue.getPointX();
            float f2 = localAreaValue.getPointY();

            // A label set on the value overrides the series label for that point only. The
            // variable is reassigned on every pass, so the check before the loop has no lasting
            // effect.
            if (localAreaValue.getDataLabel() != null) {
                lineValueDataLabel = localAreaValue.getDataLabel();
            } else {
                lineValueDataLabel = this.series.getDataLabel();
            }

            if (lineValueDataLabel != null) {
                // The 0.001 is added to y on both sides, so the accepted window moves down by that
                // amount. A point 0.0005 below the top edge is still labelled, but one within
                // 0.001 of the bottom edge is skipped.
                if ((localPlotArea.getClipToPlotArea())
                        && ((!(f2 + 0.001F >= localPlotArea.getY()))
                        || (!(f2 + 0.001F <= localPlotArea.getY() + localPlotArea.getHeight()))))
                    continue;
                lineValueDataLabel.setChart(localPlotArea.getChart());
                StringBuffer localStringBuffer = new StringBuffer();
                localStringBuffer.append(lineValueDataLabel.getPrefix());
                if (lineValueDataLabel.getShowValue()) {
                    DecimalFormat localDecimalFormat = new DecimalFormat(this.series.getValueFormat());
                    localStringBuffer.append(localDecimalFormat.format(localAreaValue.getValue()));
                }
                if (lineValueDataLabel.getShowPosition()) {
                    // The separator is added only when the buffer already holds text, and a
                    // non-empty prefix counts. With prefix "$", value hidden and position shown,
                    // the text is "$" + separator + label text.
                    if (localStringBuffer.length() > 0)
                        localStringBuffer.append(lineValueDataLabel.getSeperator() +

                                this.series.getPositionAxis().getAxisLabels().getLabelText(i));
                    else
                        localStringBuffer.append(this.series.getPositionAxis().getAxisLabels().getLabelText(i));
                }
                if (lineValueDataLabel.getShowSeries()) {
                    if (localStringBuffer.length() > 0)
                        localStringBuffer.append(lineValueDataLabel.getSeperator() +
                                this.series.getName());
                    else
                        localStringBuffer.append(this.series.getName());
                }

                localStringBuffer.append(lineValueDataLabel.getSuffix());

                lineValueDataLabel.draw(pageWriter, f1, f2, new String(localStringBuffer));
            }
        }
    }

    /**
         * Finds the first occurrence of the specified position in the values collection
         * @param value Specifies the value of the AreaValue to find. Specify the y-axis property.
         * @param index Specifies the position of the AreaValue to find.
         * @return Returns a AreaValue found at the specified position or null if a AreaValue cannot be found.
         */
    AreaValue findValue(float value, int index) {
        // Returns the first value whose position and exact float value both match; values equal to
        // each other at the same position cannot be told apart.
        for (int i = 0; (i < this.values.size()); 
        		i++) {
            AreaValue areaValue = (AreaValue) this.values.get(i);
            if (areaValue instanceof DateTimeAreaValue) {
                if (((DateTimeAreaValue) areaValue).getDatePosition() == index)
                    if (((DateTimeAreaValue) areaValue).getValue() == value)
                        return areaValue;
            } else if (areaValue instanceof IndexedAreaValue) {
                if (((IndexedAreaValue) areaValue).getPosition() == index)
                    if (((IndexedAreaValue) areaValue).getValue() == value)
                        return areaValue;
            } else if (areaValue.getListPosition() == index)
                if (areaValue.getValue() == value)
                    return areaValue;
        }
        return null;
    }

    /**
     * Builds the positions array from the values.
     * Indexed and date values are placed at their own positions, growing the array when needed;
     * other values are placed at their index in the list and are assigned that position.
     */
    public void fillPositions() {
        // The array starts with one slot per value; only explicit positions can grow it.
        this.positions = new float[this.values.size()];
        for (int i = 0; i < this.values.size(); i++) {
            AreaValue value = (AreaValue) this.values.get(i);
            // When two values land on the same slot, the one later in the list wins. For values
            // [plain 5, indexed at 4 with 2], the plain value fills slot 0, the array grows to
            // length 5, and the result is [5, 0, 0, 0, 2].
            if ((value instanceof IndexedAreaValue)) {
                if (((IndexedAreaValue) value).getPosition() <
                        this.positions.length)
                    this.positions[((IndexedAreaValue) value).getPosition()] =
                            ((IndexedAreaValue) value).getValue();
                else {
                    this.growPositions(((IndexedAreaValue) value).getPosition());
                    this.positions[((IndexedAreaValue) value).getPosition()] =
                            ((IndexedAreaValue) value).getValue();
                }
            } else if (value instanceof DateTimeAreaValue) {
                int j = ((DateTimeAreaValue) value).getDatePosition();
                if (j < this.positions.length) {
                    this.positions[j] = ((DateTimeAreaValue) value).getValue();
                } else {
                    this.growPositions(j);
                    this.positions[j] = ((DateTimeAreaValue) value).getValue();
                }
            } else {
                // A plain value goes to its index among all values, indexed ones included, and
                // records that index so findValue can match it later.
                this.positions[i] = value.getValue();
                value.setListPosition(i);
            }
        }
    }

    /**
    * Expands the positions array if the desired position is larger than the available size of the
    * collection.
    */
    private void growPositions(int position) {
        // Called only when position is at least the current length, so the new array is always
        // larger and keeps every existing entry.
        float[] arrayOfFloat = new float[position + 1];
        System.arraycopy(this.positions, 0, arrayOfFloat, 0,
                this.positions.length);
        this.positions = arrayOfFloat;
    }

    /**
    * Builds an expanded ArrayList of values.
    * Every position holds its value in order, or a zero AreaValue where no value was specified.
    */
    public void buildExpandedValues() {
        this.expandedValues = new ArrayList();
        for (int i = 0; (i < this.positions.length); i++)
            if (this.positions[i] != 0.0F) {
                AreaValue localAreaValue = this.findValue(this.positions[i], i);
                this.expandedValues.add(localAreaValue);
            } else {
                AreaValue localAreaValue = new AreaValue(0.0F);
                // New zero values take this list's series, so they draw with the series settings.
                localAreaValue.setSeries(this.series);
                this.expandedValues.add(localAreaValue);
            }
    }
    /**
     * Each char is XORed with k and with one of seven constants, picked by the char's index modulo
     * 7. The array is changed in place and the result is interned.
     */
    private static String decrypt(int k, char[] ac) {
        int i = ac.length;
        for (int j = 0; i > j; j++) {
            char c = ac[j];
            int l = j % 7;
            char c1 = (char) ((l != 0) ? ((l != 1) ? ((l != 2) ? ((l != 3)
                    ? ((l != 4) ? ((l != 5) ? 39 : 10) : 93) : 91) : 27) : 74)
                    : 87);
            ac[j] = (char) (c ^ k ^ c1);
        }
        return new String(ac).intern();
    }

    private static char[] toChars(String s) {
        char[] ac = s.toCharArray();
        // Only a one-char string gets this extra XOR of its first char; longer arrays are returned
        // unchanged.
        if (ac.length < 2) {
            ac[0] ^= '\'';
        }
        return ac;
    }
}
