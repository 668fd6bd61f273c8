/*
 * Holds a float array as a PDF value. write emits one writeNumber per element, in order, between
 * the writer's array open and close.
 */
package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.DocumentWriter;

class FloatArrayValue extends PdfValue {
   /**
    * Stored by reference by both the constructor and setValues.
    */
   float[] values = null;
   private final AttributeObject attributeObject;

   /**
    * 53 is this class's type code. The value classes use the codes 49 to 57, one distinct code
    * each.
    */
   @Override
   byte getType() {
      return 53;
   }

   @Override
   void write(DocumentWriter writer) {
      writer.writeArrayOpen();
      int flag = Enums.secondaryGuard();
      int index = 0;

      // An empty array writes only the brackets. The loop goes past the first element only while
      // the guard is zero.
      while(index < this.values.length) {
         writer.writeNumber(this.values[index]);
         ++index;
         if(flag != 0) {
            break;
         }
      }

      writer.writeArrayClose();
   }

   void setValues(float[] values) {
      this.values = values;
   }

   float[] getValues() {
      return this.values;
   }

   FloatArrayValue(AttributeObject attributeObject, float[] values) {
      super(attributeObject, null);
      this.attributeObject = attributeObject;
      this.values = values;
   }
}
