package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.io.ByteSource;

/**
 * A font table that goes into an embedded font as it is in the font file.
 */
public class SfntTable extends FontTable {
	SfntTable(ByteSource byteSource, byte[] directory, int recordOffset) {
		super(byteSource, directory, recordOffset);
	}

	byte[] getData() {
		return getTableData();
	}

	void writeTo(FontTableWriter writer) {
		writer.clearBuffer();
		writer.beginTable(FontTableWriter.getTableIndex(getTag()), getData().length);
		writer.write(getData());
	}
}
