package com.dravomex.dynamicpdf.pageelements.charting.values;

import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.pageelements.charting.series.IndexedStackedAreaSeriesElement;
import com.dravomex.dynamicpdf.pageelements.charting.series.StackedAreaSeriesElement;

public class IndexedStackedAreaValueList extends StackedAreaValueList {
    public IndexedStackedAreaValueList(IndexedStackedAreaSeriesElement indexedStackedAreaSeriesElement) {
        super(indexedStackedAreaSeriesElement);
    }

    // Keeps the series' position range in step with the number of values added.
    private void g() {
        Resource[] resources = StackedLineValue.getResources();
        if (size() == 1) {
            d(0);
            if (resources != null) {
                return;
            }
        }
        if (size() > a().getMaxPosition()) {
            a().updateMaxPosition(a().getMaxPosition() + 1.0f);
        }
    }

    public StackedAreaValue add(float f) {
        StackedAreaValue value = new StackedAreaValue(f);
        super.a(value);
        g();
        return value;
    }

    public StackedAreaValue add(float f, int i) {
        IndexedStackedAreaValue value = new IndexedStackedAreaValue(f, i);
        super.a(value);
        d(i);
        return value;
    }

    public void add(IndexedStackedAreaValue value) {
        super.a(value);
        d(value.getPosition());
    }

    public StackedAreaValue[] add(float[] fArr) {
        StackedAreaValue[] values = new StackedAreaValue[fArr.length];
        Resource[] resources = StackedLineValue.getResources();
        int i = 0;
        while (i < fArr.length) {
            StackedAreaValue value = new StackedAreaValue(fArr[i]);
            super.a(value);
            g();
            values[i] = value;
            i++;
            if (resources == null) {
                break;
            }
        }
        return values;
    }

    // Passes the given position to the series' range.
    void d(int i) {
        StackedAreaSeriesElement element = a();
        float f = i;
        element.updateMaxPosition(f);
        a().updateMinPosition(f);
    }
}
