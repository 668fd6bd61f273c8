/*
 * Reads a font header table: the units per em, the glyph bounding box scaled to a 1000-unit grid,
 * and the index-to-location format flag. draw copies the table bytes unchanged.
 */
package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.io.ByteSource;

public class HeadTable extends FontTable {
    private short unitsPerEm;
    private short boundingBoxLeft;
    private short boundingBoxBottom;
    private short boundingBoxRight;
    private short boundingBoxTop;
    private boolean longIndexOffsets = true;

    public HeadTable(ByteSource byteSource, byte[] tableData, int tableOffset) {
        super(byteSource, tableData, tableOffset);
        int checkpoint = GlyphStreamWriter.getResources() == null ? 1 : 0;
        this.unitsPerEm = (short)this.readValue(18);

        // Min edges subtract half an em unit before dividing and max edges add it, so the
        // truncation rounds to nearest. Example with 2048 units per em: a raw xMin of -200 gives
        // (-200000 - 1024) / 2048 = -98.2, stored as -98.
        this.boundingBoxLeft = (short)(int)((this.readFloat(36) * 1000.0F - this.unitsPerEm / 2) / this.unitsPerEm);
        this.boundingBoxBottom = (short)(int)((this.readFloat(38) * 1000.0F - this.unitsPerEm / 2) / this.unitsPerEm);
        this.boundingBoxRight = (short)(int)((this.readFloat(40) * 1000.0F + this.unitsPerEm / 2) / this.unitsPerEm);
        this.boundingBoxTop = (short)(int)((this.readFloat(42) * 1000.0F + this.unitsPerEm / 2) / this.unitsPerEm);
        // A zero at offset 50 selects short location offsets, per the TrueType index-to-location
        // format.
        if (this.readValue(50) == 0) {
            this.longIndexOffsets = false;
        }
        if (checkpoint != 0) {
            Resource.setMode(Resource.getModeOffset() + 1);
        }
    }

    public void draw(GlyphStreamWriter glyphStreamWriter) {
        glyphStreamWriter.startTable();
        // Adds record tag 0 with the full table length, then writes the bytes.
        glyphStreamWriter.addTableRecord(0, this.getTableData().length);
        glyphStreamWriter.writeTableBytes(this.getTableData());
    }

    /**
     * getXMin through getYMax return the same values as the getBoundingBox getters.
     */
    public short getXMin() {
        return this.boundingBoxLeft;
    }

    public short getYMin() {
        return this.boundingBoxBottom;
    }

    public short getXMax() {
        return this.boundingBoxRight;
    }

    public short getYMax() {
        return this.boundingBoxTop;
    }

    void writeTo(FontTableWriter writer) {
        this.draw(writer);
    }

    public short getBoundingBoxBottom() {
        return this.boundingBoxBottom;
    }

    public short getBoundingBoxLeft() {
        return this.boundingBoxLeft;
    }

    public short getBoundingBoxRight() {
        return this.boundingBoxRight;
    }

    public short getBoundingBoxTop() {
        return this.boundingBoxTop;
    }

    public boolean getLongIndexOffsets() {
        return this.longIndexOffsets;
    }

    public short getUnitsPerEm() {
        return this.unitsPerEm;
    }
}
