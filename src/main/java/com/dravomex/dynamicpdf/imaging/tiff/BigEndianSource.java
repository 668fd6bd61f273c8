package com.dravomex.dynamicpdf.imaging.tiff;

import com.dravomex.dynamicpdf.io.ByteSource;

/**
 * A TIFF file in Motorola byte order ("MM"): most significant byte first.
 */
public class BigEndianSource extends TiffSource {
	public BigEndianSource(ByteSource source) {
		super(source);
	}

	@Override
	public int readShort(int position) {
		return readByte(position) << 8 | readByte(position + 1);
	}

	@Override
	public int readLong(int position) {
		return readShort(position) << 16 | readShort(position + 2);
	}
}
