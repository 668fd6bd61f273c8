/*
 * Maps each char to a glyph id through a lookup table and writes that id as two big-endian bytes,
 * reporting each id to the FontSubsetter through glyphUsed. Package callers supply the glyph table
 * and the glyph-to-Unicode table through the setters. Both must be set before writeChars or
 * encode, which index glyphIds directly by char value. getUnicodeValue answers the reverse lookup
 * and returns 0 for ids past the end of its table.
 */
package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.io.ContentBuffer;
import com.dravomex.dynamicpdf.io.DocumentWriter;
import com.dravomex.dynamicpdf.io.FontSubsetter;

public class GlyphIdEncoder extends Encoder {
    private static byte[] encodingName = { 73, 100, 101, 110, 116, 105, 116, 121, 45, 72 };
    /**
     * Indexed by glyph id and read by getGlyphToUnicode and getUnicodeValue.
     */
    private char[] unicodeValues = null;
    /**
     * Indexed by char value. It must cover every char passed in, or the lookup throws
     * ArrayIndexOutOfBoundsException.
     */
    private char[] glyphIds = null;

    GlyphIdEncoder() {
        super(false);
    }

    @Override
    public int getBytesPerChar() {
        return 2;
    }

    @Override
    public void writeChars(ContentBuffer bytes, FontSubsetter subsetter, char[] chars, int start, int length, boolean reverse) {
        int[] flags = TextLineList.getFlags();
        bytes.writeOpenParen();
        if (reverse) {
            for (int index = (start + length) - 1; index >= start; index--) {
                // glyphUsed is called before the bytes are written, so every emitted id is
                // recorded. '\b' is 8, so glyph 0x0123 writes 0x01 then 0x23.
                char glyph = this.glyphIds[chars[index]];
                subsetter.glyphUsed(glyph);
                bytes.writeEscapedByte((byte) (glyph >> '\b'));
                bytes.writeEscapedByte((byte) glyph);
                if (flags != null) {
                    break;
                }
            }
            if (flags == null) {
                bytes.writeCloseParen();
                return;
            }
        }
        int end = start + length;
        for (int index = start; index < end; index++) {
            char glyph = this.glyphIds[chars[index]];
            subsetter.glyphUsed(glyph);
            bytes.writeEscapedByte((byte) (glyph >> '\b'));
            bytes.writeEscapedByte((byte) glyph);
            if (flags != null) {
                break;
            }
        }
        bytes.writeCloseParen();
    }

    void setUnicodeValues(char[] values) {
        this.unicodeValues = values;
    }

    void setGlyphIds(char[] ids) {
        this.glyphIds = ids;
    }

    @Override
    public void drawEncoding(DocumentWriter writer) {
        writer.writeName(encodingKey);
        writer.writeName(encodingName);
    }

    @Override
    public byte[] encode(FontSubsetter subsetter, char[] chars, int start, int length, boolean reverse) {
        int[] flags = TextLineList.getFlags();
        // There are always two bytes per char, so the array is sized exactly and needs no
        // trimming, unlike the one-byte encoders.
        byte[] result = new byte[length * 2];
        int count = 0;
        if (reverse) {
            int last = (start + length) - 1;
            int written = 0;
            int index = last;
            // Walks from the last char backwards while filling the result front to back, so the
            // byte pairs come out in reversed order.
            while (written < length) {
                int next = index - 1;
                char glyph = this.glyphIds[chars[index]];
                subsetter.glyphUsed(glyph);
                int offset = written * 2;
                result[offset] = (byte) (glyph >> '\b');
                result[offset + 1] = (byte) glyph;
                written++;
                if (flags != null) {
                    break;
                }
                index = next;
            }
            if (flags == null) {
                return result;
            }
        }
        while (count < length) {
            int next = start + 1;
            char glyph = this.glyphIds[chars[start]];
            subsetter.glyphUsed(glyph);
            int offset = count * 2;
            result[offset] = (byte) (glyph >> '\b');
            result[offset + 1] = (byte) glyph;
            count++;
            if (flags != null) {
                break;
            }
            start = next;
        }
        return result;
    }

    char[] getGlyphToUnicode() {
        return this.unicodeValues;
    }

    public char getUnicodeValue(int i) {
        char[] values = this.unicodeValues;
        // Ids beyond the table yield 0 rather than throwing, but a negative i still throws.
        if (i < values.length) {
            return values[i];
        }
        return (char) 0;
    }
}
