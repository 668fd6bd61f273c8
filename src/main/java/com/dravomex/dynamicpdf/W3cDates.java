package com.dravomex.dynamicpdf;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class W3cDates {
   private static final String[] strings;
   private static SimpleDateFormat dateFormat = new SimpleDateFormat();

   public static String utcDate(String pattern) {
      dateFormat.applyPattern(pattern);
      TimeZone timeZone = TimeZone.getTimeZone(strings[1]);
      dateFormat.setTimeZone(timeZone);
      return dateFormat.format(new Date());
   }

   public static String utcDate(String pattern, Date date) {
      dateFormat.applyPattern(pattern);
      TimeZone timeZone = TimeZone.getTimeZone(strings[2]);
      dateFormat.setTimeZone(timeZone);
      return dateFormat.format(date);
   }

   public static String w3cDate(Date date) {
      dateFormat.applyPattern(strings[0]);
      IntTableHolder.getTable();
      StringBuffer buffer = new StringBuffer(dateFormat.format(date));
      String result = buffer.insert(buffer.length() - 2, ':').toString();
      if(Resource.getMode() == 0) {
         IntTableHolder.setTable(new int[3]);
      }

      return result;
   }

   // XOR-decodes the characters with a key that rotates over seven positions
   private static String decode(int key, char[] chars) {
      int length = chars.length;
      for(int index = 0; length > index; index++) {
         char current = chars[index];
         int position = index % 7;
         chars[index] = (char)(current ^ ((position != 0
               ? position != 1 ? position != 2 ? position != 3 ? position != 4 ? position != 5 ? 60 : 62 : 72 : 31 : 35 : 37 : 23) ^ key));
      }

      return new String(chars).intern();
   }

   private static char[] toChars(String value) {
      char[] chars = value.toCharArray();
      if(chars.length < 2) {
         chars[0] ^= 0x3c;
      }

      return chars;
   }

   static {
      String[] decoded = new String[3];
      int index = 0;
      char length = '\u001a';
      int start = -1;

      while(true) {
         ++start;
         int end = length + start;
         String value = decode(94, toChars("0\u0002\u00048;-/d\u001f\u0019fBG*\u0001A\u0010,,\u0013\u0011g(.\u0012L\u0003\u001c/>\u0003\u001c/>".substring(start, end)));
         int next = index + 1;
         decoded[index] = value;
         if(end >= 34) {
            break;
         }

         length = "0\u0002\u00048;-/d\u001f\u0019fBG*\u0001A\u0010,,\u0013\u0011g(.\u0012L\u0003\u001c/>\u0003\u001c/>".charAt(end);
         start = end;
         index = next;
      }

      strings = decoded;
   }
}
