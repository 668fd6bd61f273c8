package com.dravomex.dynamicpdf.pageelements.charting.values;

import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.pageelements.charting.series.IndexedStackedLineSeriesElement;
import com.dravomex.dynamicpdf.pageelements.charting.series.StackedLineSeriesElement;

public class IndexedStackedLineValueList extends StackedLineValueList {
    public IndexedStackedLineValueList(IndexedStackedLineSeriesElement indexedStackedLineSeriesElement) {
        super(indexedStackedLineSeriesElement);
    }

    // Keeps the series' position range in step with the number of values added.
    private void h() {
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

    public StackedLineValue add(float f) {
        StackedLineValue value = new StackedLineValue(f);
        super.a(value);
        h();
        return value;
    }

    public StackedLineValue add(float f, int i) {
        IndexedStackedLineValue value = new IndexedStackedLineValue(f, i);
        super.a(value);
        d(i);
        return value;
    }

    public void add(IndexedStackedLineValue value) {
        super.a(value);
        d(value.getPosition());
    }

    public StackedLineValue[] add(float[] fArr) {
        StackedLineValue[] values = new StackedLineValue[fArr.length];
        Resource[] resources = StackedLineValue.getResources();
        int i = 0;
        while (i < fArr.length) {
            StackedLineValue value = new StackedLineValue(fArr[i]);
            super.a(value);
            h();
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
        StackedLineSeriesElement element = a();
        float f = i;
        element.updateMaxPosition(f);
        a().updateMinPosition(f);
    }
}
