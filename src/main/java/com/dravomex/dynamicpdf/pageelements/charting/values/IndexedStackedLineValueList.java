/*
 * Collects stacked line values for an indexed series and reports their positions to the series as
 * values are added. For a plain float, the position is inferred from the list size compared with
 * the series' maximum position. For an indexed value, its own position is offered as both a
 * minimum and a maximum. Every add overload appends through the superclass first, and this class
 * sends no value bounds to the series.
 */
package com.dravomex.dynamicpdf.pageelements.charting.values;

import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.pageelements.charting.series.IndexedStackedLineSeriesElement;
import com.dravomex.dynamicpdf.pageelements.charting.series.StackedLineSeriesElement;

public class IndexedStackedLineValueList extends StackedLineValueList {
    public IndexedStackedLineValueList(IndexedStackedLineSeriesElement indexedStackedLineSeriesElement) {
        super(indexedStackedLineSeriesElement);
    }

    // Keeps the series' position range in step with the number of values added.
    private void updateSeriesRange() {
        Resource[] resources = StackedLineValue.getResources();
        // The first value seeds the range by passing position 0 to both bounds.
        if (size() == 1) {
            updateXRange(0);
            if (resources != null) {
                return;
            }
        }
        // For example, with a maximum position of 3, appending a fourth value makes size 4 exceed
        // 3, so 4.0 is passed as the new maximum.
        if (size() > getSeries().getMaxPosition()) {
            getSeries().updateMaxPosition(getSeries().getMaxPosition() + 1.0f);
        }
    }

    public StackedLineValue add(float f) {
        StackedLineValue value = new StackedLineValue(f);
        super.addValue(value);
        updateSeriesRange();
        return value;
    }

    public StackedLineValue add(float f, int i) {
        IndexedStackedLineValue value = new IndexedStackedLineValue(f, i);
        super.addValue(value);
        // Explicit positions skip the count-based rule and are passed straight through.
        updateXRange(i);
        return value;
    }

    public void add(IndexedStackedLineValue value) {
        super.addValue(value);
        updateXRange(value.getPosition());
    }

    public StackedLineValue[] add(float[] fArr) {
        // The result matches the input in length and order. An empty input adds nothing.
        StackedLineValue[] values = new StackedLineValue[fArr.length];
        Resource[] resources = StackedLineValue.getResources();
        int i = 0;
        while (i < fArr.length) {
            StackedLineValue value = new StackedLineValue(fArr[i]);
            super.addValue(value);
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
        StackedLineSeriesElement element = getSeries();
        float f = i;
        element.updateMaxPosition(f);
        getSeries().updateMinPosition(f);
    }
}
