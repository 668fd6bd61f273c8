package com.dravomex.dynamicpdf.pageelements.barcoding;

import com.dravomex.dynamicpdf.GeneratorException;
import com.dravomex.dynamicpdf.Tag;
import com.dravomex.dynamicpdf.PageTreeWriter;
import com.dravomex.dynamicpdf.io.PageWriter;

import java.io.UnsupportedEncodingException;
import java.util.BitSet;

public class Postnet extends BarCode
{
  private static final String[] strings;
  private BitSet bars = new BitSet(1115 + 1);
  private int bitCount = 0;
  private int digitCount = 0;
  private Calculate appendCheckDigit = Calculate.AUTO;

  public Postnet(String value, float x, float y)
  {
    super(value, x, y, 9.0F, 3.2727273F);
  }

  // Transposes the bar bits into image rows and writes them as an inline image
  private void drawBars(BitSet bitset, PageWriter pagewriter) {
    float val = getSymbolWidth();
    int k = (5 * this.digitCount + 2) * 2 - 1;
    String tmp = BarCode.getState();
    BitSet bitset1 = new BitSet(this.bitCount * 2 - 3);
    BitSet bitset2 = new BitSet(this.bitCount * 2 - 3);
    int totalSeparators = this.bitCount / 3;

    int index = 0;
    int index2 = 0;


    for (int group = 0; group < totalSeparators * 2 - 1; group++) {
      if (group % 2 == 0) {
        for (int ii = 0; ii < 3; ii++) {
          bitset2.set(index2++ , bitset.get(index++));
          if (tmp != null) break;
        }

      }
      if (group % 2 != 0 || tmp != null) {
        for (int ii = 0; ii < 3; ii++) {
          bitset2.set(index2++ , true);
          this.bitCount += 1;
          if (tmp != null) break;
        }
      }
      if (tmp != null)
        break;
    }
    index = 0;
    for (int column = 0; column < this.bitCount / k; column++) {
      int idx = column;
      for (int ii = 0; ii < k; ii++) {
        bitset1.set(index++, bitset2.get(idx));
        idx += this.bitCount / k;
        if (tmp != null) break;
      }
      if (tmp != null) {
        break;
      }
    }
    int pixelHeight = 3 * getPixelsPerXDimension();
    int totalSeparators1 = this.bitCount / 3;
    byte[] data = BarCode.toImageData(bitset1, getPixelsPerXDimension(), pixelHeight, totalSeparators1, 3);
    pagewriter.writeInlineImage(getX(), getY() + getHeight(), val, getHeight(), totalSeparators1 * getPixelsPerXDimension(), 3 * pixelHeight, data);
  }

  // Writes the check digit into the last byte of the sequence
  private void setCheckDigit(byte[] seq)
  {
    int i = 0;

    String tmp = BarCode.getState();
    int finderPattern = 0; while (i < seq.length - 1) {
      finderPattern += seq[i] - 48;
      i++;
      if (tmp != null)
        break;
    }
    try {
      seq[i] = (byte)(58 - finderPattern % 10);
      if (seq[i] == 58)
        seq[i] = 48;
    } catch (GeneratorException e) {
      throw rethrow(e);
    }
  }

  private static <T extends Exception> T rethrow(T e)
  {
    return e;
  }

  private void addFullBar()
  {
    String tmp = BarCode.getState();
    for (int k = 0; k < 3; k++) {
      bars.set(bitCount++, false);
      if (tmp != null) break;
    }
  }

  private void addHalfBar()
  {
    String tmp = BarCode.getState();
    for (int k = 0; k < 2; k++) {
      bars.set(bitCount++, true);
      if (tmp != null) break;
    }
    for (int k = 0; k < 1; k++) {
      bars.set(bitCount++, false);
      if (tmp != null) break;
    }
  }

  // Appends the five bars of an ASCII digit
  private void encodeDigit(byte digit) {
    String tmp = BarCode.getState();
    try {

      switch (digit) {
      case 48:
        addFullBar();
        addFullBar();
        addHalfBar();
        addHalfBar();
        addHalfBar();
        if (tmp == null)
          return;
      case 49:
        addHalfBar();
        addHalfBar();
        addHalfBar();
        addFullBar();
        addFullBar();
        if (tmp == null)
          return;
      case 50:
        addHalfBar();
        addHalfBar();
        addFullBar();
        addHalfBar();
        addFullBar();
        if (tmp == null)
          return;
      case 51:
        addHalfBar();
        addHalfBar();
        addFullBar();
        addFullBar();
        addHalfBar();
        if (tmp == null)
          return;
      case 52:
        addHalfBar();
        addFullBar();
        addHalfBar();
        addHalfBar();
        addFullBar();
        if (tmp == null)
          return;
      case 53:
        addHalfBar();
        addFullBar();
        addHalfBar();
        addFullBar();
        addHalfBar();
        if (tmp == null)
          return;
      case 54:
        addHalfBar();
        addFullBar();
        addFullBar();
        addHalfBar();
        addHalfBar();
        if (tmp == null)
          return;
      case 55:
        addFullBar();
        addHalfBar();
        addHalfBar();
        addHalfBar();
        addFullBar();
        if (tmp == null)
          return;
      case 56:
        addFullBar();
        addHalfBar();
        addHalfBar();
        addFullBar();
        addHalfBar();
        if (tmp == null)
          return;
      case 57:
        addFullBar();
        addHalfBar();
        addFullBar();
        addHalfBar();
        addHalfBar();
        if (tmp == null)
          return;
      }
      throw new InvalidValueBarCodeException(strings[3]);
    } catch (GeneratorException e)
    {
      throw rethrow(e);
    }
  }

  protected void drawBarCode(PageWriter pagewriter)
  {
    this.bitCount = 0;

    String tmp = BarCode.getState();

    pagewriter.setGraphicsMode();
    if (pagewriter.getDocument().getTag() != null) {
      super.writeTagStart(pagewriter);
    }
    pagewriter.setFillColor(getColor());

    String s = getValue().replaceAll(" ", "").replaceAll("-", "");

      byte abyte0[];
      switch (getAppendCheckDigit().getValue())
      {
      default:
          try {
            abyte0 = s.getBytes(strings[4]);
          }
          catch(UnsupportedEncodingException e) {
            throw new GeneratorException((new StringBuffer()).append(strings[0]).append(e).toString());
          }
          break;

      case 2:
          if (s.length() == 5 || s.length() == 9 || s.length() == 11)
          {
              try
              {
                  byte tmpObject[] = s.getBytes(strings[1]);
                  abyte0 = new byte[s.length() + 1];
                  System.arraycopy(tmpObject, 0, abyte0, 0, tmpObject.length);
                  setCheckDigit(abyte0);
              }
              catch(UnsupportedEncodingException e)
              {
                  throw new GeneratorException((new StringBuffer()).append(strings[2]).append(e).toString());
              }
              break;
          }
          else
          {
              try
              {
                  abyte0 = s.getBytes(strings[4]);
              }
              catch(UnsupportedEncodingException e)
              {
                  throw new GeneratorException((new StringBuffer()).append(strings[0]).append(e).toString());
              }
              break;
          }
      case 0:
          try
          {
              byte tmpObject[] = s.getBytes(strings[4]);
              abyte0 = new byte[s.length() + 1];
              System.arraycopy(tmpObject, 0, abyte0, 0, tmpObject.length);
              setCheckDigit(abyte0);
          }
          catch(UnsupportedEncodingException e)
          {
              throw new GeneratorException((new StringBuffer()).append(strings[0]).append(e).toString());
          }
          break;
      }

    new PageTreeWriter(getX());

    this.digitCount = abyte0.length;
    addFullBar();
    for (int i = 0; i < abyte0.length; i++) {
      encodeDigit(abyte0[i]);
      if (tmp != null)
        break;
    }
    addFullBar();
    drawBars(this.bars, pagewriter);
    if (pagewriter.getDocument().getTag() != null)
      Tag.writeTagEnd(pagewriter);
  }

  public float getSymbolWidth()
  {
    String s = getValue().replaceAll(" ", "").replaceAll("-", "");
    int i = s.length();
    if (getAppendCheckDigit().getValue() == 0)
      i++;
    switch (getAppendCheckDigit().getValue())
    {
    case 2:
      if (s.length() == 5 || s.length() == 9 || s.length() == 11)
        i++;
      break;
    }

    return (5 * i + 2) * getXDimension() - 0.56F * getXDimension();
  }

  public Calculate getAppendCheckDigit()
  {
    return appendCheckDigit;
  }

  public void setAppendCheckDigit(Calculate value)
  {
    appendCheckDigit = value;
  }

  private static String decode(int i, char[] ac) {
    for (int j = 0; ac.length > j; j++) {
      char c = ac[j];
      int k = j % 7;
      ac[j] = (char)(c ^ ((k != 0 ? k != 1 ? k != 2 ? k != 3 ? k != 4 ? k != 5 ? 127 : 26 : 102 : 21 : 91 : 119 : 73) ^ i));
    }

    return (new String(ac)).intern();
  }

  private static char[] decodeChars(String s)
  {
    char ac[] = s.toCharArray();
    if (ac.length < 2)
      ac[0] = (char)(ac[0] ^ '\177');
    return ac;
  }

  // Decodes the string table
  static {
    String[] decoded = new String[5];
    int secondStart = -1;
    int index = 0;
    char length = '\u0014';
    int start = -1;
    int next;
    while (true) {
      start++;
      int end = length + start;
      String s = decode(122, decodeChars("fcR\u001al\u0010jAyD\u000b<\u0003mR\u007fR\nh@\u0005r^b&U\u0014plO\u0001s\u0014%VcB\u0000x\u0005%ElM\u001ay@".substring(start, end)));
      next = index + 1;
      decoded[index] = s;
      if (end >= 47)
        break;
      length = "fcR\u001al\u0010jAyD\u000b<\u0003mR\u007fR\nh@\u0005r^b&U\u0014plO\u0001s\u0014%VcB\u0000x\u0005%ElM\u001ay@".charAt(end);
      start = end;
      index = next;
    }
    char length2 = '\u001a';
    while (true) {
      secondStart++;
      int end = length2 + secondStart;
      String s = decode(70, decodeChars("_^n'N9M/G|?U9\u0019fB==O(\u0019yPq:D\u0005Nb^\u001ai".substring(secondStart, end)));
      int after = next + 1;
      decoded[next] = s;
      if (end >= 32)
        break;
      length2 = "_^n'N9M/G|?U9\u0019fB==O(\u0019yPq:D\u0005Nb^\u001ai".charAt(end);
      next = after;
      secondStart = end;
    }
    strings = decoded;
  }
}
