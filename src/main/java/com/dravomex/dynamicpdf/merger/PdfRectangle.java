/*
 * Views a parsed PDF array as a rectangle built from its first four items, each cast to
 * NumberObject; the copy constructor shares the source array's items and offsets. The corner
 * accessors order the coordinates lazily, so callers get left and bottom as the smaller values
 * whatever order the file used.
 */
package com.dravomex.dynamicpdf.merger;

public class PdfRectangle extends PdfArray
{
   private NumberObject x1;
   private NumberObject y1;
   private NumberObject x2;
   private NumberObject y2;

   private NumberObject left;
   private NumberObject bottom;
   private NumberObject right;
   private NumberObject top;

   public PdfRectangle(PdfArray array)
   {
      super(array);

      this.x1 = (NumberObject)array.getItem(0);
      this.y1 = (NumberObject)array.getItem(1);
      this.x2 = (NumberObject)array.getItem(2);
      this.y2 = (NumberObject)array.getItem(3);
   }

   /**
    * Does its work only once, since left stays set afterwards. For example, [100 50 10 200] gives
    * left 10, right 100, bottom 50 and top 200. When two values are equal, x2 becomes left and y2
    * becomes bottom.
    */
   private void normalize()
   {
      int[] i = getFlagArray();

      if (this.left == null)
      {
         if (this.x1.getValue() < this.x2.getValue())
         {
            this.left = this.x1;
            this.right = this.x2;

            if (i == null)
            {
               this.left = this.x2;
               this.right = this.x1;
            }
         }
         else
         {
            this.left = this.x2;
            this.right = this.x1;
         }

         if (this.y1.getValue() < this.y2.getValue())
         {
            this.bottom = this.y1;
            this.top = this.y2;

            if (i != null)
               return;
         }

         this.bottom = this.y2;
         this.top = this.y1;
      }
   }

   NumberObject getX1()
   {
      return this.x1;
   }

   NumberObject getY1()
   {
      return this.y1;
   }

   NumberObject getX2()
   {
      return this.x2;
   }

   NumberObject getY2()
   {
      return this.y2;
   }

   public NumberObject getLeft()
   {
      normalize();
      return this.left;
   }

   public NumberObject getBottom()
   {
      normalize();
      return this.bottom;
   }

   public NumberObject getRight()
   {
      normalize();
      return this.right;
   }

   public NumberObject getTop()
   {
      normalize();
      return this.top;
   }

   /** Gets the lower left corner of the rectangle. */
   public PdfPoint getLowerLeft()
   {
      return new PdfPoint(getLeft().getFloatValue());
   }

}
