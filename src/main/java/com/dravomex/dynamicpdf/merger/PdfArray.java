package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.io.DocumentWriter;

/**
 * A PdfArray is a simple indexed collection of PDF objects.
 *
 */
public class PdfArray extends PdfObject
{
   private int start;
   private int end;
   private int count;
   private PdfObject[] items = new PdfObject[4];
   private int contentOffset;
   private int closeOffset;
   private DecryptionContext context;

   PdfArray(DecryptionContext context, byte[] data, int start)
   {
      super(data);
      int[] i = getFlagArray();

      this.context = context;
      this.start = start;

      int position = skipWhiteSpace(start + 1);
      this.contentOffset = position - start;

      for (;;)
      {
         if (data[position] == ']')
            break;

         int next = parseItem(position);
         position = next;

         if (i == null)
            break;
      }

      this.closeOffset = position;
      this.end = skipTrailingWhiteSpace(position + 1);
   }

   private int parseItem(int start)
   {
      if (this.count == this.items.length)
      {
         PdfObject[] oldItems = this.items;
         this.items = new PdfObject[oldItems.length * 4];
         System.arraycopy(oldItems, 0, this.items, 0, oldItems.length);
      }

      PdfObject item = PdfObject.parseObject(this.context, getData(), start);
      this.items[this.count++] = item;

      return item.getEnd();
   }

   protected PdfArray(PdfArray source)
   {
      super(source.getData());

      this.items = new PdfObject[4];
      this.context = source.context;
      this.end = source.end;
      this.contentOffset = source.contentOffset;
      this.closeOffset = source.closeOffset;
      this.start = source.start;
      this.items = source.items;
      this.count = source.count;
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
    * Retrieve the item with the specified index.
    *
    * @param index The index of the item to retrieve from the array.
    *
    * @return The item with the specified index.
    */
   public PdfObject getItem(int index)
   {
      return this.items[index];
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
      return ObjectType.ARRAYOBJECT;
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
      {
         documentWriter.writeArrayOpen();
         drawItems(documentWriter);
         documentWriter.writeArrayClose();
      }
   }

   public void drawItems(DocumentWriter documentWriter)
   {
      int[] i = getFlagArray();
      int index = 0;

      while (index < this.count)
      {
         this.items[index].draw(documentWriter);

         index++;

         if (i == null)
            break;
      }
   }

   public int getCount()
   {
      return this.count;
   }

   public void setItem(int index, PdfObject item)
   {
      this.items[index] = item;
   }

   public PdfObject[] getitems()
   {
      return this.items;
   }

   public PdfObject[] getItemsArray()
   {
      return items;
   }

}
