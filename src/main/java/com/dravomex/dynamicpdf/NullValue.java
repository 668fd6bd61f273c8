/*
 * Stands for the PDF null: write emits the writer's null and getValue returns Java null. The
 * constructor is private, so only this class can make instances.
 */
package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.DocumentWriter;

class NullValue extends PdfValue {
   private final AttributeObject attributeObject;

   @Override
   byte getType() {
      return 57;
   }

   @Override
   void write(DocumentWriter writer) {
      writer.writeNull();
   }

   Object getValue() {
      return null;
   }

   private NullValue(AttributeObject attributeObject) {
      super(attributeObject, null);
      this.attributeObject = attributeObject;
   }
}
