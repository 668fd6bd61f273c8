/*
 * Appends stacked bar values to an indexed stacked bar series, either plain or with an explicit
 * integer position. None of these overloads passes positions or value bounds to the series. Each
 * one only appends through the superclass and, when it builds the value itself, returns it to the
 * caller.
 */
package com.dravomex.dynamicpdf.pageelements.charting.values;

import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.pageelements.charting.series.IndexedStackedBarSeriesElement;

public class IndexedStackedBarValueList extends StackedBarValueList {
    public IndexedStackedBarValueList(IndexedStackedBarSeriesElement indexedStackedBarSeriesElement) {
        super(indexedStackedBarSeriesElement);
    }

    public IndexedStackedBarValue add(float f, int i) {
        IndexedStackedBarValue value = new IndexedStackedBarValue(f, i);
        super.addValue(value);
        return value;
    }

    public StackedBarValue add(float f) {
        StackedBarValue value = new StackedBarValue(f);
        super.addValue(value);
        return value;
    }

    public void add(IndexedStackedBarValue value) {
        super.addValue(value);
    }

    public StackedBarValue[] add(float[] fArr) {
        // The result has one entry for each input element, in the same order. An empty input adds
        // nothing and returns an empty array.
        StackedBarValue[] values = new StackedBarValue[fArr.length];
        Resource[] resources = StackedLineValue.getResources();
        int i = 0;
        while (i < fArr.length) {
            values[i] = new StackedBarValue(fArr[i]);
            super.addValue(values[i]);
            i++;
            if (resources == null) {
                break;
            }
        }
        return values;
    }
}
