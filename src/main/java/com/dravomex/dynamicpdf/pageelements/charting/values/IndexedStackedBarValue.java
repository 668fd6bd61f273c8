/*
 * Pairs a stacked bar value with an integer position that is fixed when built and returned by
 * getPosition.
 */
package com.dravomex.dynamicpdf.pageelements.charting.values;

public class IndexedStackedBarValue extends StackedBarValue {
    private int l;

    public IndexedStackedBarValue(float f, int i) {
        super(f);
        this.l = i;
    }

    public int getPosition() {
        return this.l;
    }
}
