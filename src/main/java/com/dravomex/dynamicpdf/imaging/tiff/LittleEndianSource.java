package com.dravomex.dynamicpdf.imaging.tiff;

import com.dravomex.dynamicpdf.io.ByteSource;

/**
 * A TIFF file in Intel byte order ("II"): least significant byte first.
 */
public class LittleEndianSource extends TiffSource {
	public LittleEndianSource(ByteSource source) {
		super(source);
	}

	@Override
	public int readShort(int position) {
		return readByte(position) | readByte(position + 1) << 8;
	}

	@Override
	public int readLong(int position) {
		return readShort(position) | readShort(position + 2) << 16;
	}
}
