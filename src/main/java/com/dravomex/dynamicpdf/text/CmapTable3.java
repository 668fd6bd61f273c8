/*
 * Parses a cmap table header, with the version at offset 0 and the subtable count at offset 2. It
 * then builds that many CmapSubtable2 objects, each given this table, the font type and one
 * IntTableHolder shared by all of them.
 */
package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.IntTableHolder;
import com.dravomex.dynamicpdf.io.ByteSource;

public class CmapTable3 extends FontTable {
    private int version;
    private int subtableCount;
    CmapSubtable2[] subtables;

    public CmapTable3(ByteSource byteSource, byte[] tableData, int tableOffset, int fontType) {
        super(byteSource, tableData, tableOffset);
        int checkpoint = GlyphStreamWriter.getResources() == null ? 1 : 0;
        this.version = this.readValue(0);
        this.subtableCount = this.readValue(2);
        int index = 0;
        // With a count of zero or less, subtables stays null and getSubtables returns null.
        if (this.subtableCount > 0) {
            this.subtables = new CmapSubtable2[this.subtableCount];
            IntTableHolder intTableHolder = new IntTableHolder(4);
            while (index < this.subtableCount) {
                this.subtables[index] = new CmapSubtable2(this, fontType, intTableHolder);
                if (checkpoint != 0) break;
                ++index;
            }
        }
    }

    public CmapSubtable2[] getSubtables() {
        return this.subtables;
    }
}
