package com.dravomex.dynamicpdf.io;

/**
 * A segment holding the bytes of a string or a stream, encrypted with the key of the object it is in when the
 * document is encrypted.
 */
abstract class EncryptableObject extends PdfSegment {
	abstract void setEncrypter(Encrypter2 document, int index);
}
