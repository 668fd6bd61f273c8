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

public class RC4128Security extends Security {

	private static final String[] digestNames;
	
	private static Rc4Cipher rc4Cipher;

	private static byte[] cryptVersion2;

	private static byte[] cryptFilterName;

	private static byte[] identityName;

	private static byte[] ownerEntryName;

	private static byte[] userEntryName;

	private static byte[] stringFilterName;

	private static byte[] streamFilterName;

	private static  byte[] embeddedFileName;

	private static  byte[] encryptMetadataKey;

	/**
	 * Constructs a <code>RC4128Security</code>.
	 * @param ownerPassword A <code>String</code> containing the new owner
	 *        password.
	 * @param userPassword A <code>String</code> containing the new user password.
	 */
	public RC4128Security(String ownerPassword, String userPassword) {
		super(ownerPassword, userPassword);
	}

	/**
	 * Constructs a <code>RC4128Security</code>.
	 * @param ownerPassword A <code>String</code> containing the new owner
	 *        password.
	 */
	public RC4128Security(String ownerPassword) {
		super(ownerPassword);
	}

	/**
	 * Constructs a <code>RC4128Security</code>.
	 */
	public RC4128Security() {}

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
	 * @param md5Digest An instance of <code>MessageDigest</code>.
	 * @return A <code>byte</code> array to be used for the <i>O</i> key.
	 */
	private byte[] computeOwnerEntry(MessageDigest md5Digest) {
		int m = EncryptDocumentComponents.getMode();
		byte[] ownerEntry = new byte[16];
		md5Digest.update(binPassword(getOwnerPassword()));
		byte[] key = md5Digest.digest();
		for (int i = 0; i < 50; i++) {
			key = md5Digest.digest(key);
			if (m != 0)
				break;
		}
		System.arraycopy(key, 0, ownerEntry, 0, 16);
		byte[] userEntry = binPassword(getUserPassword());
		rc4Cipher.crypt(userEntry, ownerEntry);
		for (int i = 1; i < 20; i++) {
			byte[] newKey = xorBytes(ownerEntry, (byte) i);
			rc4Cipher.crypt(userEntry, newKey);
			if (m != 0)
				return userEntry;
		}
		return userEntry;
	}

	/**
	 * Computes a value to use for the <i>U</i> value of the Encrypt dictionary.
	 * @param md5Digest An instance of <code>MessageDigest</code>.
	 * @param id A <code>byte</code> array of length 16 used as part of the data
	 *        input into the "message digest".
	 * @param encryptionKey A <code>byte</code> array of length 16 used as a key
	 *        in the RC4 cipher.
	 * @return A <code>byte</code> array of length 32 to be used for the
	 *         <i>U</i> key.
	 */
	private byte[] computeUserEntry(MessageDigest md5Digest, byte[] id,
			byte[] encryptionKey) {
		byte[] userEntry = new byte[32];
		byte[] digestInput = new byte[48];
		int s = EncryptDocumentComponents.getSwitchValue();
		System.arraycopy(getFiller(), 0, digestInput, 0, getFiller().length);
		System.arraycopy(id, 0, digestInput, 32, id.length);
		md5Digest.update(digestInput);
		byte[] digestResult = md5Digest.digest();
		rc4Cipher.crypt(digestResult, encryptionKey);
		for (int i = 1; i < 20; i++) {
			byte[] newKey = xorBytes(encryptionKey, (byte) i);
			rc4Cipher.crypt(digestResult, newKey);
			if (s == 0) {
				System.arraycopy(digestResult, 0, userEntry, 0, 16);
				System.arraycopy(getFiller(), 0, userEntry, 16, 16);
				return userEntry;
			}
		}
		System.arraycopy(digestResult, 0, userEntry, 0, 16);
		System.arraycopy(getFiller(), 0, userEntry, 16, 16);
		return userEntry;
	}

	/**
	 * Computes an <u>encryption key</u>.
	 * @param md5Digest An instance of <code>MessageDigest</code>.
	 * @param id A <code>byte</code> array of length 16 used as part of the data
	 *        input into the "message digest".
	 * @param ownerEntry A <code>byte</code> array of length 32 used as part of
	 *        the data input into the "message digest".
	 * @param permissions An <code>int</code> to convert to bytes and use as part
	 *        of the data input into the "message digest".
	 * @return A <code>byte</code> array of length 16 to be used for the
	 *         <i>encryption key</i>.
	 */
	private byte[] computeEncryptionKey(MessageDigest md5Digest, byte[] id,
			byte[] ownerEntry, int permissions) {
		int s = EncryptDocumentComponents.getSwitchValue();
		byte[] digestInput;
		byte[] encryptionKey;
		if (getUseCryptFilter()) {
			encryptionKey = new byte[16];
			if (getEncryptMetadata()) {
				digestInput = new byte[84];
			} else {
				digestInput = new byte[88];
				if (s == 0) {
					digestInput = new byte[84];
				}
			}
			try {
				System.arraycopy(binPassword(getUserPassword()), 0,
						digestInput, 0, 32);
				System.arraycopy(ownerEntry, 0, digestInput, 32, 32);
				byte[] p = intToBytes(permissions);
				System.arraycopy(p, 0, digestInput, 64, 4);
				System.arraycopy(id, 0, digestInput, 68, 16);
				if (getEncryptMetadata() == false ) {
					digestInput[84] = (byte) 0xff;
					digestInput[85] = (byte) 0xff;
					digestInput[86] = (byte) 0xff;
					digestInput[87] = (byte) 0xff;
				}
			} catch (GeneratorException ge) {
				throw wrapException(ge);
			}
			md5Digest.update(digestInput);
			byte[] tempDigest = md5Digest.digest();
			for (int i = 0; i < 50; i++) {
				tempDigest = md5Digest.digest(tempDigest);
				if (s == 0) {
					System.arraycopy(tempDigest, 0, encryptionKey, 0, 16);
					return encryptionKey;
				}
			}
			System.arraycopy(tempDigest, 0, encryptionKey, 0, 16);
			return encryptionKey;
		}
		encryptionKey = new byte[16];
		digestInput = new byte[84];
		System
				.arraycopy(binPassword(getUserPassword()), 0, digestInput, 0,
						32);
		System.arraycopy(ownerEntry, 0, digestInput, 32, 32);
		byte[] p = intToBytes(permissions);
		System.arraycopy(p, 0, digestInput, 64, 4);
		System.arraycopy(id, 0, digestInput, 68, 16);
		md5Digest.update(digestInput);
		byte[] tempDigest = md5Digest.digest();
		for (int i = 0; i < 50; i++) {
			tempDigest = md5Digest.digest(tempDigest);
			if (s == 0) {
				System.arraycopy(tempDigest, 0, encryptionKey, 0, 16);
				return encryptionKey;
			}
		}
		System.arraycopy(tempDigest, 0, encryptionKey, 0, 16);
		return encryptionKey;
	}

	/**
	 * Takes a <code>byte</code> array and xors each byte with the specified
	 * <code>byte</code>.
	 * @param key A <code>byte</code> array.
	 * @param b A <code>byte</code>.
	 * @return A new <code>byte</code> array containing the xor result.
	 */
	private byte[] xorBytes(byte[] key, byte b) {
		byte[] newKey = new byte[key.length];
		System.arraycopy(key, 0, newKey, 0, key.length);
		int m = EncryptDocumentComponents.getMode();
		for (int i = 0; i < key.length; i++) {
			newKey[i] ^= b;
			if (m != 0)
				return newKey;
		}
		return newKey;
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
		if (getAllowFormFilling() == false) {
			permissions = permissions & (~256);
		}
		if (getAllowAccessibility() == false) {
			permissions = permissions & (~512);
		}
		if (getAllowDocumentAssembly() == false) {
			permissions = permissions & (~1024);;
		}
		if (getAllowHighResolutionPrinting() == false) {
			permissions = permissions & (~2048);
		}
		return permissions;
	}

	/**
	 * Determines whether or not extraction of text and graphics should be
	 * allowed to support accessibility.
	 * @return A <code>boolean</code> which is <code>true</code> if the user
	 *         may extract text and graphics for accessibility.
	 */
	public boolean getAllowAccessibility() {
		return super.getAllowAccessibilityFlag();
	}

	/**
	 * Determines whether or not document assembly is allowed.
	 * @return A <code>boolean</code> which is <code>true</code> if the user
	 *         may insert, rotate, or delete pages and create bookmarks or
	 *         thumbnail images.
	 */
	public boolean getAllowDocumentAssembly() {
		return super.getAllowDocumentAssemblyFlag();
	}

	/**
	 * Determines whether or not form filling is allowed.
	 * @return A <code>boolean</code> which is <code>true</code> if the user
	 *         may enter form data.
	 */
	public boolean getAllowFormFilling() {
		return super.getAllowFormFillingFlag();
	}

	/**
	 * Determines whether or not printing may be performed at the highest
	 * resolution.
	 * @return A <code>boolean</code> which is <code>true</code> if the user is
	 *         allowed to print at the highest resolution.
	 */
	public boolean getAllowHighResolutionPrinting() {
		return super.getAllowHighResolutionPrintingFlag();
	}

	/**
	 * Specification of whether or not to encrypt metadata streams.
	 * @return A <code>boolean</code> which is <code>true</code> if metadata is
	 *         to be encrypted. If this value is <code>false</code>, metadata is
	 *         unencrypted.
	 */
	public boolean getEncryptMetadata() {
		return super.getEncryptMetadataFlag();
	}

	/**
	 * Gets an <code>Encrypter</code>.
	 * @param id A <code>byte</code> array representing a unique document
	 *        identifier.
	 * @return An <code>Encrypter</code>.
	 */
	@Override
	public Encrypter getEncrypter(byte[] id) {
		MessageDigest md5Digest;
		try {
			md5Digest = MessageDigest.getInstance(digestNames[1]);
		} catch (NoSuchAlgorithmException nsae) {
			throw new GeneratorException(new StringBuffer()
					.append(digestNames[0]).append(nsae).toString());
		}
		int permissions = computePermissions();
		byte[] ownerEntry = computeOwnerEntry(md5Digest);
		byte[] encryptionKey = computeEncryptionKey(md5Digest, id,
				ownerEntry, permissions);
		byte[] userEntry = computeUserEntry(md5Digest, id,
				encryptionKey);
		return new Encrypter(ownerEntry, userEntry, encryptionKey,
				permissions);
	}

	/**
	 * Specifies if crypt filters are to be used.
	 * @return A <code>boolean</code> that specifies if crypt filters are to be
	 *         used.
	 */
	public boolean getUseCryptFilter() {
		return super.getUseCryptFilterFlag();
	}

	/**
	 * Returns the <code>PdfVersion</code> required by this security: version
	 * 1.4 unless crypt filters are used.
	 * @return A <code>PdfVersion</code> item.
	 */
	@Override
	public PdfVersion getRequiredPdfVersion() {
		try {
			if (getUseCryptFilter() == true) {
				return super.getRequiredPdfVersion();
			} else {
				return PdfVersion.v1_4;
			}
		} catch (GeneratorException ge) {
			throw wrapException(ge);
		}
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
	 * Draws this <code>RC4128Security</code> into a DocumentWriter.
	 * @param dw A DocumentWriter to write this <code>RC4128Security</code> to.
	 * @param encrypter An <code>Encrypter</code>.
	 */
	@Override
	public void draw(DocumentWriter dw, Encrypter encrypter) {
		int m = EncryptDocumentComponents.getMode();
		try {
			if (getUseCryptFilter() == true) {
				dw.writeDictionaryOpen();
				dw.writeName(text_Filter);
				dw.writeName(text_Standard);
				dw.writeName(cryptFilterName);
				dw.writeDictionaryOpen();
				dw.writeName(identityName);
				dw.writeDictionaryOpen();
				dw.writeName(text_Length);
				dw.writeNumber(16);
				dw.writeName(ownerEntryName);
				dw.writeName(userEntryName);
				dw.writeName(stringFilterName);
				dw.writeName(cryptVersion2);
				dw.writeDictionaryClose();
				dw.writeDictionaryClose();
				dw.writeName((byte) 82);
				dw.writeNumber(4);
				dw.writeName((byte) 86);
				dw.writeNumber(4);
				dw.writeName(text_Length);
				dw.writeNumber(128);
				dw.writeName(streamFilterName);
				dw.writeName(identityName);
				dw.writeName(embeddedFileName);
				dw.writeName(identityName);
				if (getEncryptMetadata() == false) {
					dw.writeName(encryptMetadataKey);
					dw.writeBoolean(false);
				}
				encrypter.draw(dw);
				dw.writeDictionaryClose();
				if (m == 0)
					return;
			}
			dw.writeDictionaryOpen();
			dw.writeName(text_Filter);
			dw.writeName(text_Standard);
			dw.writeName((byte) 82);
			dw.writeNumber(3);
			dw.writeName((byte) 86);
			dw.writeNumber(2);
			dw.writeName(text_Length);
			dw.writeNumber(128);
			encrypter.draw(dw);
			dw.writeDictionaryClose();
		} catch (GeneratorException ge) {
			throw wrapException(ge);
		}
	}

	/**
	 * Sets the flag determining whether or not extraction of text and graphics
	 * should be allowed to support accessibility.
	 * @param allowAccessibility A <code>boolean</code> which is
	 *        <code>true</code> if the user may extract text and graphics for
	 *        accessibility.
	 */
	public void setAllowAccessibility(boolean allowAccessibility) {
		super.setAllowAccessibilityFlag(allowAccessibility);
	}

	/**
	 * Sets the flag determining whether or not document assembly is allowed.
	 * @param allowDocumentAssembly A <code>boolean</code> which is
	 *        <code>true</code> if the user may insert, rotate, or delete pages
	 *        and create bookmarks or thumbnail images.
	 */
	public void setAllowDocumentAssembly(boolean allowDocumentAssembly) {
		super.setAllowDocumentAssemblyFlag(allowDocumentAssembly);
	}

	/**
	 * Sets the flag determining whether or not form filling is allowed.
	 * @param allowFormFilling A <code>boolean</code> which is <code>true</code>
	 *        if the user may enter form data.
	 */
	public void setAllowFormFilling(boolean allowFormFilling) {
		super.setAllowFormFillingFlag(allowFormFilling);
	}

	/**
	 * Sets the flag controlling whether or not printing may be performed at the
	 * highest resolution.
	 * @param allowHighResolutionPrinting A <code>boolean</code> which is
	 *        <code>true</code> if the user is allowed to print at the highest
	 *        resolution.
	 */
	public void setAllowHighResolutionPrinting(
			boolean allowHighResolutionPrinting) {
		super.setAllowHighResolutionPrintingFlag(allowHighResolutionPrinting);
	}

	/**
	 * Sets the flag that determines whether or not to encrypt metadata streams.
	 * @param encryptMetadata A <code>boolean</code> which is <code>true</code>
	 *        if metadata is to be encrypted. If this value is
	 *        <code>false</code>, metadata is to be unencrypted.
	 */
	public void setEncryptMetadata(boolean encryptMetadata) {
		super.setEncryptMetadataFlag(encryptMetadata);
	}

	/**
	 * Sets the flag specifying if crypt filters are to be used.
	 * @param useCryptFilter A <code>boolean</code> that specifies if crypt
	 *        filters are to be used. If <code>false</code>, a revision 3
	 *        Encrypt dictionary without crypt filters is written.
	 */
	public void setUseCryptFilter(boolean useCryptFilter) {
		super.setUseCryptFilterFlag(useCryptFilter);
	}

	/**
	 * Converts a <code>String</code> to a <code>char</code> array for decoding.
	 * @param str A <code>String</code>.
	 * @return A <code>char</code> array.
	 */
	private static char[] decodeChars(String str) {
		char[] chars = str.toCharArray();
		if (chars.length < 2) {
			chars[0] ^= (char) 0x20;
		}
		return chars;
	}

	/**
	 * Returns the specified <code>GeneratorException</code> unchanged so it
	 * can be rethrown.
	 * @param e A<code>GeneratorException</code>.
	 */
	private static GeneratorException wrapException(GeneratorException e) {
		return e;
	}

	/**
	 * Decodes a <code>String</code> using a <code>char</code> array and an
	 * <code>int</code> as arguments for the <i>"xor"</i> process.
	 * @param initialXor An <i>initial</i> <code>int</code> value to use in
	 *        <i>"xor process"</i>.
	 * @param chars A <code>char</code> array.
	 * @return A <code>String</code>.
	 */
	private static String decodeString(int initialXor, char[] chars) {
		for (int i = 0, l = chars.length; l > i; i++) {
			char c = chars[i];
			switch (i % 7) {
				case 0 :
					c ^= (initialXor ^ 0x05);
					break;
				case 1 :
					c ^= (initialXor ^ 0x27);
					break;
				case 2 :
					c ^= (initialXor ^ 0x47);
					break;
				case 3 :
					c ^= (initialXor ^ 0x69);
					break;
				case 4 :
					c ^= (initialXor ^ 0x59);
					break;
				case 5 :
					c ^= (initialXor ^ 0x7c);
					break;
				default :
					c ^= (initialXor ^ 0x20);
			}
			chars[i] = c;
		}
		return new String(chars).intern();
	}

	static {
		// Decodes the packed strings: the error prefix and the digest name.
		String[] decoded = new String[2];
		int index = 0;
		char length = '!';
		int start = -1;
		while (true) {
			start++;
			int end = length + start;
			String value = decodeString(44,
					decodeChars("}c\u000ee8\u00149\u0009o\u0002\"\u0010#x\u0009b\u0018e\u001b?x\u0009j\u001d$\u001c<mKg\u000e\u007fU\u0003dO^"
					.substring(start, end)));
			int next = index + 1;
			decoded[index] = value;
			if (end >= 37) {
				break;
			}
			length = "}c\u000ee8\u00149\u0009o\u0002\"\u0010#x\u0009b\u0018e\u001b?x\u0009j\u001d$\u001c<mKg\u000e\u007fU\u0003dO^".charAt(end);
			start = end;
			index = next;
		}
		digestNames = decoded;
		rc4Cipher = new Rc4Cipher();
		cryptVersion2 = new byte[]{
			86, 50};
		cryptFilterName = new byte[]{
			67, 70};
		identityName = new byte[]{83, 116, 100, 67, 70
		};
		ownerEntryName = new byte[]{65, 117, 116, 104, 69, 118, 101, 110, 116
		};
		userEntryName = new byte[]{68, 111, 99, 79, 112, 101, 110
		};
		stringFilterName = new byte[]{67, 70, 77
		};
		streamFilterName = new byte[]{83, 116, 109, 70
		};
		embeddedFileName = new byte[]{83, 116, 114, 70
		};
		encryptMetadataKey = new byte[]{69, 110, 99, 114, 121, 112, 116, 77, 101, 116, 97, 100, 97, 116, 97
		};
	}
}
