/*
 * Collects area values for an indexed series and, on every add, keeps the series' position and
 * value bounds updated. Each added number is offered to the series as both a minimum and a maximum
 * value. A plain float takes a position inferred from the list size, compared against the series'
 * last position, while an indexed value sends its own position. The superclass append always runs
 * before the series is touched.
 */
package com.dravomex.dynamicpdf.pageelements.charting.values;

import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.pageelements.charting.series.AreaSeries;
import com.dravomex.dynamicpdf.pageelements.charting.series.IndexedAreaSeries;

public class IndexedAreaValueList extends AreaValueList {
    public IndexedAreaValueList(IndexedAreaSeries indexedAreaSeries) {
        super(indexedAreaSeries);
    }

    // Keeps the series' position range in step with the number of values added.
    private void updateSeriesRange() {
        Resource[] resources = StackedLineValue.getResources();
        AreaSeries series = getSeries();
        // On the first value, position 0 is sent to both position bounds.
        if (size() == 1) {
            updateXRange(0);
            if (resources != null) {
                return;
            }
        }
        // With a last position of 2 and a third value just appended, size 3 exceeds 2, so 3.0 is
        // passed as the new maximum.
        if (size() > series.getLastPosition()) {
            series.updateMaxPosition(series.getLastPosition() + 1.0f);
        }
    }

    // Passes the given value to the series' range.
    void updateYRange(float f) {
        AreaSeries series = getSeries();
        series.updateMinimumValue(f);
        series.updateMaximumValue(f);
    }

    public AreaValue add(float f) {
        AreaValue value = new AreaValue(f);
        super.addValue(value);
        // Here the value bounds are updated before the inferred position. The array overload does
        // the two steps in the opposite order.
        updateYRange(f);
        updateSeriesRange();
        return value;
    }

    public IndexedAreaValue add(float f, int i) {
        IndexedAreaValue value = new IndexedAreaValue(f, i);
        super.addValue(value);
        updateXRange(i);
        updateYRange(f);
        return value;
    }

    public void add(IndexedAreaValue value) {
        super.addValue(value);
        updateXRange(value.getPosition());
        // The number for the value bounds is read back from the value object that was supplied.
        updateYRange(value.getValue());
    }

    public AreaValue[] add(float[] fArr) {
        // The result matches the input in length and order. Each element gets both a position
        // update and a value-bounds update.
        AreaValue[] values = new AreaValue[fArr.length];
        Resource[] resources = StackedLineValue.getResources();
        int i = 0;
        while (i < fArr.length) {
            AreaValue value = new AreaValue(fArr[i]);
            super.addValue(value);
            updateSeriesRange();
            updateYRange(fArr[i]);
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
        AreaSeries areaSeries = getSeries();
        float f = i;
        areaSeries.updateMaxPosition(f);
        areaSeries.updateMinPosition(f);
    }
}
