package com.dravomex.dynamicpdf.merger;

class ByteArrayDataSource extends ObjectResolver {

    private RandomAccessSource _stream;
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
    public RandomAccessSource open() {
        _stream = new ByteArrayRandomAccess(_data);
        return _stream;
    }
}
