package com.dravomex.dynamicpdf.pageelements.barcoding;

import com.dravomex.dynamicpdf.Enums;

public class QrCodeEncoding extends Enums
{

  private static final String[] names;
  public static final QrCodeEncoding NUMERIC;
  public static final QrCodeEncoding ALPHANUMERIC;
  public static final QrCodeEncoding BYTE;
  public static final QrCodeEncoding KANJI;
  public static final QrCodeEncoding AUTO;
  public static final int VAR_NUMERIC = 0;
  public static final int VAR_ALPHANUMERIC = 1;
  public static final int VAR_BYTE = 2;
  public static final int VAR_KANJI = 3;
  public static final int VAR_AUTO = 4;

  private QrCodeEncoding(int i)
  {
    super(i);
  }

  public String getName()
  {
    switch (getValue()) {
    case 0:
      return names[2];
    case 1:
      return names[3];
    case 2:
      return names[0];
    case 3:
      return names[4];
    case 4:
      return names[1];
    }

    return String.valueOf(getValue());
  }

  public String toString()
  {
    return getName();
  }

  public boolean equals(Object obj)
  {
    return ((obj instanceof QrCodeEncoding) && ((QrCodeEncoding)obj).getValue() == getValue());
  }

  private static String decode(int i, char[] ac)
  {
    for (int j = 0; ac.length > j; j++) {
      char c = ac[j];
      int k = j % 7;
      ac[j] = (char)(c ^ ((k != 0 ? k != 1 ? k != 2 ? k != 3 ? k != 4 ? k != 5 ? '\"' : 'Q' : '\021' : 'N' : 'u' : 'y' : '\035') ^ i));
    }

    return (new String(ac)).intern();
  }

  private static char[] decodeChars(String s)
  {
    char ac[] = s.toCharArray();
    if (ac.length < 2)
      ac[0] = (char)(ac[0] ^ '\"');
    return ac;
  }

  // Decodes the name table, then creates the constants
  static {
    String[] decoded = new String[5];
    int end2 = -1;
    int end = -1;
    char length = '\u0004';
    int index = 0;
    int next;
    while (true) {
      int start = end + 1;
      end = length + start;
      String s = decode(99, decodeChars("<cbH\u0004?obB\u00070o{H\u0000[\"".substring(start, end)));
      next = index + 1;
      decoded[index] = s;
      if (end >= 17)
        break;
      length = "<cbH\u0004?obB\u00070o{H\u0000[\"".charAt(end);
      index = next;
    }
    char length2 = '\f';
    while (true) {
      int start = end2 + 1;
      end2 = length2 + start;
      String s = decode(92, decodeChars("\u0000IYz,c\u000b,@[{.\u0005\nDGx$".substring(start, end2)));
      int after = next + 1;
      decoded[next] = s;
      if (end2 >= 18)
        break;
      length2 = "\u0000IYz,c\u000b,@[{.\u0005\nDGx$".charAt(end2);
      next = after;
    }
    names = decoded;
    NUMERIC = new QrCodeEncoding(0);
    ALPHANUMERIC = new QrCodeEncoding(1);
    BYTE = new QrCodeEncoding(2);
    KANJI = new QrCodeEncoding(3);
    AUTO = new QrCodeEncoding(4);
  }
}
