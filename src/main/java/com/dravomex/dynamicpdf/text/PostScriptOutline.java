package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.io.DocumentWriter;
import com.dravomex.dynamicpdf.xmp.PdfAStandard;

/**
 * Represents PostScript outline.
 *
 */
public class PostScriptOutline extends CffConfig {

   private static final String[] systemInfoValues;

   private CffFont table = null;
   private byte[] fontProgram = createFontProgram();

   static {
      // Splits the packed string table into length-prefixed parts and decodes each one.
      String[] values = new String[2];
      int index = 0;
      char partLength = '\u0005';
      int start = -1;
      while (true) {
         ++start;
         int end = partLength + start;
         String value = xorDecode(91, toXorChars("B\032[[{\010J\032QWj-3z".substring(start, end)));
         int nextIndex = index + 1;
         values[index] = value;
         if (end >= 10) {
            break;
         }
         partLength = "B\032[[{\010J\032QWj-3z".charAt(end);
         start = end;
         index = nextIndex;
      }
      systemInfoValues = values;
   }

   private void writeType0Font(DocumentWriter writer, byte[] program) {
      writer.writeBeginObject();
      String marker = CffConfig.getFlowMarker();
      writer.writeDictionaryOpen();
      writer.writeName(Font.pdfNameType());
      writer.writeName(Font.pdfNameFont());
      writer.writeName(Font.pdfNameSubtype());
      writer.writeName(Font.pdfNameType0());
      writer.writeName(Font.pdfNameBaseFont());
      if (this.isEmbedded() && this.isSubset()) {
         writer.writeName(program, this.getNameTable().getPostScriptName());
         if (marker != null) {
            writer.writeName(this.getNameTable().getPostScriptName());
         }
      } else {
         writer.writeName(this.getNameTable().getPostScriptName());
      }

      writer.writeName(Font.pdfNameEncoding());
      writer.writeName(identityH);
      writer.writeName(toUnicodeKey);
      writer.writeReference(writer.getObjectNumber(1));
      writer.writeName(Font.pdfNameDescendantFonts());
      writer.writeArrayOpen();
      writer.writeReference(writer.getObjectNumber(3));
      writer.writeArrayClose();
      writer.writeDictionaryClose();
      writer.writeEndObject();
   }

   private void writeCidFont(DocumentWriter writer, byte[] program) {
      writer.writeBeginObject();
      writer.writeDictionaryOpen();
      String marker = CffConfig.getFlowMarker();
      writer.writeName(Font.pdfNameType());
      writer.writeName(Font.pdfNameFont());
      writer.writeName(Font.pdfNameSubtype());
      writer.writeName(Font.pdfNameCidFontType0());
      writer.writeName(Font.pdfNameBaseFont());
      if (this.isEmbedded() && this.isSubset()) {
         writer.writeName(program, this.getNameTable().getPostScriptName());
         if (marker != null) {
            writer.writeName(this.getNameTable().getPostScriptName());
         }
      } else {
         writer.writeName(this.getNameTable().getPostScriptName());
      }

      writer.writeName(Font.pdfNameCidSystemInfo());
      writer.writeDictionaryOpen();
      writer.writeName(Font.pdfNameRegistry());
      writer.writeText(PostScriptOutline.systemInfoValues[0]);
      writer.writeName(Font.pdfNameOrdering());
      writer.writeText(PostScriptOutline.systemInfoValues[1]);
      writer.writeName(Font.pdfNameSupplement());
      writer.writeNumber0();
      writer.writeDictionaryClose();
      writer.writeName(Font.pdfNameFontDescriptor());
      writer.writeReference(writer.getObjectNumber(1));
      writer.writeName(Font.pdfNameDw());
      writer.writeNumber(1000);
      writer.writeName((byte)87);
      writer.writeArrayOpen();
      int glyph = 0;
      int glyphCount = this.getMaxpTable().getGlyphCount();

      while (glyph < glyphCount) {
         if (writer.getFontSubsetter().getGlyphsUsed()[glyph] && this.getWidthTable().getWidths()[glyph] != 1000) {
            writer.writeNumber(glyph);
            writer.writeArrayOpen();
            writer.writeNumber(this.getWidthTable().getWidths()[glyph]);

            // consecutive used glyphs share one width array
            while (true) {
               int next = glyph + 1;
               if (next < this.getMaxpTable().getGlyphCount() && writer.getFontSubsetter().getGlyphsUsed()[next]) {
                  writer.writeNumber(this.getWidthTable().getWidths()[next]);
                  glyph = next;
                  if (marker == null) {
                     continue;
                  }
               }

               writer.writeArrayClose();
               break;
            }
         }

         ++glyph;
         if (marker != null) {
            break;
         }
      }

      writer.writeArrayClose();
      writer.writeDictionaryClose();
      writer.writeEndObject();
   }

   private void writeFontDescriptor(DocumentWriter writer, byte[] program) {
      writer.writeBeginObject();
      writer.writeDictionaryOpen();
      writer.writeName(Font.pdfNameType());
      writer.writeName(Font.pdfNameFontDescriptor());
      String marker = CffConfig.getFlowMarker();
      writer.writeName(Font.pdfNameFlags());
      writer.writeNumber(32);
      writer.writeName(Font.pdfNameFontName());
      if (this.isEmbedded() && this.isSubset()) {
         writer.writeName(program, this.getNameTable().getPostScriptName());
         if (marker != null) {
            writer.writeName(this.getNameTable().getPostScriptName());
         }
      } else {
         writer.writeName(this.getNameTable().getPostScriptName());
      }

      writer.writeName(Font.pdfNameFontBBox());
      writer.writeArrayOpen();
      writer.writeNumber(this.getHeadTable().getXMin());
      writer.writeNumber(this.getHeadTable().getYMin());
      writer.writeNumber(this.getHeadTable().getXMax());
      writer.writeNumber(this.getHeadTable().getYMax());
      writer.writeArrayClose();
      writer.writeName(Font.pdfNameItalicAngle());
      writer.writeNumber(this.getPostInfo().getItalicAngle());
      writer.writeName(Font.pdfNameAscent());
      writer.writeNumber(this.getAscent());
      writer.writeName(Font.pdfNameDescent());
      writer.writeNumber(this.getDescent());
      writer.writeName(Font.pdfNameCapHeight());
      writer.writeNumber(this.getCapHeight());
      writer.writeName(Font.pdfNameStemV());
      writer.writeNumber0();
      if (this.isEmbedded()) {
         writer.writeName(fontFile3Key);
         writer.writeReference(writer.getObjectNumber(1));
      }

      writer.writeName(Font.pdfNameCidSet());
      writer.writeReference(writer.getObjectNumber(3));
      writer.writeDictionaryClose();
      writer.writeEndObject();
   }

   private static String xorDecode(int key, char[] input) {
      int len = input.length;
      for(int i = 0; len > i; ++i) {
         char c = input[i];
         int idx = i % 7;
         int mask;
         switch (idx) {
            case 0:
               mask = 88;
               break;
            case 1:
               mask = 37;
               break;
            case 2:
               mask = 111;
               break;
            case 3:
               mask = 98;
               break;
            case 4:
               mask = 69;
               break;
            case 5:
               mask = 31;
               break;
            case 6:
               mask = 28;
               break;
            default:
               mask = 0;
               break;
         }
         char result = (char) (c ^ (mask ^ key));
         input[i] = result;
      }
      return new String(input).intern();
   }

   private static char[] toXorChars (String str) {
      char[] chars = str.toCharArray();
      if (chars.length < 2) {
         chars[0] = (char) (chars[0] ^ 28);
      }
      return chars;
   }

   void setTable(CffFont table) {
      this.table = table;
   }

   @Override
   public void draw(DocumentWriter writer, OpenTypeFont font) {
      this.writeType0Font(writer, this.fontProgram);
      (new ToUnicodeCMap(writer.setFontSubsetter(font).getGlyphsUsed(), this.getCharacterMap().getGlyphToUnicode())).writeTo(writer);
      this.writeCidFont(writer, this.fontProgram);
      this.writeFontDescriptor(writer, this.fontProgram);
      GlyphSubset subset;
      if (this.isEmbedded()) {
         subset = new GlyphSubset(writer.getFontSubsetter().getGlyphsUsed());
         this.table.writeFont(subset, this.isSubset());
         subset.writeObject(writer);
         writer.writeBeginObject();
         writer.writeDictionaryOpen();
         writer.writeName(Font.pdfNameLength());
         writer.writeReference(writer.getObjectNumber(1));
         writer.writeName(Font.pdfNameFilter());
         writer.writeName(Font.pdfNameFlateDecode());
         writer.writeDictionaryClose();
         PdfAStandard standard = writer.getDocument().getPdfAStandard();
         byte[] fontData;
         if (standard != null && (standard == PdfAStandard.PDFA3A || standard == PdfAStandard.PDFA3B || standard == PdfAStandard.PDFA3U || standard == PdfAStandard.PDFA2A || standard == PdfAStandard.PDFA2B || standard == PdfAStandard.PDFA2U) && this.isSubset()) {
            fontData = this.getPdfAFontData(writer);
         } else {
            fontData = this.getFontData(writer);
         }

         int streamLength = writer.writeStreamWithCompression(fontData, fontData.length);
         writer.writeEndObject();
         writer.writeBeginObject();
         writer.writeStreamLength(streamLength);
         writer.writeEndObject();
      }

   }

   @Override
   public OutLineType getOutlineType() {
      return OutLineType.POST_SCRIPT_OUTLINE;
   }

   @Override
   public byte[] getFontProgram() {
      return this.fontProgram;
   }

   CffFont getTable() {
      return this.table;
   }
}
