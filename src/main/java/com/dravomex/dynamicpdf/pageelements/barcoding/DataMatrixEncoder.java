/*
 * Converts byte data into Data Matrix codewords for concrete encoders, which implement encode and
 * share this class's helpers and state. The shared state is the current encoding mode, a lazily
 * created list of finished codeword blocks with a count, the symbol capacity, and flags for
 * look-ahead and deferred blocks. encodeSegment drives most helpers: it latches into a mode with
 * writeLatch, packs buffered values with encodeDigitPairs, leaves the mode with writeUnlatch, then
 * writes either a digit number through encodeDigits and encodeInteger or a codeword 232. When
 * look-ahead finds the output would pass the capacity, saveBlock copies the codewords into a new
 * block and hands back an empty writer, so callers must keep using the writer each of these
 * methods returns.
 */
package com.dravomex.dynamicpdf.pageelements.barcoding;

abstract class DataMatrixEncoder
{
  /**
   * Set from the constructor and exposed by isCompact; no method here reads it otherwise.
   */
  private boolean compact;
  /**
   * When false, encodeSegment skips every capacity check and never splits blocks itself.
   */
  private boolean lookAhead;
  /**
   * Codeword capacity of the symbol, the limit that fitsWithin is given during look-ahead.
   */
  private int capacity;
  /**
   * Finished codeword arrays in the order they were saved; null until getBlocks first runs.
   */
  private java.util.ArrayList blocks;
  /**
   * Incremented only by saveBlock, so blocks added by closeBlock or saveBlockOnly are not counted.
   */
  private int blockCount;
  /**
   * Latch and unlatch codewords are written only by comparing against this value, so it must match
   * the mode the written codewords are actually in.
   */
  private com.dravomex.dynamicpdf.pageelements.barcoding.DataMatrixEncodingType encodingType;
  /**
   * When true, saveBlock, closeBlock and saveBlockOnly do nothing and return the writer they were
   * given.
   */
  private boolean deferBlocks;
  

  /**
   * Gives the codeword count for a run of buffered values so encodeSegment can test the fit before
   * writing them.
   */
  int computeCodewordCount(final int codeLength)
  {
  	int wordCount = 0;
    int remainder = 0;
    try
    {
      // Each full group of three values takes two codewords.
      wordCount += (codeLength / 3) * 2;
      // For 7 values two full groups give 4 codewords and the remainder of 1 adds 4, so 8 in all;
      // for 6 values the result is 4.
      remainder = codeLength % 3;
      if (remainder != 0)
      {
        // A partial group adds four codewords.
        wordCount += 4;
      }
    }
    catch (BarCodeException ex)
    {
      throw rethrow(ex);
    }
    return wordCount;
  }
  
  /**
   * Passes only when four codewords stay free; with maxCapacity 14 a count of 10 passes and 11
   * fails.
   */
  boolean fitsWithin(final int wordCount, final int maxCapacity)
  {
	  boolean rc = false;
    try
    {
      if (wordCount <= maxCapacity - 4)
      {
        rc = true;
      }      
    }
    catch (BarCodeException ex)
    {
      throw rethrow(ex);
    }
    return rc;
  }
  
  com.dravomex.dynamicpdf.HeaderWriter saveBlock(com.dravomex.dynamicpdf.HeaderWriter intermediateCodewords) 
  {
    try
    {
      // With deferred blocks the writer comes back untouched and neither the block count nor the
      // mode changes.
      if (!this.deferBlocks)
      {
        // The mode is closed before copying so the unlatch codeword ends up inside the saved
        // block.
        writeUnlatch(this.getEncodingType(), intermediateCodewords);		
        // Only the first getLength bytes are copied, so anything past the written length in the
        // buffer is left out.
        byte[] codewords = new byte[intermediateCodewords.getLength()];
        System.arraycopy(intermediateCodewords.getBuffer(), 0, codewords, 0, intermediateCodewords.getLength());
        this.getBlocks().add(codewords);
        // The caller must take the returned writer; the old one still holds the codewords just
        // saved.
        intermediateCodewords = new com.dravomex.dynamicpdf.HeaderWriter();
        this.setBlockCount(this.getBlockCount() + 1);
        // Every new block starts in AUTOASCII, the mode for which writeLatch writes no codeword.
        this.setEncodingType(DataMatrixEncodingType.AUTOASCII);
      }
    }
    catch (BarCodeException ex)
    {
      throw rethrow(ex);
    }
    return intermediateCodewords;
  }
  
  // Like saveBlock, but keeps the block count and the current encoding type.
  com.dravomex.dynamicpdf.HeaderWriter closeBlock(com.dravomex.dynamicpdf.HeaderWriter intermediateCodewords)
  {
    if (!this.deferBlocks)
    {
      // writeUnlatch still updates the stored mode, to ASCII or AUTOASCII for the modes it
      // handles.
      writeUnlatch(this.getEncodingType(), intermediateCodewords);
      byte[] codewords = new byte[intermediateCodewords.getLength()];
      System.arraycopy(intermediateCodewords.getBuffer(), 0, codewords, 0, intermediateCodewords.getLength());
      this.getBlocks().add(codewords);
      intermediateCodewords = new com.dravomex.dynamicpdf.HeaderWriter();
    }
    return intermediateCodewords;
  }
  
  // Adds the codewords as a block, as they are (no unlatch), and starts a new list.
  com.dravomex.dynamicpdf.HeaderWriter saveBlockOnly(com.dravomex.dynamicpdf.HeaderWriter intermediateCodewords)
  {
    if (!this.deferBlocks)
    {
      byte[] codewords = new byte[intermediateCodewords.getLength()];
      System.arraycopy(intermediateCodewords.getBuffer(), 0, codewords, 0, intermediateCodewords.getLength());
      this.getBlocks().add(codewords);
      intermediateCodewords = new com.dravomex.dynamicpdf.HeaderWriter();
    }
    return intermediateCodewords;
  }

  // Encodes the data after the codewords already in result; returns the list that holds the codewords.
  abstract com.dravomex.dynamicpdf.HeaderWriter encode(byte[] data, boolean isGs1, com.dravomex.dynamicpdf.HeaderWriter result);

  /**
   * Writes 241 followed by one to three codewords carrying the number; values above 999999 write
   * nothing at all.
   */
  void encodeInteger(final int integer, com.dravomex.dynamicpdf.HeaderWriter intermediateCodewords)
  {
    try
    {
      // Up to 126 one codeword follows, holding the value plus one; 12 gives 241, 13.
      if (integer <= 126)
      {
        intermediateCodewords.write((byte) 241);
        intermediateCodewords.write((byte) (integer + 1));
      }
      else if (integer > 126 && integer <= 16382)
      {
        // For 127 to 16382 the value less 127 is split base 254, with 128 added to the first part;
        // 200 gives 241, 128, 74.
        intermediateCodewords.write((byte) 241);
        intermediateCodewords.write((byte) ((integer - 127) / 254 + 128));
        intermediateCodewords.write((byte) ((integer - 127) % 254 + 1));
      }
      else if (integer > 16382 && integer <= 999999)
      {
        // From 16383 to 999999 the value less 16383 is split into three base-254 parts, the first
        // offset by 192; 20000 leaves 3617 and so gives 241, 192, 15, 62.
        intermediateCodewords.write((byte) 241);
        intermediateCodewords.write((byte) ((integer - 16383) / 64516 + 192));
        intermediateCodewords.write((byte) ((integer - 16383) / 254 % 254 + 1));
        intermediateCodewords.write((byte) ((integer - 16383) % 254 + 1));
      }
    }
    catch (BarCodeException ex)
    {
      throw rethrow(ex);
    }
  }
  
  /**
   * Reads ASCII digits from digitStartIndex up to, not including, index digitCount, so digitCount
   * acts as an end index; any other byte raises BarCodeException with errorMessage.
   */
  void encodeDigits(final byte[] data, int digitStartIndex, final int digitCount, final com.dravomex.dynamicpdf.HeaderWriter intermediateCodewords)
  {
    // Every digit is added and shifted one decimal place; the value is
    // divided by ten once all digits are read.
    int digitPair = 0;
    while (digitStartIndex < digitCount)
    {
      try
      {
        if (data[digitStartIndex] >= 48 && data[digitStartIndex] < 58)
        {
          // For "12": (0+1)*10 = 10, then (10+2)*10 = 120, and 120/10 = 12 goes to encodeInteger,
          // giving 241, 13.
          digitPair = (digitPair + (data[digitStartIndex] - 48)) * 10;
          digitStartIndex++;
        }
        else
        {
          throw new BarCodeException(errorMessage);
        }
      }
      catch (BarCodeException ex)
      {
        throw rethrow(ex);
      }
    }
    // An empty range leaves 0 and still writes 241, 1.
    this.encodeInteger(digitPair / 10, intermediateCodewords);
  }
  
  /**
   * Acts on the stored mode, not the parameter. Modes 1, 2, 4 and 9 need no codeword and drop to
   * ASCII; 5, 6 and 7, which writeLatch maps to C40, TEXT and ANSIX12, end with 254; 8, mapped to
   * EDIFACT, ends with 31. Any other value leaves mode and output unchanged.
   */
  void writeUnlatch(final com.dravomex.dynamicpdf.pageelements.barcoding.DataMatrixEncodingType encodingType, final com.dravomex.dynamicpdf.HeaderWriter intermediateCodewords)
  {
    try
    {
      switch (this.getEncodingType().getValue())
      {
        case 1:
        case 2:
        case 4:
        case 9:
          this.setEncodingType(DataMatrixEncodingType.ASCII);
          break;
        case 5:
        case 6:
        case 7:
          intermediateCodewords.write((byte) 254);
          this.setEncodingType(DataMatrixEncodingType.AUTOASCII);
          break;
        case 8:
          intermediateCodewords.write((byte) 31);
          this.setEncodingType(DataMatrixEncodingType.AUTOASCII);
          break;
      }
    }
    catch (BarCodeException ex)
    {
      throw rethrow(ex);
    }
  }
  
  /**
   * Writes the codeword that enters the requested mode and records that mode; value 1 (AUTOASCII)
   * writes nothing, and values not listed change nothing.
   */
  void writeLatch(final com.dravomex.dynamicpdf.pageelements.barcoding.DataMatrixEncodingType encodingType, final com.dravomex.dynamicpdf.HeaderWriter intermediateCodewords)
  {
    try
    {
      switch (encodingType.getValue())
      {
        case 1:
          // No latch required
          this.setEncodingType(DataMatrixEncodingType.AUTOASCII);
          break;
        case 7:
          intermediateCodewords.write((byte) 238);
          this.setEncodingType(DataMatrixEncodingType.ANSIX12);
          break;
        case 5:
          intermediateCodewords.write((byte) 230);
          this.setEncodingType(DataMatrixEncodingType.C40);
          break;
        case 6:
          intermediateCodewords.write((byte) 239);
          this.setEncodingType(DataMatrixEncodingType.TEXT);
          break;
        case 8:
          intermediateCodewords.write((byte) 240);
          this.setEncodingType(DataMatrixEncodingType.EDIFACT);
          break;
        case 9:
          intermediateCodewords.write((byte) 231);
          this.setEncodingType(DataMatrixEncodingType.BASE256);
          break;
      }
    }
    catch (BarCodeException ex)
    {
      throw rethrow(ex);
    }
  }
  
  /**
   * Writes one segment: the buffered values in remainingData, or in remainingDigitData when
   * remainingData is empty, then the trailing digit number or FNC1. With look-ahead, if the values
   * would not fit, the current block is saved first and the whole segment starts a new one; if
   * only the trailing item would not fit, the block is saved between the values and that item.
   */
  com.dravomex.dynamicpdf.HeaderWriter encodeSegment(final com.dravomex.dynamicpdf.HeaderWriter remainingData, final com.dravomex.dynamicpdf.HeaderWriter remainingDigitData, final byte[] digits, final int start, final int digitCount, final boolean latchDigit, com.dravomex.dynamicpdf.HeaderWriter encodedBytes, final com.dravomex.dynamicpdf.pageelements.barcoding.DataMatrixEncodingType encodingType)
  {
    // With latchDigit an FNC1 codeword is written in place of the digits; returns the list that holds the codewords.
    int nextLength = 4;
    try
    {
      if (latchDigit)
      {
        nextLength = 1;
      }
      
      if (remainingData.getLength() > 0)
      {
        // The values must fit with six codewords spare, two taken here and four inside fitsWithin;
        // with capacity 20, 5 written and 7 values counted as 8, the total 13 is within 14, so it
        // passes.
        if (!this.isLookAhead() ||
            fitsWithin(encodedBytes.getLength() + computeCodewordCount(remainingData.getLength()), this.getCapacity() - 2))
        {
          // A latch is written only when the stored mode differs from the requested one.
          if (this.getEncodingType().getValue() != encodingType.getValue())
          {
            this.writeLatch(encodingType, encodedBytes);
            this.setEncodingType(encodingType);
          }
          this.encodeDigitPairs(remainingData, encodedBytes);
          if (this.getEncodingType().getValue() != DataMatrixEncodingType.AUTOASCII.getValue())
          {
            this.writeUnlatch(this.getEncodingType(), encodedBytes);
          }
          // This second check uses the full capacity, since only the trailing item is left to
          // place.
          if (!this.isLookAhead() ||
              fitsWithin(encodedBytes.getLength() + nextLength, this.getCapacity()))
          {
            if (latchDigit)
            {
              encodedBytes.write((byte) 232);
            }
            else
            {
              this.encodeDigits(digits, start, digitCount, encodedBytes);
            }
          }
          else
          {
            // Only the trailing item moves to the new block; the values stay in the saved one.
            encodedBytes = this.saveBlock(encodedBytes);
            if (latchDigit)
            {
              encodedBytes.write((byte) 232);
            }
            else
            {
              this.encodeDigits(digits, start, digitCount, encodedBytes);
            }
          }
        }
        else
        {
          // Saving first resets the mode to AUTOASCII, so the latch is written unconditionally at
          // the start of the new block.
          encodedBytes = this.saveBlock(encodedBytes);
          this.writeLatch(encodingType, encodedBytes);
          this.encodeDigitPairs(remainingData, encodedBytes);
          if (this.getEncodingType() != DataMatrixEncodingType.AUTOASCII)
          {
            this.writeUnlatch(this.getEncodingType(), encodedBytes);
          }
          if (latchDigit)
          {
            encodedBytes.write((byte) 232);
          }
          else
          {
            this.encodeDigits(digits, start, digitCount, encodedBytes);
          }
        }
      }
      else if (remainingData.getLength() == 0 &&
               remainingDigitData.getLength() > 0)
      {
        // Same steps as above, applied to remainingDigitData because remainingData is empty.
        if (!this.isLookAhead() ||
            fitsWithin(encodedBytes.getLength() + computeCodewordCount(remainingDigitData.getLength()), this.getCapacity() - 2))
        {
          if (this.getEncodingType() != encodingType)
          {
            this.writeLatch(encodingType, encodedBytes);
            this.setEncodingType(encodingType);
          }
          this.encodeDigitPairs(remainingDigitData, encodedBytes);
          if (this.getEncodingType() != DataMatrixEncodingType.AUTOASCII)
          {
            this.writeUnlatch(this.getEncodingType(), encodedBytes);
          }
          if (!this.isLookAhead() ||
              fitsWithin(encodedBytes.getLength() + nextLength, this.getCapacity()))
          {
            if (latchDigit)
            {
              encodedBytes.write((byte) 232);
            }
            else
            {
              this.encodeDigits(digits, start, digitCount, encodedBytes);
            }
          }
          else
          {
            encodedBytes = this.saveBlock(encodedBytes);
            if (latchDigit)
            {
              encodedBytes.write((byte) 232);
            }
            else
            {
              this.encodeDigits(digits, start, digitCount, encodedBytes);
            }
          }
        }
        else
        {
          encodedBytes = this.saveBlock(encodedBytes);
          this.writeLatch(encodingType, encodedBytes);
          this.encodeDigitPairs(remainingDigitData, encodedBytes);
          if (this.getEncodingType() != DataMatrixEncodingType.AUTOASCII)
          {
            this.writeUnlatch(this.getEncodingType(), encodedBytes);
          }
          if (latchDigit)
          {
            encodedBytes.write((byte) 232);
          }
          else
          {
            this.encodeDigits(digits, start, digitCount, encodedBytes);
          }
        }
      }
      else if (remainingData.getLength() == 0)
      {
        // Reached only when both buffers are empty, so at most an unlatch precedes the trailing
        // item.
        if (this.getEncodingType() != DataMatrixEncodingType.AUTOASCII)
        {
          this.writeUnlatch(this.getEncodingType(), encodedBytes);
        }
        if (!this.isLookAhead() ||
            fitsWithin(encodedBytes.getLength() + nextLength, this.getCapacity()))
        {
          if (latchDigit)
          {
            encodedBytes.write((byte) 232);
          }
          else
          {
            this.encodeDigits(digits, start, digitCount, encodedBytes);
          }
        }
        else
        {
          encodedBytes = this.saveBlock(encodedBytes);
          if (latchDigit)
          {
            encodedBytes.write((byte) 232);
          }
          else
          {
            this.encodeDigits(digits, start, digitCount, encodedBytes);
          }
        }
      }
    }
    catch (BarCodeException ex)
    {
      throw rethrow(ex);
    }
    return encodedBytes;
  }
  
  /**
   * Packs values three at a time into two codewords as v1*1600 + v2*40 + v3 + 1, high byte first;
   * values 1, 2, 3 give 1684, written as 6 and 148. A final group of two treats the missing third
   * value as zero, and a single value keeps only its first term, so a partial group also costs two
   * codewords.
   */
  void encodeDigitPairs(final com.dravomex.dynamicpdf.HeaderWriter data, com.dravomex.dynamicpdf.HeaderWriter intermediateCodewords)
  {
    try
    {
      int c40Value = 0;
      int pairCount = data.getLength();
      if (pairCount % 3 == 0)
      {
        int j = 0;
        // For a multiple of three, stepping by three up to length minus two visits each group
        // exactly once.
        for (j = 0; j <= pairCount - 2; j += 3)
        {
          c40Value = (
            ((toUnsigned(data.getByte(j)) * 1600) + 
            (toUnsigned(data.getByte(j + 1)) * 40)) + 
            toUnsigned(data.getByte(j + 2))) + 1;
          intermediateCodewords.write((byte) (c40Value / 256));
          intermediateCodewords.write((byte) (c40Value % 256));
        }
      }
      else
      {
        int j = 0;
        // m is the length rounded down to a multiple of three; j ends at m and then indexes the
        // leftover values.
        int m = pairCount - pairCount % 3;
        for (j = 0; j < m; j += 3)
        {
          c40Value = (
            ((toUnsigned(data.getByte(j)) * 1600) +
            (toUnsigned(data.getByte(j + 1)) * 40)) + 
            toUnsigned(data.getByte(j + 2))) + 1;
          intermediateCodewords.write((byte) (c40Value / 256));
          intermediateCodewords.write((byte) (c40Value % 256));
        }
        if (pairCount % 3 == 2)
        {
          c40Value = (
            ((toUnsigned(data.getByte(j)) * 1600) +
            (toUnsigned(data.getByte(j + 1)) * 40)) + 1);
          intermediateCodewords.write((byte) (c40Value / 256));
          intermediateCodewords.write((byte) (c40Value % 256));
        }
        else if (pairCount % 3 == 1)
        {
          c40Value = (toUnsigned(data.getByte(j)) * 1600) + 1;
          intermediateCodewords.write((byte) (c40Value / 256));
          intermediateCodewords.write((byte) (c40Value % 256));
        }
      }
      // Afterwards the mode is closed unless its value is 1, which needs no unlatch.
      if (this.getEncodingType().getValue() != 1)
      {
        writeUnlatch(encodingType, intermediateCodewords);
      }
    }
    catch (BarCodeException ex)
    {
      throw rethrow(ex);
    }
  }
  
  /**
   * The block list is not made here; getBlocks creates it on first use.
   */
  DataMatrixEncoder(final int matrixCapacity, final DataMatrixEncodingType encodingType, final boolean isCompact, final boolean mustLookAhead, final boolean deferBlocks)
  {
    super();
    blocks = null;
    blockCount = 0;
    compact = false;
    this.capacity = matrixCapacity;
    this.compact = isCompact;
    this.lookAhead = mustLookAhead;
    this.encodingType = encodingType;
    this.deferBlocks = deferBlocks;
  }
  
  /**
   * @return the encodingType
   */
  DataMatrixEncodingType getEncodingType()
  {
    return encodingType;
  }
  
  void setEncodingType(DataMatrixEncodingType encodingType)
  {
    this.encodingType = encodingType;
  }
  
  int getCapacity()
  {
    return capacity;
  }
  
  /**
   * @return the blocks
   */
  java.util.ArrayList getBlocks()
  {
    try
    {
      // Created lazily, so a fresh encoder holds no list until a block is saved or the list is
      // read.
      if (blocks == null)
      {
        blocks = new java.util.ArrayList();
      }
    }
    catch (BarCodeException ex)
    {
      throw rethrow(ex);
    }
    return blocks;
  }
  
  void setBlocks(java.util.ArrayList blocks)
  {
    this.blocks = blocks;
  }
  
  /**
   * @return the blockCount
   */
  int getBlockCount()
  {
    return this.blockCount;
  }
  
  void setBlockCount(int blockCount)
  {
    this.blockCount = blockCount;
  }
  
  boolean isCompact()
  {
    return compact;
  }
  
  boolean isLookAhead()
  {
    return lookAhead;
  }
  
  /**
   * Returns the exception unchanged so a catch block can end with throw rethrow(ex).
   */
  static private BarCodeException rethrow(BarCodeException e)
  {
    return e;
  }
  
  /**
   * Replaces each char by XORing it with one of seven values, picked by its position modulo seven,
   * and with start, then interns the result.
   */
  private static String decryptString(int start, char[] buffer)
  {
    for (int i = 0, len = buffer.length; i < len; i++)
    {
      int ib = (int) buffer[i];
      
      char ch = (char) (ib ^ ((i % 7 == 0 ? 105 : i % 7 == 1 ? 89 : i % 7 == 2 ? 84 : i % 7 == 3 ? 45 : i % 7 == 4 ? 18 : i % 7 == 5 ? 125 : 23) ^ start));
      
      buffer[i] = ch;
    }
    return (new String(buffer)).intern();
  }
  
  /**
   * A one-character input has its only char XORed with 0x17; longer inputs come back as their
   * plain char array.
   */
  private static char[] toXoredChars(String encoded)
  {
    char[] buffer = encoded.toCharArray();
    if (buffer.length < 2)
    {
      buffer[0] ^= 0x17;
    }
    return buffer;
  }

  /**
   * Maps a signed byte to 0 to 255; -24 becomes 232, so codewords above 127 keep their value when
   * read back.
   */
  private static int toUnsigned(byte b)
  {
    int rc = (int) b;
    if (rc < 0)
      rc += 256;
    return rc;
  }
  
  /**
   * Built once when the class loads and used as the message of the exception encodeDigits throws
   * on a non-digit byte.
   */
  private static final String errorMessage = decryptString(0x68, toXoredChars("N_P<Zq\u0016fXH6Zx\u001ex\u0011Z*\u0016y\u0010v\u0011Bw"));
}
