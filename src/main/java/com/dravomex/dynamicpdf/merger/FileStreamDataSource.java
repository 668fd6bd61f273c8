/*
 * Wraps a caller-supplied FileInputStream in a new AesV3Handler on each open; close is empty, so
 * the underlying stream is never closed by this class.
 */
package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.io.ByteSource;

import com.dravomex.dynamicpdf.io.AesV3Handler;

import java.io.FileInputStream;

class FileStreamDataSource extends ObjectResolver {

    private ByteSource _stream;
    private FileInputStream _fs;

    FileStreamDataSource(FileInputStream fs) {
        _fs = fs;
    }

    @Override
    public void close() {
    }

    @Override
    public ByteSource open() {
        _stream = new AesV3Handler(_fs);
        return _stream;
    }
}
