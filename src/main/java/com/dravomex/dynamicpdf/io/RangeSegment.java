package com.dravomex.dynamicpdf.io;

import com.dravomex.dynamicpdf.GeneratorException;

import java.io.IOException;
import java.io.OutputStream;

// Writes a slice of a byte array between a fixed prefix and suffix.
class RangeSegment extends PdfSegment {
    private static final String errorMessagePrefix = decode(28, toChars("OiXVe\u0007[{z_LoS\u001a,{BJo\u0012\u00166("));

    @Override
    int length() {
        return count + 17;
    }

    @Override
    void writeTo(OutputStream output) {
        try {
            output.write(prefixBytes, 0, prefixBytes.length);
            output.write(bytes, offset, count);
            output.write(suffixBytes, 0, suffixBytes.length);
        } catch (IOException e) {
            throw new GeneratorException(errorMessagePrefix + e);
        }
    }

    private static byte[] prefixBytes = new byte[]{115, 116, 114, 101, 97, 109, 10};
    private static byte[] suffixBytes = new byte[]{10, 101, 110, 100, 115, 116, 114, 101, 97, 109};

    private byte[] bytes;
    private int offset;
    private int count;

    RangeSegment(byte[] bytes, int offset, int count) {
        this.bytes = bytes;
        this.offset = offset;
        this.count = count;
    }

    private static String decode(int key, char[] chars) {
        int length = chars.length;
        for (int idx = 0; length > idx; idx++) {
            char ch = chars[idx];
            int slot = idx % 7;
            chars[idx] = (char) (ch ^ ((slot != 0
                    ? slot != 1 ? slot != 2 ? slot != 3 ? slot != 4 ? slot != 5 ? 103 : 111 : 22 : 36 : 42 : 20 : 16) ^ key));
        }
        return new String(chars).intern();
    }

    private static char[] toChars(String text) {
        char[] chars = text.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x67;
        }
        return chars;
    }
}
