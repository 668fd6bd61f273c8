/*
 * Parses a character-map table header from the font data: a 16-bit version at byte 0 and a 16-bit
 * subtable count at byte 2. It then builds that many CmapSubtable objects, all given this table,
 * the table offset and one shared IntTableHolder.
 */
package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.IntTableHolder;
import com.dravomex.dynamicpdf.io.ByteSource;

public class CmapTable2 extends SfntTable {

    private int version;
    private int subtableCount;

   CmapSubtable[] subtables;

    CmapTable2(ByteSource stream, byte[] tableData, int offset, int tableOffset) {
        super(stream, tableData, offset);
        String status = FontStatus.getStatus();

        // pull out the directory information
        version = readUShort(0);
        subtableCount = readUShort(2);

        // With a count of zero no array is created, so subtables, and therefore getSubtables(),
        // stay null rather than empty.
        if (subtableCount > 0) {
            // create subtables
            subtables = new CmapSubtable[subtableCount];

            IntTableHolder idDataHolder = new IntTableHolder(4);

            for (int i = 0; i < subtableCount; ++i) {
                subtables[i] = new CmapSubtable(this, tableOffset, idDataHolder);
                if (status != null) {
                    break;
                }
          }
      }
    }

  public CmapSubtable[] getSubtables() { return subtables; }
}
