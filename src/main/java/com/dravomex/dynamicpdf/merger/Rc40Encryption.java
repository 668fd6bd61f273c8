/*
 * Checks a password against a revision 2 encryption dictionary, derives a 5-byte key from it, and
 * then builds a key for each object from that key. The constructor walks the dictionary entries
 * and builds a key with computeKeyHash from four inputs: the padded password, the passed string
 * object's raw bytes, the owner entry and the permissions. It tests that key by comparing the user
 * entry with computeOwnerKey's output. If the test fails, computeUserKey recovers a padded
 * password from the owner entry, and the key is rebuilt and tested once more. getRange reads the
 * stored key, so it relies on the constructor having finished, while the decoded message table and
 * the single cipher are static and shared by all instances.
 */
package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.io.Rc4Cipher;

import com.dravomex.dynamicpdf.GeneratorException;
import com.dravomex.dynamicpdf.Resource;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Rc40Encryption
  extends EncryptionHandler
{
  /**
   * Decoded text for exception messages and digest names, indexed in the order the static block
   * fills it.
   */
  private static final String[] strings4;
  /**
   * One cipher object used by every instance of this class.
   */
  private static Rc4Cipher rc4;
  private String password;
  /**
   * Five-byte result of computeKeyHash, set twice by the constructor and read by getRange.
   */
  byte[] key;

  static
  {
    // Each packed string holds segments, each preceded by one char giving its length; the first
    // segment's length is the initial value of length, and start++ skips the length char before
    // each later segment.
    String[] table = new String[6];
    int count = 0;
    char length = '0';
    int start = -1;
    int next;
    while (true)
    {
      start++;
      int end = length + start;
      String value = decode(42,
        decodeChars(")\012d(Sli\020\015{8\034p,TDg7SLORD<aS|e\022Dm?\020lu\026\020a>\035>e\025Dz4\022z\003+ =\026+ =q\032m,\010\013|q\022hm\017\010i3\037{6F,+ =q\032m,\010\013|q\022hm\017\010i3\037{,\022\013(<\022uiF\005fq\034|f\003\007|q\030{u\134D"
        .substring(start, end)));
      next = count + 1;
      table[count] = value;
      // Parsing stops once a segment reaches the end of the 120-char packed string; the second
      // loop keeps filling the table from index next.
      if (end >= 120) {
        break;
      }
      length = ")\012d(Sli\020\015{8\034p,TDg7SLORD<aS|e\022Dm?\020lu\026\020a>\035>e\025Dz4\022z\003+ =\026+ =q\032m,\010\013|q\022hm\017\010i3\037{6F,+ =q\032m,\010\013|q\022hm\017\010i3\037{,\022\013(<\022uiF\005fq\034|f\003\007|q\030{u\134D"
        .charAt(end);
      start = end;
      count = next;
    }
    int secondStart = -1;
    char secondLength = '6';
    while (true)
    {
      secondStart++;
      int end = secondLength + secondStart;
      String value = decode(90,
        decodeChars("B|\035\001s\017\017ec\027SgN\025e4\026NwN\010~qXQb\035\017a{\012E#\001\0326`\020HpN,RRXEl\015\011{q\026U-\003[PM"
        .substring(secondStart, end)));
      int following = next + 1;
      table[next] = value;
      if (end >= 58) {
        break;
      }
      secondLength = "B|\035\001s\017\017ec\027SgN\025e4\026NwN\010~qXQb\035\017a{\012E#\001\0326`\020HpN,RRXEl\015\011{q\026U-\003[PM"
        .charAt(end);
      next = following;
      secondStart = end;
    }
    strings4 = table;
    rc4 = new Rc4Cipher();
  }

  Rc40Encryption(DictionaryObject paramDictionaryObject, String paramString, PdfStringObject paramPdfStringObject)
  {
    password = paramString;
    Resource[] arrayOfResource = PdfDocument.getResources();
    ContentNode localContentNode = paramDictionaryObject.getFirstEntry();
    NumberObject revision = null;
    PdfStringObject ownerEntry = null;
    NumberObject permissions = null;
    PdfStringObject userEntry = null;
    // Entries are visited through getParent; when PdfDocument.getResources() returns null only the
    // first entry is read, and a matched case falls through into the cases below it.
    while (localContentNode != null)
    {
      switch (localContentNode.getHeader().getId())
      {
      case 211216860: 
        NumberObject length = (NumberObject)localContentNode.getContent();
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
        break;
      default: 
        break;
      }
      localContentNode = localContentNode.getParent();
      if (arrayOfResource == null) {
        break;
      }
    }
    // Only revision 2 is accepted; a dictionary without this entry leaves revision null, and the
    // call throws a NullPointerException here.
    if (revision.getValue() != 2) {
      throw new MergerException(strings4[0]);
    }
    MessageDigest localMessageDigest;
    try
    {
      localMessageDigest = MessageDigest.getInstance(strings4[1]);
    }
    catch (NoSuchAlgorithmException localNoSuchAlgorithmException)
    {
      throw new GeneratorException(new StringBuffer().append(strings4[2]).append(localNoSuchAlgorithmException).toString());
    }
    // The first attempt treats the password as the user password.
    key = computeKeyHash(localMessageDigest, padPassword(paramString), paramPdfStringObject.getRawBytes(), ownerEntry.getRawBytes(), permissions.getValue());
    // The user password, or the one recovered from the owner entry with the owner password
    byte[] arrayOfByte = bytesEqual(userEntry.getRawBytes(), computeOwnerKey(key)) ? padPassword(paramString) : computeUserKey(localMessageDigest, padPassword(paramString), ownerEntry.getRawBytes());
    key = computeKeyHash(localMessageDigest, arrayOfByte, paramPdfStringObject.getRawBytes(), ownerEntry.getRawBytes(), permissions.getValue());
    // A mismatch after the rebuild means the password fits neither role, so construction fails.
    if (!bytesEqual(userEntry.getRawBytes(), computeOwnerKey(key))) {
      throw new MergerException(strings4[4]);
    }
  }
  
  // Little-endian byte order
  private byte[] intToBytes(int paramInt)
  {
    // Example: 0x00123456 gives {0x56, 0x34, 0x12, 0x00}; only the first byte is set when
    // getResources() returns null.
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
  
  /**
   * Recovers a padded password from the owner entry: the first 5 digest bytes of the padded
   * password are the RC4 key, and a copy of the owner entry, not the entry's own array, goes
   * through rc4 and is returned.
   */
  private byte[] computeUserKey(MessageDigest paramMessageDigest, byte[] paramArrayOfByte1, byte[] paramArrayOfByte2)
  {
    byte[] arrayOfByte1 = new byte[5];
    paramMessageDigest.update(paramArrayOfByte1);
    System.arraycopy(paramMessageDigest.digest(), 0, arrayOfByte1, 0, 5);
    byte[] arrayOfByte2 = new byte[paramArrayOfByte2.length];
    System.arraycopy(paramArrayOfByte2, 0, arrayOfByte2, 0, paramArrayOfByte2.length);
    rc4.crypt(arrayOfByte2, arrayOfByte1);
    return arrayOfByte2;
  }
  
  private byte[] computeKeyHash(MessageDigest paramMessageDigest, byte[] paramArrayOfByte1, byte[] paramArrayOfByte2, byte[] paramArrayOfByte3, int paramInt)
  {
    byte[] arrayOfByte1 = new byte[5];
    // The 84 digested bytes hold the padded password at 0, the owner entry at 32, the permissions
    // at 64 and the passed string bytes at 68. Those sources need at least 32, 32 and 16 bytes, or
    // arraycopy throws. Example: permissions -4 fill bytes 64..67 with FC FF FF FF.
    byte[] arrayOfByte2 = new byte[84];
    System.arraycopy(paramArrayOfByte1, 0, arrayOfByte2, 0, 32);
    System.arraycopy(paramArrayOfByte3, 0, arrayOfByte2, 32, 32);
    System.arraycopy(intToBytes(paramInt), 0, arrayOfByte2, 64, 4);
    System.arraycopy(paramArrayOfByte2, 0, arrayOfByte2, 68, 16);
    paramMessageDigest.update(arrayOfByte2);
    // Only the first 5 digest bytes form the key.
    System.arraycopy(paramMessageDigest.digest(), 0, arrayOfByte1, 0, 5);
    return arrayOfByte1;
  }
  
  private byte[] computeOwnerKey(byte[] paramArrayOfByte)
  {
    // RC4 of the padding under the given key; the constructor compares this with the user entry
    // through bytesEqual.
    byte[] arrayOfByte = new byte[32];
    System.arraycopy(getPadding(), 0, arrayOfByte, 0, getPadding().length);
    rc4.crypt(arrayOfByte, paramArrayOfByte);
    return arrayOfByte;
  }
  
  private static String decode(int key, char[] chars)
  {
    // Each char is XORed with key and with one of seven values picked by index % 7, so that value
    // repeats every seven chars; the result is interned.
    int length = chars.length;
    for (int index = 0; length > index; index++)
    {
      char c = chars[index];
      int position = index % 7;
      chars[index] = (char)(c ^ ((position != 0
        ? position != 1 ? position != 2 ? position != 3 ? position != 4 ? position != 5 ? 38 : 52 : 89 : 123 : 34 : 78 : 76) ^ key));
    }
    return new String(chars).intern();
  }
  
  private static char[] decodeChars(String paramString)
  {
    // A one-char segment gets one extra XOR before decode; longer segments pass through unchanged.
    char[] arrayOfChar = paramString.toCharArray();
    if (arrayOfChar.length < 2) {
      arrayOfChar[0] ^= 0x26;
    }
    return arrayOfChar;
  }
  
  /**
   * Reports this handler as the 40-bit RC4 kind.
   */
  @Override
  SecurityInfo getSecurityInfo()
  {
    return 
      SecurityInfo.RC440;
  }
  
  @Override
  public byte[] getRange(int paramInt1, int paramInt2)
  {
    MessageDigest localMessageDigest;
    try
    {
      localMessageDigest = MessageDigest.getInstance(strings4[5]);
    }
    catch (NoSuchAlgorithmException localNoSuchAlgorithmException)
    {
      throw new GeneratorException(new StringBuffer().append(strings4[3]).append(localNoSuchAlgorithmException).toString());
    }
    // The input holds the 5 key bytes, then the low 3 bytes of paramInt1 and the low 2 bytes of
    // paramInt2, little-endian. Example: 7 and 0 give 07 00 00 00 00 after the key.
    byte[] arrayOfByte = new byte[10];
    byte[] currentKey = key;
    System.arraycopy(currentKey, 0, arrayOfByte, 0, currentKey.length);
    System.arraycopy(intToBytes(paramInt1), 0, arrayOfByte, 5, 3);
    System.arraycopy(intToBytes(paramInt2), 0, arrayOfByte, 8, 2);
    localMessageDigest.update(arrayOfByte);
    // The first 10 digest bytes overwrite the input buffer and are returned, so each per-object
    // key is 5 key bytes plus 5 more.
    System.arraycopy(localMessageDigest.digest(), 0, arrayOfByte, 0, 10);
    return arrayOfByte;
  }
}
