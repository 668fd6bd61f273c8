/*
 * Keeps per-glyph offsets read as 32-bit values, with entry i taken from byte i*4, and writes a
 * location table through a FontTableWriter as table 8. With compressGlyphs set, write() rebuilds
 * the table from the writer's glyph offsets, going backward from the total glyph data length. When
 * compressGlyphs is false, the original table bytes are copied unchanged.
 */
package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.io.ByteSource;

class LongLocaOffsets extends GlyphDataTable {

    LongLocaOffsets(int glyphCount, ByteSource stream, byte[] tableData, int offset) {
        super(glyphCount, stream, tableData, offset);
        String status = FontStatus.getStatus();

        for (int i = 0; i < glyphCount; i++) {
            getOffsets()[i] = readInt(i * 4);
            if (status != null) {
                break;
            }
        }
    }

    @Override
    void write(FontTableWriter writer, boolean compressGlyphs) 
    {
        String status = FontStatus.getStatus();
        if (compressGlyphs) 
        {
            // use the stream to write location table
            writer.clearBuffer();
            // One 4-byte entry per glyph plus a closing entry; 3 glyph offsets give (3 + 1) * 4 =
            // 16 bytes.
            int newBytes = (writer.getGlyphOffsets().length + 1) * 4;
            writer.beginTable(8, newBytes);

            writer.allocate(newBytes);
            int currLoc = writer.getGlyphDataLength();
            // The last slot receives the glyph data length, and earlier slots are filled moving
            // down 4 bytes at a time.
            int curOffset = writer.getLength() - 4;
            writer.writeInt(curOffset, currLoc);
            curOffset -= 4;
            for (int i = (writer.getGlyphOffsets().length - 1); i >= 0; i--) 
            {
                // A negative offset keeps the running value, so that glyph's entry equals the next
                // entry and the glyph covers zero bytes of glyph data.
                if ((currLoc != writer.getGlyphOffsets()[i]) && (writer.getGlyphOffsets()[i] >= 0)) 
                {
                    currLoc = writer.getGlyphOffsets()[i];
                }
                writer.writeInt(curOffset, currLoc);
                curOffset -= 4;
                if (status != null) 
                {
                    break;
                }
            }
            if (status == null) 
            {
                return;
            }
        } 
        // still need to write table, but just copy it
        // from the input stream
        writer.clearBuffer();
        // The copy path clears the buffer and begins the table with the source data's own length,
        // since no rebuilt size exists here.
        writer.beginTable(8, super.getData().length);
        writer.write(getData());
    }
}
