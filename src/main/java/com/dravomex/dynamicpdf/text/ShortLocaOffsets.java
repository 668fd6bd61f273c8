/*
 * Keeps per-glyph offsets stored as halved 16-bit values, doubling each value read from byte i*2,
 * and writes a location table as table 8. With compressGlyphs set, write() rebuilds 2-byte entries
 * from the writer's glyph offsets, going backward from the glyph data length and halving each
 * value. When compressGlyphs is false, the original table bytes are copied unchanged.
 */
package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.io.ByteSource;

class ShortLocaOffsets extends GlyphDataTable
 {

    public ShortLocaOffsets(int glyphCount, ByteSource stream, byte[] tableData, int offset) {
        super(glyphCount, stream, tableData, offset);
        String status = FontStatus.getStatus();

        for (int i = 0; i < glyphCount; i++) {
            // A raw value of 64 at byte i*2 becomes a byte offset of 128.
            getOffsets()[i] = readUShort(i * 2) * 2;
            if (status != null) {
                break;
            }
        }
    }

    @Override
    void write(FontTableWriter writer, boolean compressGlyphs) 
    {
        String status = FontStatus.getStatus();
        if (compressGlyphs) {
            // use the stream to write location table
            writer.clearBuffer();
            // One 2-byte entry per glyph plus a closing one: 3 offsets give (3 + 1) * 2 = 8 bytes.
            int newBytes = (writer.getGlyphOffsets().length + 1) * 2;
            writer.beginTable(8, newBytes);

            writer.allocate(newBytes);
            int currLoc = writer.getGlyphDataLength();
            int curOffset = writer.getLength() - 2;
            // The end-of-data entry goes in the last slot, stored halved like every other entry.
            writer.writeShort(curOffset, (currLoc / 2));
            curOffset -= 2;
            for (int i = (writer.getGlyphOffsets().length - 1); i >= 0; i--) {
                // A negative offset keeps the running value, so that glyph's entry matches the
                // next and it spans zero bytes.
                if ((currLoc != writer.getGlyphOffsets()[i]) && (writer.getGlyphOffsets()[i] >= 0)) {
                    currLoc = writer.getGlyphOffsets()[i];
                }
                writer.writeShort(curOffset, (currLoc / 2));
                curOffset -= 2;
                if (status != null) {
                    break;
                }
            }
            // The buffer is cleared once the rebuilt table is written.
            writer.clearBuffer();
            if (status == null) {
                return;
            }
        }
        // still need to write table, but just copy it
        // from the input stream
    	writer.clearBuffer();
        writer.beginTable(8, super.getData().length);
        writer.write(getData());
    }
}
