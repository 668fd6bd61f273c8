/*
 * Holds any object and writes it as a PDF name built from its toString, with type code 55.
 */
package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.DocumentWriter;

class ObjectValue extends PdfValue {
   Object value = null;
   private final AttributeObject attributeObject;

   @Override
   byte getType() {
      return 55;
   }

   @Override
   void write(DocumentWriter writer) {
      // A null value throws a NullPointerException here, when the value is written.
      writer.writeName(this.value.toString());
   }

   void setValue(Object value) {
      this.value = value;
   }

   Object getValue() {
      return this.value;
   }

   ObjectValue(AttributeObject attributeObject, Object value) {
      super(attributeObject, null);
      this.attributeObject = attributeObject;
      this.value = value;
   }
}
