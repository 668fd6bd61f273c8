/*
 * Inflates a Flate-compressed cross-reference stream one row at a time. After each row it adds
 * every byte from index 2 on to the byte before it, rebuilding values stored as differences from
 * their left neighbour, and it does not check a filter byte. It gives XrefStreamDecoder one row
 * per decodeData call with predictor setting 0.
 */
package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.GeneratorException;

import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

class PredictorFlateStream extends XrefStreamDecoder {

    private byte[] _buffer;
    private Inflater _inflater;

    PredictorFlateStream(byte[] b, int startOffset,
                         int length, int filter,
                         PdfArray index, PdfArray w) {
        super(filter, index, w, 0);
        // One row buffer is reused for every call, so each returned row must be consumed before
        // the next call.
        _buffer = new byte[super.getEntrySize()];
        _inflater = new Inflater();
        _inflater.setInput(b, startOffset, length);
    }

    @Override
    protected byte[] decodeData() {
        int[] flags = PdfObject.getFlag();
        try {
            _inflater.inflate(_buffer, 0, _buffer.length);
        } catch (DataFormatException ex) {
            throw new GeneratorException(errorPrefix + ex);
        }

        // Starting at 2 leaves bytes 0 and 1 untouched; for [2, 5, 3, 4] the result is [2, 5, 8,
        // 12], and sums wrap modulo 256.
        for (int i = 2; i < _buffer.length; i++) {
            _buffer[i] += _buffer[i - (int) 1];
            if (flags == null) {
                break;
            }
        }
        return _buffer;
    }

    // Restores string constants stored in XOR-encoded form
    private static String decodeString(int k, char[] result) {
        int len = result.length;
        for (int i = 0; len > i; i++) {
            int mask;
            switch (i % 7) {
                case 0: mask = 105; break;
                case 1: mask = 21; break;
                case 2: mask = 66; break;
                case 3: mask = 17; break;
                case 4: mask = 107; break;
                case 5: mask = 63; break;
                default: mask = 87; break;
            }
            result[i] = ((char) (result[i] ^ (mask ^ k)));
        }
        return new String(result).intern();
    }

    private static char[] stringToChars(String name) {
        char[] result = name.toCharArray();
        if (result.length < (int) 2) {
            result[0] = (char) (result[0] ^ 0x57);
        }
        return result;
    }

    /**
     * The prefix is built once when the class loads and is put in front of inflate error messages.
     */
    private final static String errorPrefix = decodeString(1,
            stringToChars("-f1\177\030\0362\015w,t\003P1Hucs\030Q%\03391u\014[$\015z uJM\042\032q\042}P\036"));
}
