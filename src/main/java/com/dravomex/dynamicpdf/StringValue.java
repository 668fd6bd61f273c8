/*
 * Holds one string and writes it through the writer's writeText, with type code 51.
 */
package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.DocumentWriter;

class StringValue extends PdfValue {
   String text = null;
   private final AttributeObject attributeObject;

   /**
    * PdfValue's two-argument constructor ignores the kind, so passing null there has no effect.
    */
   StringValue(AttributeObject attributeObject, String text) {
      super(attributeObject, null);
      this.attributeObject = attributeObject;
      this.text = text;
   }

   @Override
   byte getType() {
      return 51;
   }

   @Override
   void write(DocumentWriter writer) {
      writer.writeText(this.text);
   }

   void setText(String text) {
      this.text = text;
   }

   String getText() {
      return this.text;
   }
}
