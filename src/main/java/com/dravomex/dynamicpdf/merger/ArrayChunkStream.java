/*
 * Hands XrefStreamDecoder uncompressed cross-reference entries, one entry-size chunk of the byte
 * array per decodeData call, and advances an offset through the array.
 */
package com.dravomex.dynamicpdf.merger;

class ArrayChunkStream extends XrefStreamDecoder {

    private byte[] _buffer;
    private byte[] _data;
    private int _offset;

    ArrayChunkStream(byte[] data, int offset,
                     int length, int filter,
                     PdfArray index, PdfArray w) {
        super(filter, index, w, 0);
        _buffer = new byte[super.getEntrySize()];
        _data = data;
        _offset = offset;
    }

    @Override
    protected byte[] decodeData() {
        // One buffer is reused for every call, so each chunk must be read before the next call.
        System.arraycopy(_data, _offset, _buffer, 0, _buffer.length);
        _offset += _buffer.length;
        return _buffer;
    }
}
