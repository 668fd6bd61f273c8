/*
 * Collects line values for an indexed series and, on every add, updates the series' position and
 * value bounds. Each number is offered to the series as both a minimum and a maximum value. A
 * plain float takes a position inferred from the list size, compared with the series' last
 * position, while an indexed value sends its own position. The superclass append always runs
 * first, so the size read afterwards includes the new value.
 */
package com.dravomex.dynamicpdf.pageelements.charting.values;

import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.pageelements.charting.series.IndexedLineSeries;
import com.dravomex.dynamicpdf.pageelements.charting.series.LineSeries;

public class IndexedLineValueList extends LineValueList {
    public IndexedLineValueList(IndexedLineSeries indexedLineSeries) {
        super(indexedLineSeries);
    }

    // Keeps the series' position range in step with the number of values added.
    private void updateSeriesRange() {
        Resource[] resources = StackedLineValue.getResources();
        LineSeries series = getSeries();
        // On the first value, position 0 is sent to both position bounds.
        if (size() == 1) {
            updateXRange(0);
            if (resources != null) {
                return;
            }
        }
        // With a last position of 4 and a fifth value appended, size 5 exceeds 4, so 5.0 is passed
        // as the new maximum.
        if (size() > series.getLastPosition()) {
            series.updateMaxPosition(series.getLastPosition() + 1.0f);
        }
    }

    // Passes the given value to the series' range.
    void updateYRange(float f) {
        LineSeries series = getSeries();
        series.updateMinimumValue(f);
        series.updateMaximumValue(f);
    }

    public LineValue add(float f) {
        LineValue value = new LineValue(f);
        super.addValue(value);
        updateYRange(f);
        updateSeriesRange();
        return value;
    }

    /**
     * The declared return type is LineValue although an IndexedLineValue is built, so callers must
     * cast to read getPosition.
     */
    public LineValue add(float f, int i) {
        IndexedLineValue value = new IndexedLineValue(f, i);
        super.addValue(value);
        updateXRange(i);
        updateYRange(f);
        return value;
    }

    public void add(IndexedLineValue value) {
        super.addValue(value);
        updateXRange(value.getPosition());
        // The number for the value bounds is read back from the supplied value object.
        updateYRange(value.getValue());
    }

    public LineValue[] add(float[] fArr) {
        // The result matches the input in length and order. As in the single-float overload, the
        // value bounds are updated before the inferred position.
        LineValue[] values = new LineValue[fArr.length];
        Resource[] resources = StackedLineValue.getResources();
        int i = 0;
        while (i < fArr.length) {
            LineValue value = new LineValue(fArr[i]);
            super.addValue(value);
            updateYRange(fArr[i]);
            updateSeriesRange();
            values[i] = value;
            i++;
            if (resources == null) {
                break;
            }
        }
        return values;
    }

    // Passes the given position to the series' range.
    void updateXRange(int i) {
        LineSeries series = getSeries();
        float f = i;
        series.updateMaxPosition(f);
        series.updateMinPosition(f);
    }
}
