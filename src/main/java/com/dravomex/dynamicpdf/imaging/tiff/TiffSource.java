package com.dravomex.dynamicpdf.imaging.tiff;

import com.dravomex.dynamicpdf.io.ByteSource;

/**
 * The bytes of a TIFF file, read as numbers in the file's byte order.
 */
public abstract class TiffSource {
	private ByteSource source;

	protected TiffSource(ByteSource source) {
		this.source = source;
	}

	/** Reads the unsigned 16-bit number at a position. */
	public abstract int readShort(int position);

	/** Reads the 32-bit number at a position. */
	public abstract int readLong(int position);

	protected int readByte(int position) {
		source.seek(position);
		return source.read();
	}

	/** Copies bytes from a position of the file. */
	public void readBytes(int position, byte[] buffer, int offset, int length) {
		source.seek(position);
		source.read(buffer, offset, length);
	}

	public int length() {
		return source.length();
	}
}
