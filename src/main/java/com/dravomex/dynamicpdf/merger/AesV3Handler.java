package com.dravomex.dynamicpdf.merger;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts a document encrypted with AES 128 bit (the AESV2 crypt filter): the file key is the one of RC4 128 bit
 * (revision 4), each object's key adds the salt "sAlT".
 */
class AesV3Handler extends EncryptionHandler {
	private static final byte[] salt = { 115, 65, 108, 84 };
	private Rc4128Encryption standard;
	private boolean owner;

	AesV3Handler(DictionaryObject encryptDict, String password, PdfStringObject id) {
		standard = new Rc4128Encryption(encryptDict, password, id);
	}

	@Override
	public byte[] getRange(int objectNumber, int generation) {
		byte[] key = standard.key;
		byte[] input = new byte[key.length + 9];
		System.arraycopy(key, 0, input, 0, key.length);
		for (int i = 0; i < 3; i++) {
			input[key.length + i] = (byte) (objectNumber >> (8 * i));
		}
		input[key.length + 3] = (byte) generation;
		input[key.length + 4] = (byte) (generation >> 8);
		System.arraycopy(salt, 0, input, key.length + 5, 4);
		try {
			byte[] hash = MessageDigest.getInstance("MD5").digest(input);
			byte[] objectKey = new byte[Math.min(16, key.length + 5)];
			System.arraycopy(hash, 0, objectKey, 0, objectKey.length);
			return objectKey;
		} catch (Exception e) {
			throw new MergerException("AES key error: " + e);
		}
	}

	/** Decrypts in place: the 16-byte IV, then the data; the bytes after the plain text are set to 0. */
	@Override
	public void processBlock(byte[] data, int offset, int length, byte[] key) {
		setPlainLength(length);
		if (length <= 16) {
			return;
		}
		try {
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(data, offset, 16));
			byte[] plain = cipher.doFinal(data, offset + 16, length - 16);
			System.arraycopy(plain, 0, data, offset, plain.length);
			setPlainLength(plain.length);
			java.util.Arrays.fill(data, offset + plain.length, offset + length, (byte) 0);
		} catch (Exception e) {
			throw new MergerException("AES decryption error: " + e);
		}
	}

	@Override
	SecurityInfo getSecurityInfo() {
		return SecurityInfo.Aes128;
	}

	@Override
	public boolean isOwnerMode() {
		return owner;
	}

	@Override
	public void setAuthorized(boolean authorized) {
		owner = authorized;
	}
}
