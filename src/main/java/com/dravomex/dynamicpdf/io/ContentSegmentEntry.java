/*
 * Wraps a content segment as stream data between the stream and endstream keywords. Once
 * setEncrypter has run, the encrypted bytes are kept, and both length and writeTo use them in
 * place of the segment; before that, the segment's plain bytes are used.
 */
package com.dravomex.dynamicpdf.io;

import com.dravomex.dynamicpdf.GeneratorException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** A content segment written as the data of a stream, encrypted when the document is. */
class ContentSegmentEntry extends EncryptableObject {
	private static byte[] prefixBytes = "stream\n".getBytes();
	private static byte[] suffixBytes = "\nendstream".getBytes();

	private ContentSegment content;
	private byte[] encrypted;

	ContentSegmentEntry(ContentSegment content) {
		this.content = content;
	}

	@Override
	void setEncrypter(Encrypter2 document, int index) {
		// The encrypter is reset to the object's index first, so the bytes are encrypted with that
		// object's key; the extra 32 only sizes the starting buffer.
		ByteArrayOutputStream out = new ByteArrayOutputStream(content.getLength() + 32);
		document.getEncrypter().reset(index);
		content.writeEncryptedTo(out, document.getEncrypter());
		encrypted = out.toByteArray();
	}

	@Override
	int length() {
		return prefixBytes.length + (encrypted != null ? encrypted.length : content.getLength()) + suffixBytes.length;
	}

	@Override
	void writeTo(OutputStream output) {
		try {
			output.write(prefixBytes);
			if (encrypted != null) {
				output.write(encrypted);
			} else {
				content.writeTo(output);
			}
			output.write(suffixBytes);
		} catch (IOException e) {
			throw new GeneratorException(e.toString());
		}
	}
}
