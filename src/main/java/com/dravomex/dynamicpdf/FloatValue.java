/*
 * Holds a single float and writes it as one PDF number through the writer, with type code 50.
 */
package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.DocumentWriter;

class FloatValue extends PdfValue {
   float number = 0.0F;
   private final AttributeObject attributeObject;

   @Override
   byte getType() {
      return 50;
   }

   void setNumber(float number) {
      this.number = number;
   }

   @Override
   void write(DocumentWriter writer) {
      writer.writeNumber(this.number);
   }

   float getNumber() {
      return this.number;
   }

   /**
    * PdfValue's two-argument constructor ignores the kind, so passing null there has no effect.
    */
   FloatValue(AttributeObject attributeObject, float number) {
      super(attributeObject, null);
      this.attributeObject = attributeObject;
      this.number = number;
   }
}
