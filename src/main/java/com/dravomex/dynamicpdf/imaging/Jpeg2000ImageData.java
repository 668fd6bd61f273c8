package com.dravomex.dynamicpdf.imaging;

import com.dravomex.dynamicpdf.io.DocumentWriter;
import com.dravomex.dynamicpdf.io.PatternSegment;
import com.dravomex.dynamicpdf.io.AesV3Handler;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class Jpeg2000ImageData extends ImageData {
   private int width;
   private int height;
   private int bitsPerComponent = -1;
   private int colorComponents = -1;
   private int requiredPdfObjects = 1;
   private static String[] strings;
   private byte[] imageBytes;
   private static byte[] emptyBytes;

   static {
      String[] decoded = new String[2];
      int index = 0;
      char length = '\u0003';
      int start = -1;
      while (true) {
         start++;
         int end = length + start;
         String value = decode(11, prepare("{7g\027X)#\021wn\0071\015\0055\\'Q!weP}n\017ti".substring(start, end)));
         decoded[index++] = value;
         if (end >= 27) {
            break;
         }
         length = "{7g\027X)#\021wn\0071\015\0055\\'Q!weP}n\017ti".charAt(end);
         start = end;
      }
      strings = decoded;
      emptyBytes = new byte[]{74, 80, 88, 68, 101, 99, 111, 100, 101};
   }

   private static String decode(int key, char[] chars) {
      int length = chars.length;
      for (int i = 0; length > i; i++) {
         char c = chars[i];
         int position = i % 7;
         chars[i] = (char) (c ^ ((position != 0
               ? position != 1 ? position != 2 ? position != 3 ? position != 4 ? position != 5 ? 104 : 12 : 16 : 123 : 94 : 76 : 26) ^ key));
      }
      return new String(chars).intern();
   }

   private static char[] prepare(String value) {
      char[] chars = value.toCharArray();
      if (chars.length < 2) {
         chars[0] ^= 0x68;
      }
      return chars;
   }

   private static int toUnsigned(byte value) {
      return value < 0 ? 256 + value : value;
   }

   private int readInt(int index) {
      return toUnsigned(this.imageBytes[index++]) << 24 | toUnsigned(this.imageBytes[index++]) << 16 | toUnsigned(this.imageBytes[index++]) << 8 | toUnsigned(this.imageBytes[index++]);
   }

   Jpeg2000ImageData(PatternSegment segment) {
      this.imageBytes = new byte[segment.length()];
      segment.read(this.imageBytes, 0, segment.length());
      this.parseHeader();
   }

   public Jpeg2000ImageData(String fileName) throws FileNotFoundException {
      boolean flag = ImageData.controlFlag();
      FileInputStream stream = new FileInputStream(fileName);
      AesV3Handler reader = new AesV3Handler(stream);
      byte[] header = new byte[16];

      reader.read(header, 0, 16);
      boolean valid = isValid(header);
      if (valid) {
         reader.seek(0);
         this.imageBytes = new byte[reader.length()];
         reader.read(this.imageBytes, 0, reader.length());
         reader.close();
         this.parseHeader();
         if (flag) {
            return;
         }
      }

      reader.close();
      throw new ImageParsingException(strings[1]);
   }

   public static boolean isValid(String value) {
      return value.equals(strings[0]);
   }

   public static boolean isValid(byte[] bytes) {
      // JP2 file signature box
      if (toUnsigned(bytes[0]) == 0 && toUnsigned(bytes[1]) == 0 && toUnsigned(bytes[2]) == 0 && toUnsigned(bytes[3]) == 12
            && toUnsigned(bytes[4]) == 106 && toUnsigned(bytes[5]) == 80
            && (toUnsigned(bytes[6]) == 26 || toUnsigned(bytes[6]) == 32)
            && (toUnsigned(bytes[7]) == 26 || toUnsigned(bytes[7]) == 32)
            && toUnsigned(bytes[8]) == 13 && toUnsigned(bytes[9]) == 10
            && toUnsigned(bytes[10]) == 135 && toUnsigned(bytes[11]) == 10) {
         return true;
      }

      // raw codestream: SOC marker followed by SIZ marker
      return toUnsigned(bytes[0]) == 255 && toUnsigned(bytes[1]) == 79 && toUnsigned(bytes[2]) == 255 && toUnsigned(bytes[3]) == 81
            && toUnsigned(bytes[6]) == 0 && toUnsigned(bytes[7]) == 0;
   }

   private void parseHeader() {
      boolean flag = ImageData.loopFlag();
      if (toUnsigned(this.imageBytes[0]) == 0) {
         int theByte = 12;

         // walk the boxes until the contiguous codestream box is found
         while (theByte < this.imageBytes.length - 8 && (toUnsigned(this.imageBytes[theByte + 4]) != 106 || toUnsigned(this.imageBytes[theByte + 5]) != 112 || toUnsigned(this.imageBytes[theByte + 6]) != 50 || toUnsigned(this.imageBytes[theByte + 7]) != 99)) {
            int boxLength = this.readInt(theByte);
            if (boxLength <= 0 || boxLength > this.imageBytes.length - theByte) {
               break;
            }
            theByte += boxLength;
            if (flag) {
               break;
            }
         }

         int offset = theByte + 8;

         if (offset + 16 <= this.imageBytes.length && toUnsigned(this.imageBytes[offset]) == 255 && toUnsigned(this.imageBytes[offset + 1]) == 79 && toUnsigned(this.imageBytes[offset + 2]) == 255 && toUnsigned(this.imageBytes[offset + 3]) == 81) {
            this.width = toUnsigned(this.imageBytes[offset + 8]) << 24 | toUnsigned(this.imageBytes[offset + 9]) << 16 | toUnsigned(this.imageBytes[offset + 10]) << 8 | toUnsigned(this.imageBytes[offset + 11]);
            this.height = toUnsigned(this.imageBytes[offset + 12]) << 24 | toUnsigned(this.imageBytes[offset + 13]) << 16 | toUnsigned(this.imageBytes[offset + 14]) << 8 | toUnsigned(this.imageBytes[offset + 15]);
         }

         if (!flag) {
            return;
         }
      }

      if (this.imageBytes.length > 42 && toUnsigned(this.imageBytes[0]) == 255 && toUnsigned(this.imageBytes[1]) == 79 && toUnsigned(this.imageBytes[2]) == 255 && toUnsigned(this.imageBytes[3]) == 81) {
         this.width = toUnsigned(this.imageBytes[8]) << 24 | toUnsigned(this.imageBytes[9]) << 16 | toUnsigned(this.imageBytes[10]) << 8 | toUnsigned(this.imageBytes[11]);
         this.height = toUnsigned(this.imageBytes[12]) << 24 | toUnsigned(this.imageBytes[13]) << 16 | toUnsigned(this.imageBytes[14]) << 8 | toUnsigned(this.imageBytes[15]);
         this.colorComponents = toUnsigned(this.imageBytes[40]) << 8 | toUnsigned(this.imageBytes[41]);
         this.bitsPerComponent = toUnsigned(this.imageBytes[42]) + 1;
      }
   }

   @Override
   public int getHeight() {
      return this.height;
   }

   @Override
   public int getRequiredPdfObjects() {
      return this.requiredPdfObjects;
   }

   @Override
   public float getScaleX() {
      return 0.24F;
   }

   @Override
   public float getScaleY() {
      return 0.24F;
   }

   @Override
   public int getWidth() {
      return this.width;
   }

   @Override
   public byte[] getRawData() {
      return this.imageBytes;
   }

   @Override
   public void draw(DocumentWriter writer) {
      writer.writeBeginObject();
      boolean flag = ImageData.controlFlag();
      writer.writeDictionaryOpen();
      writer.writeName(text_Type);

      writer.writeName(text_XObject);
      writer.writeName(text_SubType);
      writer.writeName(text_Image);
      if (super.getInterpolate()) {
         writer.writeName(interpolateName);
         writer.writeBoolean(true);
      }

      writer.writeName(widthName);
      writer.writeNumber(this.width);
      writer.writeName(heightName);
      writer.writeNumber(this.height);
      if (this.bitsPerComponent > 0) {
         writer.writeName(bitsPerComponentName);
         writer.writeNumber(this.bitsPerComponent);
         int components = this.colorComponents;
         switch (components) {
         case 1:
            writer.writeName(colorSpaceName);
            writer.writeName(deviceGrayName);
            if (flag) {
               break;
            }
         case 4:
            writer.writeName(colorSpaceName);
            writer.writeName(deviceCmykName);
            if (flag) {
               break;
            }
         default:
            writer.writeName(colorSpaceName);
            writer.writeName(deviceRgbName);
         }
      }

      writer.writeName(text_Filter);
      writer.writeArrayOpen();
      writer.writeName(emptyBytes);
      writer.writeArrayClose();
      writer.writeName(text_Length);
      writer.writeLength(this.imageBytes.length);
      writer.writeDictionaryClose();
      writer.writeStream(this.imageBytes, this.imageBytes.length);
      writer.writeEndObject();
   }
}
