/*
 * Pairs a stacked area value with an integer position that is fixed when built and returned by
 * getPosition.
 */
package com.dravomex.dynamicpdf.pageelements.charting.values;

public class IndexedStackedAreaValue extends StackedAreaValue {
    private int m;

    public IndexedStackedAreaValue(float f, int i) {
        super(f);
        this.m = i;
    }

    public int getPosition() {
        return this.m;
    }
}
