package com.dravomex.dynamicpdf.io;

import java.io.OutputStream;

/**
 * A block of content bytes that can be written out, in part, as is or encrypted.
 */
abstract class ContentBase {
	abstract boolean isShared();

	abstract void writeTo(OutputStream out, int offset, int length);

	abstract void writeEncryptedTo(OutputStream out, int offset, int length, Encrypter encrypter);
}
