/*
 * Inflates a Flate-compressed cross-reference stream row by row and undoes PNG row filters, giving
 * XrefStreamDecoder one decoded row per decodeData call. Byte 0 of each row names the filter and
 * is left as is, and the data bytes follow it. Two row buffers alternate, so the previously
 * decoded row is available to the Up, Average and Paeth filters.
 */
package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.GeneratorException;

import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

class PngFilterFlateStream extends XrefStreamDecoder {

    private byte[] _currentRow;
    private byte[] _previousRow;
    private Inflater _inflater;

    PngFilterFlateStream(byte[] b, int startOffset,
                         int length, int filter,
                         PdfArray index, PdfArray w) {
        super(filter, index, w, 1);
        _currentRow = new byte[super.getEntrySize()];
        _previousRow = new byte[super.getEntrySize()];
        // The compressed input is set once here, and each decodeData call asks the inflater for
        // one row of it.
        _inflater = new Inflater();
        _inflater.setInput(b, startOffset, length);
    }

    /**
     * Picks whichever of left (a), up (b) or upper-left (c) is closest to a + b - c, preferring a
     * and then b on ties. For a=10, b=20, c=15: p=15, pa=5, pb=5, pc=0, so c is returned.
     */
    private byte paethPredictor(byte a, byte b, byte c) {
        int p = unsignedByte(a) + unsignedByte(b) - unsignedByte(c);
        int pa = Math.abs(p - unsignedByte(a));
        int pb = Math.abs(p - unsignedByte(b));
        int pc = Math.abs(p - unsignedByte(c));
        byte result = 0;
        if ((pa <= pb) && (pa <= pc)) {
            result = a;
        } else if (pb <= pc) {
            result = b;
        } else {
            result = c;
        }
        return result;
    }

    private static int unsignedByte(byte value) {
        // Java bytes are signed, so -1 becomes 255 and -128 becomes 128 before any arithmetic.
        int result = (int) value;
        if (result < 0) {
            result += (int) 256;
        }
        return result;
    }

    @Override
    protected byte[] decodeData() {
        int[] flags = PdfObject.getFlag();
        try {
            _inflater.inflate(_currentRow, (int) 0,
                    _currentRow.length);
        } catch (DataFormatException ex) {
            throw new GeneratorException(errorPrefix + ex);
        }

        // The first byte of each row names the PNG filter type
        byte pt = _currentRow[0];
        if (pt == 1) {
            // For the Sub filter, index 1 has no left neighbour, so adding starts at index 2, and
            // sums wrap modulo 256.
            for (int i = (int) 2; i < _currentRow.length; i++) {
                _currentRow[i] += _currentRow[i - (int) 1];
                if (flags == null) {
                    break;
                }
            }
        } else if (pt == 2) {
            for (int i = (int) 1; i < _currentRow.length; i++) {
                _currentRow[i] += _previousRow[i];
                if (flags == null) {
                    break;
                }
            }
        } else if (pt == 3) {
            // For the Average filter, the first data byte has a left value of 0, so only half the
            // byte above is added; for example, 201 above adds 100.
            _currentRow[1] += (byte) (unsignedByte(_previousRow[1]) /
                    (int) 2);
            for (int i = (int) 2; i < _currentRow.length; i++) {
                _currentRow[i] += (byte) ((unsignedByte(_previousRow[i]) +
                            unsignedByte(_currentRow[(int) i - 1])) / (int) 2);
                if (flags == null) {
                    break;
                }
            }
        } else if (pt == 4) {
            // Paeth with left and upper-left both 0 always picks the byte above, since pb is then
            // 0.
            _currentRow[1] += paethPredictor((byte) 0,
                    _previousRow[1], (byte) 0);
            for (int i = (int) 2; i < _currentRow.length; i++) {
                _currentRow[i] += paethPredictor(_currentRow[i - (int) 1],
                        _previousRow[i], _previousRow[i - (int) 1]);
                if (flags == null) {
                    break;
                }
            }
        }

        // After the swap the returned array holds the row just decoded and serves as the previous
        // row. The next call inflates into the other buffer, so the returned array stays intact
        // only until the call after that.
        byte[] temp = _previousRow;
        _previousRow = _currentRow;
        _currentRow = temp;
        return _previousRow;
    }

    // Restores string constants stored in XOR-encoded form
    private static String decodeString(int k, char[] result) {
        int len = result.length;
        for (int i = 0; len > i; i++) {
            int mask;
            switch (i % 7) {
                case 0: mask = 107; break;
                case 1: mask = 25; break;
                case 2: mask = 31; break;
                case 3: mask = 70; break;
                case 4: mask = 113; break;
                case 5: mask = 64; break;
                default: mask = 124; break;
            }
            result[i] = ((char) (result[i] ^ (mask ^ k)));
        }
        return new String(result).intern();
    }

    private static char[] stringToChars(String name) {
        char[] result = name.toCharArray();
        if (result.length < (int) 2) {
            result[0] = (char) (result[0] ^ 0x7c);
        }
        return result;
    }

    private final static String errorPrefix = decodeString(82,
            stringToChars("|9?{Q2J\134(\042pJ|I\031*mwQ}]Jf?qEw\134\134%.q\003aZK.,y\0312"));
}
