/*
 * Reads a horizontal header table and scales ascent, descent and line gap to a 1000-unit grid
 * using the units per em passed in. It keeps the count of full metric entries from offset 34. draw
 * copies the bytes unchanged under record tag 1.
 */
package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.io.ByteSource;

public class HorizontalHeaderTable extends FontTable {
    private short ascent;
    private short descent;
    private short lineGap;
    private int numberOfHMetrics;

    public HorizontalHeaderTable(short unitsPerEm, ByteSource byteSource, byte[] tableData, int tableOffset) {
        super(byteSource, tableData, tableOffset);
        // Ascent adds half an em unit before dividing, while descent and line gap subtract it.
        // Example: 880 with 1000 units per em gives 880500 / 1000 = 880.
        this.ascent = (short)(int)((this.readFloat(4) * 1000.0F + unitsPerEm / 2) / unitsPerEm);
        this.descent = (short)(int)((this.readFloat(6) * 1000.0F - unitsPerEm / 2) / unitsPerEm);
        this.lineGap = (short)(int)((this.readFloat(8) * 1000.0F - unitsPerEm / 2) / unitsPerEm);
        this.numberOfHMetrics = this.readValue(34);
    }

    public void draw(GlyphStreamWriter glyphStreamWriter) {
        glyphStreamWriter.startTable();
        glyphStreamWriter.addTableRecord(1, this.getTableData().length);
        glyphStreamWriter.writeTableBytes(this.getTableData());
    }

    void writeTo(FontTableWriter writer) {
        this.draw(writer);
    }

    public short getAscent() {
        return this.ascent;
    }

    public short getDescent() {
        return this.descent;
    }

    public short getLineGap() {
        return this.lineGap;
    }

    public int getNumberOfHMetrics() {
        return this.numberOfHMetrics;
    }
}
