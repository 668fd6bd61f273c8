package com.dravomex.dynamicpdf.merger;

import java.io.FileInputStream;

class FileStreamDataSource extends ObjectResolver {

    private RandomAccessSource _stream;
    private FileInputStream _fs;

    FileStreamDataSource(FileInputStream fs) {
        _fs = fs;
    }

    @Override
    public void close() {
    }

    @Override
    public RandomAccessSource open() {
        _stream = new FileRandomAccess(_fs);
        return _stream;
    }
}
