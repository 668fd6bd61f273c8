/*
 * Reads advance widths for n glyphs from a horizontal metrics table, scaled to a 1000-unit grid.
 * draw copies the table bytes unchanged under record tag 2.
 */
package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.io.ByteSource;

public class HorizontalMetricsTable extends FontTable {
    private short unitsPerEm;
    private int metricCount;
    private short lastAdvanceWidth;
    private short[] glyphWidths;

    public HorizontalMetricsTable(int n, short unitsPerEm, int metricCount, ByteSource byteSource, byte[] tableData, int tableOffset) {
        super(byteSource, tableData, tableOffset);
        this.unitsPerEm = unitsPerEm;
        int checkpoint = GlyphStreamWriter.getResources() == null ? 1 : 0;
        this.metricCount = metricCount;
        // Read before the loop because readAdvanceWidth returns it for any index at or past
        // metricCount. With metricCount 3 and n 5, glyphs 3 and 4 get entry 2's width.
        this.lastAdvanceWidth = this.readAdvanceWidth(this.metricCount - 1);
        this.glyphWidths = new short[n];
        int n2 = 0;
        while (n2 < n) {
            this.glyphWidths[n2] = this.readAdvanceWidth(n2);
            if (checkpoint != 0) break;
            ++n2;
        }
    }

    private short readAdvanceWidth(int n) {
        if (n >= this.metricCount) {
            return this.lastAdvanceWidth;
        }
        // Entries are 4 bytes apart, with the advance width first. With 2048 units per em, 1229
        // gives (1229000 + 1024) / 2048 = 600.
        int n2 = this.readValue(n * 4) * 1000;
        return (short)((n2 + this.unitsPerEm / 2) / this.unitsPerEm);
    }

    public void draw(GlyphStreamWriter glyphStreamWriter) {
        glyphStreamWriter.startTable();
        glyphStreamWriter.addTableRecord(2, this.getTableData().length);
        glyphStreamWriter.writeTableBytes(this.getTableData());
    }

    public short[] getGlyphWidths() {
        return this.glyphWidths;
    }
}
