package com.dravomex.dynamicpdf;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class LicenseManager {
  private static final String[] strings;
  private static int licensedValue;
  private static int enterpriseCount;
  private static int standardCount;
  private static int defaultCount;
  private static int mergerCount;
  private static Calendar licenseDate;
  private static byte[] watermarkPrefix;
  private static byte[] xorMask;

  private LicenseManager() {}

  private static String decodeString(int i, char[] c) {
    int i1;

    for (int j = 0; c.length > j; j++) {
      switch (j % 7) {
        case 0:
          i1 = 1;
          break;
        case 1:
          i1 = 60;
          break;
        case 2:
          i1 = 54;
          break;
        case 3:
          i1 = 14;
          break;
        case 4:
          i1 = 48;
          break;
        case 5:
          i1 = 126;
          break;
        default:
          i1 = 35;
      }

      c[j] = (char) (i ^ (c[j] ^ i1));
    }

    return new String(c).intern();
  }

  private static char[] decodeChars(String data) {
    char[] c = data.toCharArray();

    if (c.length < 2) {
      c[0] ^= 35;
    }

    return c;
  }

  private static boolean applyProductFlags(String data) throws Exception {
    try {
      String string = data.substring(0, 3);

      if (string.equals(strings[8])) {
        if (data.charAt(6) == 'P') {
          licensedValue |= 0x1;
          return true;
        }

        if (data.charAt(6) == 'E') {
          licensedValue |= 0x3;
          return true;
        }

        return false;
      }

      if (string.equals(strings[13])) {
        if (data.charAt(6) == 'S') {
          licensedValue |= 4;
          return true;
        }

        if (data.charAt(6) == 'P') {
          licensedValue |= 0xd;
          return true;
        }

        if (data.charAt(6) == 'E') {
          licensedValue |= 0x1f;
          return true;
        }

        return false;
      }

      return false;
    } catch (Exception exception) {
      throw wrapException(exception);
    }
  }

  private static boolean validateProfessionalLicense(String data) throws Exception {
    int version;

    byte[] headerBytes;
    byte[] signature;

    data.substring(0, 3);
    try {
      version = Integer.valueOf(data.substring(3, 5)).intValue();

      if (version < 80) {
        return false;
      }

      headerBytes = data.substring(0, 14).getBytes(strings[9]);
      signature = Base64Codec.decode(data.substring(14, 100) + strings[11]);
    } catch (Exception exception) {
      throw new GeneratorException(strings[4]);
    }

    try {
      return RsaVerifier.getTertiaryKey().verifySignature(headerBytes, signature)
          ? applyProductFlags(data)
          : false;
    } catch (Exception exception) {
      throw wrapException(exception);
    }
  }

  private static boolean validateStandardLicense(String data) throws Exception {
    int version;
    data.substring(0, 3);
    byte[] headerBytes;
    byte[] signature;

    try {
      version = Integer.valueOf(data.substring(3, 5)).intValue();

      if (version < 80) {
        return false;
      }

      headerBytes = data.substring(0, 14).getBytes(strings[9]);
      signature = Base64Codec.decode(data.substring(14, 100) + strings[11]);
    } catch (Exception exception) {
      throw new GeneratorException(strings[6]);
    }

    try {
      return RsaVerifier.getSecondaryKey().verifySignature(headerBytes, signature)
          ? applyProductFlags(data)
          : false;
    } catch (Exception exception) {
      throw wrapException(exception);
    }
  }

  private static boolean validateEnterpriseLicense(String data) throws Exception {
    int version;
    data.substring(0, 3);
    byte[] headerBytes;
    byte[] signature;

    try {
      version = Integer.valueOf(data.substring(3, 5)).intValue();

      if (version < 80) {
        return false;
      }

      headerBytes = data.substring(0, 14).getBytes(strings[2]);
      signature = Base64Codec.decode(data.substring(14, 100) + strings[0]);
    } catch (Exception exception) {
      throw new GeneratorException(strings[12]);
    }

    try {
      if (!RsaVerifier.getPrimaryKey().verifySignature(headerBytes, signature)
        || !checkExpiry(headerBytes)) {
        return false;
      }

      return applyProductFlags(data);
    } catch (Exception exception) {
      throw wrapException(exception);
    }
  }

  private static boolean checkExpiry(byte[] data) throws Exception {
    int expFlag = ((((data[8] % 16 << 4 | data[9] % 16) << 4 | data[10] % 16) << 4 |
                    data[11] % 16) << 4 | data[12] % 16) << 4 | data[13] % 16;

    // Work on a copy so the base date stays the same for every license checked
    Calendar endDate = (Calendar) licenseDate.clone();
    endDate.add(5, expFlag / 457);

    GregorianCalendar startDate = (GregorianCalendar) endDate.clone();
    endDate.add(5, expFlag % 457);

    GregorianCalendar currentDate = new GregorianCalendar();

    try {
      return startDate.before(currentDate) && (currentDate.before(endDate));
    } catch (GeneratorException exception) {
      throw wrapException(exception);
    }
  }

  public static boolean addLicense(String data) throws Exception {
    String trimmedData = data.trim();
    boolean status;

    try {
      if (trimmedData.length() != 100) {
        throw new GeneratorException(strings[14]);
      }
    } catch (GeneratorException exception) {
      throw wrapException(exception);
    }

    try {
      if (trimmedData.charAt(5) != 'J') {
        return false;
      }

      switch (trimmedData.charAt(7)) {
        case 'D':
          defaultCount++;
          status = validateProfessionalLicense(trimmedData);

          break;
        case 'E':
          enterpriseCount++;
          status = validateEnterpriseLicense(trimmedData);

          break;
        case 'M':
          mergerCount++;
          status = validateProfessionalLicense(trimmedData);

          break;
        case 'S':
          standardCount++;
          status = validateStandardLicense(trimmedData);

          break;
        default:
          throw new GeneratorException(strings[15]);
      }

      return status;
    } catch (GeneratorException exception) {
      throw wrapException(exception);
    }
  }

  public static int getLincensedValue() {
    return licensedValue;
  }

  public static boolean isProductLicensed(int pc)
    throws Exception {
    try {
      return (pc & licensedValue) == pc ? true : (pc & licensedValue) == pc;
    } catch (GeneratorException exception) {
      throw wrapException(exception);
    }
  }

  public static String getWatermarkCodesText(int paramId) {
    StringBuffer result = new StringBuffer();
    ResourceRegistry.getResources();
    String modeText = "";
    result.append(modeText);

    result.append(paramId);

    String valueRedef = "";
    result.append(valueRedef);

    result.append(licensedValue);

    try {
      if (enterpriseCount > 0) {
        result.append(strings[3]);
        result.append(enterpriseCount);
      }
    } catch (GeneratorException exception) {
      throw (GeneratorException) wrapException(exception);
    }

    try {
      if (standardCount > 0) {
        result.append(strings[1]);
        result.append(standardCount);
      }
    } catch (GeneratorException exception) {
      throw (GeneratorException) wrapException(exception);
    }

    try {
      if (defaultCount > 0) {
        result.append(strings[5]);
        result.append(defaultCount);
      }
    } catch (GeneratorException exception) {
      throw (GeneratorException) wrapException(exception);
    }

    try {
      if (mergerCount > 0) {
        result.append(strings[10]);
        result.append(mergerCount);
      }
    } catch (GeneratorException exception) {
      throw (GeneratorException) wrapException(exception);
    }

    try {
      String str = result.append(strings[7])
                      .append(Document.getFirstWatermarkCode())
                      .append(modeText)
                      .append(Document.getSecondWatermarkCode())
                      .append(modeText)
                      .toString();

      if (Resource.getMode() == 0) {
        ResourceRegistry.setResources(new Resource[1]);
      }

      return str;
    } catch (GeneratorException exception) {
      throw (GeneratorException) wrapException(exception);
    }
  }

  public static String getWatermarkData(int codeConstant) {
    int totalCount = enterpriseCount + standardCount + defaultCount +
        mergerCount;
    byte[] data = new byte[12];
    Resource[] resources = ResourceRegistry.getResources();

    System.arraycopy(watermarkPrefix, 0, data, 0, watermarkPrefix.length);

    if (totalCount > 254) {
      try {
        data[3] = -1;
      } catch (GeneratorException exception) {
        throw (GeneratorException) wrapException(exception);
      }

      if (resources == null) {
        Resource.setMode(Resource.getMode() + 1);
        data[3] = (byte) totalCount;
      }
    } else {
      data[3] = (byte) totalCount;
    }

    data[4] = (byte) (licensedValue >> 24 & 0xff);
    data[5] = (byte) (licensedValue >> 16 & 0xff);
    data[6] = (byte) (licensedValue >> 8 & 0xff);
    data[7] = (byte) (licensedValue & 0xff);

    data[8] = (byte) (codeConstant >> 24 & 0xff);
    data[9] = (byte) (codeConstant >> 16 & 0xff);
    data[10] = (byte) (codeConstant >> 8 & 0xff);
    data[11] = (byte) (codeConstant & 0xff);

    for (int i = 0; i < 12; i++) {
      data[i] = (byte) (data[i] ^ xorMask[i]);

      // Without registered resources only the first byte is masked
      if (resources == null) {
        break;
      }
    }

    return Base64Codec.encode(data).replace('+', '(').replace('/', ')');
  }

  // Decodes the length-prefixed string table, each part with its own XOR key
  static {
    String[] decoded = new String[16];
    String encoded = "Or\u0002R\u001c\u0008'\u001ch<\u0010N\u0019;\u0002R\n\u0019;!3\u001c/d4R?7\u0012%h#\u0001&*\u0013\"ap\u0019*<S\u0002R\u000b\u0015;!3\u001c/d4R<1\u001c-i1\u0000+e\u0016&t~!Ho0\u0013/d3\u0017!6\u0018'-5\u0004.)\u0008\"y9\u001d!i]5h\"\u0001&*\u0013c\u00035\n\u000b\u0008'\u001ch<\u0010N\u0019;\u0002R\u0002\u0002Or\u0017;!3\u001c/d4R*+\u0009&\u007f \u0000&6\u0018cf5\u000ba\u0003?\u001d\u0002";
    int end = -1;
    char length = '\u0002';
    int strIdx = 0;
    int nextIdx;

    while (true) {
      int start = end + 1;
      end = length + start;
      String substring = decodeString(115, decodeChars(encoded.substring(start, end)));
      nextIdx = strIdx + 1;
      decoded[strIdx] = substring;

      if (end >= 149) {
        break;
      }

      length = encoded.charAt(end);
      strIdx = nextIdx;
    }

    encoded = "RJJtA\u0012Y>HLh\u000f\u000fSj\u0003\u0018!\u001fA_vB[b\u0001\u001aRJJtA\u0012Y>HLh\u000f\u0015EnF\u0009\u007f@\u0015\u001cuMFfA";
    int secondEnd = -1;
    char secondLength = '\u001a';

    while (true) {
      int start = secondEnd + 1;
      secondEnd = secondLength + start;
      String substring = decodeString(31, decodeChars(encoded.substring(start, secondEnd)));
      int followingIdx = nextIdx + 1;
      decoded[nextIdx] = substring;

      if (secondEnd >= 53) {
        break;
      }

      secondLength = encoded.charAt(secondEnd);
      nextIdx = followingIdx;
    }

    strings = decoded;
  }

  static {
    licensedValue = 0;
    enterpriseCount = 0;
    standardCount = 0;
    defaultCount = 0;
    mergerCount = 0;
    licenseDate = new GregorianCalendar(2000, 0, 1, 0, 0, 0);
    watermarkPrefix = new byte[3];
    xorMask = new byte[] {};
    watermarkPrefix[0] = (byte) (Document.getFirstWatermarkCode() & 0x3f | 0x40);
    watermarkPrefix[1] = (byte) (Document.getSecondWatermarkCode() & 0x3f);
    watermarkPrefix[2] = Document.getWatermarkFlagByte();
  }

  private static Exception wrapException(Exception data) {
    return data;
  }
}
