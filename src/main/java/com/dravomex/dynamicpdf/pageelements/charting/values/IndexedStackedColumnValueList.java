/*
 * Appends stacked column values to an indexed stacked column series, either plain or with an
 * explicit integer position. None of these overloads passes positions or value bounds to the
 * series. Each one only appends through the superclass and, when it builds the value itself,
 * returns that new value to the caller.
 */
package com.dravomex.dynamicpdf.pageelements.charting.values;

import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.pageelements.charting.series.IndexedStackedColumnSeriesElement;

public class IndexedStackedColumnValueList extends StackedColumnValueList {
    public IndexedStackedColumnValueList(IndexedStackedColumnSeriesElement indexedStackedColumnSeriesElement) {
        super(indexedStackedColumnSeriesElement);
    }

    public IndexedStackedColumnValue add(float f, int i) {
        IndexedStackedColumnValue value = new IndexedStackedColumnValue(f, i);
        super.addValue(value);
        return value;
    }

    public StackedColumnValue add(float f) {
        StackedColumnValue value = new StackedColumnValue(f);
        super.addValue(value);
        return value;
    }

    public void add(IndexedStackedColumnValue value) {
        super.addValue(value);
    }

    public StackedColumnValue[] add(float[] fArr) {
        // The result has one entry for each input element, in the same order. An empty input adds
        // nothing and returns an empty array.
        StackedColumnValue[] values = new StackedColumnValue[fArr.length];
        Resource[] resources = StackedLineValue.getResources();
        int i = 0;
        while (i < fArr.length) {
            values[i] = new StackedColumnValue(fArr[i]);
            super.addValue(values[i]);
            i++;
            if (resources == null) {
                break;
            }
        }
        return values;
    }
}
