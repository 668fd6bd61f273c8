/*
 * Pairs one PdfObject with a fixed four-byte suffix. length() is the object's length plus four,
 * which matches the bytes writeTo emits, so totals built by summing segment lengths agree with the
 * written output. An IOException from writing the suffix is rethrown as a GeneratorException.
 */
package com.dravomex.dynamicpdf.io;

import com.dravomex.dynamicpdf.GeneratorException;

import java.io.IOException;
import java.io.OutputStream;

// Writes a PdfObject followed by a fixed suffix.
class ObjectSegment extends PdfSegment {
    private static final String errorMessagePrefix = decode(70, toChars("Q\024\012I\037\012GE\007\015S\025^\006\\U\013E\032\033\004FOD"));

    private static byte[] emptyBytes = new byte[]{32, 48, 32, 82};

    ObjectSegment(PdfObject object) {
        this.object = object;
    }

    @Override
    int length() {
        // The added 4 must stay equal to emptyBytes.length, or offsets summed from length() drift
        // from the real output.
        return object.getLength() + 4;
    }

    @Override
    void writeTo(OutputStream output) {
        // The object writes its own content outside the try block, so only the suffix write's
        // IOException is wrapped here.
        object.writeContent(output);
        try {
            output.write(emptyBytes, 0, emptyBytes.length);
        } catch (IOException e) {
            throw new GeneratorException(errorMessagePrefix + e);
        }
    }

    PdfObject getObject() {
        return object;
    }

    private PdfObject object;

    /**
     * XORs each char in place with key and a value cycling over seven positions, then interns the
     * result.
     */
    private static String decode(int key, char[] chars) {
        int count = chars.length;
        for (int idx = 0; count > idx; idx++) {
            char ch = chars[idx];
            int slot = idx % 7;
            chars[idx] = (char) (ch ^ ((slot != 0
                    ? slot != 1 ? slot != 2 ? slot != 3 ? slot != 4 ? slot != 5 ? 33 : 56 : 54 : 97 : 34 : 51 : 116) ^ key));
        }
        return new String(chars).intern();
    }

    private static char[] toChars(String text) {
        char[] chars = text.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x21;
        }
        return chars;
    }
}
