/*
 * Builds the QR byte-mode bit stream: an optional FNC1 indicator, mode value 4 in 4 bits, the byte
 * count, then each input byte in 8 bits. These are held as parallel value and width arrays, which
 * the inherited packBits and packCodewords turn into the returned short array.
 */
package com.dravomex.dynamicpdf.pageelements.barcoding;

class ByteSegmentEncoder extends CodewordCompactor {

   ByteSegmentEncoder(int version, QrCodeFnc1 fnc1) {
      super(version, fnc1);
   }

   short[] encode(byte[] datas, int version) {
      String flowMarker = BarCode.getFlowMarker();
      int dataLength = datas.length;
      int index = 0;
      int[] codewords = null;
      byte[] bitLengthsEncode = null;
      int bitLenghForPacking = 0;
      // The byte count takes 8 bits below version 9 when there is no flow marker, and 16 bits
      // otherwise.
      if (version < 9 && flowMarker == null) {
         bitLenghForPacking = 8;
      } else {
         bitLenghForPacking = 16;
      }

      // One entry per byte plus the mode and count entries; an FNC1 indicator adds one more below.
      int offset = dataLength + 2;
      // an FNC1 indicator, when requested, precedes the segment
      allocate: {
         if (this.fnc1 == QrCodeFnc1.GS1) {
            ++offset;
            codewords = new int[offset];
            bitLengthsEncode = new byte[offset];
            codewords[index] = 5;
            bitLengthsEncode[index++] = 4;
            if (flowMarker == null) {
               break allocate;
            }
         }

         if (this.fnc1 == QrCodeFnc1.INDUSTRY) {
            ++offset;
            codewords = new int[offset];
            bitLengthsEncode = new byte[offset];
            codewords[index] = 9;
            bitLengthsEncode[index++] = 4;
            if (flowMarker != null) {
               bitLengthsEncode = new byte[offset];
               codewords = new int[offset];
            }
         } else {
            codewords = new int[offset];
            bitLengthsEncode = new byte[offset];
         }
      }

      // mode indicator followed by the byte count
      codewords[index] = 4;
      bitLengthsEncode[index++] = 4;
      codewords[index] = dataLength;
      bitLengthsEncode[index++] = (byte) bitLenghForPacking;

      int segmentIndex = 0;
      while (segmentIndex < dataLength) {
         // Masking with 0xFF turns Java's signed byte into 0 to 255, so a byte of -1 is stored as
         // 255. Data entries start right after the header, at segmentIndex + index.
         codewords[segmentIndex + index] = datas[segmentIndex] & 0xFF;
         bitLengthsEncode[segmentIndex + index] = 8;
         ++segmentIndex;
         if (flowMarker != null) {
            break;
         }
      }

      int[] packedBits = super.packBits(codewords, bitLengthsEncode);
      short[] compact = super.packCodewords(packedBits);
      return compact;
   }
}
