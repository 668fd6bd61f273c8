/*
 * Pairs a stacked column value with an integer position that is fixed when built and returned by
 * getPosition.
 */
package com.dravomex.dynamicpdf.pageelements.charting.values;

public class IndexedStackedColumnValue extends StackedColumnValue {
    private int l;

    public IndexedStackedColumnValue(float f, int i) {
        super(f);
        this.l = i;
    }

    public int getPosition() {
        return this.l;
    }
}
