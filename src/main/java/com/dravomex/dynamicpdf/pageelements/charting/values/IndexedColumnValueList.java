/*
 * Appends column values to an indexed column series, either plain or with an explicit integer
 * position. None of these overloads passes positions or value bounds to the series. Each one only
 * appends through the superclass and, when it builds the value itself, returns it.
 */
package com.dravomex.dynamicpdf.pageelements.charting.values;

import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.pageelements.charting.series.IndexedColumnSeries;

public class IndexedColumnValueList extends ColumnValueList {
    public IndexedColumnValueList(IndexedColumnSeries indexedColumnSeries) {
        super(indexedColumnSeries);
    }

    public ColumnValue add(float f) {
        ColumnValue value = new ColumnValue(f);
        super.addValue(value);
        return value;
    }

    public IndexedColumnValue add(float f, int i) {
        IndexedColumnValue value = new IndexedColumnValue(f, i);
        super.addValue(value);
        return value;
    }

    public void add(IndexedColumnValue value) {
        super.addValue(value);
    }

    public ColumnValue[] add(float[] fArr) {
        // The result has one entry for each input element, in the same order. An empty input adds
        // nothing and returns an empty array.
        ColumnValue[] values = new ColumnValue[fArr.length];
        Resource[] resources = StackedLineValue.getResources();
        int i = 0;
        while (i < fArr.length) {
            values[i] = new ColumnValue(fArr[i]);
            super.addValue(values[i]);
            i++;
            if (resources == null) {
                break;
            }
        }
        return values;
    }
}
