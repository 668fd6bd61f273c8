package com.dravomex.dynamicpdf;

public class XmlEscaper {
   private static final String[] strings;

   public static String escapeXml(String text) {
      StringBuffer buffer = new StringBuffer();
      int[] table = IntTableHolder.getTable();
      int index = 0;

      while(index < text.length()) {
         char current = text.charAt(index);
         escaped: {
            switch(current) {
            case '<':
               buffer.append(strings[3]);
               if(table != null) {
                  break escaped;
               }
            case '>':
               buffer.append(strings[0]);
               if(table != null) {
                  break escaped;
               }
            case '\"':
               buffer.append(strings[2]);
               if(table != null) {
                  break escaped;
               }
            case '&':
               buffer.append(strings[4]);
               if(table != null) {
                  break escaped;
               }
            default:
               if(current > 126) {
                  buffer.append(strings[1] + (int)current + ";");
                  if(table == null) {
                     buffer.append(current);
                  }
               } else {
                  buffer.append(current);
               }
            }
         }

         ++index;
         if(table == null) {
            break;
         }
      }

      return buffer.toString();
   }

   // XOR-decodes the characters with a key that rotates over seven positions
   private static String decode(int key, char[] chars) {
      int length = chars.length;
      for(int index = 0; length > index; index++) {
         char current = chars[index];
         int position = index % 7;
         chars[index] = (char)(current ^ ((position != 0
               ? position != 1 ? position != 2 ? position != 3 ? position != 4 ? position != 5 ? 50 : 122 : 16 : 49 : 70 : 61 : 69) ^ key));
      }

      return new String(chars).intern();
   }

   private static char[] toChars(String value) {
      char[] chars = value.toCharArray();
      if(chars.length < 2) {
         chars[0] ^= 0x32;
      }

      return chars;
   }

   static {
      String[] decoded = new String[5];
      int secondStart = -1;
      char secondLength = '\u0004';
      int index = 0;
      int start = -1;
      char length = '\u0004';
      int next;

      while(true) {
         ++start;
         int end = length + start;
         String value = decode(77, toChars(".\u0017\u007fG\u0002.S\u0006.\u0001~\u0013)\u000c".substring(start, end)));
         next = index + 1;
         decoded[index] = value;
         if(end >= 14) {
            break;
         }

         length = ".\u0017\u007fG\u0002.S\u0006.\u0001~\u0013)\u000c".charAt(end);
         start = end;
         index = next;
      }

      while(true) {
         ++secondStart;
         int end = secondLength + secondStart;
         String value = decode(92, toChars("?\rnV\u0005?\u0000w\u001dw".substring(secondStart, end)));
         int following = next + 1;
         decoded[next] = value;
         if(end >= 10) {
            break;
         }

         secondLength = "?\rnV\u0005?\u0000w\u001dw".charAt(end);
         next = following;
         secondStart = end;
      }

      strings = decoded;
   }
}
