package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.DocumentWriter;

abstract class PdfValue {
   private final AttributeObject attributeObject;
   private static final String[] messages;

   byte getType() {
      throw new GeneratorException(messages[0]);
   }

   void write(DocumentWriter writer) {
      throw new GeneratorException(messages[1]);
   }

   private PdfValue(AttributeObject attributeObject) {
      this.attributeObject = attributeObject;
   }

   PdfValue(AttributeObject attributeObject, SegmentKind kind) {
      this(attributeObject);
   }

   // XOR-decodes the characters with a key that rotates over seven positions
   private static String decode(int key, char[] chars) {
      int length = chars.length;
      for(int index = 0; length > index; index++) {
         char current = chars[index];
         int position = index % 7;
         chars[index] = (char)(current ^ ((position != 0
               ? position != 1 ? position != 2 ? position != 3 ? position != 4 ? position != 5 ? 16 : 86 : 12 : 62 : 122 : 97 : 81) ^ key));
      }

      return new String(chars).intern();
   }

   private static char[] toChars(String value) {
      char[] chars = value.toCharArray();
      if(chars.length < 2) {
         chars[0] ^= 0x10;
      }

      return chars;
   }

   static {
      String[] decoded = new String[2];
      int index = 0;
      char length = '\u0016';
      int start = -1;

      while(true) {
         ++start;
         int end = length + start;
         String value = decode(33, toChars("=%/wB\u0013\u0011\u001e//?D\u001aA\u001c%6zC\u0003T\u0014\u0016=%/wB\u0013\u0011\u001e//?D\u001aA\u001c%6zC\u0003T\u0014".substring(start, end)));
         int next = index + 1;
         decoded[index] = value;
         if(end >= 45) {
            break;
         }

         length = "=%/wB\u0013\u0011\u001e//?D\u001aA\u001c%6zC\u0003T\u0014\u0016=%/wB\u0013\u0011\u001e//?D\u001aA\u001c%6zC\u0003T\u0014".charAt(end);
         start = end;
         index = next;
      }

      messages = decoded;
   }
}
