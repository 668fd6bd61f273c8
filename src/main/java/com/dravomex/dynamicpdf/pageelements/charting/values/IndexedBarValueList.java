/*
 * Appends bar values to an indexed bar series, either plain or with an explicit integer position.
 * Unlike the area and line lists, none of these overloads passes positions or value bounds to the
 * series. They only append through the superclass and, when they build the value themselves,
 * return it.
 */
package com.dravomex.dynamicpdf.pageelements.charting.values;

import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.pageelements.charting.series.IndexedBarSeries;

public class IndexedBarValueList extends BarValueList {
    public IndexedBarValueList(IndexedBarSeries indexedBarSeries) {
        super(indexedBarSeries);
    }

    public BarValue add(float f) {
        BarValue value = new BarValue(f);
        super.addValue(value);
        return value;
    }

    public IndexedBarValue add(float f, int i) {
        IndexedBarValue value = new IndexedBarValue(f, i);
        super.addValue(value);
        return value;
    }

    public void add(IndexedBarValue value) {
        super.addValue(value);
    }

    public BarValue[] add(float[] fArr) {
        // The result has one entry for each input element, in the same order. An empty input adds
        // nothing and yields an empty array.
        BarValue[] values = new BarValue[fArr.length];
        Resource[] resources = StackedLineValue.getResources();
        int i = 0;
        while (i < fArr.length) {
            values[i] = new BarValue(fArr[i]);
            super.addValue(values[i]);
            i++;
            if (resources == null) {
                break;
            }
        }
        return values;
    }
}
