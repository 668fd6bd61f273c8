package com.dravomex.dynamicpdf.text;

import java.util.ArrayList;

/**
 * The strings of a CFF font being written, numbered from SID 391 in the order they are added.
 */
class CffBuffer {
	private ArrayList strings;

	CffBuffer(int count, int dataLength) {
		strings = new ArrayList(count);
	}

	void writeString(String value) {
		strings.add(value.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1));
	}

	void writeBytesRange(byte[] data, int offset, int length) {
		byte[] bytes = new byte[length];
		System.arraycopy(data, offset, bytes, 0, length);
		strings.add(bytes);
	}

	/** The number of strings added. */
	int size() {
		return strings.size();
	}

	CffIndex toIndex() {
		return CffIndex.of((byte[][]) strings.toArray(new byte[strings.size()][]));
	}
}
