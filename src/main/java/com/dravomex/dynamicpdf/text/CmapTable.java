package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.io.ByteSource;

/**
 * The cmap table of an embedded TrueType font.
 */
class CmapTable extends SfntTable {
	CmapTable(ByteSource byteSource, byte[] directory, int recordOffset) {
		super(byteSource, directory, recordOffset);
	}
}
