package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.io.DocumentWriter;

/**
 * Represents a Pdf boolean-related object
 *
 */
public class PdfBoolean extends PdfObject
{
   private int start;
   private int end;
   private int keywordEnd;
   private boolean value;

   PdfBoolean(byte[] data, int start)
   {
      super(data);
      int[] i = getFlagArray();

      this.start = start;
      this.value = data[start] == 't';

      while (data[start] != 'e')
      {
         start++;

         if (i == null)
            break;
      }

      this.keywordEnd = start + 1;
      this.end = skipTrailingWhiteSpace(this.keywordEnd);
   }

   /**
    * Retrieve a value indicating the starting offset of the object.
    *
    * @return The starting offset of the object.
    */
   @Override
   public int getStart()
   {
      return this.start;
   }

   /**
    * Retrieve a value indicating the ending offset of the object.
    *
    * @return The ending offset of the object.
    */
   @Override
   public int getEnd()
   {
      return this.end;
   }

   /**
    * Retrieve the type of the object.
    *
    * @return The type of the object.
    */
   @Override
   public ObjectType getObjectType()
   {
      return ObjectType.BOOLEANOBJECT;
   }

   /**
    * Writes the object to a PDF file.
    *
    * @param documentWriter The <code>DocumentWriter</code> to use when writing the object.
    */
   @Override
   public void draw(DocumentWriter documentWriter)
   {
      if (this.isEnabled())
         documentWriter.writeBoolean(value);
   }

   public boolean getValue()
   {
      return this.value;
   }
}
