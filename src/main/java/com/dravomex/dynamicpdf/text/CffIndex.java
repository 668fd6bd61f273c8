package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.io.ByteSource;

/**
 * A CFF INDEX: a count, the size of its offsets, count + 1 offsets (from 1) and the data of the entries.
 */
class CffIndex {
	private int count;
	private int offSize = 1;
	private byte[] offsetBytes = new byte[0];
	private byte[] data = new byte[0];

	CffIndex() {
	}

	/** Reads an INDEX at the position of the source, which is left after it. */
	CffIndex(ByteSource source) {
		count = source.read() << 8 | source.read();
		if (count > 0) {
			offSize = source.read();
			offsetBytes = new byte[(count + 1) * offSize];
			readFully(source, offsetBytes);
			data = new byte[offsetAt(count)];
			readFully(source, data);
		}
	}

	private static void readFully(ByteSource source, byte[] bytes) {
		int read = 0;
		while (read < bytes.length) {
			int n = source.read(bytes, read, bytes.length - read);
			if (n <= 0) {
				break;
			}
			read += n;
		}
	}

	int count() {
		return count;
	}

	int offSize() {
		return offSize;
	}

	void setOffSize(int offSize) {
		this.offSize = offSize;
	}

	/** Adds an entry whose offsets take the given number of bytes. */
	void addByte(byte entryOffSize) {
		count++;
		offSize = entryOffSize;
	}

	/** Adds room for offsets. */
	void addBytes(byte[] bytes) {
		byte[] grown = new byte[offsetBytes.length + bytes.length];
		System.arraycopy(offsetBytes, 0, grown, 0, offsetBytes.length);
		System.arraycopy(bytes, 0, grown, offsetBytes.length, bytes.length);
		offsetBytes = grown;
	}

	/** Sets an offset (counted from 1, as the INDEX holds it). */
	void setOffset(int index, int offset) {
		for (int i = 0; i < offSize; i++) {
			offsetBytes[index * offSize + i] = (byte) (offset >> (8 * (offSize - 1 - i)));
		}
	}

	/** Gets where an entry starts in the data (from 0). */
	int offsetAt(int index) {
		int offset = 0;
		for (int i = 0; i < offSize; i++) {
			offset = offset << 8 | offsetBytes[index * offSize + i] & 0xff;
		}
		return offset - 1;
	}

	byte[] offsetBytes() {
		return offsetBytes;
	}

	byte[] data() {
		return data;
	}

	void setData(byte[] data) {
		this.data = data;
	}

	/** Gets an entry's bytes. */
	byte[] entry(int index) {
		byte[] bytes = new byte[offsetAt(index + 1) - offsetAt(index)];
		System.arraycopy(data, offsetAt(index), bytes, 0, bytes.length);
		return bytes;
	}

	/** The size of the INDEX as written. */
	int length() {
		return count == 0 ? 2 : 3 + offsetBytes.length + data.length;
	}

	void writeTo(GlyphSubset out) {
		out.writeShort(count);
		if (count > 0) {
			out.writeByte((byte) offSize);
			out.writeBytes(offsetBytes);
			out.writeBytes(data);
		}
	}

	/** Makes an INDEX of the given entries. */
	static CffIndex of(byte[][] entries) {
		CffIndex index = new CffIndex();
		int size = 0;
		for (int i = 0; i < entries.length; i++) {
			size += entries[i].length;
		}
		index.count = entries.length;
		index.offSize = size < 255 ? 1 : size < 65535 ? 2 : size < 16777215 ? 3 : 4;
		index.offsetBytes = new byte[(entries.length + 1) * index.offSize];
		index.data = new byte[size];
		int offset = 0;
		for (int i = 0; i < entries.length; i++) {
			index.setOffset(i, offset + 1);
			System.arraycopy(entries[i], 0, index.data, offset, entries[i].length);
			offset += entries[i].length;
		}
		index.setOffset(entries.length, offset + 1);
		return index;
	}
}
