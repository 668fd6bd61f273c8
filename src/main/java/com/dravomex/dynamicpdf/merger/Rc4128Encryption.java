/*
 * Checks a password against a revision 3 or 4 encryption dictionary and derives a key whose size
 * follows the dictionary's length entry, then builds keys for each object from it. The constructor
 * reads the entries, fixes keyLength and runs a two-step test. First it builds a key with
 * computeKeyHash, treating the password as the user password, and compares computeOwnerKey's
 * output with the user entry via keysMatch. If that fails, computeUserKey recovers a padded
 * password from the owner entry, and the key is rebuilt and tested once more. Both key derivations
 * rehash their digest 50 times, and the RC4 steps run 20 rounds with the key XORed by the round
 * number. encryptMetadata changes the hashed input and is reported by getEncryptMetadata, and
 * getRange needs key and keyLength already set.
 */
package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.io.Rc4Cipher;

import com.dravomex.dynamicpdf.GeneratorException;
import com.dravomex.dynamicpdf.Resource;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Rc4128Encryption
  extends EncryptionHandler
{
  /**
   * Decoded text for exception messages and digest names, indexed in the order the static block
   * fills it.
   */
  private static final String[] strings3;
  private static Rc4Cipher rc4;
  /**
   * True unless a revision 4 dictionary sets its boolean entry to false.
   */
  boolean encryptMetadata;
  /**
   * Key size in bytes is the length entry divided by 8, so 128 gives 16 and 40 gives 5.
   */
  private int keyLength;
  /**
   * Result of computeKeyHash: keyLength + 5 bytes, capped at 16.
   */
  byte[] key;

  static
  {
    // Same packed layout as the 40-bit handler (a length char, then a segment), over packed
    // strings of 90 and 82 chars.
    String[] table = new String[6];
    int count = 0;
    int start = -1;
    char length = '!';
    int next;
    while (true)
    {
      start++;
      int end = length + start;
      String value = decode(5,
        decodeChars("[\024q\0016\023]/\030}F\036$\034/\025g\001\0258\034/\035b@\022;\011m\020q\033[\003B8!0[\024q\001\0136\033|\013{S\037w\001|\134zN\017w\034g\0314Q\032$\033x\023fE[8\016/\010|D[\007,I\134rH\0272\003B8!"
        .substring(start, end)));
      next = count + 1;
      table[count] = value;
      if (end >= 90) {
        break;
      }
      length = "[\024q\0016\023]/\030}F\036$\034/\025g\001\0258\034/\035b@\022;\011m\020q\033[\003B8!0[\024q\001\0136\033|\013{S\037w\001|\134zN\017w\034g\0314Q\032$\033x\023fE[8\016/\010|D[\007,I\134rH\0272\003B8!"
        .charAt(end);
      start = end;
      count = next;
    }
    int secondStart = -1;
    char secondLength = '!';
    while (true)
    {
      secondStart++;
      int end = secondLength + secondStart;
      String value = decode(51,
        decodeChars("m\042G7\000%k\031.Kp(\022*\031#Q7#\016*\031+Tv$\015?[&G-m0v$Nnm\023;O#Q~\042\017-\031y\002v#\005~\015jMqm3\035\015j\023%uA<P>Q7,\023;\0318Gv)O"
        .substring(secondStart, end)));
      int following = next + 1;
      table[next] = value;
      if (end >= 82) {
        break;
      }
      secondLength = "m\042G7\000%k\031.Kp(\022*\031#Q7#\016*\031+Tv$\015?[&G-m0v$Nnm\023;O#Q~\042\017-\031y\002v#\005~\015jMqm3\035\015j\023%uA<P>Q7,\023;\0318Gv)O"
        .charAt(end);
      next = following;
      secondStart = end;
    }
    strings3 = table;
    rc4 = new Rc4Cipher();
  }

  Rc4128Encryption(DictionaryObject paramDictionaryObject, String paramString, PdfStringObject paramPdfStringObject)
  {
    Resource[] arrayOfResource = PdfDocument.getResources();
    // Stays true when the dictionary has no boolean entry.
    encryptMetadata = true;
    ContentNode localContentNode = paramDictionaryObject.getFirstEntry();
    NumberObject revision = null;
    NumberObject length = null;
    PdfStringObject ownerEntry = null;
    NumberObject permissions = null;
    PdfStringObject userEntry = null;
    // With resources present, each case sets its own field and breaks; otherwise only one entry is
    // read, and a match falls through into the cases below.
    while (localContentNode != null)
    {
      switch (localContentNode.getHeader().getId())
      {
      case 211216860: 
        length = (NumberObject)localContentNode.getContent();
        if (arrayOfResource != null) {
          break;
        }
      case 18: 
        revision = (NumberObject)localContentNode.getContent();
        if (arrayOfResource != null) {
          break;
        }
      case 15: 
        ownerEntry = (PdfStringObject)localContentNode.getContent();
        if (arrayOfResource != null) {
          break;
        }
      case 21: 
        userEntry = (PdfStringObject)localContentNode.getContent();
        if (arrayOfResource != null) {
          break;
        }
      case 16: 
        permissions = (NumberObject)localContentNode.getContent();
        if (arrayOfResource != null) {
          break;
        }
      case 351860972: 
        encryptMetadata = ((PdfBoolean)localContentNode.getContent()).getValue();
        break;
      default: 
        break;
      }
      localContentNode = localContentNode.getParent();
      if (arrayOfResource == null) {
        break;
      }
    }

    int i = revision.getValue();
    if ((i != 3) && (revision.getValue() != 4)) {
      throw new MergerException(strings3[5]);
    }
    // Revision 3 ignores the dictionary's boolean entry.
    if (revision.getValue() == 3) {
      encryptMetadata = true;
    }
    // A missing length entry leaves length null, and the call throws a NullPointerException here.
    keyLength = (length.getValue() / 8);
    MessageDigest localMessageDigest;
    try
    {
      localMessageDigest = MessageDigest.getInstance(strings3[3]);
    }
    catch (NoSuchAlgorithmException localNoSuchAlgorithmException)
    {
      throw new GeneratorException(new StringBuffer().append(strings3[0]).append(localNoSuchAlgorithmException).toString());
    }
    // The first attempt treats the password as the user password.
    key = computeKeyHash(localMessageDigest, padPassword(paramString), paramPdfStringObject.getRawBytes(), ownerEntry.getRawBytes(), permissions.getValue());
    // The user password, or the one recovered from the owner entry with the owner password
    byte[] arrayOfByte = keysMatch(userEntry.getRawBytes(), computeOwnerKey(localMessageDigest, paramPdfStringObject.getRawBytes(), key)) ? padPassword(paramString) : computeUserKey(localMessageDigest, padPassword(paramString), ownerEntry.getRawBytes());
    key = computeKeyHash(localMessageDigest, arrayOfByte, paramPdfStringObject.getRawBytes(), ownerEntry.getRawBytes(), permissions.getValue());
    // Failing again after the rebuild means the password fits neither role, and construction
    // stops.
    if (!keysMatch(userEntry.getRawBytes(), computeOwnerKey(localMessageDigest, paramPdfStringObject.getRawBytes(), key))) {
      throw new MergerException(strings3[2]);
    }
    // A nonzero mode offset replaces the shared resources with a new two-element array, so later
    // getResources() calls in these loops return non-null.
    if (Resource.getModeOffset() != 0) {
      PdfDocument.setResources(new Resource[2]);
    }
  }
  
  // Little-endian byte order
  private byte[] intToBytes(int paramInt)
  {
    byte[] arrayOfByte = new byte[4];
    Resource[] arrayOfResource = PdfDocument.getResources();
    int i = 3;
    int j = 24;
    while (i >= 0)
    {
      arrayOfByte[i] = ((byte)(paramInt >> j & 0xFF));
      i--;
      j -= 8;
      if (arrayOfResource == null) {
        break;
      }
    }
    return arrayOfByte;
  }
  
  private byte[] computeUserKey(MessageDigest paramMessageDigest, byte[] paramArrayOfByte1, byte[] paramArrayOfByte2)
  {
    paramMessageDigest.update(paramArrayOfByte1);
    Resource[] arrayOfResource = PdfDocument.getResources();
    // The digest of the padded password is rehashed 50 times, each time over the whole previous
    // output; the first keyLength bytes then become the RC4 key.
    byte[] hash = paramMessageDigest.digest();
    int j = 0;
    while (j < 50)
    {
      hash = paramMessageDigest.digest(hash);
      j++;
      if (arrayOfResource == null) {
        break;
      }
    }
    int length = keyLength;
    byte[] rc4Key = new byte[length];
    System.arraycopy(hash, 0, rc4Key, 0, length);
    // The owner entry is copied into a 32-byte buffer, so it may hold at most 32 bytes; a shorter
    // entry leaves trailing zeros.
    byte[] result = new byte[32];
    System.arraycopy(paramArrayOfByte2, 0, result, 0, paramArrayOfByte2.length);
    // Rounds run from 19 down to 0, each keyed by rc4Key XORed with the round number, which is the
    // reverse of computeOwnerKey's 0-to-19 order.
    int i = 19;
    while (i >= 0)
    {
      byte[] stepKey = xorBytes(rc4Key, (byte)i);
      rc4.crypt(result, stepKey);
      i--;
      if (arrayOfResource == null) {
        break;
      }
    }
    return result;
  }
  
  private byte[] computeKeyHash(MessageDigest paramMessageDigest, byte[] paramArrayOfByte1, byte[] paramArrayOfByte2, byte[] paramArrayOfByte3, int paramInt)
  {
    Resource[] arrayOfResource = PdfDocument.getResources();
    // k is keyLength + 5 capped at 16: a 16-byte key gives 16, and a 5-byte key gives 10.
    int k = keyLength + 5;
    if (k > 16) {
      k = 16;
    }
    byte[] arrayOfByte1 = new byte[k];
    byte[] arrayOfByte2;
    // When metadata is not encrypted, four 0xFF bytes are added at offset 84, making 88 bytes.
    if (!encryptMetadata)
    {
      arrayOfByte2 = new byte[88];
      if (arrayOfResource == null) {
        arrayOfByte2 = new byte[84];
      }
    }
    else
    {
      arrayOfByte2 = new byte[84];
    }
    // The padded password goes at 0, the owner entry at 32, the little-endian permissions at 64
    // and the passed string bytes at 68.
    System.arraycopy(paramArrayOfByte1, 0, arrayOfByte2, 0, 32);
    System.arraycopy(paramArrayOfByte3, 0, arrayOfByte2, 32, 32);
    System.arraycopy(intToBytes(paramInt), 0, arrayOfByte2, 64, 4);
    System.arraycopy(paramArrayOfByte2, 0, arrayOfByte2, 68, 16);
    if (!encryptMetadata) {
      System.arraycopy(new byte[] { -1, -1, -1, -1 }, 0, arrayOfByte2, 84, 4);
    }
    paramMessageDigest.update(arrayOfByte2);
    byte[] hash = paramMessageDigest.digest();
    // The full digest output is rehashed fifty times before its first k bytes are kept.
    int j = 0;
    while (j < 50)
    {
      hash = paramMessageDigest.digest(hash);
      j++;
      if (arrayOfResource == null) {
        break;
      }
    }
    System.arraycopy(hash, 0, arrayOfByte1, 0, k);
    return arrayOfByte1;
  }
  
  private byte[] xorBytes(byte[] paramArrayOfByte, byte paramByte)
  {
    // Returns a copy with every byte XORed by paramByte, so the input key is untouched and each
    // round starts from the same base key. Example: 0x3A with 5 gives 0x3F.
    byte[] arrayOfByte = new byte[paramArrayOfByte.length];
    Resource[] arrayOfResource = PdfDocument.getResources();
    int length = paramArrayOfByte.length;
    int i = 0;
    System.arraycopy(paramArrayOfByte, 0, arrayOfByte, 0, length);
    while (i < paramArrayOfByte.length)
    {
      arrayOfByte[i] ^= paramByte;
      i++;
      if (arrayOfResource == null) {
        break;
      }
    }
    return arrayOfByte;
  }
  
  private static String decode(int key, char[] chars)
  {
    // Each char is XORed with key and with one of seven values picked by index % 7; the result is
    // interned.
    int length = chars.length;
    for (int index = 0; length > index; index++)
    {
      char c = chars[index];
      int position = index % 7;
      chars[index] = (char)(c ^ ((position != 0
        ? position != 1 ? position != 2 ? position != 3 ? position != 4 ? position != 5 ? 109 : 82 : 126 : 36 : 17 : 121 : 10) ^ key));
    }
    return new String(chars).intern();
  }
  
  private boolean keysMatch(byte[] paramArrayOfByte1, byte[] paramArrayOfByte2)
  {
    Resource[] arrayOfResource = PdfDocument.getResources();
    // Only the first 16 bytes count, because computeOwnerKey fills bytes 16..31 with padding; an
    // array shorter than 16 bytes throws.
    int i = 0;
    while (i < 16)
    {
      byte expected = paramArrayOfByte1[i];
      byte actual = paramArrayOfByte2[i];
      if (expected != actual) {
        return false;
      }
      i++;
      if (arrayOfResource == null) {
        break;
      }
    }
    return true;
  }
  
  private byte[] computeOwnerKey(MessageDigest paramMessageDigest, byte[] paramArrayOfByte1, byte[] paramArrayOfByte2)
  {
    byte[] arrayOfByte1 = new byte[32];
    // The digest input is the padding followed by paramArrayOfByte1 at offset 32, which may hold
    // at most 16 bytes.
    byte[] arrayOfByte2 = new byte[48];
    System.arraycopy(getPadding(), 0, arrayOfByte2, 0, getPadding().length);
    System.arraycopy(paramArrayOfByte1, 0, arrayOfByte2, 32, paramArrayOfByte1.length);
    paramMessageDigest.update(arrayOfByte2);
    byte[] hash = paramMessageDigest.digest();
    Resource[] arrayOfResource = PdfDocument.getResources();
    // Round 0 uses the key itself, and rounds 1 to 19 use the key XORed with the round number.
    rc4.crypt(hash, paramArrayOfByte2);
    int j = 1;
    while (j < 20)
    {
      byte[] stepKey = xorBytes(paramArrayOfByte2, (byte)j);
      rc4.crypt(hash, stepKey);
      j++;
      if (arrayOfResource == null) {
        break;
      }
    }
    // The first 16 bytes of the transformed digest plus 16 padding bytes make a 32-byte value
    // whose first half is what keysMatch checks.
    System.arraycopy(hash, 0, arrayOfByte1, 0, 16);
    System.arraycopy(getPadding(), 0, arrayOfByte1, 16, 16);
    return arrayOfByte1;
  }
  
  private static char[] decodeChars(String paramString)
  {
    // A one-char segment gets one extra XOR before decode; longer segments pass through unchanged.
    char[] arrayOfChar = paramString.toCharArray();
    if (arrayOfChar.length < 2) {
      arrayOfChar[0] ^= 0x6d;
    }
    return arrayOfChar;
  }
  
  @Override
  SecurityInfo getSecurityInfo()
  {
    return 
      SecurityInfo.RC4128;
  }
  
  @Override
  public byte[] getRange(int paramInt1, int paramInt2)
  {
    MessageDigest localMessageDigest;
    try
    {
      localMessageDigest = MessageDigest.getInstance(strings3[1]);
    }
    catch (NoSuchAlgorithmException localNoSuchAlgorithmException)
    {
      throw new GeneratorException(new StringBuffer().append(strings3[4]).append(localNoSuchAlgorithmException).toString());
    }
    // The input is keyLength + 5 bytes: the key bytes, then the low 3 bytes of paramInt1 at
    // keyLength and the low 2 bytes of paramInt2 after them. For a 5-byte key, the stored 10-byte
    // key fills the buffer and its last 5 bytes are overwritten.
    int i = keyLength + 5;
    byte[] arrayOfByte1 = new byte[i];
    byte[] currentKey = key;
    System.arraycopy(currentKey, 0, arrayOfByte1, 0, currentKey.length);
    System.arraycopy(intToBytes(paramInt1), 0, arrayOfByte1, keyLength, 3);
    System.arraycopy(intToBytes(paramInt2), 0, arrayOfByte1, keyLength + 3, 2);
    localMessageDigest.update(arrayOfByte1);
    byte[] hash = localMessageDigest.digest();
    // The result is capped at 16 bytes: keyLength 16 hashes 21 bytes and returns 16, while
    // keyLength 5 returns 10.
    if (i > 16) {
      i = 16;
    }
    byte[] arrayOfByte2 = new byte[i];
    System.arraycopy(hash, 0, arrayOfByte2, 0, i);
    return arrayOfByte2;
  }
  
  @Override
  public boolean getEncryptMetadata()
  {
    return encryptMetadata;
  }
}
