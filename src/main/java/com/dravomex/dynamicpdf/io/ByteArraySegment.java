/*
 * Wraps one slice of a byte array as a PdfSegment. length() reports the stored count, and writeTo
 * copies exactly that slice to the stream. Any IOException becomes a GeneratorException whose
 * message is a fixed prefix followed by the exception text.
 */
package com.dravomex.dynamicpdf.io;

import com.dravomex.dynamicpdf.GeneratorException;

import java.io.IOException;
import java.io.OutputStream;

// Writes a slice of a byte array.
class ByteArraySegment extends PdfSegment {
    /**
     * Built once at class load by decode and interned, so every failure message shares the same
     * prefix.
     */
    private static final String errorMessagePrefix = decode(70, toChars("\034oW}b\"\013(|PghvI&z\\`7v"));

    @Override
    int length() {
        return length;
    }

    @Override
    void writeTo(OutputStream output) {
        try {
            // The array is kept by reference from the constructor, so the bytes written are
            // whatever the array holds at write time, from offset to offset+length.
            output.write(bytes, offset, length);
        } catch (IOException e) {
            throw new GeneratorException(errorMessagePrefix + e);
        }
    }

    private byte[] bytes;
    private int offset;
    private int length;

    ByteArraySegment(byte[] bytes, int offset, int length) {
        this.bytes = bytes;
        this.offset = offset;
        this.length = length;
    }

    /**
     * XORs each char in place with key and a per-position value that repeats every seven chars, so
     * the passed array is overwritten before it becomes the string.
     */
    private static String decode(int key, char[] chars) {
        int count = chars.length;
        for (int idx = 0; count > idx; idx++) {
            char ch = chars[idx];
            int slot = idx % 7;
            chars[idx] = (char) (ch ^ ((slot != 0
                    ? slot != 1 ? slot != 2 ? slot != 3 ? slot != 4 ? slot != 5 ? 109 : 16 : 75 : 85 : 127 : 72 : 25) ^ key));
        }
        return new String(chars).intern();
    }

    private static char[] toChars(String text) {
        char[] chars = text.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x6d;
        }
        return chars;
    }
}
