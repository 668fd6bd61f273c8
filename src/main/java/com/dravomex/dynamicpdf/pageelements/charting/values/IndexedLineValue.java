/*
 * Pairs a line value with an integer position that is fixed when built and returned by
 * getPosition.
 */
package com.dravomex.dynamicpdf.pageelements.charting.values;

public class IndexedLineValue extends LineValue {
    private int h;

    public IndexedLineValue(float f, int i) {
        super(f);
        this.h = i;
    }

    public int getPosition() {
        return this.h;
    }
}
