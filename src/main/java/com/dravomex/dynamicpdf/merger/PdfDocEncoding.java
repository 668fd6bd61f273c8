/*
 * Converts bytes from PDF text strings into Java chars one byte at a time, so each output string
 * has exactly as many chars as there are input bytes. Both string methods send every byte through
 * decode(byte). That method passes most codes through as the same code point and remaps codes
 * 24..31 and 128..160 from a fixed table.
 */
package com.dravomex.dynamicpdf.merger;

/**
 * PdfDocEncoding class maps char values
 *
 */
public class PdfDocEncoding
{
   private PdfDocEncoding()
   {
   }

   /**
    * Widens a signed byte to 0..255; for example (byte)0xE9, which is -23, becomes 233, so the
    * range checks in decode work for high codes.
    */
   private static int toUnsigned(byte b)
   {
      int result = b;

      if (result < 0)
         return result + 256;

      return result;
   }

   /**
    * Each pass continues only while the flag array shared through PdfObject is non-null;
    * PdfObject's static initializer creates it.
    */
   public static String decodeBytes(byte[] bytes)
   {
      int[] i = PdfObject.getFlagArray();
      char[] chars = new char[bytes.length];
      int j = 0;

      while (j < bytes.length)
      {
         chars[j] = PdfDocEncoding.decode(bytes[j]);

         j++;
         
         if (i == null)
            break;
      }

      return new String(chars);
   }

   public static char decode(byte value)
   {
      int[] i = PdfObject.getFlagArray();
      int unsigned = PdfDocEncoding.toUnsigned(value);

      // Codes 32..127 and 161..255 map to the char with the same number; for example 65 gives 'A'
      // and 233 gives U+00E9.
      if (unsigned >= 32 && unsigned <= 127 || unsigned >= 161)
         return (char)unsigned;

      // Codes 0..23 also pass through unchanged, so only 24..31 and 128..160 reach the switch; for
      // example 128 yields U+2022.
      if (unsigned <= 23)
         return (char)unsigned;

      switch (unsigned)
      {
         case 24: return '\u02D8';
         case 25: return '\u02C7';
         case 26: return '\u02C6';
         case 27: return '\u02D9';
         case 28: return '\u02DD';
         case 29: return '\u02DB';
         case 30: return '\u02DA';
         case 31: return '\u02DC';
         case 128: return '\u2022';
         case 129: return '\u2020';
         case 130: return '\u2021';
         case 131: return '\u2026';
         case 132: return '\u2014';
         case 133: return '\u2013';
         case 134: return '\u0192';
         case 135: return '\u2044';
         case 136: return '\u2039';
         case 137: return '\u203A';
         case 138: return '\u2212';
         case 139: return '\u2030';
         case 140: return '\u201E';
         case 141: return '\u201C';
         case 142: return '\u201D';
         case 143: return '\u2018';
         case 144: return '\u2019';
         case 145: return '\u201A';
         case 146: return '\u2122';
         case 147: return '\uFB01';
         case 148: return '\uFB02';
         case 149: return '\u0141';
         case 150: return '\u0152';
         case 151: return '\u0160';
         case 152: return '\u0178';
         case 153: return '\u017D';
         case 154: return '\u0131';
         case 155: return '\u0142';
         case 156: return '\u0153';
         case 157: return '\u0161';
         case 158: return '\u017E';
         case 159: return '\u009F';
         case 160: return '\u20AC';
         default:
            if (i != null)
               return (char)0;
      }

      return (char)0;
   }

   /**
    * Decodes lenght bytes starting at offset j. An empty range gives an empty string, and a range
    * running past the array throws ArrayIndexOutOfBoundsException.
    */
   public static String decode(byte[] bytes, int j, int lenght)
   {
      int[] i = PdfObject.getFlagArray();
      char[] chars = new char[lenght];
      int k = 0;

      while (k < lenght)
      {
         chars[k] = PdfDocEncoding.decode(bytes[j + k]);

         k++;
         
         if (i == null)
        	    break;
      }

      return new String(chars);
   }
}
