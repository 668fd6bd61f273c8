/*
 * Encodes a string of ASCII digits in QR numeric mode. After an optional FNC1 indicator, mode
 * value 1 and the digit count, the digits go in groups of three into parallel value and bit-width
 * arrays. The inherited packBits and packCodewords turn those arrays into the returned short
 * array.
 */
package com.dravomex.dynamicpdf.pageelements.barcoding;

class NumericSegmentEncoder extends CodewordCompactor {

   NumericSegmentEncoder(int version, QrCodeFnc1 fnc1) {
      super(version, fnc1);
   }

   short[] encode(byte[] datas, int version) {
      String flowMarker = BarCode.getFlowMarker();
      byte groupSize = 3;
      int index = 0;
      int[] codewords = null;
      byte[] bitLengthsEncode = null;
      int bitLenghForPacking = 0;
      // Without a flow marker the digit count takes 10 bits up to version 8 and 12 for versions 9
      // to 25. Beyond that, or with a flow marker, it takes 14 bits.
      if (version <= 8 && flowMarker == null) {
         bitLenghForPacking = 10;
      } else if (version >= 9 && version <= 25 && flowMarker == null) {
         bitLenghForPacking = 12;
      } else {
         bitLenghForPacking = 14;
      }

      int dataCount = datas.length;
      byte extraCodewords;
      // Two entries cover mode and count, one is added per full group, and one covers a leftover
      // of one or two digits. For example, 7 digits give 7 / 3 + 3 = 5 entries and 6 digits give 6
      // / 3 + 2 = 4.
      if (dataCount % groupSize == 0) {
         extraCodewords = 2;
         if (flowMarker != null) {
            extraCodewords = 3;
         }
      } else {
         extraCodewords = 3;
      }

      int offset = datas.length / groupSize + extraCodewords;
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
               codewords = new int[offset];
               bitLengthsEncode = new byte[offset];
            }
         } else {
            codewords = new int[offset];
            bitLengthsEncode = new byte[offset];
         }
      }

      // mode indicator followed by the digit count
      codewords[index] = 1;
      bitLengthsEncode[index++] = 4;
      codewords[index] = dataCount;
      bitLengthsEncode[index++] = (byte) bitLenghForPacking;

      for (int datasIndex = 0; datasIndex < dataCount; ++datasIndex) {
         int remainder = datasIndex % groupSize;
         int value;
         // digits are packed in groups of three: 4, 7 or 10 bits
         group: {
            // Input is expected to be ASCII digits, each read by subtracting 48. Each digit after
            // a group's first becomes value * 10 + digit, so "123" builds 1, 12, 123. A group of
            // one or two digits at the end keeps its 4- or 7-bit width. The index moves on after a
            // full group unless that group ended the input, which keeps the writes inside the
            // counted entries.
            if (remainder == 0) {
               value = datas[datasIndex] - 48;
               codewords[index] = value;
               bitLengthsEncode[index] = 4;
               if (flowMarker == null) {
                  break group;
               }
            }

            value = datas[datasIndex] - 48;
            codewords[index] = codewords[index] * 10 + value;
            if (remainder == 1) {
               bitLengthsEncode[index] = 7;
               if (flowMarker == null) {
                  break group;
               }
            }

            bitLengthsEncode[index] = 10;
            if (datasIndex < dataCount - 1) {
               ++index;
            }
         }

         if (flowMarker != null) {
            break;
         }
      }

      int[] packedBits = super.packBits(codewords, bitLengthsEncode);
      short[] compact = super.packCodewords(packedBits);
      return compact;
   }
}
