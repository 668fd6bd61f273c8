/*
 * Writes a list of RGB colours as an outer array of nested [r g b] arrays, taking the components
 * from getR, getG and getB.
 */
package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.DocumentWriter;

class RgbArrayValue extends PdfValue {
   RgbColor[] colors = null;
   private final AttributeObject attributeObject;

   @Override
   byte getType() {
      return 56;
   }

   @Override
   void write(DocumentWriter writer) {
      writer.writeArrayOpen();
      int flag = Enums.secondaryGuard();
      int index = 0;

      // The bound is fixed at index 3, so at most four colours are written whatever the array's
      // length, and a shorter array throws ArrayIndexOutOfBoundsException. The loop goes past the
      // first colour only while the guard is zero.
      while(index <= 3) {
         writer.writeArrayOpen();
         writer.writeNumber(this.colors[index].getR());
         writer.writeNumber(this.colors[index].getG());
         writer.writeNumber(this.colors[index].getB());
         writer.writeArrayClose();
         ++index;
         if(flag != 0) {
            break;
         }
      }

      writer.writeArrayClose();
   }

   void setColors(RgbColor[] colors) {
      this.colors = colors;
   }

   RgbColor[] getColors() {
      return this.colors;
   }

   RgbArrayValue(AttributeObject attributeObject, RgbColor[] colors) {
      super(attributeObject, null);
      this.attributeObject = attributeObject;
      this.colors = colors;
   }
}
