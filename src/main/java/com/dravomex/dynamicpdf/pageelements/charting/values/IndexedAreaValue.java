/*
 * Pairs an area value with an integer position that is set at construction and read back through
 * getPosition.
 */
package com.dravomex.dynamicpdf.pageelements.charting.values;

public class IndexedAreaValue extends AreaValue {
    private int m;

    public IndexedAreaValue(float f, int i) {
        super(f);
        this.m = i;
    }

    public int getPosition() {
        return this.m;
    }
}
