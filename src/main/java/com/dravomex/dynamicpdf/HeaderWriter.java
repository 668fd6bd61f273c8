package com.dravomex.dynamicpdf;

/**
 * A growable list of bytes (the codewords an encoder builds up).
 */
public class HeaderWriter {
	private byte[] buffer;
	private int length;

	public HeaderWriter() {
		this(16);
	}

	public HeaderWriter(int capacity) {
		buffer = new byte[capacity];
	}

	/** Adds a byte at the end of the list. */
	public void write(byte b) {
		if (length == buffer.length) {
			byte[] larger = new byte[Math.max(16, buffer.length * 2)];
			System.arraycopy(buffer, 0, larger, 0, length);
			buffer = larger;
		}
		buffer[length++] = b;
	}

	public void add(byte b) {
		write(b);
	}

	public void append(byte b) {
		write(b);
	}

	/** Gets the byte at the given index. */
	public byte getByte(int index) {
		return buffer[index];
	}

	/** Gets the backing array; only its first getLength() bytes are in the list. */
	public byte[] getBuffer() {
		return buffer;
	}

	public byte[] getBytes() {
		return buffer;
	}

	public int getLength() {
		return length;
	}

	public int length() {
		return length;
	}

	public int size() {
		return length;
	}

	/** Sets the number of bytes in the list, after bytes were copied into the backing array. */
	public void setLength(int length) {
		this.length = length;
	}
}
