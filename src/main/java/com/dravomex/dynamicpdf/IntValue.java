/*
 * Holds a single int and writes it as one PDF number through the writer, with type code 49.
 */
package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.DocumentWriter;

class IntValue extends PdfValue {
   int number = 0;
   private final AttributeObject attributeObject;

   @Override
   byte getType() {
      return 49;
   }

   void setNumber(int number) {
      this.number = number;
   }

   @Override
   void write(DocumentWriter writer) {
      writer.writeNumber(this.number);
   }

   int getNumber() {
      return this.number;
   }

   /**
    * PdfValue's two-argument constructor ignores the kind, so passing null there has no effect.
    */
   IntValue(AttributeObject attributeObject, int number) {
      super(attributeObject, null);
      this.attributeObject = attributeObject;
      this.number = number;
   }
}
