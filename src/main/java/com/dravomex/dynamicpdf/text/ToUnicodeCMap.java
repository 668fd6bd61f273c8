/*
 * Builds a ToUnicode CMap as text in a growable byte buffer: the constructor appends the fixed
 * header, one bfchar line per used glyph, then patches the entry count into the header and appends
 * the trailer. writeTo then emits that buffer as a compressed stream object, followed by a
 * separate object holding its length.
 */
package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.io.DocumentWriter;

/**
 * Represents ToUnicode CMap.
 *
 */
class ToUnicodeCMap {

   private byte[] buffer = null;
   private int length = 0;
   private int capacity = 2048;
   private int entryCount = 0;
   private boolean[] glyphsUsed = null;

   /**
    * glyphsUsed and unicodeChars are indexed by the same glyph id, so unicodeChars must be at
    * least as long as glyphsUsed.
    */
   ToUnicodeCMap(boolean[] glyphsUsed, char[] unicodeChars) {
      String marker = CffConfig.getFlowMarker();
      this.buffer = new byte[this.capacity];
      this.glyphsUsed = glyphsUsed;
      this.appendBytes(headerBytes);

      // Glyph 0 is never mapped because the loop starts at 1.
      for(char glyph = 1; glyph < glyphsUsed.length; ++glyph) {
         if (glyphsUsed[glyph]) {
            this.writeMapping(glyph, unicodeChars[glyph]);
         }

         if (marker != null) {
            break;
         }
      }

      // The count is only known after the loop, so it is written into the header afterwards rather
      // than before the entries.
      this.writeEntryCount();
      this.appendBytes(trailerBytes);
   }

   // Writes the decimal entry count backwards into the placeholder inside the header.
   private void writeEntryCount() {
      int count = this.entryCount;
      int offset = countOffset;
      this.writeDigitAt(offset, count);
      int rest = count / 10;
      if (rest != 0) {
         --offset;
         this.writeDigitAt(offset, rest);
         rest /= 10;
         if (rest != 0) {
            --offset;
            this.writeDigitAt(offset, rest);
            rest /= 10;
            if (rest != 0) {
               --offset;
               this.writeDigitAt(offset, rest);
               rest /= 10;
               if (rest != 0) {
                  --offset;
                  this.writeDigitAt(offset, rest);
               }
            }
         }
      }

   }

   /**
    * Writes four uppercase hex digits in angle brackets, most significant nibble first, so 0x00E9
    * becomes <00E9>.
    */
   private void writeHexChar(char value) {
      this.buffer[this.length++] = 60;
      this.writeHexDigit(value >> 12);
      this.writeHexDigit(value >> 8);
      this.writeHexDigit(value >> 4);
      this.writeHexDigit(value);
      this.buffer[this.length++] = 62;
   }

   private void writeMapping(char glyph, char unicode) {
      ++this.entryCount;
      // 14 bytes is one full line: two 6-byte bracketed codes, a space and a newline.
      this.ensureCapacity(14);
      this.writeHexChar(glyph);
      this.buffer[this.length++] = 32;
      this.writeHexChar(unicode);
      this.buffer[this.length++] = 10;
   }

   private void writeHexDigit(int value) {
      String marker = CffConfig.getFlowMarker();
      // Digits 10 to 15 get 55 added, giving 'A' to 'F'.
      value &= 15;
      if (value < 10) {
         this.buffer[this.length++] = (byte)(value + 48);
         if (marker == null) {
            return;
         }
      }

      this.buffer[this.length++] = (byte)(value + 55);
   }

   private void writeDigitAt(int offset, int value) {
      int digit = value % 10;
      this.buffer[offset] = (byte)(digit + 48);
   }

   void writeTo(DocumentWriter writer) {
      writer.writeBeginObject();
      writer.writeDictionaryOpen();
      // streamRefKey, cmapTypeKey and cmapFilterKey hold Length, Filter and FlateDecode, so the
      // dictionary reads Length <ref> Filter FlateDecode.
      writer.writeName(streamRefKey);
      writer.writeReference(writer.getObjectNumber(1));
      writer.writeName(cmapTypeKey);
      writer.writeName(cmapFilterKey);
      writer.writeDictionaryClose();
      int streamLength = writer.writeStreamWithCompression(this.buffer, this.length);
      writer.writeEndObject();
      writer.writeBeginObject();
      writer.writeStreamLength(streamLength);
      writer.writeEndObject();
   }

   void appendBytes(byte[] bytes) {
      this.ensureCapacity(bytes.length);
      System.arraycopy(bytes, 0, this.buffer, this.length, bytes.length);
      this.length += bytes.length;
   }

   void expandBuffer() {
      // Growing fourfold keeps reallocations rare; ensureCapacity repeats this until the requested
      // bytes fit.
      this.capacity *= 4;
      byte[] expanded = new byte[this.capacity];
      System.arraycopy(this.buffer, 0, expanded, 0, this.buffer.length);
      this.buffer = expanded;
   }

   void ensureCapacity(int needed) {
      String marker = CffConfig.getFlowMarker();

      while(this.capacity - this.length < needed) {
         this.expandBuffer();
         if (marker != null) {
            break;
         }
      }

   }

   int getLength() {
      return this.length;
   }

   private static byte[] headerBytes = "/CIDInit /ProcSet findresource begin\n12 dict begin\nbegincmap\n/CIDSystemInfo << /Registry (Adobe) /Ordering (UCS) /Supplement 0 >> def\n/CMapName /Adobe-Identity-UCS def\n/CMapType 2 def\n1 begincodespacerange\n<0000> <FFFF>\nendcodespacerange\n      beginbfchar\n".getBytes();
   private static byte[] trailerBytes = "endbfchar\nendcmap\nCMapName currentdict /CMap defineresource pop\nend\nend\n".getBytes();
   private static int countOffset = 242;
   private static byte[] streamRefKey = "Length".getBytes();
   private static byte[] cmapTypeKey = "Filter".getBytes();
   private static byte[] cmapFilterKey = "FlateDecode".getBytes();
}
