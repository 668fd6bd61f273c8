package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.GeneratorException;
import com.dravomex.dynamicpdf.io.ByteSource;

/**
 * A table of an OpenType/TrueType font file, read whole from the font by its record in the table directory
 * (tag, checksum, offset, length).
 */
public abstract class FontTable {
	private String tag;
	private byte[] data;

	protected FontTable(ByteSource byteSource, byte[] directory, int recordOffset) {
		this.tag = new String(directory, recordOffset, 4, java.nio.charset.StandardCharsets.ISO_8859_1);
		int offset = readInt(directory, recordOffset + 8);
		this.data = new byte[readInt(directory, recordOffset + 12)];
		byteSource.seek(offset);
		int read = 0;
		while (read < data.length) {
			int n = byteSource.read(data, read, data.length - read);
			if (n <= 0) {
				throw new GeneratorException("The font table " + tag + " is cut short.");
			}
			read += n;
		}
	}

	static int readInt(byte[] bytes, int offset) {
		return (bytes[offset] & 0xFF) << 24 | (bytes[offset + 1] & 0xFF) << 16 | (bytes[offset + 2] & 0xFF) << 8 | bytes[offset + 3] & 0xFF;
	}

	String getTag() {
		return tag;
	}

	public byte[] getTableData() {
		return data;
	}

	/** Reads an unsigned 16-bit value. */
	protected int readValue(int offset) {
		return (data[offset] & 0xFF) << 8 | data[offset + 1] & 0xFF;
	}

	protected int readUShort(int offset) {
		return readValue(offset);
	}

	/** Reads a signed 16-bit value (FWORD). */
	protected float readFloat(int offset) {
		return (short) readValue(offset);
	}

	protected int readInt(int offset) {
		return readInt(data, offset);
	}
}
