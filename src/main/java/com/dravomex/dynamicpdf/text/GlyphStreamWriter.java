package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.Resource;

import java.util.Arrays;

/**
 * Builds the tables of an embedded TrueType font one after the other in one buffer and records where each
 * lies; keeps the glyphs used and the offsets of the glyphs written.
 */
public class GlyphStreamWriter {
	// Obfuscator flag: not null in the normal state.
	private static Resource[] resources = new Resource[0];
	// The tables, by the index the tables write themselves under.
	static final String[] tableTags = { "head", "hhea", "hmtx", "cmap", "cvt ", "maxp", "post", "glyf", "loca" };

	private byte[] buffer = new byte[8192];
	private int position;
	private int tableStart;
	private int length;
	private int[] tableOffsets = new int[tableTags.length];
	private int[] tableLengths = new int[tableTags.length];
	private boolean[] usedFlags;
	private int[] locations;

	GlyphStreamWriter(boolean[] usedFlags) {
		this.usedFlags = usedFlags;
		this.locations = new int[usedFlags.length];
		Arrays.fill(locations, -1);
		Arrays.fill(tableLengths, -1);
	}

	public static Resource[] getResources() {
		return resources;
	}

	static int getTableIndex(String tag) {
		return Arrays.asList(tableTags).indexOf(tag);
	}

	/** The glyphs to write. */
	boolean[] getUsedFlags() {
		return usedFlags;
	}

	/** Where each glyph written starts in the glyf table, -1 for a glyph not written. */
	int[] getLocations() {
		return locations;
	}

	int[] getGlyphOffsets() {
		return locations;
	}

	int getGlyphDataLength() {
		return tableLengths[7];
	}

	int getPosition() {
		return position;
	}

	/** The length of the table being written. */
	int getLength() {
		return length;
	}

	void setLength(int length) {
		this.length = length;
	}

	void startTable() {
		tableStart = position;
	}

	void clearBuffer() {
		tableStart = position;
		length = 0;
	}

	void addTableRecord(int table, int length) {
		addTableRecord(table, tableStart, length);
	}

	void addTableRecord(int table, int offset, int length) {
		tableOffsets[table] = offset;
		tableLengths[table] = length;
	}

	/** Starts a table of a known length. */
	void beginTable(int table, int length) {
		tableStart = position;
		this.length = length;
		addTableRecord(table, position, length);
	}

	/** Adds zero bytes to the table being written. */
	void allocate(int count) {
		ensureCapacity(count);
		position += count;
	}

	void writeTableBytes(byte[] data) {
		writeRange(data, 0, data.length);
	}

	void write(byte[] data) {
		writeRange(data, 0, data.length);
	}

	void writeRange(byte[] data, int offset, int count) {
		ensureCapacity(count);
		System.arraycopy(data, offset, buffer, position, count);
		position += count;
	}

	/** Writes a 32-bit value at an offset in the table being written. */
	void writeInt(int offset, int value) {
		writeShort(offset, value >> 16);
		writeShort(offset + 2, value);
	}

	void writeShort(int offset, int value) {
		buffer[tableStart + offset] = (byte) (value >> 8);
		buffer[tableStart + offset + 1] = (byte) value;
	}

	private void ensureCapacity(int count) {
		if (position + count > buffer.length) {
			buffer = Arrays.copyOf(buffer, Math.max(buffer.length * 2, position + count));
		}
	}

	/** Gets the font file: the table directory, then each table on a four-byte boundary. */
	byte[] toFontFile() {
		int count = 0;
		for (int i = 0; i < tableTags.length; i++) {
			if (tableLengths[i] >= 0) {
				count++;
			}
		}
		String[] sorted = (String[]) tableTags.clone();
		Arrays.sort(sorted);
		int size = 12 + 16 * count;
		for (int i = 0; i < tableTags.length; i++) {
			if (tableLengths[i] >= 0) {
				size += (tableLengths[i] + 3) & ~3;
			}
		}
		byte[] font = new byte[size];
		int searchRange = Integer.highestOneBit(count);
		putInt(font, 0, 0x00010000);
		putInt(font, 4, count << 16 | searchRange * 16);
		putInt(font, 8, (31 - Integer.numberOfLeadingZeros(searchRange)) << 16 | (count - searchRange) * 16);
		int record = 12;
		int offset = 12 + 16 * count;
		for (int s = 0; s < sorted.length; s++) {
			int i = getTableIndex(sorted[s]);
			if (tableLengths[i] < 0) {
				continue;
			}
			System.arraycopy(buffer, tableOffsets[i], font, offset, tableLengths[i]);
			int checksum = 0;
			for (int j = offset; j < offset + tableLengths[i]; j += 4) {
				checksum += getInt(font, j);
			}
			font[record] = (byte) sorted[s].charAt(0);
			font[record + 1] = (byte) sorted[s].charAt(1);
			font[record + 2] = (byte) sorted[s].charAt(2);
			font[record + 3] = (byte) sorted[s].charAt(3);
			putInt(font, record + 4, checksum);
			putInt(font, record + 8, offset);
			putInt(font, record + 12, tableLengths[i]);
			record += 16;
			offset += (tableLengths[i] + 3) & ~3;
		}
		return font;
	}

	private static void putInt(byte[] data, int offset, int value) {
		data[offset] = (byte) (value >> 24);
		data[offset + 1] = (byte) (value >> 16);
		data[offset + 2] = (byte) (value >> 8);
		data[offset + 3] = (byte) value;
	}

	private static int getInt(byte[] data, int offset) {
		int value = 0;
		for (int i = 0; i < 4; i++) {
			value = value << 8 | (offset + i < data.length ? data[offset + i] & 0xFF : 0);
		}
		return value;
	}
}
