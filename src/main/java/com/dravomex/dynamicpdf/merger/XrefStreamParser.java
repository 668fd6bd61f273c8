/*
 * Reads cross-reference table subsections from a ByteSource. Each subsection starts with two
 * integers, the first object number and the entry count, followed by fixed-width text entries.
 * Entries whose type byte is 'n' become XrefEntry objects in the ObjectHandler unless the slot is
 * already filled. A one-character lookahead in _ch is shared by the integer reader and the
 * subsection loop, and after each block parseEntries moves the reader to where the next header can
 * be read.
 */
package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.io.ByteSource;

class XrefStreamParser {

    private byte[] _buffer;
    private int _pos = 0;
    private int _ch = 0;
    private boolean _eof = false;
    private int _count = -1;
    private ByteSource _reader;

    XrefStreamParser(ByteSource f) {
        _reader = f;
        // Skips three bytes and loads the lookahead before any parsing starts.
        _reader.skip(3);
        _ch = _reader.read();
    }

    /**
     * Parses a decimal number from the block buffer at _pos and stops at the first non-digit; for
     * example, '0000001234' yields 1234.
     */
    private int readNumber() {
        int[] flags = PdfObject.getFlag();
        // Skip leading zeros
        while (_buffer[_pos] ==
                (int) 48) {
            _pos++;
            if (flags == null) {
                break;
            }
        }

        int result = 0;
        while ((toUnsigned(_buffer[_pos]) >= 48) &&
                (toUnsigned(_buffer[_pos]) <= 57)) {
            result = (result * (int) 10) + toUnsigned(_buffer[_pos]) -
                    (int) 48;
            _pos++;
            if (flags == null) {
                break;
            }
        }
        return result;
    }

    private int toUnsigned(byte b) {
        int result = (int) b;
        if (result < 0) {
            result += (int) 256;
        }
        return result;
    }

    /**
     * Reads an integer from the stream, skipping spaces and control characters, then leading '0's,
     * then adding digits until a non-digit, which stays in _ch. For input ' 0 12', the first call
     * stops at the space after the '0' and returns 0, and the next call returns 12.
     */
    private int readInt() {
        int[] flags = PdfObject.getFlag();
        int result = 0;
        // Skip whitespace and control characters
        while ((_ch < 33) && (_ch >= 0)) {
            _ch = _reader.read();
            if (flags == null) {
                break;
            }
        }
        while (_ch == (int) 48) {
            _ch = _reader.read();
            if (flags == null) {
                break;
            }
        }
        do {
            if ((_ch < (int) 48) ||
                    (_ch > (int) 57)) {
                return result;
            }

            result = (result * (int) 10) + _ch -
                    (int) 48;
            _ch = _reader.read();
            if (flags == null) {
                break;
            }

        } while (true);
        return result;
    }

    private void skipWhitespace() {
        int[] flags = PdfObject.getFlag();
        while ((_ch > (int) 0) &&
                (_ch <= (int) 32)) {
            _ch = _reader.read();
            if (flags == null) {
                break;
            }
        }
    }

    private boolean isDigit() {
        return (_ch >= 48) &&
                (_ch <= 57);
    }

    /**
     * Subsections repeat as long as the character after a block is a digit, and anything else,
     * such as a keyword, ends parsing.
     */
    void parse(ObjectHandler objs) throws Exception {
        parseEntries(objs);
        int[] flags = PdfObject.getFlag();
        do {
            if (!isDigit()) {
                return;
            }

            parseEntries(objs);
            if (flags == null) {
                break;
            }
        } while (true);
    }

    void parseEntries(ObjectHandler objs) throws Exception {
        int start = readInt();
        int count = readInt();
        int end = start + count;
        // Makes sure the handler has slots up to start + count before any entries are stored.
        objs.reserve(end);
        // Room for 21 bytes per entry
        _buffer = new byte[count * (int) 21];

        // The lookahead has already consumed the first entry character, so the reader steps back
        // one byte before reading the block.
        skipWhitespace();
        _reader.seek(_reader.getFilePointer() - (int) 1);
        int position = _reader.getFilePointer();
        _reader.read(_buffer, 0, _buffer.length);
        _pos = 0;

        int[] flags = PdfObject.getFlag();
        int offset = 18;
        for (int k = start, last = 0; k < end; k++) {
            do {
                // Slots that are already filled keep their existing object, and this entry's bytes
                // are skipped.
                if (objs.getIndirectObject(k) != null) {
                    _pos += 19;
                    break;
                }

                // Entries are read at fixed widths; byte 17 holds the entry type
                if (_buffer[_pos + (int) 17] ==
                        (int) 110) {
                    int t = readNumber();
                    objs.setEntry(new XrefEntry(k,
                            objs.nextGeneration(),
                            t),
                            k);
                    _pos += 9;
                    // When this offset equals the previous 'n' entry's offset, the earlier entry's
                    // offset is reset to 0.
                    if (last == t && k - (int) 1 > start) {
                        ((XrefEntry) objs.getIndirectObject(k - (int) 1)).setOffset(0);
                    }
                    last = t;
                    if (flags != null) {
                        break;
                    }
                }

                _pos += 19;
                if (flags == null) {
                    _pos += 19;
                }
            } while (false);

            if (_buffer[_pos] < (int) 48) {
                _pos++;
            }
            // Track the end of the current line
            if ((_buffer[offset] == (int) 10) && (_buffer[offset + (int)
                    1] >= 48)) {
                offset += 19;
                if (flags == null) {
                    offset += 20;
                }
            } else {
                offset += 20;
            }

            if (_buffer[_pos] < (int) 48) {
                _pos++;
                offset++;
            }
            if (flags == null) {
                break;
            }
        }

        // Offset started at 18, so position + offset - 18 lies just past the entries read; the
        // reader seeks there and reloads the lookahead for the next header.
        _reader.seek(position + (offset - (int) 18));
        _ch = _reader.read();
        skipWhitespace();
        // Keeps the first object number of the latest subsection, which getObjectCount returns.
        _count = start;
    }

    boolean isEof() {
        return _eof;
    }

    int getObjectCount() {
        return _count;
    }
}
