/*
 * Holds an int array as a PDF value. write emits each element as a number between the writer's
 * array open and close calls.
 */
package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.DocumentWriter;

class IntArrayValue extends PdfValue {
   int[] values = null;
   private final AttributeObject attributeObject;

   @Override
   byte getType() {
      return 52;
   }

   @Override
   void write(DocumentWriter writer) {
      writer.writeArrayOpen();
      int flag = Enums.primaryGuard();
      int index = 0;

      // An empty array writes only the brackets. The loop goes past the first element only while
      // the guard from Enums.primaryGuard is non-zero.
      while(index < this.values.length) {
         writer.writeNumber(this.values[index]);
         ++index;
         if(flag == 0) {
            break;
         }
      }

      writer.writeArrayClose();
   }

   /**
    * Stores the caller's array itself, so later changes to it show up in the output.
    */
   void setValues(int[] values) {
      this.values = values;
   }

   int[] getValues() {
      return this.values;
   }

   IntArrayValue(AttributeObject attributeObject, int[] values) {
      super(attributeObject, null);
      this.attributeObject = attributeObject;
      this.values = values;
   }
}
