package com.dravomex.dynamicpdf.cryptography;

import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.Security;
import com.dravomex.dynamicpdf.io.Aes256Encrypter;
import com.dravomex.dynamicpdf.io.Encrypter;
import com.dravomex.dynamicpdf.io.EncryptionAlgorithm;

import java.math.BigInteger;

public class Aes256Security extends Security
{
   private java.util.Random random = new java.security.SecureRandom(); 
   private EncryptDocumentComponents documentComponents = EncryptDocumentComponents.ALL;
   
   private static int toUnsignedInt(byte b)
   {
      if (b < 0)
      {
         return b + 256;
      }

      return b;
   }

   private void computeEncryptionKeys(java.security.MessageDigest sha256, byte[] uKey, byte[] ueKey, byte[] oKey, byte[] oeKey, byte[] fileKey)
   {
      java.security.MessageDigest sha384;
      java.security.MessageDigest sha512;
      try
      {
         sha384 = java.security.MessageDigest.getInstance(constants[7]);
      }
      catch (java.security.NoSuchAlgorithmException e)
      {
         throw new com.dravomex.dynamicpdf.GeneratorException(constants[3] + e);
      }
      try
      {
         sha512 = java.security.MessageDigest.getInstance(constants[6]);
      }
      catch (java.security.NoSuchAlgorithmException e)
      {
         throw new com.dravomex.dynamicpdf.GeneratorException(constants[8] + e);
      }

      byte[] vKey = new byte[16];
      random.nextBytes(vKey);
      byte[] upBytes = toPasswordBytes(this.getUserPassword());
      byte[] adValKey = new byte[upBytes.length + 8];

      System.arraycopy(upBytes, 0, adValKey, 0, upBytes.length);

      // validation salt
      System.arraycopy(vKey, 0, adValKey, upBytes.length, 8);

      byte[] part1 = computeHash(sha256, sha384, sha512, upBytes, adValKey);
      System.arraycopy(part1, 0, uKey, 0, 32);
      System.arraycopy(vKey, 0, uKey, 32, 16);

      // create key salt
      System.arraycopy(vKey, 8, adValKey, upBytes.length, 8);

      // create UE
      byte[] part2 = computeHash(sha256, sha384, sha512, upBytes, adValKey);
      byte[] ue = encryptWithCipher(fileKey, part2, constants[13]);
      System.arraycopy(ue, 0, ueKey, 0, 32);

      if (!this.getUserPassword().equals(this.getOwnerPassword()))
      {
         upBytes = toPasswordBytes(this.getOwnerPassword());
      }

      adValKey = new byte[upBytes.length + 8 + 48];

      byte[] kSalt = new byte[16];
      random.nextBytes(kSalt);

      // create OValidation Salt
      System.arraycopy(upBytes, 0, adValKey, 0, upBytes.length);
      System.arraycopy(kSalt, 0, adValKey, upBytes.length, 8);
      System.arraycopy(uKey, 0, adValKey, upBytes.length + 8, 48);

      part1 = computeHashWithOwnerKey(sha256, sha384, sha512, upBytes, adValKey, uKey);
      System.arraycopy(part1, 0, oKey, 0, 32);
      System.arraycopy(kSalt, 0, oKey, 32, 16);

      // create Okey Salt
      System.arraycopy(kSalt, 8, adValKey, upBytes.length, 8);
      System.arraycopy(uKey, 0, adValKey, upBytes.length + 8, 48);

      // create OE
      part2 = computeHashWithOwnerKey(sha256, sha384, sha512, upBytes, adValKey, uKey);
      ue = encryptWithCipher(fileKey, part2, constants[13]);
      System.arraycopy(ue, 0, oeKey, 0, 32);
   }

   private byte[] permissionsToBytes(int permissions)
   {
      byte[] b = new byte[4];
      int flag = EncryptDocumentComponents.getSwitchValue();
      for (int i = 3, shift = 24; i >= 0; i--, shift -= 8)
      {
         b[i] = (byte) ((permissions >> shift) & 0xFF);
         if(flag == 0) {
            break;
         }
      }
      return b;
   }

   private byte[] buildPermsEntry(int permissions, byte[] fileKey)
   {
      byte[] bkpermS = new byte[16];
      int flag = EncryptDocumentComponents.getSwitchValue();
      byte[] permB = permissionsToBytes(permissions);
      System.arraycopy(permB, 0, bkpermS, 0, permB.length);

      for (int i = 4; i < 8; i++)
      {
         bkpermS[i] = (byte) 255;
         if(flag == 0) {
            break;
         }
      }

      if (this.getDocumentComponents() == EncryptDocumentComponents.ALLEXCEPTMETADATA && flag != 0)
      {
         bkpermS[8] = 70;
      }
      else
      {
         bkpermS[8] = 84;
      }

      bkpermS[9] = 97;
      bkpermS[10] = 100;
      bkpermS[11] = 98;

      bkpermS[12] = 1;
      bkpermS[13] = 2;
      bkpermS[14] = 3;
      bkpermS[15] = 4;

      byte[] encParms = encryptWithCipher(bkpermS, fileKey, constants[0]);

      return encParms;
   }

   private byte[] toPasswordBytes(String pass)
   {
      byte[] upBytes;
      try
      {
         upBytes = new String(pass.getBytes(), constants[1]).getBytes();
      }
      catch (Exception e)
      {
         throw new com.dravomex.dynamicpdf.GeneratorException(e.getMessage());
      }
      int passwordLen = upBytes.length;

      if (passwordLen > 127)
      {
         passwordLen = 127;
      }
      else
      {
         passwordLen = upBytes.length;
      }

      byte[] vSaltPassword = new byte[passwordLen];
      System.arraycopy(upBytes, 0, vSaltPassword, 0, passwordLen);

      return vSaltPassword;
   }

   private byte[] computeHash(java.security.MessageDigest sha256, java.security.MessageDigest sha384,
                              java.security.MessageDigest sha512, byte[] password, byte[] input)
   {
      sha256.update(input);

      int flag = EncryptDocumentComponents.getSwitchValue();
      byte[] hash = sha256.digest();
      int round = 0;
      byte[] e = null;
      for (int i = 0; i < 64; i++)
      {
         int totalHashLen = password.length + hash.length;
         byte[] seed = new byte[totalHashLen];
         System.arraycopy(password, 0, seed, 0, password.length);
         System.arraycopy(hash, 0, seed, password.length, hash.length);
         byte[] seedBytes = new byte[totalHashLen * 64];

         for (int k = 0; k < 64; k++)
         {
            System.arraycopy(seed, 0, seedBytes, totalHashLen * k, totalHashLen);
            if(flag == 0) {
               break;
            }
         }

         e = aesEncrypt(seedBytes, hash);

         byte[] firstEe16bytes = new byte[16];
         System.arraycopy(e, 0, firstEe16bytes, 0, 16);

         BigInteger bi = new BigInteger(1, firstEe16bytes);
         BigInteger mbi = bi.remainder(new BigInteger("3"));

         switch (mbi.intValue())
         {
            case 0:
               sha256.update(e);
               hash = sha256.digest();
               if(flag != 0) {
                  break;
               }
            case 1:
               sha384.update(e);
               hash = sha384.digest();
               if(flag != 0) {
                  break;
               }
            case 2:
               sha512.update(e);
               hash = sha512.digest();
         }

         round++;

         if (round >= 64)
         {
            // keep going until the last encrypted byte is no greater than round - 32
            do
            {
               if (toUnsignedInt(e[e.length - 1]) <= round - 32)
               {
                  break;
               }

               totalHashLen = password.length + hash.length;
               seed = new byte[totalHashLen];
               System.arraycopy(password, 0, seed, 0, password.length);
               System.arraycopy(hash, 0, seed, password.length, hash.length);
               seedBytes = new byte[totalHashLen * 64];

               for (int k = 0; k < 64; k++)
               {
                  System.arraycopy(seed, 0, seedBytes, totalHashLen * k, totalHashLen);
                  if(flag == 0) {
                     break;
                  }
               }

               e = aesEncrypt(seedBytes, hash);

               firstEe16bytes = new byte[16];
               System.arraycopy(e, 0, firstEe16bytes, 0, 16);

               bi = new BigInteger(1, firstEe16bytes);
               mbi = bi.remainder(new BigInteger("3"));

               switch (mbi.intValue())
               {
                  case 0:
                     sha256.update(e);
                     hash = sha256.digest();
                     if(flag != 0) {
                        break;
                     }
                  case 1:
                     sha384.update(e);
                     hash = sha384.digest();
                     if(flag != 0) {
                        break;
                     }
                  case 2:
                     sha512.update(e);
                     hash = sha512.digest();
               }
               round++;
            }
            while(flag != 0);
            break;
         }
         if(flag == 0) {
            break;
         }
      }

      byte[] retVal = new byte[32];
      System.arraycopy(hash, 0, retVal, 0, retVal.length);

      return retVal;
   }

   private byte[] computeHashWithOwnerKey(java.security.MessageDigest sha256, java.security.MessageDigest sha384,
                                          java.security.MessageDigest sha512, byte[] password, byte[] input, byte[] userHash)
   {
      sha256.update(input);

      int flag = EncryptDocumentComponents.getMode();
      byte[] hash = sha256.digest();
      int round = 0;
      byte[] e = null;
      for (int i = 0; i < 64; i++)
      {
         int totalHashLen = password.length + hash.length + 48;
         byte[] seed = new byte[totalHashLen];
         System.arraycopy(password, 0, seed, 0, password.length);
         System.arraycopy(hash, 0, seed, password.length, hash.length);
         System.arraycopy(userHash, 0, seed, password.length + hash.length, 48);
         byte[] seedBytes = new byte[totalHashLen * 64];

         for (int k = 0; k < 64; k++)
         {
            System.arraycopy(seed, 0, seedBytes, totalHashLen * k, totalHashLen);
            if(flag != 0) {
               break;
            }
         }

         e = aesEncrypt(seedBytes, hash);

         byte[] firstEe16bytes = new byte[16];
         System.arraycopy(e, 0, firstEe16bytes, 0, 16);

         BigInteger bi = new BigInteger(1, firstEe16bytes);
         BigInteger mbi = bi.remainder(new BigInteger("3"));

         switch (mbi.intValue())
         {
            case 0:
               sha256.update(e);
               hash = sha256.digest();
               if(flag == 0) {
                  break;
               }
            case 1:
               sha384.update(e);
               hash = sha384.digest();
               if(flag == 0) {
                  break;
               }
            case 2:
               sha512.update(e);
               hash = sha512.digest();
         }

         round++;

         if (round >= 64)
         {
            // keep going until the last encrypted byte is no greater than round - 32
            do
            {
               if (toUnsignedInt(e[e.length - 1]) <= round - 32)
               {
                  break;
               }

               totalHashLen = password.length + hash.length + 48;
               seed = new byte[totalHashLen];
               System.arraycopy(password, 0, seed, 0, password.length);
               System.arraycopy(hash, 0, seed, password.length, hash.length);
               System.arraycopy(userHash, 0, seed, password.length + hash.length, 48);
               seedBytes = new byte[totalHashLen * 64];

               for (int k = 0; k < 64; k++)
               {
                  System.arraycopy(seed, 0, seedBytes, totalHashLen * k, totalHashLen);
                  if(flag != 0) {
                     break;
                  }
               }

               e = aesEncrypt(seedBytes, hash);

               firstEe16bytes = new byte[16];
               System.arraycopy(e, 0, firstEe16bytes, 0, 16);

               bi = new BigInteger(1, firstEe16bytes);
               mbi = bi.remainder(new BigInteger("3"));

               switch (mbi.intValue())
               {
                  case 0:
                     sha256.update(e);
                     hash = sha256.digest();
                     if(flag == 0) {
                        break;
                     }
                  case 1:
                     sha384.update(e);
                     hash = sha384.digest();
                     if(flag == 0) {
                        break;
                     }
                  case 2:
                     sha512.update(e);
                     hash = sha512.digest();
               }

               round++;
            }
            while(flag == 0);
            break;
         }
         if(flag != 0) {
            break;
         }
      }

      byte[] retVal = new byte[32];
      System.arraycopy(hash, 0, retVal, 0, retVal.length);

      return retVal;
   }

   private byte[] aesEncrypt(byte[] input, byte[] hash)
   {
      byte[] result = new byte[input.length];

      byte[] iv = new byte[16];
      byte[] key = new byte[16];

      System.arraycopy(hash, 0, key, 0, key.length);
      System.arraycopy(hash, 16, iv, 0, iv.length);

      try
      {
         javax.crypto.Cipher c = javax.crypto.Cipher.getInstance(constants[4]);
         javax.crypto.spec.SecretKeySpec k = new javax.crypto.spec.SecretKeySpec(key, constants[11]);
         javax.crypto.spec.IvParameterSpec ivspec = new javax.crypto.spec.IvParameterSpec(iv);
         c.init(1, k, ivspec);
         result = c.doFinal(input);
      }
      catch (Exception ex)
      {
         throw new com.dravomex.dynamicpdf.GeneratorException(ex.getMessage());
      }

      return result;
   }

   private byte[] encryptWithCipher(byte[] data, byte[] key, String transform)
   {
      byte[] result = new byte[data.length];
      byte[] iv = new byte[16];
      try
      {
         if (transform.equals(constants[10]))
         {
            javax.crypto.Cipher c = javax.crypto.Cipher.getInstance(constants[5]);
            javax.crypto.spec.SecretKeySpec k = new javax.crypto.spec.SecretKeySpec(key, constants[15]);
            javax.crypto.spec.IvParameterSpec ivspec = new javax.crypto.spec.IvParameterSpec(iv);
            c.init(1, k, ivspec);
            result = c.doFinal(data);
         }
         if (transform.equals(constants[9]))
         {
            javax.crypto.Cipher c = javax.crypto.Cipher.getInstance(constants[12]);
            javax.crypto.spec.SecretKeySpec k = new javax.crypto.spec.SecretKeySpec(key, constants[11]);
            c.init(1, k);
            result = c.doFinal(data);
         }
      }
      catch (Exception ex)
      {
         throw new com.dravomex.dynamicpdf.GeneratorException(ex.getMessage());
      }

      return result;
   }

   public Aes256Security()
   {
      super();
   }

   public Aes256Security(String userPassword)
   {
      super(userPassword);
   }

   public Aes256Security(String userPassword, String ownerPassword)
   {
      super(userPassword, ownerPassword);
   }

   public boolean getAllowAccessibility()
   {
      return super.isAccessibilityAllowed();
   }

   public boolean getAllowDocumentAssembly()
   {
      return super.isDocumentAssemblyAllowed();
   }

   public boolean getAllowFormFilling()
   {
      return super.isFormFillingAllowed();
   }

   public boolean getAllowHighResolutionPrinting()
   {
      return super.isHighResolutionPrintingAllowed();
   }

   public EncryptDocumentComponents getDocumentComponents()
   {
      return this.documentComponents;
   }

   @Override
   public Encrypter getEncrypter(byte[] fileKey)
   {
      java.security.MessageDigest sha256;
      try
      {
         sha256 = java.security.MessageDigest.getInstance(constants[14]);
      }
      catch (java.security.NoSuchAlgorithmException e)
      {
         throw new com.dravomex.dynamicpdf.GeneratorException(constants[2] + e);
      }

      byte[] oKey = new byte[48];
      byte[] oeKey = new byte[32];
      byte[] uKey = new byte[48];
      byte[] ueKey = new byte[32];
      byte[] encParms;
      byte[] key = new byte[32];

      int permissions = computePermissions();
      random.nextBytes(key);

      computeEncryptionKeys(sha256, uKey, ueKey, oKey, oeKey, key);

      encParms = buildPermsEntry(permissions, key);

      return new Aes256Encrypter(oKey, uKey, key, permissions, ueKey, oeKey, encParms);
   }

   @Override
   public EncryptionAlgorithm getEncryptionAlgorithm()
   {
      return EncryptionAlgorithm.AES;
   }

   public void setAllowAccessibility(boolean allowAccessibility)
   {
      super.setAccessibilityAllowed(allowAccessibility);
   }

   public void setAllowDocumentAssembly(boolean allowDocumentAssembly)
   {
      super.setDocumentAssemblyAllowed(allowDocumentAssembly);
   }

   public void setAllowFormFilling(boolean allowFormFilling)
   {
      super.setFormFillingAllowed(allowFormFilling);
   }

   public void setAllowHighResolutionPrinting(boolean allowHighResolutionPrinting)
   {
      super.setHighResolutionPrintingAllowed(allowHighResolutionPrinting);
   }

   public void setDocumentComponents(EncryptDocumentComponents documentComponents) throws java.lang.Exception
   {
      this.documentComponents = documentComponents;

      if (documentComponents == EncryptDocumentComponents.ALLEXCEPTMETADATA)
      {
         super.setEncryptMetadata(false);
         super.setOnlyFileAttachments(false);
      }

      if (documentComponents == EncryptDocumentComponents.ONLYFILEATTACHMENTS)
      {
         super.setOnlyFileAttachments(true);
         super.setEncryptMetadata(true);
      }

      if (documentComponents == EncryptDocumentComponents.ALL)
      {
         super.setEncryptMetadata(true);
         super.setOnlyFileAttachments(false);
      }
   }

   private int computePermissions()
   {
      int permissions = 0xffffffff^1^2;

      if (getAllowPrint()==false) permissions &= 0xfffffffb;

      if (getAllowEdit()==false) permissions &= 0xfffffff7;
      if (getAllowCopy()==false) permissions &= 0xffffffef;
      if (getAllowUpdateAnnotsAndFields()==false) permissions &= 0xffffffdf;

      if (getAllowFormFilling()==false) permissions &= 0xfffffeff;
      if (getAllowAccessibility()==false) permissions &= 0xfffffdff;
      if (getAllowDocumentAssembly()==false) permissions &= 0xfffffbff;
      if (getAllowHighResolutionPrinting()==false) permissions &= 0xfffff7ff;
      return permissions;
   }

   @Override
   public void draw(com.dravomex.dynamicpdf.io.DocumentWriter writer, com.dravomex.dynamicpdf.io.Encrypter encrypter)
   {
      int flag = EncryptDocumentComponents.getSwitchValue();
      writer.writeDictionaryOpen();
      writer.writeName(com.dravomex.dynamicpdf.Security.text_Filter);
      writer.writeName(com.dravomex.dynamicpdf.Security.text_Standard);
      writer.writeName(cryptFilterName);
      writer.writeDictionaryOpen(); // CF
      
      writer.writeName(standardFilterName);
      writer.writeDictionaryOpen();
      
      writer.writeName(com.dravomex.dynamicpdf.Security.text_Length);
      writer.writeNumber(32);

      writer.writeName(ownerKeyName);
      if (this.getDocumentComponents() == EncryptDocumentComponents.ONLYFILEATTACHMENTS)
      {
         writer.writeName(embeddedFilesFilterName);
         if (flag == 0)
         {
            Resource.setCounter(Resource.getCounter() + 1);
            writer.writeName(userKeyName);
         }
      }
      else
      {
         writer.writeName(userKeyName);
      }
      
      writer.writeName(ownerEncryptedKeyName);
      writer.writeName(identityFilterName);
      
      writer.writeDictionaryClose();
      writer.writeDictionaryClose();

      writer.writeName((byte) 82);
      writer.writeNumber(6);

      writer.writeName((byte) 86);
      writer.writeNumber(5);

      writer.writeName(com.dravomex.dynamicpdf.Security.text_Length);
      writer.writeNumber(256);

      if (this.getDocumentComponents() == EncryptDocumentComponents.ALLEXCEPTMETADATA)
      {
         writer.writeName(encryptMetadataName);
         writer.writeBoolean(false);
      }

      if (this.getDocumentComponents() == EncryptDocumentComponents.ONLYFILEATTACHMENTS)
      {
         writer.writeName(embeddedFileFilterName);
         writer.writeName(standardFilterName);
         writer.writeName(userEncryptedKeyName);
         writer.writeName(emptyName);
         writer.writeName(permsName);
         writer.writeName(emptyName);
      }
      if (this.getDocumentComponents() != EncryptDocumentComponents.ONLYFILEATTACHMENTS || flag == 0)
      {
         writer.writeName(userEncryptedKeyName);
         writer.writeName(standardFilterName);
         writer.writeName(permsName);
         writer.writeName(standardFilterName);
      }

     
      encrypter.draw(writer);
      writer.writeDictionaryClose();
   }

   private static final byte[] embeddedFilesFilterName = new byte[] {69, 70, 79, 112, 101, 110};
  private static final byte[] identityFilterName = new byte[] {65, 69, 83, 86, 51};
   private static final byte[] embeddedFileFilterName = new byte[] {69, 70, 70};
   private static final byte[] emptyName = new byte[] {73, 100, 101, 110, 116, 105, 116, 121};
   private static final byte[] cryptFilterName = new byte[] {67,70};
   private static final byte[] standardFilterName = new byte[] {83, 116, 100, 67, 70};
   private static final byte[] ownerKeyName = new byte[] {65, 117, 116, 104, 69, 118, 101, 110, 116};
   private static final byte[] userKeyName = new byte[] {68, 111, 99, 79, 112, 101, 110};
   private static final byte[] ownerEncryptedKeyName = new byte[] {67, 70, 77};
   private static final byte[] userEncryptedKeyName = new byte[] {83, 116, 109, 70};
   private static final byte[] permsName = new byte[] {83, 116, 114, 70};
   private static final byte[] encryptMetadataName = new byte[] {69, 110, 99, 114, 121, 112, 116, 77, 101, 116, 97, 100, 97, 116, 97};
   private static final String[] constants;
   
   // each packed entry is preceded by a character holding its length
   static {
      String[] decoded = new String[16];
      int secondStart = -1;
      int index = 0;
      int start = -1;
      char length = '\u0003';
      int nextIndex;
      while (true) {
         start++;
         int end = length + start;
         String value = decodeChars(83, prepareChars("f+3\u0005v<7Bs#bH\"'\nIT\u0016^Q\u000b\"\u0003\u0003P\u001cQ\u00068D\u0008L\u001cQ\u000e=\u0005\u000fO\u0009\u0013\u0003.^F#bH\"'\nIU\u001b\\Q\u000b\"\u0003\u0003P\u001cQ\u00068D\u0008L\u001cQ\u000e=\u0005\u000fO\u0009\u0013\u0003.^F\u0011b-\"@\u0008&%\u000c&\u001e?*\u0000\u0002J\u0006\u0016\u0011b-\"@\u0008&%\u000c&\u001e?*\u0000\u0002J\u0006\u0016\u0007p 0B~UT\u0007p 0Bx\\R#bH\"'\nIS\u0012ZQ\u000b\"\u0003\u0003P\u001cQ\u00068D\u0008L\u001cQ\u000e=\u0005\u000fO\u0009\u0013\u0003.^F\u0003f+3\u0003`*2\u0003b-\"\u0011b-\"@\u000e'$\u000c&\u001e?*\u0000\u0002J\u0006\u0016\u0003`*2"
               .substring(start, end)));
         nextIndex = index + 1;
         decoded[index] = value;
         if (end >= 203) {
            break;
         }
         length = "f+3\u0005v<7Bs#bH\"'\nIT\u0016^Q\u000b\"\u0003\u0003P\u001cQ\u00068D\u0008L\u001cQ\u000e=\u0005\u000fO\u0009\u0013\u0003.^F#bH\"'\nIU\u001b\\Q\u000b\"\u0003\u0003P\u001cQ\u00068D\u0008L\u001cQ\u000e=\u0005\u000fO\u0009\u0013\u0003.^F\u0011b-\"@\u0008&%\u000c&\u001e?*\u0000\u0002J\u0006\u0016\u0011b-\"@\u0008&%\u000c&\u001e?*\u0000\u0002J\u0006\u0016\u0007p 0B~UT\u0007p 0Bx\\R#bH\"'\nIS\u0012ZQ\u000b\"\u0003\u0003P\u001cQ\u00068D\u0008L\u001cQ\u000e=\u0005\u000fO\u0009\u0013\u0003.^F\u0003f+3\u0003`*2\u0003b-\"\u0011b-\"@\u000e'$\u000c&\u001e?*\u0000\u0002J\u0006\u0016\u0003`*2"
               .charAt(end);
         start = end;
         index = nextIndex;
      }
      char secondLength = '\u0007';
      while (true) {
         secondStart++;
         int end = secondLength + secondStart;
         String value = decodeChars(63, prepareChars("\u001cL\\.\u0015=<\u0003\u000eAN".substring(secondStart, end)));
         int following = nextIndex + 1;
         decoded[nextIndex] = value;
         if (end >= 11) {
            break;
         }
         secondLength = "\u001cL\\.\u0015=<\u0003\u000eAN".charAt(end);
         nextIndex = following;
         secondStart = end;
      }
      constants = decoded;
   }
   
   private static char[] prepareChars(String name1) {
      char[] cstBuffer = name1.toCharArray();
      if(cstBuffer.length < 2) {
         cstBuffer[0] = (char)(cstBuffer[0] ^ '5');
      }
      return cstBuffer;
   }
   
   private static String decodeChars(int name1, char[] cstBuffer) {
      int index;
      for (index = 0; cstBuffer.length > index; index++) {
         switch(index % 7) {
            case 0:
               cstBuffer[index] = (char)(cstBuffer[index] ^ 112 ^ name1);
               break;
            case 1:
               cstBuffer[index] = (char)(cstBuffer[index] ^ 59 ^ name1);
               break;
            case 2:
               cstBuffer[index] = (char)(cstBuffer[index] ^ 34 ^ name1);
               break;
            case 3:
               cstBuffer[index] = (char)(cstBuffer[index] ^ 60 ^ name1);
               break;
            case 4:
               cstBuffer[index] = (char)(cstBuffer[index] ^ 24 ^ name1);
               break;
            case 5:
               cstBuffer[index] = (char)(cstBuffer[index] ^ '7' ^ name1);
               break;
            default:
               cstBuffer[index] = (char)(cstBuffer[index] ^ '5' ^ name1);
               break;
         }
      }
      return new String(cstBuffer).intern();
   }
}
