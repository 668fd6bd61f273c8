/*
 * Holds a copy of a literal string's bytes and their escaped form. setEncrypter replaces the
 * escaped form with the escaped encryption of the original bytes, so length and writeTo agree on
 * what is written.
 */
package com.dravomex.dynamicpdf.io;

import com.dravomex.dynamicpdf.GeneratorException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** The bytes of a literal string (between its parentheses), escaped, and encrypted first when the document is. */
class TextEntry extends EncryptableObject {
	private byte[] bytes;
	private byte[] escaped;

	TextEntry(byte[] bytes, int offset, int length) {
		this.bytes = new byte[length];
		System.arraycopy(bytes, offset, this.bytes, 0, length);
		this.escaped = escape(this.bytes);
	}

	private static byte[] escape(byte[] data) {
		ByteArrayOutputStream out = new ByteArrayOutputStream(data.length + 8);
		for (int i = 0; i < data.length; i++) {
			byte b = data[i];
			// Parentheses and backslashes are escaped to keep the string's brackets balanced. A
			// carriage return becomes \r, since a bare one inside a literal string is read as a
			// line end.
			if (b == '(' || b == ')' || b == '\\') {
				out.write('\\');
			} else if (b == '\r') {
				out.write('\\');
				b = 'r';
			}
			out.write(b);
		}
		return out.toByteArray();
	}

	@Override
	void setEncrypter(Encrypter2 document, int index) {
		// Encryption works on the unescaped bytes, and escaping follows, because ciphertext can
		// contain any byte, such as '('.
		escaped = escape(document.encrypt(bytes, 0, bytes.length, index));
	}

	@Override
	int length() {
		return escaped.length;
	}

	@Override
	void writeTo(OutputStream output) {
		try {
			output.write(escaped);
		} catch (IOException e) {
			throw new GeneratorException(e.toString());
		}
	}
}
