/*
 * Parses a cross-reference stream object. parseFile finds the stream's dictionary, reads it entry
 * by entry and steps over the stream keyword to the raw data. It then picks a decoder that reports
 * the entries to the ObjectHandler. Root, info, encrypt and id entries go to the handler as they
 * are met; the rest land in fields that later steps read. lengthValue locates the data, and
 * streamDict with version picks the decoder class. objectStart, filterParams and decodeParams are
 * passed to each decoder constructor; FlateStreamDecoder takes them as entry count, index array
 * and width array. All methods share one byte array and the cursor pos.
 */
package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.io.ByteSource;

import com.dravomex.dynamicpdf.Resource;

class PdfDocumentParser
{

  private static final String errorMessage = unscrambleString(39,
      decodeChars("?Lc\014)|o\030Vu\035yji\006Vu\013ycfJC0\032+cs\031\017b\034?ir\017Ls\034y\177t\030Gq\024w"));
  private ObjectHandler visitor;
  private byte[] data;
  private int pos;
  private int objectStart = -1;
  private int startXref = -1;
  private PdfArray filterParams = null;
  private PdfArray decodeParams = null;
  private NameObject streamDict = null;
  private int lengthValue = -1;
  /**
   * Defaults to 1, so a stream whose decode parameters lack the matching key gets the plain
   * FlateStreamDecoder.
   */
  private int version = 1;
  private int xrefStreamOffset = -1;
  private int xrefOffset = -1;


  PdfDocumentParser(ObjectHandler handler)
  {
    this.visitor = handler;
  }

  // restores a scrambled string constant
  private static String
  unscrambleString(int
                   s, char[] buffer)
  {
    int limit = buffer.length;
    int i = 0;

    while (limit > i)
    {
      char ch = buffer[i];
      int x = 5;
      q:
        switch ( (i)%7)
        {
          case 0:
          {
            x = 77;
            break q;
          }

          case 1:
          {
            break q;
          }

          case 2:
          {
            x = 55;
            break q;
          }

          case 3:
          {
            x = 94;
            break q;
          }

          case 4:
          {
            x = 0x7E;
            break q;
          }

          case 5:
          {
            x = 43;
            break q;
          }

          case 6:
          {
            x = 39;
            break q;
          }

          default:
            break q;
        }
        buffer[i] = (char) (ch ^ (s ^
                                  ( (x))));
      i++;
    }
    return new String(buffer).intern();
  }


  /**
   * With no filter name the data goes to ArrayChunkStream. With the one recognised filter hash,
   * version picks the class: 10 or more gives PngFilterFlateStream, 2 gives PredictorFlateStream
   * and 1 gives FlateStreamDecoder. Any other version, or another filter hash, leaves decoder null
   * and ends in MergerException.
   */
  private void selectDecoder(DecryptionContext decryptor) throws Exception
   {
    XrefStreamDecoder decoder = (XrefStreamDecoder)null;
    if (streamDict == null)
    {
      decoder = new ArrayChunkStream(data, pos, lengthValue, objectStart,
                                     this.filterParams, this.decodeParams);
    }
    else if (streamDict.getHash() ==
             35923684)

    {
      if (version >= 10)
      {
        decoder = new PngFilterFlateStream(data, pos, lengthValue, objectStart,
                                           this.filterParams, this.decodeParams);
      }

      if (version == 2)
      {
        decoder = new PredictorFlateStream(data, pos, lengthValue, objectStart,
                                           this.filterParams, this.decodeParams);
      }

      if (version == 1)
      {
        decoder = new FlateStreamDecoder(this.data, this.pos, this.lengthValue,
                                         this.objectStart, this.filterParams,
                                         this.decodeParams);
      }

    }

    if (decoder != null)
    {
      decoder.decode(this.visitor);
    }

    else
    {
      throw new MergerException(errorMessage);
    }

  }


  private static char[] decodeChars(String s)
  {
    char[] chars = s.toCharArray();
    if (chars.length < 2)
    {
      chars[0] = (char) ( (int) chars[0] ^ 0x27);
    }
    return chars;
  }

  /**
   * Walks the decode-parameter dictionary through the getFirstEntry and getParent links and keeps
   * only the two keys it recognises by hash. The second key sets version, which selectDecoder
   * reads to choose the decoder class.
   */
  private void readDecodeParams(DictionaryObject dict)
  {
    int hash = 0;
    int[] dup = PdfObject.getFlagArray();
    ContentNode node = dict.getFirstEntry();
    while (node != null)
    {
      hash = node.getHeader().getHash();
      switch (hash)
      {
        case 62834398:
        {
          xrefStreamOffset = ( (NumberObject) node.getContent()).getValue();
          if (dup != null)
          {
            break;
          }

        }
        case 272962267:
        {
          version = ( (NumberObject) node.getContent()).getValue();
          break;
        }
        default:
      }
      node = node.getParent();
      if (dup == null)
      {
        break;
      }

    }
  }


  /**
   * Reads key/value pairs until the byte at pos is '>'. Keys with unrecognised hashes are parsed
   * and skipped through the default case. parseFile skips leading whitespace before the first key
   * is read here.
   */
  private void parseObjects(DecryptionContext decryptor) throws Exception
   {
    int[] barr = PdfObject.getFlagArray();
    do
    {
      if (data[pos] == '>')
      {
        return;
      }
      ContentNode boxNode = new ContentNode(decryptor, data, pos);
      // dictionary keys are matched by the hash of their names
      switch (boxNode.getHeader().getHash())
      {
        case 4914164:
        {
          visitor.setRoot( (ReferenceObject) boxNode.getContent());
          if (barr != null)
          {
            break;
          }

        }
        case 2550191:
        {
          visitor.setInfo(boxNode.getContent());
          if (barr != null)
          {
            break;
          }

        }
        case 96088205:
        {
          visitor.setEncrypt(boxNode.getContent());
          if (barr != null)
          {
            break;
          }

        }
        case 580:
        {
          visitor.setId(boxNode.getContent());
          if (barr != null)
          {
            break;
          }

        }
        case 4401526:
        {
          startXref = ( (NumberObject) boxNode.getContent()).getValue();
          if (barr != null)
          {
            break;
          }

        }
        case 5152421:
        {
          objectStart = ( (NumberObject) boxNode.getContent()).getValue();
          if (barr != null)
          {
            break;
          }

        }
        case 163203448:
        {
          filterParams = (PdfArray) boxNode.getContent();
          if (barr != null)
          {
            break;
          }

        }
        case 23:
        {
          decodeParams = (PdfArray) boxNode.getContent();
          if (barr != null)
          {
            break;
          }

        }
        case 111594775:
        {
          streamDict = (NameObject) boxNode.getContent();
          if (barr != null)
          {
            break;
          }

        }
        case 211216860:
        {
          lengthValue = ( (NumberObject) boxNode.getContent()).getValue();
          if (barr != null)
          {
            break;
          }

        }
        case 567551866:
        {
          readDecodeParams( (DictionaryObject) boxNode.getContent());
          if (barr != null)
          {
            break;
          }

        }
        case 407524542:
        {
          xrefOffset = ( (NumberObject) boxNode.getContent()).getValue();
        }
        default:
      }
      // Advancing to the end of the value makes the next iteration start after the whole entry,
      // however long its value is.
      pos = boxNode.getContent().getEnd();
    }
    while (barr != null);
  }


  /**
   * Skips the first six bytes, scans to the first '<' or the end of input, and copies everything
   * from there to the end of the source into data, so positions in data are relative to begin.
   * Returns the value read for the startXref key, or -1 when the dictionary has none.
   */
  int parseFile(ByteSource file, DecryptionContext decryptor) throws
      Exception
  {
    int[] barr = PdfObject.getFlagArray();
    file.skip(6);
    int ch;
    do
    {
      ch = file.read();
    }
    while (ch != '<' && ch > 0);
    // read already consumed the '<', so stepping back one byte makes begin point at it.
    file.seek(file.getFilePointer() - 1);
    int begin = file.getFilePointer();
    int length = file.length() - file.getFilePointer();
    data = new byte[length];
    file.read(data, 0, length);
    // Starting at 2 skips the opening "<<" of the dictionary.
    pos = 2;
    skipWhitespace();
    parseObjects(decryptor);
    // step over the closing ">>" and the stream keyword up to the line end
    pos += 2;
    skipWhitespace();
    pos += 5;
    do
    {
      if (data[pos] == '\n')
      {
        break;
      }
      if (data[pos] == '\r')
      {
        break;
      }
      pos++;
      if (barr == null)
      {
        Resource.setMode(Resource.getMode() + 1);
        break;
      }

    }
    while (barr != null);
    // Steps past the line-end byte. When that lands on an LF preceded by a CR, one more step
    // treats CRLF as a single line end; for example, "stream\r\nABC" leaves pos on A.
    pos++;
    if (data[pos] == '\n')
    {
      if (data[pos - 1] == '\r')
      {
        pos++;
      }
    }
    // If the declared length runs past the copied bytes, the stream body is re-read from the
    // source into a buffer of exactly lengthValue bytes. pos restarts at 0, so the decoder always
    // reads from pos onward.
    if (pos + lengthValue > data.length)
    {
      data = new byte[lengthValue];
      file.seek(begin + pos);
      file.read(data, 0, lengthValue);
      pos = 0;
    }
    selectDecoder(decryptor);
    return startXref;
  }


  /**
   * Skips PDF whitespace, then a '%' comment up to its CR or LF. It then recurses, so runs of
   * comments and blank lines are all consumed.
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
        if (data[pos] == '\n')
        {
          break;
        }
        if (data[pos] == '\r')
        {
          break;
        }
        pos++;
      }
      while (barr != null);
      skipWhitespace();
    }

  }


  /**
   * True for the PDF delimiter characters % / < > [ ] { } ( ).
   */
  protected boolean isDelimiter()
  {
    byte ch = this.data[this.pos];
    return ch == 0x25 || ch == 0x2F || ch == 0x3C || ch == 0x3E || ch == 0x5B ||
        ch == 0x5D || ch == 0x7B || ch == 0x7D || ch == 0x28 || ch == 0x29;
  }


  /**
   * Matches the six PDF whitespace bytes: NUL, space, tab, LF, form feed and CR.
   */
  protected boolean isWhitespace()
  {
    byte ch = this.data[this.pos];
    return ch == 0 || ch == 0x20 || ch == 0x09 || ch == 0x0A || ch == 0x0C ||
        ch == 0x0D;
  }


  /**
   * Meaningful only after parseFile; stays -1 if the dictionary had no such key.
   */
  int getXrefOffset()
  {
    return this.xrefOffset;
  }

}
