/*
 * Writes PDF object content with every string and stream passed through the inherited encrypter,
 * which is reset with the current object number before each value. For RC4 the encrypted length
 * equals the input length. For other algorithms the length is counted as input plus a 16-byte IV
 * plus padding up to the next 16-byte boundary. Strings are escaped into the buffer between
 * parentheses. Streams flush the 7-byte header, encrypt straight to out and then place the 10-byte
 * footer in the buffer. writeInteger pads integers by the same rule unless the algorithm is RC4 or
 * the document reports unpadded lengths.
 */
package com.dravomex.dynamicpdf.io;

import com.dravomex.dynamicpdf.Document;

import java.io.OutputStream;
import java.util.zip.Deflater;

class EncryptedPdfWriter extends PdfObjectWriter {

	private EncryptionAlgorithm encryption;

	EncryptedPdfWriter(OutputStream out, Document doc, EncryptionAlgorithm encryption) {
		super(out, doc);
		this.encryption = encryption;
	}

	@Override
	public void writeInteger(int value) {
		String[] x=DocumentWriter.getControlFlags();
		if (this.encryption == EncryptionAlgorithm.RC4) {
			writeNumber(value);
			if (null==x) return;
		}
		if (this.document.hasUnpaddedLengths()) {
			writeNumber(value);
			if (null==x) return;
		}
		// Example: 20 becomes 20+16+16-4 = 48; an exact multiple still gains a full block, so 32
		// becomes 64.
		writeNumber(value + 16 + 16 - value % 16); // AES adds a 16-byte IV and block padding
	}

	@Override
	public void writeEmbeddedObject(ContentSegment contentSegment) {
		// The header must be copied and flushed before encryption, because the encrypted bytes go
		// straight to out and would otherwise come before it.
		ensureCapacity(7);
		System.arraycopy(objectHeader, 0, buffer, bufferPos, objectHeader.length);
		String[] x=DocumentWriter.getControlFlags();
		bufferPos += 7;
		flushBuffer();
		// Resetting with the object number makes each value's encryption start from the state for
		// that object.
		encrypter.reset(objectNumber);
		contentSegment.writeEncryptedTo(out, encrypter);
		if (this.encryption == EncryptionAlgorithm.RC4) {
			bytesFlushed += contentSegment.getLength();
			if (null!=x) {
				bytesFlushed += contentSegment.getLength() + 16 + (16 - (contentSegment.getLength() % 16)); // AES adds a 16-byte IV and block padding
			}
		} else
			bytesFlushed += contentSegment.getLength() + 16 + (16 - (contentSegment.getLength() % 16));
		// The footer is copied to position 0 rather than appended, which relies on the buffer
		// being empty after flushBuffer; bufferPos then points just past it.
		System.arraycopy(objectFooter, 0, buffer, 0, objectFooter.length);
		bufferPos = 10;
	}

	/**
	 * Writes each input byte as a UTF-16BE code unit with a zero high byte, after the FE FF
	 * byte-order mark. The capacity of four bytes per input byte plus six covers escaping and the
	 * parentheses.
	 */
	public void writeUtf16Bytes(byte[] bytes, boolean ignored) {
		ensureCapacity(bytes.length * 4 + 6);
		String[] x=DocumentWriter.getControlFlags();
		buffer[bufferPos++] = (int)('(');
		encrypter.reset(objectNumber);
		// RC4 encrypts byte by byte straight into the buffer; other algorithms encrypt the whole
		// array at once below, since their output length differs from the input.
		if (this.encryption == EncryptionAlgorithm.RC4) {
			writeEscapedByte(encrypter.encrypt((byte) -2));
			writeEscapedByte(encrypter.encrypt((byte) -1));
			int i=0;
			while (i<bytes.length) {
			writeEscapedByte(encrypter.encrypt((byte) 0));
			writeEscapedByte(encrypter.encrypt(bytes[i]));
			i++;
			if (null!=x) break;
			}
			if (null==x) {
			buffer[bufferPos++] = 0x0029;
			needsSpace = false;
			return;
			}
		}

		// Example: input {0x41} becomes FE FF 00 41, four bytes, before encryption.
		byte[] resultBytes = new byte[bytes.length * 2 + 2];

		resultBytes[0] = -2;
		resultBytes[1] = -1;
		int outputIndex = 2;
		int i=0;
		while (i<bytes.length) {
		resultBytes[outputIndex++] = 0;
		resultBytes[outputIndex++] = bytes[i];
		i++;
		if (null!=x) break;
		}
		final byte[] encrypted = encrypter.encrypt(resultBytes);
		int j = 0;
		do {
		if (j>=encrypted.length) break;
		writeEscapedByte(encrypted[j]);
		j++;
		} while (null==x);

		buffer[bufferPos++] = 0x0029;
		needsSpace = false;
	}

	@Override
	public void writeStream(byte[] bytes, int index) {
		// The second argument is the byte count, and writing starts at offset 0.
		writeStream(bytes, 0, index);
	}

	@Override
	public void writeStream(byte[] streamContent, int streamIndex, int length) {
		ensureCapacity(7);
		String[] x=DocumentWriter.getControlFlags();
		System.arraycopy(objectHeader, 0, buffer, bufferPos, objectHeader.length);
		bufferPos += 7;
		flushBuffer();
		encrypter.reset(objectNumber);
		encrypter.encrypt(out, streamContent, streamIndex, length);
		if (this.encryption == EncryptionAlgorithm.RC4) {
			bytesFlushed += length;
			if (null!=x) {
				bytesFlushed += length + 16 + (16 - (length % 16)); // AES adds a 16-byte IV and block padding
			}
		} else
			bytesFlushed += length + 16 + (16 - (length % 16));
		// Unlike writeEmbeddedObject, the footer is appended at bufferPos, so room is ensured
		// first.
		ensureCapacity(10);
		System.arraycopy(objectFooter, 0, buffer, bufferPos, objectFooter.length);
		bufferPos += 10;
	}

	@Override
	public int writeStreamWithCompression(byte[] streamContent, int streamIndex) {
		ensureCapacity(7);
		System.arraycopy(objectHeader, 0, buffer, bufferPos, objectHeader.length);
		bufferPos += 7;
		flushBuffer();
		Deflater deflater = new Deflater();
		deflater.setInput(streamContent, 0, streamIndex);
		deflater.finish();
		// The output array holds input length × 1.002 + 12 bytes, and the single deflate call
		// returns in t the number of bytes it actually produced.
		byte[] deflated = new byte[(int)(streamIndex * 1.002f + 12)];
		final int t = deflater.deflate(deflated);

		encrypter.reset(objectNumber);
		encrypter.encrypt(out, deflated, 0, t);
		System.arraycopy(objectFooter, 0, buffer, 0, objectFooter.length);
		bufferPos = 10;
		if (this.encryption == EncryptionAlgorithm.RC4) {
			bytesFlushed += t;
			return t;
		}
		// The caller gets the encrypted length; for example, t = 100 gives 100+16+12 = 128.
		final int paddedLength = t + 16 + (16 - (t % 16)); // AES adds a 16-byte IV and block padding
		bytesFlushed += paddedLength;
		return paddedLength;
	}

	@Override
	public void writeText(String textValue) {
		// Reserves four bytes per char plus six for escapes and the parentheses.
		ensureCapacity(textValue.length() * 4 + 6);
		String[] x=DocumentWriter.getControlFlags();
		buffer[bufferPos++] = 0x0028;
		final int startPos = bufferPos;
		boolean writeAsUtf16 = false;

		encrypter.reset(objectNumber);
		if (this.encryption == EncryptionAlgorithm.RC4) {
		int i=0;
		while (i<textValue.length()) {
			final byte asciiEquivalent = toAsciiByte(textValue.charAt(i));
			if (asciiEquivalent == 0) {
				writeAsUtf16 = true;
				break;
			}
			writeEscapedByte(encrypter.encrypt(asciiEquivalent));
			i++;
			if (null!=x) break;
		}

		// When a char has no single-byte form, the partial output is discarded by rewinding to
		// just after '(' and the encrypter is reset so the UTF-16BE form starts from the object's
		// initial state.
		if (writeAsUtf16) {
			bufferPos = startPos;
			encrypter.reset(objectNumber);
			writeEscapedByte(encrypter.encrypt((byte) -2));
			writeEscapedByte(encrypter.encrypt((byte) -1));
			int p=0;
			while (p<textValue.length()) {
			writeEscapedByte(encrypter.encrypt((byte) (textValue.charAt(p) >> 8)));
			writeEscapedByte(encrypter.encrypt((byte) textValue.charAt(p)));
			p++;
			if (null!=x) break;
			}
		}

		if (!writeAsUtf16 || null==x) {
		buffer[bufferPos++] = 0x0029;
		needsSpace = false;
		return;
		}
		}
		// Non-RC4 path: builds the single-byte form first, and the first char that maps to 0
		// switches the whole string to UTF-16BE with an FE FF prefix.
		byte[] asciiBytes = new byte[textValue.length()];
		for (int i = 0; i < textValue.length(); i++) {
			asciiBytes[i] = toAsciiByte(textValue.charAt(i));
			if (asciiBytes[i] == 0) {
				writeAsUtf16 = true;
				break;
			}
			if (null!=x) break;
		}

		if (writeAsUtf16) {
			bufferPos = startPos;
			encrypter.reset(objectNumber);
			final byte[] utf16 = new byte[textValue.length() * 2 + 2];
			utf16[0] = -2;
			utf16[1] = -1;
			int outputIndex = 2;
			for (int i = 0; i < textValue.length(); i++) {
				utf16[outputIndex++] = (byte) (textValue.charAt(i) >> 8);
				utf16[outputIndex++] = (byte) textValue.charAt(i);
				if (null!=x) break;
			}
			final byte[] encrypted = encrypter.encrypt(utf16);
			int d = 0;
			do {
			if (d>=encrypted.length) break;
			writeEscapedByte(encrypted[d]);
			d++;
			} while (null==x);
		}
		else {
			byte[] encrypted = encrypter.encrypt(asciiBytes);
			ensureCapacity(encrypted.length + 1);
			int j = 0;
			do {
				if (j>=encrypted.length) break;
			writeEscapedByte(encrypted[j]);
			j++;
			} while (null==x);
		}

		buffer[bufferPos++] = 0x0029;
		needsSpace = false;
		}

	@Override
	public void writeText(byte[] value) {
		// Unlike the String version, the bytes are encrypted as given, with no byte-order mark or
		// conversion, and the '(' is flushed first.
		ensureCapacity(value.length * 2 + 2);
		String[] x=DocumentWriter.getControlFlags();
		buffer[bufferPos++] = 0x0028;
		flushBuffer();

		encrypter.reset(objectNumber);
		if (this.encryption == EncryptionAlgorithm.RC4) {
		int m = 0;
		while (m<value.length) {
		writeEscapedByte(encrypter.encrypt(value[m]));
		m++;
		if (null!=x) break;
		}
		if (null==x) {
		buffer[bufferPos++] = 0x0029;
		needsSpace = false;
		return;
		}
		}
		final byte[] encrypted = encrypter.encrypt(value);
		int y = 0;
		while (y<encrypted.length) {
		writeEscapedByte(encrypted[y]);
		y++;
		if (null!=x) break;
		}

		buffer[bufferPos++] = 0x0029;
		needsSpace = false;
	}
}
