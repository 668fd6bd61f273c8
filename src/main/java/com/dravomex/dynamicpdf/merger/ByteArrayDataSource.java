/*
 * Supplies an in-memory byte array as a ByteSource: each open wraps it in a fresh PatternSegment,
 * and close closes only the most recent one.
 */
package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.io.ByteSource;

import com.dravomex.dynamicpdf.io.PatternSegment;

class ByteArrayDataSource extends ObjectResolver {

    private ByteSource _stream;
    private byte[] _data;

    ByteArrayDataSource(byte[] data) {
        _data = data;
    }

    @Override
    public void close() {
        if (_stream != null) {
            _stream.close();
        }
    }

    @Override
    public ByteSource open() {
        _stream = new PatternSegment(_data);
        return _stream;
    }
}
