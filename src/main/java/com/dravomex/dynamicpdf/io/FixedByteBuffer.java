/*
 * Fills a fixed-size byte array from the front, with count marking how many bytes are used.
 */
package com.dravomex.dynamicpdf.io;

public class FixedByteBuffer {
	
	public FixedByteBuffer(int buffer_size)
	{
		buffer = new byte[buffer_size];
	}
	
	private int count = 0;
	public int getCount() {
		return count;
	}

	private byte[] buffer;
	public byte[] getBuffer() {
		return buffer;
	}
	
	/**
	 * Overflowing the array makes arraycopy throw before count is updated.
	 */
	public void write(byte[] buffer, int start_index, int count)
	{
		System.arraycopy(buffer, start_index, this.buffer, this.count, count);
		this.count += count;
	}
}
