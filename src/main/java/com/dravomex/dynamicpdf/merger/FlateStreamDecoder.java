/*
 * Inflates the compressed bytes of a cross-reference stream one entry at a time and feeds them to
 * the entry-reading logic in XrefStreamDecoder. The constructor primes an Inflater with the
 * stream's byte range. Each decodeData call then pulls one entry's worth of output into a single
 * reused buffer.
 */
package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.GeneratorException;

import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

class FlateStreamDecoder extends XrefStreamDecoder
{

  private static final String errorMessage = FlateStreamDecoder.unscrambleString(0x68,
      FlateStreamDecoder.
      decodeChars("3i\026\036L\005$\023x\013\025WK'VzD\022LJ3\0056\026\024X@2\023u\007\024\036V4\004~\005\034\004\005"));
  /**
   * Sized to one entry and returned by every decodeData call, so the next call overwrites what the
   * caller read.
   */
  private byte[] outputBuffer;
  private Inflater inflater;


  /**
   * The last three arguments go straight to the base class as entry count, index array and width
   * array. Base offset 0 means no extra byte precedes the fields of an entry.
   */
  FlateStreamDecoder(byte[] data, int offset, int length,
                     int entries, PdfArray indices, PdfArray length3)
  {
    super(entries, indices, length3, 0);
    this.outputBuffer = new byte[super.getEntrySize()];
    this.inflater = new Inflater();
    this.inflater.setInput(data, offset, length);
  }

  // restores a scrambled string constant
  private static String unscrambleString(int
                                         s, char[] buffer)
  {
    int limit = buffer.length;
    int i = 0;

    w:
    while (i < limit)
    {
      int x = 0xFF;
      c:
        switch ( (i)%7)
        {
          case 0:
          {
            x = 30;
            break c;
          }

          case 1:
          {
            x = 115;
            break c;
          }

          case 2:
          {
            x = 12;
            break c;
          }

          case 3:
          {
            x = 25;
            break c;
          }

          case 4:
          {
            x = 86;
            break c;
          }

          case 5:
          {
            x = 77;
            break c;
          }

          default:
            x = 40;
            break c;
        }
        buffer[i] = (char) (buffer[i] ^ (x ^ ( (s))));
      i++;
    }
    return new String(buffer).intern();
  }


  private static char[] decodeChars(String s)
  {
    char[] chars = s.toCharArray();
    if (chars.length < 2)
    {
      chars[0] = (char) ( (int) chars[0] ^ '(');
    }
    return chars;
  }


  @Override
  protected byte[] decodeData()
  {
    try
    {
      this.inflater.inflate(this.outputBuffer, 0, this.outputBuffer.length);
      return this.outputBuffer;
    }

    catch (DataFormatException ex)
    {
      // Zlib format errors surface as GeneratorException, with the Inflater's exception text
      // appended to the stored message.
      throw new GeneratorException(errorMessage + ex);
    }

  }

}
