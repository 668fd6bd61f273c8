package com.dravomex.dynamicpdf.io;

/**
 * A strip of a TIFF image decompressed from LZW: codes of 9 to 12 bits, most significant bit first, 256
 * clears the table, 257 ends the strip, and the code width grows one code early (at 511, 1023, 2047).
 */
public class StripData {
	private static final int CLEAR = 256;
	private static final int END = 257;

	private byte[] data;
	private int length;

	/**
	 * Decompresses a strip.
	 * @param compressed The strip's LZW codes.
	 * @param expectedLength The strip's length once decompressed.
	 */
	public StripData(byte[] compressed, int expectedLength) {
		data = new byte[expectedLength];
		byte[][] table = new byte[4096][];
		int next = 258;
		int width = 9;
		int bitPosition = 0;
		byte[] previous = null;
		for (int i = 0; i < 256; i++) {
			table[i] = new byte[] { (byte) i };
		}
		while (bitPosition + width <= 8 * compressed.length && length < expectedLength) {
			int code = 0;
			for (int i = 0; i < width; i++, bitPosition++) {
				code = code << 1 | (compressed[bitPosition >> 3] >> (7 - (bitPosition & 7))) & 1;
			}
			if (code == END) {
				break;
			}
			if (code == CLEAR) {
				next = 258;
				width = 9;
				previous = null;
				continue;
			}
			byte[] entry;
			if (code < next && table[code] != null) {
				entry = table[code];
			} else if (previous != null) {
				// the code being defined: the previous string and its own first byte
				entry = append(previous, previous[0]);
			} else {
				break;
			}
			if (previous != null && next < 4096) {
				table[next++] = append(previous, entry[0]);
			}
			int count = Math.min(entry.length, expectedLength - length);
			System.arraycopy(entry, 0, data, length, count);
			length += count;
			previous = entry;
			if (next + 1 >= 1 << width && width < 12) {
				width++;
			}
		}
	}

	private static byte[] append(byte[] bytes, byte last) {
		byte[] result = new byte[bytes.length + 1];
		System.arraycopy(bytes, 0, result, 0, bytes.length);
		result[bytes.length] = last;
		return result;
	}

	/** Gets the decompressed bytes. */
	public byte[] getData() {
		return data;
	}

	/** Gets the number of bytes decompressed. */
	public int getLength() {
		return length;
	}
}
