/*
 * Turns codewords into a padded bit stream and then into a fixed-capacity array of 8-bit
 * codewords. packBits writes each value as the given number of binary digits, adds four zero
 * terminator bits and zero-fills to a byte boundary. packCodewords folds that 0/1 stream eight
 * entries at a time into an array of the constructor's size and fills the unused tail with
 * alternating pad values.
 */
package com.dravomex.dynamicpdf.pageelements.barcoding;

abstract class CodewordCompactor {
    QrCodeFnc1 fnc1;
    private int size;
    CodewordCompactor(int size, QrCodeFnc1 fnc1) {
        this.size = size;
        this.fnc1 = fnc1;
    }

    /**
     * Expects bits[i] to be the width of codewords[i] and each value to fit in that width.
     * Example: widths 4 and 10 give 14, plus 4 terminator bits is 18, 18 % 8 is 2, so 6 padding
     * bits make a 24-entry array of 0s and 1s.
     */
    int[] packBits(int[] codewords, byte[] bits) {
        String strErrorCheck = BarCode.getErrorCheck();
        int sum = 0;
        for (int i = 0; i < bits.length; i++) {
          sum += bits[i];
          if (strErrorCheck != null)
            break;
        }
        sum += 4;
        int remainder = 0;
        remainder = sum % 8;
        int padding = 0;
        if (remainder != 0)
            padding = 8 - remainder;
        sum += padding;
        int[] bytes = new int[sum];
        int x = 0;
        for (int i = 0; i < codewords.length; ) {
          int temp = codewords[i];
          int[] digits = new int[bits[i]];
          byte digitCount = bits[i];
          // Fills digits from the right, so the most significant bit comes first and unused high
          // positions stay 0: value 5 at width 4 becomes 0,1,0,1.
          for (int index = digits.length; temp > 0; ) {
            index--;
            digits[index] = temp % 2;
            temp /= 2;
            if (strErrorCheck != null)
              break;
          }
          for (int j = 0; j < digitCount; ) {
            bytes[x] = digits[j];
            x++;
            j++;
            if (strErrorCheck != null)
              break;
          }
          i++;
          if (strErrorCheck != null)
            break;
        }
        // four terminator bits
        for (int j = 0; j < 4; j++) {
          bytes[x] = 0;
          x++;
          if (strErrorCheck != null)
            break;
        }
        // fill up to a whole byte
        for (int j = 0; j < padding; j++) {
          bytes[x] = 0;
          x++;
          if (strErrorCheck != null)
            break;
        }
        return bytes;
    }
    /**
     * Reads eight entries per codeword, most significant first, so 0,1,0,0,0,0,0,1 becomes 65.
     * Entries past the last full group of eight are ignored, and data.length / 8 must not exceed
     * size.
     */
    short[] packCodewords(int[] data) {
        short[] allCodewords = new short[size];
        String strErrorCheck = BarCode.getErrorCheck();
        int codeWord_Size = size;
        int i = 0;
        int codeword = 0;
        for (int byteIndex = 0; byteIndex < data.length / 8; byteIndex++) {
          for (int arry_Index = 7; arry_Index >= 0; arry_Index--) {
            double temp = allCodewords[codeword];
            double val = data[i];
            val *= Math.pow(2.0D, arry_Index);
            temp += val;
            allCodewords[codeword] = (short)(int)temp;
            i++;
            if (strErrorCheck != null)
              break;
          }
          codeword++;
          if (strErrorCheck != null)
            break;
        }
        // alternate pad codewords 236 and 17 up to the capacity
        while (codeword != codeWord_Size) {
          allCodewords[codeword] = 236;
          codeword++;
          if (codeword == codeWord_Size)
            break;
          allCodewords[codeword] = 17;
          codeword++;
          if (strErrorCheck != null)
            break;
        }
        return allCodewords;
    } 
}
