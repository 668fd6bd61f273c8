/*
 * Supplies a ByteArrayInputStream as a ByteSource by wrapping it in a new AesV3Handler on every
 * open; close closes only the handler from the latest open, if there is one.
 */
package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.io.ByteSource;

import com.dravomex.dynamicpdf.io.AesV3Handler;

import java.io.ByteArrayInputStream;

class ByteStreamDataSource extends ObjectResolver {

    private AesV3Handler _stream;
    private ByteArrayInputStream _ins;

    ByteStreamDataSource(ByteArrayInputStream ins) {
        _ins = ins;
    }

    @Override
    public void close() {
        if (_stream != null) {
            _stream.close();
        }
    }

    @Override
    public ByteSource open() {
        _stream = new AesV3Handler(_ins);
        return _stream;
    }
}
