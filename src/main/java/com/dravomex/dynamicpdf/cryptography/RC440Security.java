package com.dravomex.dynamicpdf.cryptography;

import com.dravomex.dynamicpdf.GeneratorException;
import com.dravomex.dynamicpdf.PdfVersion;
import com.dravomex.dynamicpdf.Security;
import com.dravomex.dynamicpdf.io.DocumentWriter;
import com.dravomex.dynamicpdf.io.Encrypter;
import com.dravomex.dynamicpdf.io.EncryptionAlgorithm;
import com.dravomex.dynamicpdf.io.Rc4Cipher;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class RC440Security extends Security {

	private static final String[] digestNames;
		
	private static Rc4Cipher rc4Cipher;

	static {
		// Decodes the packed strings: the error prefix and the digest name.
		String[] decoded = new String[2];
		int index = 0;
		char length = '!';
		int start = -1;
		while (true) {
			start++;
			int end = length + start;
			String value = decodeString(73, decodeChars("\u007fW=2\u001e\u000c\u000e\u000b[1u6;O\u000bV+2='O\u000b^.s:$ZIS=(s\u0003f{m".substring(start, end)));
			int next = index + 1;
			decoded[index] = value;
			if (end >= 37) {
				break;
			}
			length = "\u007fW=2\u001e\u000c\u000e\u000b[1u6;O\u000bV+2='O\u000b^.s:$ZIS=(s\u0003f{m".charAt(end);
			start = end;
			index = next;
		}
		digestNames = decoded;
		rc4Cipher = new Rc4Cipher();
	}

	/**
	 * Constructs a <code>RC440Security</code>.
	 * @param ownerPassword A <code>String</code> containing the new owner
	 *        password.
	 * @param userPassword A <code>String</code> containing the new user password.
	 */
	public RC440Security(String ownerPassword, String userPassword) {
		super(ownerPassword, userPassword);
	}

	/**
	 * Constructs a <code>RC440Security</code>.
	 * @param ownerPassword A <code>String</code> containing the new owner
	 *        password.
	 */
	public RC440Security(String ownerPassword) {
		super(ownerPassword);
	}

	/**
	 * Constructs a <code>RC440Security</code>.
	 */
	public RC440Security() {}

	/**
	 * Converts an int value to an array of 4 bytes in little-endian order.
	 * @param value An <code>int</code> to convert to bytes.
	 * @return A <code>byte</code> array of length 4.
	 */
	private byte[] intToBytes(int value) {
		byte[] result = new byte[4];
		int m = EncryptDocumentComponents.getMode();
		for (int i = 3, shift = 24; (i >= 0) && (shift >= 0); i--, shift -= 8) {
			result[i] = (byte) ((value >> shift) & 0xff);
			if (m != 0)
				return result;
		}
		return result;
	}

	/**
	 * Computes a value to use for the <i>O</i> value of the Encrypt dictionary.
	 * @param digest An instance of <code>MessageDigest</code>.
	 * @return A <code>byte</code> array to be used for the <i>O</i> key.
	 */
	private byte[] computeOwnerEntry(MessageDigest digest) {
		byte[] key = new byte[5];
		digest.update(binPassword(super.getOwnerPassword()));
		byte[] hashedOwnerPassword = digest.digest();
		System.arraycopy(hashedOwnerPassword, 0, key, 0, 5);
		byte[] ownerEntry = binPassword(super.getUserPassword());
		rc4Cipher.crypt(ownerEntry, key);
		return ownerEntry;
	}

	/**
	 * Computes a <u>encryption key</u>.
	 * @param digest An instance of <code>MessageDigest</code>.
	 * @param id A <code>byte</code> array of length 16 used as part of the data
	 *        input to the <i>message digest</i>.
	 * @param ownerEntry A <code>byte</code> array of length 32 used as part of
	 *        the data input to the <i>message digest</i>.
	 * @param permissions An <code>int</code> to convert to bytes and use as part
	 *        of the data input to the <i>message digest</i>.
	 * @return A <code>byte</code> array of length 5 to be used for the <u>encryption
	 *         key</u>.
	 */
	private byte[] computeEncryptionKey(MessageDigest digest,
			byte[] id, byte[] ownerEntry, int permissions) {
		byte[] result = new byte[5];
		byte[] input = new byte[84];
		System
				.arraycopy(binPassword(getUserPassword()), 0, input, 0,
						32);
		System.arraycopy(ownerEntry, 0, input, 32, 32);
		byte[] p = intToBytes(permissions);
		System.arraycopy(p, 0, input, 64, 4);
		System.arraycopy(id, 0, input, 68, 16);
		byte[] k = digest.digest(input);
		System.arraycopy(k, 0, result, 0, 5);
		return result;
	}

	/**
	 * Computes a value to use for the <i>U</i> value of the Encrypt dictionary.
	 * @param encryptionKey A <code>byte</code> array of length 5 used as
	 *        the RC4 key to encrypt the filler.
	 * @return A <code>byte</code> array of length 32 to be used for the <i>U</i>
	 *         key.
	 */
	private byte[] computeUserEntry(byte[] encryptionKey) {
		byte[] result = new byte[32];
		System.arraycopy(getFiller(), 0, result, 0, getFiller().length);
		rc4Cipher.crypt(result, encryptionKey);
		return result;
	}

	/**
	 * Computes the permission bits from the user access settings.
	 * @return An integer representing the permissions.
	 */
	private int computePermissions() {
		int permissions = -4;
		if (getAllowPrint() == false) {
			permissions = -8;
		}
		if (getAllowEdit() == false) {
			permissions = permissions & (~8);
		}
		if (getAllowCopy() == false) {
			permissions = permissions & (~16);
		}
		if (getAllowUpdateAnnotsAndFields() == false) {
			permissions = permissions & (~32);
		}
		return permissions;
	}

	/**
	 * Gets an <code>Encrypter</code>.
	 * @param id A <code>byte</code> array representing a unique document
	 *        identifier.
	 * @return An <code>Encrypter</code>.
	 */
	@Override
	public Encrypter getEncrypter(byte[] id) {
		MessageDigest digest;
		try {
			digest = MessageDigest.getInstance(digestNames[1]);
		} catch (NoSuchAlgorithmException nsae) {
			throw new GeneratorException(new StringBuffer()
					.append(digestNames[0]).append(nsae).toString());
		}
		int permissions = computePermissions();
		byte[] ownerEntry = computeOwnerEntry(digest);
		byte[] encryptionKey = computeEncryptionKey(digest, id,
				ownerEntry, permissions);
		byte[] userEntry = computeUserEntry(encryptionKey);
		return new Encrypter(ownerEntry, userEntry, encryptionKey,
				permissions);
	}

	/**
	 * Returns a <code>PdfVersion</code> item.
	 * @return A <code>PdfVersion</code> item.
	 */
	@Override
	public PdfVersion getRequiredPdfVersion() {
		return PdfVersion.v1_4;
	}

	/**
	 * Returns an <code>EncryptionAlgorithm</code> item.
	 * @return An <code>EncryptionAlgorithm</code> item.
	 */
	@Override
	public EncryptionAlgorithm getEncryptionAlgorithm() {
		return EncryptionAlgorithm.RC4;
	}

	/**
	 * Draws this <code>RC440Security</code> into a DocumentWriter.
	 * @param dw A DocumentWriter to write this <code>RC440Security</code> to.
	 * @param encrypter An <code>Encrypter</code>.
	 */
	@Override
	public void draw(DocumentWriter dw, Encrypter encrypter) {
		dw.writeDictionaryOpen();
		dw.writeName(text_Filter);
		dw.writeName(text_Standard);
		dw.writeName((byte) 82);
		dw.writeNumber(2);
		dw.writeName((byte) 86);
		dw.writeNumber1();
		dw.writeName(text_Length);
		dw.writeNumber(40);
		encrypter.draw(dw);
		dw.writeDictionaryClose();
	}

	private static char[] decodeChars(String str) {
		final char[] chars = str.toCharArray();
		if (chars.length < 2) {
			chars[0] ^= (char) 0x72;
		}
		return chars;
	}

	private static String decodeString(int initialXor, char[] chars) {
		for (int i = 0, l = chars.length; l > i; i++) {
			char c = chars[i];
			switch (i % 7) {
				case 0 :
					c ^= (initialXor ^ 0x62);
					break;
				case 1 :
					c ^= (initialXor ^ 0x76);
					break;
				case 2 :
					c ^= (initialXor ^ 0x11);
					break;
				case 3 :
					c ^= (initialXor ^ 0x5b);
					break;
				case 4 :
					c ^= (initialXor ^ 0x1a);
					break;
				case 5 :
					c ^= (initialXor ^ 0x01);
					break;
				default :
					c ^= (initialXor ^ 0x72);
			}
			chars[i] = c;
		}
		return new String(chars).intern();
	}
}
