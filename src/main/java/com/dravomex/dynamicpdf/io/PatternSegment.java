/*
 * Reads an array through a cursor that read, skip and seek move; the end shows as -1.
 */
package com.dravomex.dynamicpdf.io;

/**
 * A byte source over an array.
 */
public class PatternSegment extends ByteSource {
	private byte[] data;
	private int position;

	public PatternSegment(byte[] data) {
		this.data = data;
	}

	@Override
	public int read() {
		// Masking with 255 gives 0 to 255, so no data byte reads as -1.
		return position < data.length ? data[position++] & 255 : -1;
	}

	@Override
	public int read(byte[] buffer, int offset, int length) {
		int count = Math.min(length, data.length - position);
		if (count <= 0) {
			return -1;
		}
		System.arraycopy(data, position, buffer, offset, count);
		position += count;
		return count;
	}

	@Override
	public void seek(int position) {
		this.position = position;
	}

	@Override
	public int skip(int bytes) {
		// The skip is clamped to what is left: with 10 bytes at position 8, skip(5) moves 2.
		int count = Math.max(0, Math.min(bytes, data.length - position));
		position += count;
		return count;
	}

	@Override
	public int getFilePointer() {
		return position;
	}

	@Override
	public int length() {
		return data.length;
	}

	@Override
	public void close() {
	}
}
