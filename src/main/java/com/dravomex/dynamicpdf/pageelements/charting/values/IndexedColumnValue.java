/*
 * Pairs a column value with an integer position that is fixed when built and returned by
 * getPosition.
 */
package com.dravomex.dynamicpdf.pageelements.charting.values;

public class IndexedColumnValue extends ColumnValue {
    private int j;

    public IndexedColumnValue(float f, int i) {
        super(f);
        this.j = i;
    }

    public int getPosition() {
        return this.j;
    }
}
