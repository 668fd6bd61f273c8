/*
 * Keeps deflated stream bytes and writes the first length of them, either as they are or through
 * the given encrypter; an IOException becomes a GeneratorException.
 */
package com.dravomex.dynamicpdf.io;

import com.dravomex.dynamicpdf.GeneratorException;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The deflated bytes of a content stream.
 */
class CompressedStream extends ContentSegment {
	private byte[] data;
	/**
	 * Only data[0..length) is written, so the buffer may be larger than the stream.
	 */
	private int length;

	CompressedStream(byte[] data, int length) {
		this.data = data;
		this.length = length;
	}

	public boolean isShared() {
		return false;
	}

	public int getLength() {
		return length;
	}

	public void writeEncryptedTo(OutputStream out, Encrypter encrypter) {
		encrypter.encrypt(out, data, 0, length);
	}

	public void writeTo(OutputStream out) {
		try {
			out.write(data, 0, length);
		} catch (IOException e) {
			throw new GeneratorException(e.toString());
		}
	}
}
