/*
 * Builds the QR alphanumeric-mode bit stream for a byte string. It fills two parallel arrays:
 * codewords holds the values, and bitLengthsEncode holds the width in bits of the value at the
 * same position. It then passes both to the inherited packBits, and packCodewords turns that
 * result into the short array returned. The entries are, in order: an optional FNC1 indicator,
 * mode value 2, the character count, then one entry per character pair. The width of the count
 * field depends on the version and on BarCode.getFlowMarker().
 */
package com.dravomex.dynamicpdf.pageelements.barcoding;

class AlphanumericSegmentEncoder extends CodewordCompactor {

   AlphanumericSegmentEncoder(int version, QrCodeFnc1 fnc1) {
      super(version, fnc1);
   }

   short[] encode(byte[] datas, int version) {
      String flowMarker = BarCode.getFlowMarker();
      int max = 2;
      int offset = 0;
      int index = 0;
      int value = 0;
      int[] codewords = null;
      byte[] bitLengthsEncode = null;
      int bitLenghForPacking = 0;
      // With no flow marker the character count takes 9 bits up to version 8 and 11 bits for
      // versions 9 to 25. Above that, or whenever the flow marker is non-null, it takes 13 bits.
      if (version <= 8 && flowMarker == null) {
         bitLenghForPacking = 9;
      } else if (version >= 9 && version <= 25 && flowMarker == null) {
         bitLenghForPacking = 11;
      } else {
         bitLenghForPacking = 13;
      }
      // Entries needed are one per pair, two for mode and count, and one more for a trailing
      // single character. For example, 5 characters give 5 / 2 + 3 = 5 entries and 4 characters
      // give 4 / 2 + 2 = 4.
      if (datas.length % max == 0) {
         offset = datas.length / max + 2;
         if (flowMarker != null) {
            ++offset;
         }
      } else {
         offset = datas.length / max + 3;
      }

      // an FNC1 indicator, when requested, precedes the segment
      allocate: {
         // GS1 writes value 5 and INDUSTRY writes value 9, each in 4 bits, and each grows the
         // arrays by one to hold it. With neither, the arrays are sized for header and data only.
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

      int dataLength = datas.length;
      // mode indicator followed by the character count
      codewords[index] = 2;
      bitLengthsEncode[index++] = 4;
      codewords[index] = dataLength;
      bitLengthsEncode[index++] = (byte) bitLenghForPacking;

      for (int segmentIndex = 0; segmentIndex < datas.length; ++segmentIndex) {
         // Digits map to 0 to 9 and uppercase A to Z to 10 to 35, so 'C' is 67 - 55 = 12. The
         // switch gives space, $, %, *, +, -, ., / and : the values 36 to 44. Any other byte,
         // lowercase letters included, is left as 0.
         if (datas[segmentIndex] >= 48 && datas[segmentIndex] < 58) {
            value = datas[segmentIndex] - 48;
         } else {
            value = 0;
         }

         if (datas[segmentIndex] >= 65 && datas[segmentIndex] < 91) {
            value = datas[segmentIndex] - 55;
         }

         switch (datas[segmentIndex]) {
            case 32:
               value = 36;
               if (flowMarker == null) {
                  break;
               }
            case 36:
               value = 37;
               if (flowMarker == null) {
                  break;
               }
            case 37:
               value = 38;
               if (flowMarker == null) {
                  break;
               }
            case 42:
               value = 39;
               if (flowMarker == null) {
                  break;
               }
            case 43:
               value = 40;
               if (flowMarker == null) {
                  break;
               }
            case 45:
               value = 41;
               if (flowMarker == null) {
                  break;
               }
            case 46:
               value = 42;
               if (flowMarker == null) {
                  break;
               }
            case 47:
               value = 43;
               if (flowMarker == null) {
                  break;
               }
            case 58:
               value = 44;
            default:
               break;
         }

         // characters are packed in pairs: 6 bits for a single one, 11 bits for a pair
         pair: {
            // The second character of a pair is folded in as first * 45 + second, so "AC" gives 10
            // * 45 + 12 = 462. The index moves to a new entry after each pair except after the
            // last character. A lone trailing character therefore keeps its own 6-bit entry in the
            // slot counted for it.
            if (segmentIndex % 2 == 0) {
               bitLengthsEncode[index] = 6;
               codewords[index] = value;
               if (flowMarker == null) {
                  break pair;
               }
            }
            bitLengthsEncode[index] = 11;
            codewords[index] = codewords[index] * 45 + value;
            if (segmentIndex < dataLength - 1) {
               ++index;
            }
         }

         if (flowMarker != null) {
            break;
         }
      }

      // Each value is packed at the width held at the same position of bitLengthsEncode.
      int[] packedBits = super.packBits(codewords, bitLengthsEncode);
      short[] compact = super.packCodewords(packedBits);
      return compact;
   }
}
