/*
 * Collects bytes in a growable buffer and writes them out, either raw to an OutputStream or as a
 * Flate-compressed PDF stream object followed by an object holding its length. position is both
 * the write cursor and the content length, and each writer except padToFour calls ensureCapacity
 * before storing. Because position only moves forward, skipped bytes stay zero. The constructor
 * also keeps the caller's boolean array and creates an int array of the same length, both returned
 * by getters.
 */
package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.GeneratorException;
import com.dravomex.dynamicpdf.io.DocumentWriter;

import java.io.IOException;
import java.io.OutputStream;

class GlyphSubset {
    private static final String[] labels;
    /**
     * Starting buffer size; grow multiplies the capacity by four, so 32768 becomes 131072 and then
     * 524288.
     */
    private static int defaultSize = 32768;
    /**
     * The field names do not match their contents; writeObject uses these arrays as the Length
     * key, the Filter key, the FlateDecode value and the Subtype key.
     */
    private static byte[] typeKey = "Length".getBytes();
    private static byte[] subtypeKey = "Filter".getBytes();
    private static byte[] baseFontKey = "FlateDecode".getBytes();
    private static byte[] encodingKey = "Subtype".getBytes();
    private int objectNumber;
    private int position;
    private int capacity;
    private byte[] data;
    private boolean[] flags;
    private int[] offsets;

    static {
        // Each entry is prefixed by its length in the packed table.
        String[] decoded = new String[2];
        int index = 0;
        // The first entry's length is given here. After each entry, the char at its end index
        // gives the next length, and the next entry starts one char after it. The loop ends once
        // an entry ends at or past index 34, yielding two labels.
        char length = '\r';
        int start = -1;
        while (true) {
            start++;
            int end = length + start;
            String text = decode(69, unmask("A?O'[\032sV\017{\004\0047\024A\027e\017[\000'u\004b\025QTam\030\u007f\022\016T".substring(start, end)));
            int next = index + 1;
            decoded[index] = text;
            if (end >= 34) {
                break;
            }
            length = "A?O'[\032sV\017{\004\0047\024A\027e\017[\000'u\004b\025QTam\030\u007f\022\016T".charAt(end);
            start = end;
            index = next;
        }
        labels = decoded;
    }

    GlyphSubset(boolean[] flags) {
        String marker = TextState.getMarker();
        this.position = 0;
        this.capacity = defaultSize;
        this.data = new byte[defaultSize];
        this.flags = flags;
        this.offsets = new int[flags.length];

        for(int index = 0; index < this.offsets.length; ++index) {
            this.offsets[index] = -1;
            if (marker != null) {
                break;
            }
        }

    }

    // XORs each character with a key that cycles over seven values.
    private static String decode(int key, char[] chars) {
        int length = chars.length;
        for (int index = 0; length > index; index++) {
            char ch = chars[index];
            int slot = index % 7;
            // Slots 0 to 6 of the index modulo 7 take masks 71, 51, 78, 36, 113, 49 and 66, each
            // XORed with the key before being applied.
            chars[index] = (char) (ch ^ ((slot != 0
                    ? slot != 1 ? slot != 2 ? slot != 3 ? slot != 4 ? slot != 5 ? 66 : 49 : 113 : 36 : 78 : 51 : 71) ^ key));
        }
        return new String(chars).intern();
    }

    private static char[] unmask(String text) {
        char[] chars = text.toCharArray();
        // Only a one-character input is flipped, with 0x42; an empty string throws at chars[0].
        if (chars.length < 2) {
            chars[0] ^= 0x42;
        }
        return chars;
    }

    void grow() {
        this.capacity *= 4;
        byte[] grown = new byte[this.capacity];
        // Copies the whole old array, whose length equals the old capacity, so all content up to
        // position is kept.
        System.arraycopy(this.data, 0, grown, 0, this.data.length);
        this.data = grown;
    }

    void writeByte(byte value) {
        this.ensureCapacity(1);
        this.data[this.position++] = value;
    }

    void ensureCapacity(int needed) {
        String marker = TextState.getMarker();
        // Loops because one fourfold growth may not be enough for a large request; a request of
        // zero or less never grows.
        while(this.capacity - this.position < needed) {
            this.grow();
            if (marker != null) {
                break;
            }
        }

    }

    void writeObject(DocumentWriter writer) {
        writer.writeBeginObject();
        writer.writeDictionaryOpen();
        writer.writeName(typeKey);
        writer.writeReference(writer.getObjectNumber(1));
        writer.writeName(subtypeKey);
        writer.writeName(baseFontKey);
        writer.writeName(encodingKey);
        writer.writeName(labels[0]);
        writer.writeDictionaryClose();
        // The compressed byte count is known only after writing, so Length is a reference to the
        // next object, which receives that count.
        int streamLength = writer.writeStreamWithCompression(this.data, this.position);
        writer.writeEndObject();
        writer.writeBeginObject();
        writer.writeStreamLength(streamLength);
        writer.writeEndObject();
    }

    void writeTo(OutputStream stream) {
        try {
            // Writes only the first position bytes; the rest of the capacity is not part of the
            // content.
            stream.write(this.data, 0, this.position);
        } catch (IOException e) {
            // IOException is wrapped in the unchecked GeneratorException, whose message is
            // labels[1] followed by the exception's text.
            throw new GeneratorException(labels[1] + e);
        }
    }

    void writeBytes(byte[] bytes) {
        this.ensureCapacity(bytes.length);
        System.arraycopy(bytes, 0, this.data, this.position, bytes.length);
        this.position += bytes.length;
    }

    void writeBytesRange(byte[] bytes, int offset, int length) {
        this.ensureCapacity(length);
        System.arraycopy(bytes, offset, this.data, this.position, length);
        this.position += length;
    }

    void padToFour() {
        // For example, position 10 gives padding 2 and moves to 12; position 12 gives 4, meaning
        // already aligned, and stays. No bytes are written.
        int padding = 4 - this.position % 4;
        if (padding < 4) {
            this.position += padding;
        }

    }

    void writeShort(int value) {
        this.ensureCapacity(2);
        // Big-endian: high byte first, so 0x1234 writes 0x12 then 0x34; bits above 16 are dropped.
        this.data[this.position++] = (byte)(value >> 8);
        this.data[this.position++] = (byte)value;
    }

    void skip(int count) {
        this.ensureCapacity(count);
        this.position += count;
    }

    /**
     * Returns the field's array itself, which may be longer than the content and is replaced
     * whenever grow runs, so callers must fetch it again after further writes and use getPosition
     * for the length.
     */
    byte[] getData() {
        return this.data;
    }

    void setObjectNumber(int objectNumber) {
        this.objectNumber = objectNumber;
    }

    boolean[] getFlags() {
        return this.flags;
    }

    int[] getOffsets() {
        return this.offsets;
    }

    int getPosition() {
        return this.position;
    }

    /**
     * Same value as getPosition.
     */
    int getLength() {
        return this.position;
    }

    int getObjectNumber() {
        return this.objectNumber;
    }
}
