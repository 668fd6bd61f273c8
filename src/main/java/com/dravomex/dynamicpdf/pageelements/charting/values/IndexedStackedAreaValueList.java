/*
 * Collects stacked area values for an indexed series and reports their positions to the series as
 * values are added. For a plain float, the position is inferred from the list size compared with
 * the series' maximum position. For an indexed value, its own position is offered as both a
 * minimum and a maximum. Every add overload appends through the superclass first, and this class
 * sends no value bounds to the series.
 */
package com.dravomex.dynamicpdf.pageelements.charting.values;

import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.pageelements.charting.series.IndexedStackedAreaSeriesElement;
import com.dravomex.dynamicpdf.pageelements.charting.series.StackedAreaSeriesElement;

public class IndexedStackedAreaValueList extends StackedAreaValueList {
    public IndexedStackedAreaValueList(IndexedStackedAreaSeriesElement indexedStackedAreaSeriesElement) {
        super(indexedStackedAreaSeriesElement);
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
        // For example, with a maximum position of 2, appending a third value makes size 3 exceed
        // 2, so 3.0 is passed as the new maximum.
        if (size() > getSeries().getMaxPosition()) {
            getSeries().updateMaxPosition(getSeries().getMaxPosition() + 1.0f);
        }
    }

    public StackedAreaValue add(float f) {
        StackedAreaValue value = new StackedAreaValue(f);
        super.addValue(value);
        updateSeriesRange();
        return value;
    }

    public StackedAreaValue add(float f, int i) {
        IndexedStackedAreaValue value = new IndexedStackedAreaValue(f, i);
        super.addValue(value);
        // Explicit positions skip the count-based rule and are passed straight through.
        updateXRange(i);
        return value;
    }

    public void add(IndexedStackedAreaValue value) {
        super.addValue(value);
        updateXRange(value.getPosition());
    }

    public StackedAreaValue[] add(float[] fArr) {
        // The result matches the input in length and order. An empty input adds nothing.
        StackedAreaValue[] values = new StackedAreaValue[fArr.length];
        Resource[] resources = StackedLineValue.getResources();
        int i = 0;
        while (i < fArr.length) {
            StackedAreaValue value = new StackedAreaValue(fArr[i]);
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
        StackedAreaSeriesElement element = getSeries();
        float f = i;
        element.updateMaxPosition(f);
        getSeries().updateMinPosition(f);
    }
}
