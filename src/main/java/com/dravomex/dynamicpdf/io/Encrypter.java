package com.dravomex.dynamicpdf.io;

import com.dravomex.dynamicpdf.GeneratorException;

import java.io.IOException;
import java.io.OutputStream;
import java.security.MessageDigest;

/**
 * Encrypts the strings and streams of one object after another with RC4 (the standard security handler
 * of PDF), and writes the /O, /U and /P entries of the encryption dictionary.
 */
public class Encrypter {
	private static final byte[] text_O = { 79 };
	private static final byte[] text_U = { 85 };
	private static final byte[] text_P = { 80 };

	protected byte[] ownerEntry;
	protected byte[] userEntry;
	protected byte[] encryptionKey;
	protected byte[] objectKey;
	protected int permissions;
	protected int objectNumber = -1;
	private Rc4Cipher cipher = new Rc4Cipher();

	public Encrypter(byte[] ownerEntry, byte[] userEntry, byte[] encryptionKey, int permissions) {
		this.ownerEntry = ownerEntry;
		this.userEntry = userEntry;
		this.encryptionKey = encryptionKey;
		this.permissions = permissions;
		this.objectKey = new byte[Math.min(encryptionKey.length + 5, 16)];
	}

	public EncryptionAlgorithm getAlgorithm() {
		return EncryptionAlgorithm.RC4;
	}

	/** Derives the key of the object with the given number (generation 0) from the document key. */
	public void reset(int nReference) {
		keystream = null;
		if (objectNumber != nReference) {
			try {
				MessageDigest digest = MessageDigest.getInstance("MD5");
				digest.update(encryptionKey);
				digest.update(new byte[] { (byte) nReference, (byte) (nReference >> 8), (byte) (nReference >> 16), 0, 0 });
				System.arraycopy(digest.digest(), 0, objectKey, 0, objectKey.length);
			} catch (Exception e) {
				throw new GeneratorException("Cannot derive the object key: " + e);
			}
			objectNumber = nReference;
		}
	}

	/** Encrypts a part of a buffer and writes it to the stream. */
	public void encrypt(OutputStream os, byte[] buffer, int offset, int length) {
		byte[] data = new byte[length];
		System.arraycopy(buffer, offset, data, 0, length);
		cipher.crypt(data, objectKey);
		try {
			os.write(data, 0, length);
		} catch (IOException e) {
			throw new GeneratorException("Cannot write encrypted data: " + e);
		}
	}

	/** Encrypts a buffer. */
	public byte[] encrypt(byte[] buffer) {
		byte[] data = new byte[buffer.length];
		System.arraycopy(buffer, 0, data, 0, buffer.length);
		cipher.crypt(data, objectKey);
		return data;
	}

	/** Encrypts and writes the bytes from a position of one buffer to a length of a later one. */
	void encryptAndWrite(OutputStream os, byte[][] buffers, int start_buffer, int end_buffer, int position, int length) {
		int[] lengths = new int[buffers.length];
		for (int i = 0; i < buffers.length; i++) {
			lengths[i] = buffers[i].length;
		}
		encryptAndWrite(os, buffers, start_buffer, end_buffer, position, length, lengths);
	}

	/** Encrypts and writes the bytes from a position of one buffer to a length of a later one, the buffers filled to the given lengths. */
	void encryptAndWrite(OutputStream os, byte[][] buffers, int start_buffer, int end_buffer, int position, int length, int[] buffer_lengths) {
		int total = buffer_lengths[start_buffer] - position + length;
		for (int i = start_buffer + 1; i < end_buffer; i++) {
			total += buffer_lengths[i];
		}
		byte[] data = new byte[total];
		int pos = buffer_lengths[start_buffer] - position;
		System.arraycopy(buffers[start_buffer], position, data, 0, pos);
		for (int i = start_buffer + 1; i < end_buffer; i++) {
			System.arraycopy(buffers[i], 0, data, pos, buffer_lengths[i]);
			pos += buffer_lengths[i];
		}
		System.arraycopy(buffers[end_buffer], 0, data, pos, length);
		encrypt(os, data, 0, total);
	}

	/** Writes the /O, /U and /P entries of the encryption dictionary. */
	public void draw(DocumentWriter writer) {
		writer.writeName(text_O);
		writer.writeTextWithoutEncryption(ownerEntry);
		writer.writeName(text_U);
		writer.writeTextWithoutEncryption(userEntry);
		writer.writeName(text_P);
		writer.writeNumber(permissions);
	}

	private int[] keystream;
	private int keystreamX;
	private int keystreamY;

	/** Encrypts the next byte of the string begun by the last reset (RC4 runs on through the string). */
	public byte encrypt(byte b) {
		if (keystream == null) {
			keystream = cipher.keySchedule(objectKey);
			keystreamX = 0;
			keystreamY = 0;
		}
		keystreamX = (keystreamX + 1) & 0xff;
		keystreamY = (keystream[keystreamX] + keystreamY) & 0xff;
		int temp = keystream[keystreamX];
		keystream[keystreamX] = keystream[keystreamY];
		keystream[keystreamY] = temp;
		return (byte) (b ^ keystream[(keystream[keystreamX] + keystream[keystreamY]) & 0xff]);
	}
}
