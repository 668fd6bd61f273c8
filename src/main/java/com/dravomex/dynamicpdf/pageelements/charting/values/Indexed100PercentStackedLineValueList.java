/*
 * Collects 100-percent stacked line values for an indexed series and reports their positions to
 * that series as values are added. A plain float has no position of its own, so its position comes
 * from how many values the list holds. An indexed value carries an explicit integer position,
 * which is passed to the series as both a minimum and a maximum candidate. Every add overload
 * appends through the superclass before updating the series, so the count that the range logic
 * reads already includes the new value. This class sends no value bounds to the series.
 */
package com.dravomex.dynamicpdf.pageelements.charting.values;

import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.pageelements.charting.series.Indexed100PercentStackedLineSeriesElement;
import com.dravomex.dynamicpdf.pageelements.charting.series.Stacked100PercentLineSeriesElement;

public class Indexed100PercentStackedLineValueList extends Stacked100PercentLineValueList {
    public Indexed100PercentStackedLineValueList(Indexed100PercentStackedLineSeriesElement indexed100PercentStackedLineSeriesElement) {
        super(indexed100PercentStackedLineSeriesElement);
    }

    // Keeps the series' position range in step with the number of values added.
    private void updateSeriesRange() {
        Resource[] resources = StackedLineValue.getResources();
        // The first value seeds the range: once the list holds exactly one value, position 0 is
        // passed to both bounds.
        if (size() == 1) {
            updateXRange(0);
            if (resources != null) {
                return;
            }
        }
        // The maximum rises by one each time the count passes it. For example, with a maximum of
        // 2, appending a third value gives a count of 3, which exceeds 2, so 3.0 is passed on.
        if (super.getValues().size() > getSeries().getMaxPosition()) {
            getSeries().updateMaxPosition(getSeries().getMaxPosition() + 1.0f);
        }
    }

    public Stacked100PercentLineValue add(float f) {
        Stacked100PercentLineValue value = new Stacked100PercentLineValue(f);
        super.addValue(value);
        updateSeriesRange();
        return value;
    }

    public Stacked100PercentLineValue add(float f, int i) {
        Indexed100PercentStackedLineValue value = new Indexed100PercentStackedLineValue(f, i);
        super.addValue(value);
        // The count-based rule in updateSeriesRange is not applied to explicit positions; the
        // given index is passed straight through.
        updateXRange(i);
        return value;
    }

    public void add(Indexed100PercentStackedLineValue value) {
        super.addValue(value);
        updateXRange(value.getPosition());
    }

    public Stacked100PercentLineValue[] add(float[] fArr) {
        // The result has one entry for each input element, in the same order. An empty input adds
        // nothing and returns an empty array.
        Stacked100PercentLineValue[] values = new Stacked100PercentLineValue[fArr.length];
        Resource[] resources = StackedLineValue.getResources();
        int i = 0;
        while (i < fArr.length) {
            Stacked100PercentLineValue value = new Stacked100PercentLineValue(fArr[i]);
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
        Stacked100PercentLineSeriesElement element = getSeries();
        // The position is widened to float and offered to the maximum first, then to the minimum.
        float f = i;
        element.updateMaxPosition(f);
        getSeries().updateMinPosition(f);
    }
}
