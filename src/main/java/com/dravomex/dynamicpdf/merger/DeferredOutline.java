/*
 * Wraps an imported OutlineItem as an outline whose title and color come from that source until
 * they are set locally. The setters, and the first getColor call, flip a flag for each field. Once
 * a flag is set, the draw overrides write the inherited value first. drawColor always ends with
 * the source's own draw.
 */
package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.Outline;
import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.RgbColor;
import com.dravomex.dynamicpdf.io.DocumentWriter;

public class DeferredOutline extends Outline {

   private boolean textSet = false;
   private boolean colorSet = false;

   private OutlineItem source;

   public DeferredOutline(OutlineItem source) {
      super(source.isStyled(), source.getTextStyle(), source.getAction());
      this.source = source;
   }

   @Override
   protected void drawColor(DocumentWriter writer) {
      Resource[] processID = PdfDocument.getResourceArray();
      if (this.colorSet) {
         super.drawColor(writer);
         if (processID != null) {
            this.source.draw(writer);
            return;
         }
      }

      // With no local color, the source's color array is written under its key, but only if the
      // source has one.
      if (this.source.getColorArray() != null) {
         writer.writeName((byte)67);
         this.source.getColorArray().draw(writer);
      }

      // Both branches end by delegating to the source's draw.
      this.source.draw(writer);
   }

   @Override
   protected void drawTitle(DocumentWriter writer) {
      Resource[] processID = PdfDocument.getResourceArray();
      if (this.textSet) {
         super.drawTitle(writer);
         if (processID != null) {
            return;
         }
      }

      if (this.source.getTitle() != null) {
         writer.writeName(text_Title);
         this.source.getTitle().draw(writer);
      }
   }

   @Override
   public RgbColor getColor() {
      // The first read copies the source color into the inherited field and marks it as set, so
      // later drawColor calls take the inherited path.
      if (!this.colorSet) {
         this.colorSet = true;
         super.setColor(this.source.getColor());
      }

      return super.getColor();
   }

   @Override
   public String getText() {
      // Until setText is called, the text is read from the source's title string.
      return this.textSet ? super.getText() : this.source.getTitle().getString();
   }

   @Override
   public void setColor(RgbColor value) {
      this.colorSet = true;
      super.setColor(value);
   }

   @Override
   public void setText(String value) {
      this.textSet = true;
      super.setText(value);
   }
}
