package com.dravomex.dynamicpdf.io;

/**
 * A source of bytes that can be read at any position.
 */
public abstract class ByteSource {
	public abstract int read();

	public abstract int read(byte[] buffer, int offset, int length);

	public abstract void seek(int position);

	public abstract int skip(int bytes);

	public abstract int getFilePointer();

	public abstract int length();

	public abstract void close();
}
