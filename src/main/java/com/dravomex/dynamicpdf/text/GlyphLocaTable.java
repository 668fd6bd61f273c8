/*
 * Splits a font's glyph data into GlyphRecord entries by a location array and writes back only the
 * glyphs a subset needs. Indices with equal offsets share one record. setCompositeGlyphUsage
 * widens the used flags through composite glyphs. draw then copies each used, non-empty glyph
 * once, filling the writer's locations with offsets relative to the table start.
 */
package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.io.ByteSource;

import java.util.Hashtable;

public class GlyphLocaTable extends FontTable {
    /**
     * Composite glyph indices in ascending order; only the first usedEntryCount slots are valid.
     */
    private char[] compositeIndices;
    private char[] codes;
    private GlyphRecord[] glyphs;
    private int[] locations;
    private boolean[] glyphUsed;
    private int usedEntryCount = 0;

    public GlyphLocaTable(int[] locations, char[] codes, ByteSource byteSource, byte[] tableData, int tableOffset) {
        super(byteSource, tableData, tableOffset);
        int checkpoint = GlyphStreamWriter.getResources() == null ? 1 : 0;
        this.usedEntryCount = 0;
        this.locations = locations;
        this.codes = codes;
        this.glyphs = new GlyphRecord[locations.length];
        this.compositeIndices = new char[locations.length / 2];
        this.glyphUsed = new boolean[locations.length];
        Hashtable hashtable = new Hashtable(locations.length);
        GlyphRecord[] glyphRecordArray = new GlyphRecord[locations.length];
        int n = 0;
        int index = 0;
        // Stops at the first offset outside the data, leaving later glyphs entries null. Example:
        // locations {0, 0, 40, 100} with 100 bytes give index 0 a record at 0, index 1 the same
        // record and index 2 a record at 40, then stop at index 3.
        while (index < locations.length && locations[index] < this.getTableData().length) {
            if (!hashtable.containsKey(new Integer(locations[index]))) {
                GlyphRecord glyphRecord = new GlyphRecord(this, (char)index, locations[index]);
                this.glyphs[index] = glyphRecord;
                hashtable.put(new Integer(locations[index]), glyphRecord);
                glyphRecordArray[n] = glyphRecord;
                ++n;
            } else {
                this.glyphs[index] = (GlyphRecord)hashtable.get(new Integer(locations[index]));
            }
            if (this.glyphs[index].isComposite()) {
                this.recordCompositeIndex((char)index);
            }
            if (checkpoint != 0) break;
            ++index;
        }
        index = 0;
        // Each distinct record ends where the next one, in order of first appearance, begins; in
        // the example, the record at 0 ends at 40.
        while (index < n - 1) {
            GlyphRecord glyphRecord = glyphRecordArray[index];
            glyphRecord.setEnd(glyphRecordArray[index + 1].getOffset());
            if (checkpoint != 0) break;
            ++index;
        }
        // The last record runs to the data end, 100 in the example. At least one offset must lie
        // inside the data, or n - 1 is -1 and this access throws.
        glyphRecordArray[n - 1].setEnd(this.getTableData().length);
    }

    private void recordCompositeIndex(char c) {
        if (this.usedEntryCount >= this.compositeIndices.length) {
            char[] cArray = new char[this.compositeIndices.length * 2];
            System.arraycopy(this.compositeIndices, 0, cArray, 0, this.compositeIndices.length);
            this.compositeIndices = cArray;
        }
        this.compositeIndices[this.usedEntryCount] = c;
        ++this.usedEntryCount;
    }

    GlyphRecord[] getGlyphs() {
        return this.glyphs;
    }

    public void draw(GlyphStreamWriter glyphStreamWriter) {
        boolean[] flagArray = glyphStreamWriter.getUsedFlags();
        flagArray[0] = true;
        glyphStreamWriter.startTable();
        int n = glyphStreamWriter.getPosition();
        int checkpoint = GlyphStreamWriter.getResources() == null ? 1 : 0;
        int index = 0;
        Hashtable hashtable = new Hashtable();
        while (index < glyphStreamWriter.getUsedFlags().length) {
            // locations needs one more entry than the used flags, since index + 1 is read. Equal
            // neighbouring offsets mean an empty glyph, which writes nothing and leaves its
            // location entry unchanged.
            if (glyphStreamWriter.getUsedFlags()[index] && this.locations[index] != this.locations[index + 1]) {
                GlyphRecord glyphRecord = this.glyphs[index];
                // A record shared by several indices is copied once, and later indices get the
                // offset of that first copy.
                if (hashtable.containsKey(glyphRecord)) {
                    glyphStreamWriter.getLocations()[index] = ((Integer)hashtable.get(glyphRecord)).intValue();
                } else {
                    int n2 = glyphStreamWriter.getPosition() - n;
                    glyphStreamWriter.getLocations()[index] = n2;
                    hashtable.put(glyphRecord, new Integer(n2));
                    glyphStreamWriter.writeRange(this.getTableData(), glyphRecord.getOffset(), glyphRecord.getLength());
                }
            }
            if (checkpoint != 0) break;
            ++index;
        }
        glyphStreamWriter.setLength(glyphStreamWriter.getPosition() - n);
        // A negative final entry becomes the total length written, so the closing location marks
        // the end of the glyph data.
        if (glyphStreamWriter.getLocations()[glyphStreamWriter.getLocations().length - 1] < 0) {
            glyphStreamWriter.getLocations()[glyphStreamWriter.getLocations().length - 1] = glyphStreamWriter.getLength();
        }
        glyphStreamWriter.addTableRecord(7, n, glyphStreamWriter.getLength());
    }

    public void setCompositeGlyphUsage(boolean[] booleanArray) {
        int checkpoint = GlyphStreamWriter.getResources() == null ? 1 : 0;
        int index = 0;
        while (index < this.usedEntryCount) {
            // The pass runs once in ascending order. If markUsed flags a composite with a lower
            // index during the pass, that glyph is not revisited.
            if (booleanArray[this.compositeIndices[index]]) {
                this.glyphs[this.compositeIndices[index]].markUsed(booleanArray);
            }
            if (checkpoint != 0) break;
            ++index;
        }
    }
}
