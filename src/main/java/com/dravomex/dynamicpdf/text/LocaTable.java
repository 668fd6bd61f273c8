package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.io.ByteSource;

/**
 * The control value table (cvt) the glyph programs of an embedded TrueType font read.
 */
class LocaTable extends SfntTable {
	LocaTable(ByteSource byteSource, byte[] directory, int recordOffset) {
		super(byteSource, directory, recordOffset);
	}
}
