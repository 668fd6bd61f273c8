/*
 * Reads cross-reference data in two passes over one shared ByteSource and keeps the counts and
 * offsets the two parsers report.
 */
package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.io.ByteSource;

/**
 * CrossRefLoader loads the cross-reference entries of a document and the
 * values read along with them.
 */
class CrossRefLoader {

    /**
     * All three values stay -1 until load has run.
     */
    private int _objectCount = -1;
    private int _trailerOffset = -1;
    private int _startOffset = -1;
    private ObjectHandler _table;

    CrossRefLoader(ObjectHandler table) {
        _table = table;
    }

    int getObjectCount() {
        return _objectCount;
    }

    int load(ByteSource stream,
             DecryptionContext encryption) throws Exception {
        // This pass must come first because it leaves the stream just past its entries, so
        // XrefParser, given the same stream, starts from there.
        XrefStreamParser sparser = new XrefStreamParser(stream);
        sparser.parse(_table);
        _startOffset = sparser.getObjectCount();
        XrefParser parser = new XrefParser(stream);
        // The rewind value from the second pass is returned to the caller unchanged.
        int rewind = parser.parseContent(_table, encryption);
        _objectCount = parser.getOffset();
        _trailerOffset = parser.getGeneration();
        return rewind;
    }

    int getTrailerOffset() {
        return _trailerOffset;
    }

    int getStartOffset() {
        return _startOffset;
    }
}
