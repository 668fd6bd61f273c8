/*
 * Parses a trailer-style dictionary held in a fixed window of the source. The constructor reads up
 * to and past the opening "<<" and copies the next 416 bytes. parseContent walks that copy key by
 * key, passing root, info, encrypt and id entries to the ObjectHandler. It keeps two more numbers
 * for getOffset and getGeneration, which return -1 until parseContent has seen their keys.
 */
package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.io.ByteSource;

class XrefParser
{
  private byte[] data;
  private int pos = 0;
  private int offset = -1;
  private int generation = -1;


  /**
   * After read stops on the first '<', skip(1) passes the second one, so data begins just inside
   * the dictionary. The whole dictionary up to its closing '>' must fit in the 416 bytes, because
   * parsing never reads the source again.
   */
  XrefParser(ByteSource file)
  {
    int ch = 0;
    do
    {
      ch = file.read();
    }
    while (ch != '<' && ch > 0);
    file.skip(1);
    data = new byte[416];
    file.read(data, 0, data.length);
  }


  /**
   * Stops at the first '>' found where a key would start. Returns the FirstOffset value, or -1 if
   * that key is absent. The same key hashes appear in PdfDocumentParser.
   */
  int parseContent(ObjectHandler visitor, DecryptionContext decryptor) throws
      Exception
  {

    // dictionary keys are matched by the hash of their names
    final int RootRef = 4914164;
    final int RootNumber = 407524542;
    final int OffsetNumber = 5152421;
    final int GenerationNumber = 580;
    final int FirstOffset = 4401526;
    final int CaratCaratGreater = 2550191;
    final int EncryptEntry = 96088205;

    int readFirstOffset = -1;
    int[] barr = PdfObject.getFlagArray();
    skipWhitespace();
    do
    {
      if (data[pos] == '>')
      {
        break;
      }
      ContentNode cn = new ContentNode(decryptor, this.data, pos);
      switch (cn.getHeader().getHash())
      {
        case RootRef:
          visitor.setRoot( (ReferenceObject) cn.getContent());
          if (barr != null)
          {
            break;
          }

        case CaratCaratGreater:
          visitor.setInfo(cn.getContent());
          if (barr != null)
          {
            break;
          }

        case EncryptEntry:
          visitor.setEncrypt(cn.getContent());
          if (barr != null)
          {
            break;
          }

        case GenerationNumber:
          visitor.setId(cn.getContent());
          if (barr != null)
          {
            break;
          }

        case FirstOffset:
          readFirstOffset = ( (NumberObject) cn.getContent()).getValue();
          if (barr != null)
          {
            break;
          }

        // The RootNumber value is kept as offset, and the OffsetNumber value below is kept as
        // generation.
        case RootNumber:
          offset = ( (NumberObject) cn.getContent()).getValue();
          if (barr != null)
          {
            break;
          }

        case OffsetNumber:
          generation = ( (NumberObject) cn.getContent()).getValue();

        default:
      }
      // Moving pos to the value's end lets the next ContentNode begin after this entry.
      pos = cn.getContent().getEnd();
    }
    while (barr != null);
    return readFirstOffset;
  }


  /**
   * Skips whitespace, then any '%' comment up to its line end, recursing to consume further blank
   * lines and comments.
   */
  protected void skipWhitespace()
  {
    int[] barr = PdfObject.getFlagArray();
    while (isWhitespace())
    {
      pos++;
      if (barr == null)
      {
        break;
      }

    }
    if (data[pos] == '%')
    {
      pos++;
      do
      {
        if (data[pos] == '\n' || data[pos] == '\r')
        {
          break;
        }
        pos++;
      }
      while (barr != null);
      skipWhitespace();
    }

  }


  protected boolean isDelimiter()
  {
    byte ch = this.data[this.pos];
    return ch == '%' ||
        ch == '/' ||
        ch == '<' ||
        ch == '>' ||
        ch == '[' ||
        ch == ']' ||
        ch == '{' ||
        ch == '}' ||
        ch == '(' ||
        ch == ')';
  }


  protected boolean isWhitespace()
  {
    byte ch = this.data[this.pos];
    return ch == 0 ||
        ch == 0x20 ||
        ch == 0x09 ||
        ch == 0x0A ||
        ch == 0x0C ||
        ch == 0x0D;
  }


  int getOffset()
  {
    return this.offset;
  }


  int getGeneration()
  {
    return this.generation;
  }

}
