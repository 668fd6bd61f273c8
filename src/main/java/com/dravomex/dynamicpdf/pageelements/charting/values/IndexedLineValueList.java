package com.dravomex.dynamicpdf.pageelements.charting.values;

import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.pageelements.charting.series.IndexedLineSeries;
import com.dravomex.dynamicpdf.pageelements.charting.series.LineSeries;

public class IndexedLineValueList extends LineValueList {
    public IndexedLineValueList(IndexedLineSeries indexedLineSeries) {
        super(indexedLineSeries);
    }

    // Keeps the series' position range in step with the number of values added.
    private void h() {
        Resource[] resources = StackedLineValue.getResources();
        LineSeries series = getSeries();
        if (size() == 1) {
            d(0);
            if (resources != null) {
                return;
            }
        }
        if (size() > series.getLastPosition()) {
            series.updateMaxPosition(series.getLastPosition() + 1.0f);
        }
    }

    // Passes the given value to the series' range.
    void b(float f) {
        LineSeries series = getSeries();
        series.updateMinimumValue(f);
        series.updateMaximumValue(f);
    }

    public LineValue add(float f) {
        LineValue value = new LineValue(f);
        super.a(value);
        b(f);
        h();
        return value;
    }

    public LineValue add(float f, int i) {
        IndexedLineValue value = new IndexedLineValue(f, i);
        super.a(value);
        d(i);
        b(f);
        return value;
    }

    public void add(IndexedLineValue value) {
        super.a(value);
        d(value.getPosition());
        b(value.getValue());
    }

    public LineValue[] add(float[] fArr) {
        LineValue[] values = new LineValue[fArr.length];
        Resource[] resources = StackedLineValue.getResources();
        int i = 0;
        while (i < fArr.length) {
            LineValue value = new LineValue(fArr[i]);
            super.a(value);
            b(fArr[i]);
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
        LineSeries series = getSeries();
        float f = i;
        series.updateMaxPosition(f);
        series.updateMinPosition(f);
    }
}
