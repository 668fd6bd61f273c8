package com.dravomex.dynamicpdf.merger;

import java.io.ByteArrayInputStream;

class ByteStreamDataSource extends ObjectResolver {

    private ByteArrayRandomAccess _stream;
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
    public RandomAccessSource open() {
        _stream = new ByteArrayRandomAccess(_ins);
        return _stream;
    }
}
