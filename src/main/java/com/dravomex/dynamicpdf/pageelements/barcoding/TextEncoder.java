package com.dravomex.dynamicpdf.pageelements.barcoding;

import com.dravomex.dynamicpdf.HeaderWriter;

class TextEncoder
  extends DataMatrixEncoder
{
  private static String shift1Chars;
  private static String basicChars;
  private static String shift2Chars;
  
  TextEncoder(int capacity, boolean compact, boolean gs1Compliant, DataMatrixEncodingType type, boolean macroCompression)
  {
    super(capacity, type, gs1Compliant, compact, macroCompression);
  }
  
  HeaderWriter encode(byte[] rom, boolean macroCompression, HeaderWriter header) {
    int i = 0;
    HeaderWriter alphaNumericBuffer = new HeaderWriter();
    HeaderWriter textBuffer = new HeaderWriter();
    String s = BarCode.getGuard();
    for (;i < rom.length; i++) {
      step: {
        if ((macroCompression) && (((rom[i] == 126) && (i < rom.length - 1) && (rom[(i + 1)] == 49)) || ((rom[i] == 126) && (i + 7 <= rom.length) && (rom[(i + 1)] == 50))))
        {
          boolean flag = (rom[i] == 126) && (i < rom.length - 1) && (rom[(i + 1)] == 49) && (s == null);
          header = encodeSegment(textBuffer, alphaNumericBuffer, rom, i + 2, i + 8, flag, header, DataMatrixEncodingType.TEXT);
          

          textBuffer = new HeaderWriter();
          alphaNumericBuffer = new HeaderWriter();
          i++;
          if (flag) {
            break step;
          }
          i += 6;
          if (s == null) {
            break step;
          }
        }
        
        classified: {
          if (basicChars.indexOf((char)rom[i]) >= 0) {
            alphaNumericBuffer.add((byte)(basicChars.indexOf((char)rom[i]) + 3));
            if (s == null) {
              break classified;
            }
          }
          if ((rom[i] >= 0) && (rom[i] <= 31)) {
            alphaNumericBuffer.add((byte)0);
            alphaNumericBuffer.add(rom[i]);
            if (s == null) {
              break classified;
            }
          }
          if (shift1Chars.indexOf((char)rom[i]) >= 0) {
            alphaNumericBuffer.add((byte)1);
            alphaNumericBuffer.add((byte)shift1Chars.indexOf((char)rom[i]));
            if (s == null) {
              break classified;
            }
          }
          if (shift2Chars.indexOf((char)rom[i]) >= 0) {
            alphaNumericBuffer.add((byte)2);
            alphaNumericBuffer.add((byte)shift2Chars.indexOf((char)rom[i]));
            if (s == null) {
              break classified;
            }
          }
          if ((toUnsigned6(rom[i]) > 127) && (toUnsigned6(rom[i]) <= 255)) {
            byte c = (byte)(toUnsigned6(rom[i]) - 128);
            if (basicChars.indexOf((char)c) >= 0) {
              alphaNumericBuffer.add((byte)1);
              alphaNumericBuffer.add((byte)30);
              alphaNumericBuffer.add((byte)(basicChars.indexOf((char)c) + 3));
              if (s == null) {
                break classified;
              }
            }
            alphaNumericBuffer.add((byte)1);
            alphaNumericBuffer.add((byte)30);
            if ((c >= 0) && (c <= 31)) {
              alphaNumericBuffer.add((byte)0);
              alphaNumericBuffer.add(c);
              if (s == null) {
                break classified;
              }
            }
            if (shift1Chars.indexOf((char)c) >= 0) {
              alphaNumericBuffer.add((byte)1);
              alphaNumericBuffer.add((byte)shift1Chars.indexOf((char)c));
              if (s == null) {
                break classified;
              }
            }
            if (shift2Chars.indexOf((char)c) >= 0) {
              alphaNumericBuffer.add((byte)2);
              alphaNumericBuffer.add((byte)shift2Chars.indexOf((char)c));
            }
          }
        }
        if ((isLookAhead()) && (alphaNumericBuffer.getLength() >= 3)) {
          if ((!isLookAhead()) || (fitsWithin(header.getLength() + computeCodewordCount(alphaNumericBuffer.getLength()), getCapacity() - 2))) { if (alphaNumericBuffer.getBytes().length != textBuffer.getBytes().length)
              textBuffer = new HeaderWriter(alphaNumericBuffer.getBytes().length);
            System.arraycopy(alphaNumericBuffer.getBytes(), 0, textBuffer.getBytes(), 0, alphaNumericBuffer.getLength());
            textBuffer.setLength(alphaNumericBuffer.getLength());
            if (s == null) {
              break step;
            }
          }
          if (textBuffer.getLength() > 0) {
            if (getEncodingType() != DataMatrixEncodingType.TEXT)
              writeUnlatch(getEncodingType(), header);
            if (getEncodingType() != DataMatrixEncodingType.TEXT) {
              writeLatch(DataMatrixEncodingType.TEXT, header);
            }
            
            encodeDigitPairs(textBuffer, header);
            i--;
            textBuffer = new HeaderWriter();
            alphaNumericBuffer = new HeaderWriter();
            writeUnlatch(getEncodingType(), header);
            header = saveBlock(header);
            if (s == null) {
              break step;
            }
          }
          
          if ((textBuffer.getLength() == 0) && (alphaNumericBuffer.getLength() > 0)) {
            header = saveBlock(header);
            writeLatch(DataMatrixEncodingType.TEXT, header);
            encodeDigitPairs(alphaNumericBuffer, header);
            textBuffer = new HeaderWriter();
            alphaNumericBuffer = new HeaderWriter();
          }
        }
      }
      if (s != null) {
        break;
      }
    }
    
    if (alphaNumericBuffer.getLength() > 0) {
      if ((!isLookAhead()) || (fitsWithin(header.getLength() + computeCodewordCount(alphaNumericBuffer.getLength()), getCapacity() - 2))) {
        if (getEncodingType() != DataMatrixEncodingType.TEXT)
          writeUnlatch(getEncodingType(), header);
        if (getEncodingType() != DataMatrixEncodingType.TEXT) {
          writeLatch(DataMatrixEncodingType.TEXT, header);
        }
        
        encodeDigitPairs(alphaNumericBuffer, header);
        if (s != null) {
          header = saveBlock(header);
          writeLatch(DataMatrixEncodingType.TEXT, header);
          encodeDigitPairs(alphaNumericBuffer, header);
        }
      } else {
        header = saveBlock(header);
        writeLatch(DataMatrixEncodingType.TEXT, header);
        encodeDigitPairs(alphaNumericBuffer, header);
      }
    }
    
    if (isCompact()) {
      header = saveBlockOnly(header);
    }
    
    return header;
  }
  
  private static int toUnsigned6(byte b)
  {
    return b < 0 ? b + 256 : b;
  }
  
  // XOR-decodes a string table entry
  private static String decodeString(int seedVal, char[] chars)
  {
    int len = chars.length;
    for (int i = 0; i < len; i++) {
      int varSeedVal;
      switch (i % 7) {
      case 0: 
        varSeedVal = 10;
        break;
      case 1: 
        varSeedVal = 33;
        break;
      case 2: 
        varSeedVal = 21;
        break;
      case 3: 
        varSeedVal = 103;
        break;
      case 4: 
        varSeedVal = 80;
        break;
      case 5: 
        varSeedVal = 67;
        break;
      default: 
        varSeedVal = 30;
      }
      
      chars[i] = ((char)(chars[i] ^ (varSeedVal ^ seedVal)));
    }
    

    return new String(chars).intern();
  }
  
  private static char[] toCharsPadded(String str) {
    char[] chars = str.toCharArray();
    
    if (chars.length < 2) {
      chars[0] = ((char)(chars[0] ^ 0x1E));
    }
    
    return chars;
  }
  
  static { String[] rgs = new String[3];
    int idx4 = 27;
    int i4 = -1;
    int idx = 0;
    while (true) {
      int idx2 = i4 + 1;
      i4 = idx4 + idx2;
      String str = decodeString(28, toCharsPadded("7\u001f*_iy%>\u0014#P`r,9\u00072Gqa=VfU&\u0012\u0000%6\r8I\u007fk7 \n1B-=arXo\u001c$6h}Qd\u0015#/sdN}\u000e:(zoG\u001fv|K8\u0008\u001aDQu@1\u0007\u0013OXrY*\u001e\u000cVCk^#\u0015\u0005yj@w".substring(idx2, i4)));
      int i5 = idx + 1;
      rgs[idx] = str;
      if (i4 >= 97) break;
      idx4 = "7\u001f*_iy%>\u0014#P`r,9\u00072Gqa=VfU&\u0012\u0000%6\r8I\u007fk7 \n1B-=arXo\u001c$6h}Qd\u0015#/sdN}\u000e:(zoG\u001fv|K8\u0008\u001aDQu@1\u0007\u0013OXrY*\u001e\u000cVCk^#\u0015\u0005yj@w".charAt(i4);
      idx = i5;
    }
    shift1Chars = rgs[0];
    basicChars = rgs[1];
    shift2Chars = rgs[2];
  }
}
