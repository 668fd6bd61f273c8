package com.dravomex.dynamicpdf.io;

import com.dravomex.dynamicpdf.GeneratorException;

import java.io.IOException;
import java.io.OutputStream;

/** The data of a stream between its stream and endstream keywords, encrypted when the document is. */
class PdfDictEntry extends EncryptableObject {
	private static byte[] prefixBytes = "stream\n".getBytes();
	private static byte[] suffixBytes = "\nendstream".getBytes();

	private byte[] bytes;
	private int offset;
	private int length;

	PdfDictEntry(byte[] bytes, int offset, int length) {
		// the caller may use its array again
		this.bytes = new byte[length];
		System.arraycopy(bytes, offset, this.bytes, 0, length);
		this.length = length;
	}

	@Override
	void setEncrypter(Encrypter2 document, int index) {
		bytes = document.encrypt(bytes, offset, length, index);
		offset = 0;
		length = bytes.length;
	}

	@Override
	int length() {
		return prefixBytes.length + length + suffixBytes.length;
	}

	@Override
	void writeTo(OutputStream output) {
		try {
			output.write(prefixBytes);
			output.write(bytes, offset, length);
			output.write(suffixBytes);
		} catch (IOException e) {
			throw new GeneratorException(e.toString());
		}
	}
}
