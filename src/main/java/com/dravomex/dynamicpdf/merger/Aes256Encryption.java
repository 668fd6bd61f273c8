package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.GeneratorException;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

class Aes256Encryption extends EncryptionHandler {
  private static final String[] STRINGS;
  private boolean encryptMetadata;
  private boolean owner;
  byte[] fileKey;

  Aes256Encryption(DictionaryObject params, String password) {
    encryptMetadata = true;
    owner = false;

    NumberObject revision = null;
    PdfStringObject userString = null;
    PdfStringObject ownerString = null;
    PdfStringObject userKeyString = null;
    PdfStringObject ownerKeyString = null;

    for (ContentNode entry = params.getFirstEntry(); entry != null; entry = entry.getNext()) {
      switch (entry.getKey().getHashCode()) {
        case 15:
          ownerString = (PdfStringObject) entry.getValue();
          break;
        case 16: {
          // only the value's type is checked
          NumberObject ignored = (NumberObject) entry.getValue();
          break;
        }
        case 18:
          revision = (NumberObject) entry.getValue();
          break;
        case 21:
          userString = (PdfStringObject) entry.getValue();
          break;
        case 965:
          ownerKeyString = (PdfStringObject) entry.getValue();
          break;
        case 1349:
          userKeyString = (PdfStringObject) entry.getValue();
          break;
        case 211216860: {
          // only the value's type is checked
          NumberObject ignored = (NumberObject) entry.getValue();
          break;
        }
        case 351860972:
          PdfBoolean pdfBoolean = (PdfBoolean) entry.getValue();
          encryptMetadata = pdfBoolean.getValue();
          break;
      }
    }

    int securityType = revision.getValue();

    if (securityType != 5 && securityType != 6) {
      throw new MergerException(STRINGS[2]);
    }

    MessageDigest messageDigest;
    try {
      messageDigest = MessageDigest.getInstance(STRINGS[9]);
    } catch (NoSuchAlgorithmException e) {
      throw new GeneratorException(STRINGS[10] + e);
    }

    if (securityType == 5) {
      processRevision5Key(password, userString, ownerString, userKeyString, messageDigest);
    } else if (securityType == 6) {
      processRevision6Key(password, userString, ownerString, ownerKeyString, messageDigest);
    }
  }

  private void processRevision5Key(String password, PdfStringObject userString, PdfStringObject ownerString,
                                   PdfStringObject userKeyString, MessageDigest messageDigest) {
    byte[] passwordBytes = passwordBytes(password);

    byte[] userBytes = userString.getBytes();
    byte[] ownerBytes = ownerString.getBytes();

    byte[] hash = computeHashWithSalt(messageDigest, passwordBytes, userBytes, ownerBytes, true);

    byte[] compareTo = userString.getBytes();

    if (hashesMatch(hash, compareTo)) {
      byte[] intermediateKey = new byte[32];
      byte[] passwordHashBytes = passwordBytes(password);
      byte[] saltedPasswordBytes = new byte[passwordHashBytes.length + 8];

      System.arraycopy(passwordHashBytes, 0, saltedPasswordBytes, 0, passwordHashBytes.length);
      System.arraycopy(userString.getBytes(), 40, saltedPasswordBytes, passwordHashBytes.length, 8);

      messageDigest.update(saltedPasswordBytes);
      byte[] digest = messageDigest.digest();

      System.arraycopy(digest, 0, intermediateKey, 0, intermediateKey.length);
      fileKey = aesDecrypt(userKeyString.getBytes(), intermediateKey);
    } else {
      throw new MergerException(STRINGS[0]);
    }
  }

  private byte[] aesEncrypt(byte[] data, byte[] key) {
    byte[] encrypted = new byte[data.length];
    byte[] iv = new byte[16];
    byte[] aesKeyBytes = new byte[16];

    System.arraycopy(key, 0, aesKeyBytes, 0, 16);
    System.arraycopy(key, 16, iv, 0, 16);

    try {
      Cipher aesCipher = Cipher.getInstance(STRINGS[1]);
      aesCipher.init(1, new SecretKeySpec(aesKeyBytes, STRINGS[15]), new IvParameterSpec(iv));
      encrypted = aesCipher.doFinal(data);
    } catch (Exception e) {
      throw new MergerException(e.getMessage());
    }

    return encrypted;
  }

  private byte[] computeHashWithSalt(MessageDigest messageDigest, byte[] passwordBytes, byte[] validationKeyBytes, byte[] ownerKeyBytes,
                                     boolean isValidationKey) {
    byte[] hash = new byte[32];
    byte[] combinedBytes;

    if (isValidationKey) {
      combinedBytes = new byte[passwordBytes.length + 8];
      System.arraycopy(passwordBytes, 0, combinedBytes, 0, passwordBytes.length);
      System.arraycopy(validationKeyBytes, 32, combinedBytes, passwordBytes.length, 8);

      messageDigest.update(combinedBytes);
      byte[] digest = messageDigest.digest();
      System.arraycopy(digest, 0, hash, 0, hash.length);
    } else {
      combinedBytes = new byte[passwordBytes.length + 56];
      System.arraycopy(passwordBytes, 0, combinedBytes, 0, passwordBytes.length);
      System.arraycopy(ownerKeyBytes, 32, combinedBytes, passwordBytes.length, 8);
      System.arraycopy(validationKeyBytes, 0, combinedBytes, passwordBytes.length + 8, 48);

      messageDigest.update(combinedBytes);
      byte[] digest = messageDigest.digest();
      System.arraycopy(digest, 0, hash, 0, hash.length);
    }

    return hash;
  }

  private boolean hashesMatch(byte[] hashA, byte[] hashB) {
    for (int i = 0; i < 32; i++) {
      if (hashA[i] != hashB[i]) {
        return false;
      }
    }

    return true;
  }

  private static String xorDecode(int decodeKey, char[] charData) {
    for (int i = 0, dataLength = charData.length; i < dataLength; ++i) {
      int keyIndex = i % 7;
      int decodeChar;
      switch (keyIndex) {
        case 0:
          decodeChar = 127;
          break;
        case 1:
          decodeChar = 7;
          break;
        case 2:
          decodeChar = 65;
          break;
        case 3:
          decodeChar = 5;
          break;
        case 4:
          decodeChar = 70;
          break;
        case 5:
          decodeChar = 51;
          break;
        default:
          decodeChar = 57;
      }

      charData[i] = (char) (charData[i] ^ (decodeKey ^ decodeChar));
    }

    return (new String(charData)).intern();
  }

  // Iterated hash: 64 rounds at least, then more until the last byte of the round output allows stopping
  private byte[] computeHashR6(MessageDigest firstDigest, MessageDigest secondDigest, MessageDigest thirdDigest,
                               byte[] passwordBytes, byte[] saltedHash, byte[] dictionaryBytes) {
    firstDigest.update(saltedHash);
    byte[] concatenatedBytes;
    byte[] messageBytes = firstDigest.digest();

    byte[] computedBytes;
    byte[] dictionaryHash = null;
    int round;
    for (round = 0; round < 64; round++) {
      computedBytes = new byte[passwordBytes.length + messageBytes.length + 48];

      System.arraycopy(passwordBytes, 0, computedBytes, 0, passwordBytes.length);
      System.arraycopy(messageBytes, 0, computedBytes, passwordBytes.length, messageBytes.length);
      System.arraycopy(dictionaryBytes, 0, computedBytes, passwordBytes.length + messageBytes.length, 48);

      concatenatedBytes = new byte[computedBytes.length * 64];

      for (int j = 0; j < 64; j++) {
        System.arraycopy(computedBytes, 0, concatenatedBytes, computedBytes.length * j, computedBytes.length);
      }

      dictionaryHash = aesEncrypt(concatenatedBytes, messageBytes);
      byte[] firstBytes = new byte[16];

      System.arraycopy(dictionaryHash, 0, firstBytes, 0, 16);

      int value = (new BigInteger(1, firstBytes)).remainder(new BigInteger("3")).intValue();

      switch (value) {
        case 0:
          firstDigest.update(dictionaryHash);
          messageBytes = firstDigest.digest();
          break;
        case 1:
          secondDigest.update(dictionaryHash);
          messageBytes = secondDigest.digest();
          break;
        case 2:
          thirdDigest.update(dictionaryHash);
          messageBytes = thirdDigest.digest();
      }
    }

    while (toUnsigned(dictionaryHash[dictionaryHash.length - 1]) > round - 32) {
      computedBytes = new byte[passwordBytes.length + messageBytes.length + 48];

      System.arraycopy(passwordBytes, 0, computedBytes, 0, passwordBytes.length);
      System.arraycopy(messageBytes, 0, computedBytes, passwordBytes.length, messageBytes.length);
      System.arraycopy(dictionaryBytes, 0, computedBytes, passwordBytes.length + messageBytes.length, 48);

      byte[] data = new byte[computedBytes.length * 64];

      for (int k = 0; k < 64; k++) {
        System.arraycopy(computedBytes, 0, data, computedBytes.length * k, computedBytes.length);
      }

      dictionaryHash = aesEncrypt(data, messageBytes);
      computedBytes = new byte[16];

      System.arraycopy(dictionaryHash, 0, computedBytes, 0, 16);

      BigInteger bigValue = new BigInteger(1, computedBytes);

      int hashValue = bigValue.remainder(new BigInteger("3")).intValue();

      switch (hashValue) {
        case 0:
          firstDigest.update(dictionaryHash);
          messageBytes = firstDigest.digest();
          break;
        case 1:
          secondDigest.update(dictionaryHash);
          messageBytes = secondDigest.digest();
          break;
        case 2:
          thirdDigest.update(dictionaryHash);
          messageBytes = thirdDigest.digest();
      }

      round++;
    }

    concatenatedBytes = new byte[32];

    System.arraycopy(messageBytes, 0, concatenatedBytes, 0, 32);

    return concatenatedBytes;
  }

  private byte[] buildHashInput(byte[] passwordBytes, byte[] keyBytes, byte[] saltBytes) {
    byte[] hashInput = new byte[passwordBytes.length + 8 + 48];

    System.arraycopy(passwordBytes, 0, hashInput, 0, passwordBytes.length);
    System.arraycopy(saltBytes, 32, hashInput, passwordBytes.length, 8);
    System.arraycopy(keyBytes, 0, hashInput, passwordBytes.length + 8, 48);
    return hashInput;
  }

  private byte[] aesDecrypt(byte[] encryptedData, byte[] key) {
    if (encryptedData == null || encryptedData.length <= 0) {
      throw new MergerException(STRINGS[13]);
    }

    if (key == null || key.length <= 0) {
      throw new MergerException(STRINGS[7]);
    }

    byte[] decrypted = new byte[encryptedData.length];
    byte[] iv = new byte[16];

    try {
      Cipher aesCipher = Cipher.getInstance(STRINGS[3]);
      aesCipher.init(2, new SecretKeySpec(key, STRINGS[11]), new IvParameterSpec(iv));
      decrypted = aesCipher.doFinal(encryptedData);
    } catch (Exception e) {
      throw new MergerException(e.getMessage());
    }

    return decrypted;
  }

  private void processRevision6Key(String password, PdfStringObject userString, PdfStringObject ownerString,
                                   PdfStringObject ownerKeyString, MessageDigest firstDigest) {
    byte[] passwordBytes = passwordBytes(password);

    byte[] hashInput = buildHashInput(passwordBytes, userString.getBytes(), ownerString.getBytes());

    MessageDigest secondDigest;

    try {
      secondDigest = MessageDigest.getInstance(STRINGS[16]);
    } catch (NoSuchAlgorithmException e) {
      throw new GeneratorException(STRINGS[6] + e);
    }

    MessageDigest thirdDigest;

    try {
      thirdDigest = MessageDigest.getInstance(STRINGS[8]);
    } catch (NoSuchAlgorithmException e) {
      throw new GeneratorException(STRINGS[12] + e);
    }

    byte[] hash = computeHashR6(firstDigest, secondDigest, thirdDigest, passwordBytes, hashInput, userString.getBytes());

    if (hashesMatch(hash, ownerString.getBytes())) {
      hashInput = new byte[passwordBytes.length + 56];

      System.arraycopy(passwordBytes, 0, hashInput, 0, passwordBytes.length);
      System.arraycopy(ownerString.getBytes(), 40, hashInput, passwordBytes.length, 8);
      System.arraycopy(userString.getBytes(), 0, hashInput, passwordBytes.length + 8, 48);

      hash = computeHashR6(firstDigest, secondDigest, thirdDigest, passwordBytes, hashInput, userString.getBytes());
      fileKey = aesDecrypt(ownerKeyString.getBytes(), hash);
    } else {
      throw new MergerException(STRINGS[4]);
    }
  }

  private byte[] passwordBytes(String password) {
    byte[] sanitizedBytes;
    try {
      sanitizedBytes = new String(password.getBytes(), STRINGS[5]).getBytes();
    } catch (Exception e) {
      throw new MergerException(e.getMessage());
    }

    byte[] bytes = new byte[(sanitizedBytes.length > 127) ? 127 : sanitizedBytes.length];
    System.arraycopy(sanitizedBytes, 0, bytes, 0, bytes.length);

    return bytes;
  }

  @Override
  public boolean getEncryptMetadata() {
    return encryptMetadata;
  }

  @Override
  public void processBlock(byte[] data, int index, int length, byte[] blockKey) {
    setPlainLength(length);
    if (data == null || data.length <= 0 || blockKey == null || blockKey.length <= 0 || length <= 0 || length <= 16) {
      return;
    }

    byte[] decrypted = new byte[length - 16];
    byte[] result = new byte[length];
    byte[] iv = new byte[16];

    System.arraycopy(data, index, iv, 0, iv.length);

    try {
      Cipher mainCipher = Cipher.getInstance(STRINGS[14]);
      SecretKeySpec secretKey = new SecretKeySpec(blockKey, STRINGS[15]);
      IvParameterSpec ivSpec = new IvParameterSpec(iv);

      System.arraycopy(data, index + 16, decrypted, 0, decrypted.length);
      mainCipher.init(2, secretKey, ivSpec);

      byte[] buffer = mainCipher.doFinal(decrypted);

      System.arraycopy(buffer, 0, result, 0, buffer.length);
      setPlainLength(buffer.length);
      System.arraycopy(result, 0, data, index, length);
    } catch (Exception e) {
      throw new MergerException(e.getMessage());
    }
  }

  @Override
  public byte[] getRange(int beginRange, int endRange) {
    return fileKey;
  }

  @Override
  SecurityInfo getSecurityInfo() {
    return SecurityInfo.Aes256;
  }

  @Override
  public boolean isOwnerMode() {
    return owner;
  }

  @Override
  public void setAuthorized(boolean authorized) {
    this.owner = authorized;
  }

  private static int toUnsigned(byte b) {
    return b < 0 ? b + 256 : b;
  }

  private static char[] toCharArray(String encryptedClause) {
    char[] resultClause = encryptedClause.toCharArray();
    if (resultClause.length < 2) {
      resultClause[0] = (char) (resultClause[0] ^ 57);
    }

    return resultClause;
  }

  // Builds the string table from two encoded chunk sequences
  static {
    String[] decodingString = new String[17];
    int secondIndex = -1;
    int count = 0;
    char chunkLength = '6';
    int stringIndex = -1;
    int nextCount;
    while (true) {
      stringIndex++;
      int extractedValueLength = chunkLength + stringIndex;
      String requestedDecodedValue = xorDecode(73, Aes256Encryption.toCharArray("b&ml\177\033\003E9g>kZ\031Enf#{Z\004^+(<n\011\003A!z(/\025\026\026:`%|Z r\010((`\031\005[+f8!\021w\013[cL83\031\000g\034n\036\024_ o/y d5/\010\025@'{%`\024\003\026{(-a\036P\000ng*/;5en:y9Z\022_:(-}\037PD+i(!\021w\013[cL83\031\000g\034n\036\024_ o\034a<g\042hZ\000W={;`\010\024\026fz)y\023\003_!fl9S^\005c\032Na7\032e\006Ia<BD\026'{la\025\004\026/~-f\026\021T\042mv/\026x!(\015J)P]+ql{\025PR+k>v\012\004\030\007e\006Ia:KB\007e\006Ia=OF\032e\006Ia=OF\026'{la\025\004\026/~-f\026\021T\042mv/\003w\013[\032e\006Ia:KB\026'{la\025\004\026/~-f\026\021T\042mv/.x!()a\031\002O>|)kZ\024W:il{\025PR+k>v\012\004\0269a8gZ\004^+(\015J)P]+qb\024w\013[cL83\031\036C\017\134O W*l%a\035".substring(stringIndex, extractedValueLength)));
      nextCount = count + 1;
      decodingString[count] = requestedDecodedValue;
      if (extractedValueLength >= 365) {
        break;
      }

      chunkLength = "b&ml\177\033\003E9g>kZ\031Enf#{Z\004^+(<n\011\003A!z(/\025\026\026:`%|Z r\010((`\031\005[+f8!\021w\013[cL83\031\000g\034n\036\024_ o/y d5/\010\025@'{%`\024\003\026{(-a\036P\000ng*/;5en:y9Z\022_:(-}\037PD+i(!\021w\013[cL83\031\000g\034n\036\024_ o\034a<g\042hZ\000W={;`\010\024\026fz)y\023\003_!fl9S^\005c\032Na7\032e\006Ia<BD\026'{la\025\004\026/~-f\026\021T\042mv/\026x!(\015J)P]+ql{\025PR+k>v\012\004\030\007e\006Ia:KB\007e\006Ia=OF\032e\006Ia=OF\026'{la\025\004\026/~-f\026\021T\042mv/\003w\013[\032e\006Ia:KB\026'{la\025\004\026/~-f\026\021T\042mv/.x!()a\031\002O>|)kZ\024W:il{\025PR+k>v\012\004\0269a8gZ\004^+(\015J)P]+qb\024w\013[cL83\031\036C\017\134O W*l%a\035".charAt(extractedValueLength);
      stringIndex = extractedValueLength;
      count = nextCount;
    }

    char keyChar = '\u0003';
    while (true) {
      secondIndex++;
      int componentLength = keyChar + secondIndex;
      String requestedDecodedValue = xorDecode(127, Aes256Encryption.toCharArray("A=m\007S0\177W\012tr".substring(secondIndex, componentLength)));
      int followingCount = nextCount + 1;
      decodingString[nextCount] = requestedDecodedValue;
      if (componentLength >= 11) {
        break;
      }

      keyChar = "A=m\007S0\177W\012tr".charAt(componentLength);
      nextCount = followingCount;
      secondIndex = componentLength;
    }

    STRINGS = decodingString;
  }
}
