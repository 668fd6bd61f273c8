package com.dravomex.dynamicpdf.io;

import com.dravomex.dynamicpdf.GeneratorException;

import java.io.IOException;
import java.io.OutputStream;

// Writes a holder's content between a fixed prefix and suffix.
class WrappedSegment extends PdfSegment {
    private static final String errorMessagePrefix = decode(72, toChars("xt<oD8rLg;uNl3\u001bf&sN-?\u00015"));

    @Override
    int length() {
        return inner.getLength() + 17;
    }

    @Override
    void writeTo(OutputStream output) {
        try {
            output.write(prefixBytes, 0, prefixBytes.length);
            inner.writeTo(output);
            output.write(suffixBytes, 0, suffixBytes.length);
        } catch (IOException e) {
            throw new GeneratorException(errorMessagePrefix + e);
        }
    }

    private static byte[] prefixBytes = new byte[]{115, 116, 114, 101, 97, 109, 10};
    private static byte[] suffixBytes = new byte[]{10, 101, 110, 100, 115, 116, 114, 101, 97, 109};

    private ContentSegment inner;

    WrappedSegment(ContentSegment inner) {
        this.inner = inner;
    }

    private static String decode(int key, char[] chars) {
        int count = chars.length;
        for (int idx = 0; count > idx; idx++) {
            char ch = chars[idx];
            int slot = idx % 7;
            chars[idx] = (char) (ch ^ ((slot != 0
                    ? slot != 1 ? slot != 2 ? slot != 3 ? slot != 4 ? slot != 5 ? 26 : 4 : 99 : 73 : 26 : 93 : 115) ^ key));
        }
        return new String(chars).intern();
    }

    private static char[] toChars(String text) {
        char[] chars = text.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x1a;
        }
        return chars;
    }
}
