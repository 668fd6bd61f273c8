package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.io.ByteSource;

/**
 * The post table: italic angle and underline metrics.
 */
class PostTable extends SfntTable {
	private short unitsPerEm;

	PostTable(short unitsPerEm, ByteSource byteSource, byte[] directory, int recordOffset) {
		super(byteSource, directory, recordOffset);
		this.unitsPerEm = unitsPerEm;
	}

	/** The italic angle in degrees (a 16.16 fixed number). */
	float getItalicAngle() {
		return readInt(4) / 65536f;
	}

	short getUnderlinePosition() {
		return (short) (readFloat(8) * 1000 / unitsPerEm);
	}

	short getUnderlineThickness() {
		return (short) (readFloat(10) * 1000 / unitsPerEm);
	}
}
