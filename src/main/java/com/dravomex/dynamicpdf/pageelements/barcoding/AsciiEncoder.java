package com.dravomex.dynamicpdf.pageelements.barcoding;

import com.dravomex.dynamicpdf.HeaderWriter;

class AsciiEncoder extends DataMatrixEncoder {
  
  private static final String[] errorMessages;
  
  static {
    String[] rgs = new String[2];
    int idx = 0;
    int n2 = 21;
    int idx2 = -1;
    while (true) {
      ++idx2;
      int i4 = n2 + idx2;
      String str = decodeString(72, toCharsPadded("ypYziT\u0012ZbA/n\u0011_AdXj~\u001d\u001c\"ypYziT\u001b@tF/b\u001b\u000b\u000fw\\{,\u001d\u0011\u000fbLbn\u001b\u0013\u000fb\\uiZ".substring(idx2, i4)));
      int i5 = idx + 1;
      rgs[idx] = str;
      if (i4 >= 56) break;
      n2 = "ypYziT\u0012ZbA/n\u0011_AdXj~\u001d\u001c\"ypYziT\u001b@tF/b\u001b\u000b\u000fw\\{,\u001d\u0011\u000fbLbn\u001b\u0013\u000fb\\uiZ".charAt(i4);
      idx2 = i4;
      idx = i5;
    }
    errorMessages = rgs;
  }
  
  AsciiEncoder(int capacity, boolean compact, boolean gs1Compliant, boolean macroCompression) {
    super(capacity, DataMatrixEncodingType.AUTOASCII, gs1Compliant, compact, macroCompression);
  }
  
  HeaderWriter encode(byte[] rom, boolean macroCompression, HeaderWriter header) {
    int i = 0;
    String s = BarCode.getGuard();
    for (;i < rom.length; i++) {
      int increment = 1;
      if (macroCompression) {
        if ((rom[i] == '~') && ((i >= rom.length - 1) || (rom[(i + 1)] == '1'))) {
          increment = 1;
        }
        
        else if ((rom[i] == '~') && (rom[(i + 1)] == '2') && (i + 7 <= rom.length)) {
          increment = 4;
        }
      }
      step: {
        if ((isLookAhead()) && (header.getLength() + increment > getCapacity() - 4))
        {
          if (header.getLength() == 0) {
            throw new BarCodeException(errorMessages[1]);
          }
          header = saveBlock(header);
          i--;
          break step;
        }
        
        // index of the last byte consumed by a multi-byte sequence
        int next;
        consumed: {
          if (macroCompression) {
            if ((rom[i] == '~') && (i < rom.length - 1) && (rom[(i + 1)] == '1')) {
              ++i;
              header.add((byte)-24);
              if (s == null) {
                break step;
              }
            }
            if ((rom[i] == '~') && (i < rom.length - 1) && (rom[(i + 1)] == '2') && (i + 7 <= rom.length)) {
              next = i + 7;
              encodeDigits(rom, i + 2, i + 8, header);
              i += 8;
              if (s == null) {
                break consumed;
              }
              i = next;
            }
          }
          if ((rom[i] > 47) && (rom[i] < 58) && (i < rom.length - 1)) {
            next = i + 1;
            if ((rom[next] > 47) && (rom[next] < 58)) {
              header.add((byte)((rom[i] - 48) * 10 + (rom[next] - 48) + 130));
              if (s == null) {
                break consumed;
              }
              i = next;
            }
          }
          if ((rom[i] >= 0) && (rom[i] <= 127)) {
            header.add((byte)(rom[i] + '\001'));
            if (s == null) {
              break step;
            }
          }
          if (rom[i] < 0) {
            header.add((byte)-21);
            header.add((byte)(rom[i] - 128 + 1));
            if (s == null) {
              break step;
            }
          }
          throw new BarCodeException(errorMessages[0]);
        }
        i = next;
      }
      
      if (s != null) {
        break;
      }
    }
    
    if (isCompact()) {
      header = saveBlockOnly(header);
    }
    
    return header;
  }
  

  private static BarCodeException passException(BarCodeException variableBarCodeException)
  {
    return variableBarCodeException;
  }
  
  // XOR-decodes a string table entry
  private static String decodeString(int seedVal, char[] chars)
  {
    int len = chars.length;
    for (int i = 0; i < len; i++) {
      int varSeedVal;
      switch (i % 7) {
      case 0: 
        varSeedVal = 103;
        break;
      case 1: 
        varSeedVal = 89;
        break;
      case 2: 
        varSeedVal = 125;
        break;
      case 3: 
        varSeedVal = 71;
        break;
      case 4: 
        varSeedVal = 68;
        break;
      case 5: 
        varSeedVal = 60;
        break;
      default: 
        varSeedVal = 55;
      }
      
      chars[i] = ((char)(chars[i] ^ (varSeedVal ^ seedVal)));
    }
    

    return new String(chars).intern();
  }
  
  private static char[] toCharsPadded(String str) {
    char[] chars = str.toCharArray();
    
    if (chars.length < 2) {
      chars[0] = ((char)(chars[0] ^ 0x37));
    }
    
    return chars;
  }
}
