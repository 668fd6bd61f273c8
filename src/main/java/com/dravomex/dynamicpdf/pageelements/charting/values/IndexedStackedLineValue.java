/*
 * Pairs a stacked line value with an integer position that is fixed when built and returned by
 * getPosition.
 */
package com.dravomex.dynamicpdf.pageelements.charting.values;

public class IndexedStackedLineValue extends StackedLineValue {
    private int i;

    public IndexedStackedLineValue(float f, int i) {
        super(f);
        this.i = i;
    }

    public int getPosition() {
        return this.i;
    }
}
