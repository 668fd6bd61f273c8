/*
 * Holds a string array as a PDF value. write emits each element with writeText, in order, between
 * the writer's array open and close.
 */
package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.DocumentWriter;

class StringArrayValue extends PdfValue {
   String[] values = null;
   private final AttributeObject attributeObject;

   StringArrayValue(AttributeObject attributeObject, String[] values) {
      super(attributeObject, null);
      this.attributeObject = attributeObject;
      this.values = values;
   }

   @Override
   byte getType() {
      return 54;
   }

   @Override
   void write(DocumentWriter writer) {
      writer.writeArrayOpen();
      int flag = Enums.secondaryGuard();
      int index = 0;

      // An empty array writes only the brackets. The loop goes past the first element only while
      // the guard from Enums.secondaryGuard is zero.
      while(index < this.values.length) {
         writer.writeText(this.values[index]);
         ++index;
         if(flag != 0) {
            break;
         }
      }

      writer.writeArrayClose();
   }

   /**
    * Stores the caller's array itself, not a copy.
    */
   void setValues(String[] values) {
      this.values = values;
   }

   String[] getValues() {
      return this.values;
   }
}
