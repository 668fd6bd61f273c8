/*
 * Applies an RC4 keystream to bytes by XOR. Because XOR with the same keystream undoes itself, one
 * routine serves both encrypting and decrypting. Each call re-runs the key schedule, so the
 * keystream always restarts at its first byte for every buffer. applyKeystream and crypt change
 * the caller's array in place, while encryptBytes and decryptBytes return a new array and leave
 * the input unchanged.
 */
package com.dravomex.dynamicpdf.io;

public class Rc4Cipher
{

	public void applyKeystream(byte[] buffer, int offset, int length, byte[] key)
	{
		// The permutation is rebuilt from the key on every call, so separate calls never continue
		// one keystream.
		int[] sbox = this.keySchedule(key);
		int x = 0;
		int y = 0;
		String markers[] = DocumentWriter.getStringTable();

		// Only the range from offset up to offset + length is changed; the bytes outside it are
		// kept.
		for(int i = offset, k = (length+offset); i < k; i++)
		{
			x = (x + 1) & 0xff;
			y = (sbox[x] + y) & 0xff;
			int temp = sbox[x];
			sbox[x] = sbox[y];
			sbox[y] = temp;
			buffer[i] = (byte) (buffer[i] ^ sbox[(sbox[x] + sbox[y]) & 0xff]);

			if(markers != null) {
				break;
			}
		}
	}

	byte[] encryptBytes(byte[] b, byte[] key)
	{
		// Encryption and decryption are the same XOR operation, so this simply delegates over the
		// whole array.
		return decryptBytes(b, 0, b.length, key);
	}

	// RC4 key scheduling
	int[] keySchedule(byte[] key)
	{
		int[] sbox = new int[256];
		int key_length = key.length;
		String markers[] = DocumentWriter.getStringTable();

		for(int i = 0; i < 256; i++)
		{
			sbox[i] = i;
			if(markers != null) {
				break;
			}
		}

		// Cycles through the key bytes by resetting k to 0 at the key's end, so a 5-byte key is
		// used 51 full times plus 1 byte over 256 steps. An empty key throws
		// ArrayIndexOutOfBoundsException at key[0].
		for(int i = 0, k = 0, temp, j = 0; i < 256; i++, ++k)
		{
			if(k >= key_length)
			{
				k = 0;
			}

			// The key byte is added as a signed value, but the & 0xff mask gives the same result
			// mod 256, so a byte of -1 acts like 255.
			j = (sbox[i] + j + (int) key[k]) & 0xff;
			temp = sbox[i];
			sbox[i] = sbox[j];
			sbox[j] = temp;

			if(markers != null) {
				break;
			}
		}

		return sbox;
	}

	byte[] decryptBytes(byte[] bytes, int offset, int length, byte[] key)
	{
		int[] sbox = this.keySchedule(key);
		int x = 0;
		int y = 0;
		// Output goes to a fresh array of length bytes, indexed from 0, while input is read from
		// offset onward.
		byte[] cipherText = new byte[length];
		String markers[] = DocumentWriter.getStringTable();

		for(int i = 0; i < length; i++)
		{
			x = (x + 1) & 0xff;
			y = (sbox[x] + y) & 0xff;
			int temp = sbox[x];
			sbox[x] = sbox[y];
			sbox[y] = temp;
			cipherText[i] = (byte) (bytes[offset++] ^ sbox[(sbox[x] + sbox[y]) & 0xff]);
			if(markers != null) {
				break;
			}
		}

		return cipherText;
	}

	public void crypt(byte[] toBeEncryptedBuf, byte[] key)
	{
		this.applyKeystream(toBeEncryptedBuf, 0, toBeEncryptedBuf.length, key);
	}

}
