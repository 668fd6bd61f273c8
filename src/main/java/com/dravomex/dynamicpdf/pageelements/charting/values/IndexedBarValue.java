/*
 * Pairs a bar value with an integer position that is fixed when built and returned by getPosition.
 */
package com.dravomex.dynamicpdf.pageelements.charting.values;

public class IndexedBarValue extends BarValue {
    private int j;

    public IndexedBarValue(float f, int i) {
        super(f);
        this.j = i;
    }

    public int getPosition() {
        return this.j;
    }
}
