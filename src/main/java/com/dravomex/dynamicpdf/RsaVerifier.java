/*
 * Checks RSA-style signatures against fixed keys: each of three cached verifiers wraps a modulus
 * decoded from the string table, and verifySignature raises the signature to a shared public
 * exponent modulo that modulus and compares the result with a padded digest of the message. The
 * first static block builds the string table and must run before the second, which reads the
 * exponent from it; Java runs static initializers in textual order. Each key getter builds its
 * verifier on the first call and returns the same instance afterwards.
 */
package com.dravomex.dynamicpdf;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

class RsaVerifier {
  private static final String[] strings;
  private static BigInteger publicExponent;
  private static byte[] padding;
  private BigInteger modulus;
  private static RsaVerifier primaryKey;
  private static RsaVerifier secondaryKey;
  private static RsaVerifier tertiaryKey;

  /**
   * Reads the bytes as an unsigned big-endian number, so a leading byte with its high bit set
   * still gives a positive modulus.
   */
  RsaVerifier(byte[] data) {
    modulus = new BigInteger(1, data);
  }

  public static RsaVerifier getPrimaryKey() {
    if (primaryKey == null) {
      primaryKey = new RsaVerifier(Base64Codec.decode(strings[1]));
    }

    return primaryKey;
  }

  public static RsaVerifier getSecondaryKey() {
    if (secondaryKey == null) {
      secondaryKey = new RsaVerifier(Base64Codec.decode(strings[0]));
    }

    return secondaryKey;
  }

  public static RsaVerifier getTertiaryKey() {
    if (tertiaryKey == null) {
      tertiaryKey = new RsaVerifier(Base64Codec.decode(strings[4]));
    }

    return tertiaryKey;
  }

  /**
   * Compares numbers rather than byte arrays, so leading zero bytes on either side do not matter;
   * any signature that does not reduce to exactly the padded digest gives false.
   */
  boolean verifySignature(byte[] data, byte[] signature) {
    BigInteger expectedDigest = hashWithPadding(data);
    BigInteger recoveredDigest = new BigInteger(1, signature);
    recoveredDigest = recoveredDigest.modPow(publicExponent, modulus);

    return expectedDigest.equals(recoveredDigest);
  }

  /**
   * Lays out a 64-byte block with the padding bytes from offset 0 and the digest in the last 16
   * bytes, starting at offset 48, then reads the block as an unsigned number.
   */
  private BigInteger hashWithPadding(byte[] data) {
    int len = 64;
    byte[] buffer = new byte[len];
    System.arraycopy(padding, 0, buffer, 0, padding.length);

    MessageDigest digest;

    try {
      digest = MessageDigest.getInstance(strings[5]);
    } catch (NoSuchAlgorithmException exception) {
      throw new GeneratorException(strings[3] + exception);
    }

    byte[] hashData = digest.digest(data);
    System.arraycopy(hashData, 0, buffer, len - 16, hashData.length);

    return new BigInteger(1, buffer);
  }

  // Decodes the length-prefixed string table, each part with its own XOR key
  static {
    String[] decoded = new String[6];
    int secondEnd = -1;
    char secondLength = 'X';
    int idx = 0;
    int end = -1;
    char length = 'X';
    int nextIdx;

    while (true) {
      int start = end + 1;
      // Each segment's length is the character just after the previous segment; the first segment
      // is 88 characters long, the value of 'X'.
      end = length + start;
      String dec = decodeString(70, decodeChars(""
                                                .substring(start, end)));
      nextIdx = idx + 1;
      decoded[idx] = dec;

      if (end >= 216) {
        break;
      }

      length = ""
          .charAt(end);
      idx = nextIdx;
    }

    while (true) {
      int start = secondEnd + 1;
      secondEnd = secondLength + start;
      String dec = decodeString(35, decodeChars(""
                                                .substring(start, secondEnd)));
      // Indices carry over from the first loop, so this run's entries follow the first run's in
      // the same array.
      int followingIdx = nextIdx + 1;
      decoded[nextIdx] = dec;

      if (secondEnd >= 92) {
        break;
      }

      secondLength = ""
          .charAt(secondEnd);
      nextIdx = followingIdx;
    }

    strings = decoded;
  }

  private static String decodeString(int key, char[] chars) {
    for (int i = 0, size = chars.length; i < size; i++) {
      int o;

      switch (i % 7) {
        case 0:
          o = 11;
          break;
        case 1:
          o = 68;
          break;
        case 2:
          o = 68;
          break;
        case 3:
          o = 46;
          break;
        case 4:
          o = 28;
          break;
        case 5:
          o = 93;
          break;
        default:
          o = 92;
      }

      // Each char is XORed with the key and with one of seven values picked by its position modulo
      // 7.
      chars[i] = (char) (key ^ chars[i] ^ o);
    }

    return (new String(chars)).intern();
  }

  private static char[] decodeChars(String text) {
    char[] data = text.toCharArray();

    if (data.length < 2) {
      data[0] ^= 92;
    }

    return data;
  }

  static {
    publicExponent = new BigInteger(1, Base64Codec.decode(strings[2]));
    padding = new byte[] {};
    primaryKey = null;
    secondaryKey = null;
    tertiaryKey = null;
  }
}
