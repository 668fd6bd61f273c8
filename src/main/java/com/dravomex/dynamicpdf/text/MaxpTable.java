package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.io.ByteSource;

/**
 * The maxp table: the number of glyphs.
 */
class MaxpTable extends SfntTable {
	MaxpTable(ByteSource byteSource, byte[] directory, int recordOffset) {
		super(byteSource, directory, recordOffset);
	}

	int getGlyphCount() {
		return readUShort(4);
	}
}
