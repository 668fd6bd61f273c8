/*
 * Turns the fixed-width binary entries of a cross-reference stream into XrefEntry and XrefRange
 * records for an ObjectHandler. The constructor derives each field's byte position from the three
 * widths. A subclass's decodeData supplies the bytes of one entry per call. decode walks the
 * object numbers, either 0 to count-1 or the (first, count) pairs of the index array, reading one
 * entry for each.
 */
package com.dravomex.dynamicpdf.merger;

abstract class XrefStreamDecoder
{
  private PdfArray indexArray;
  private int count;
  private int typeWidth;
  private int field2Width;
  private int field3Width;
  private int baseOffset;
  private int field2Start;
  private int field3Start;
  private int entrySize;
  private byte[] data = null;

  /**
   * Example: widths [1 2 1] with offset 0 give field2Start 1, field3Start 3 and entrySize 4. The
   * offset also counts toward entrySize, so offset 1 makes it 5.
   */
  XrefStreamDecoder(int number, PdfArray indexArray, PdfArray widthArray,
                    int offset)
  {
    this.count = number;
    this.indexArray = indexArray;
    this.typeWidth = ( (NumberObject) widthArray.getItem(0)).getValue();
    this.field2Width = ( (NumberObject) widthArray.getItem(1)).getValue();
    this.field3Width = ( (NumberObject) widthArray.getItem(2)).getValue();
    this.baseOffset = offset;
    this.field2Start = offset + typeWidth;
    this.field3Start = field2Start + field2Width;
    this.entrySize = field3Start + field3Width;
  }


  /**
   * Maps a signed byte to 0..255; for example, -1 becomes 255.
   */
  private int toUnsigned(byte original)
  {
    return original < (byte) 0 ? original + 256 : original;
  }


  // reads a big-endian unsigned value of the given byte length
  private int readValue(int start, int length)
  {
    // length must be at least 1, because data[start] is read first. Bytes 0x01 0x2C with length 2
    // give 300, and lengths over 4 lose their high bytes to int overflow.
    int end = start + length;
    int value = 0;
    int[] barr = PdfObject.getFlagArray();
    value = toUnsigned(data[start]);
    int i = start + 1;
    do
    {
      if (i >= end)
      {
        break;
      }
      value = value << 8 | toUnsigned(data[i]);
      i++;
      if (barr == null)
      {
        break;
      }

    }
    while (barr != null);
    return value;
  }


   /**
    * Each call consumes one entry from decodeData, so entries must be read in stream order. Type 1
    * becomes an XrefEntry built from field 2, and type 2 an XrefRange built from fields 2 and 3.
    * Other types, such as 0, report nothing.
    */
   private void readEntry(int i, ObjectHandler handler) throws Exception
    {
    this.data = decodeData();
    int type = readType();
    int field2 = readField2();
    int field3 = readField3();
    switch (type)
    {
      case 1:
        handler.addEntry(new XrefEntry(i, handler.getNextNumber(), field2), i);
        break;
      case 2:
        handler.addRange(new XrefRange(i,
                                       handler.getNextNumber(),
                                       field2,
                                       field3), i);
        break;
    }
  }


  private int readType()
  {
    // A zero type width means every entry is type 1.
    if (typeWidth == 0)
    {
      return 1;
    }
    return readValue(baseOffset, typeWidth);
  }


  private int readField2()
  {
    return readValue(field2Start, field2Width);
  }


  private int readField3()
  {
    // A zero width for the third field gives 0 without touching the data.
    if (field3Width == 0)
    {
      return 0;
    }
    return readValue(field3Start, field3Width);
  }


  protected abstract byte[] decodeData();


  /**
   * Without an index array, numbers 0 to count-1 are read and the method returns. Otherwise each
   * pair of index items gives a first number and a count; for example, [5 3] calls setRangeSize(7)
   * and reads 5, 6 and 7.
   */
  void decode(ObjectHandler handler) throws Exception
   {
    int[] barr = PdfObject.getFlagArray();
    int i = 0;
    if (indexArray == null)
    {
      handler.setRangeSize(count);
      int number = 0;
      do
      {
        if (number >= count)
        {
          break;
        }
        readEntry(number, handler);
        number++;
        if (barr == null)
        {
          break;
        }

      }
      while (barr != null);
      if (barr != null)
      {
        return;
      }
    }

    while (i < indexArray.getCount())
    {
      int first = ( (NumberObject) indexArray.getItem(i++)).getValue();
      int next = ( (NumberObject) indexArray.getItem(i++)).getValue();
      int last = first + next - 1;
      handler.setRangeSize(last);
      do
      {
        if (first > last)
        {
          break;
        }
        readEntry(first, handler);
        first++;
        if (barr == null)
        {
          break;
        }

      }
      while (barr != null);
      if (barr == null)
      {
        break;
      }

    }
  }


  /**
   * Bytes per entry including the base offset; FlateStreamDecoder sizes its output buffer from it.
   */
  protected int getEntrySize()
  {
    return this.entrySize;
  }

}
