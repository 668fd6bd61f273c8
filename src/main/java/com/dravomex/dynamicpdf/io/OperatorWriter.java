/*
 * Emits PDF content-stream operators as ASCII bytes into an AppearanceOptions buffer: each write
 * first reserves room and then writes numbers, names, encoded strings and operator letters. A
 * PageWriterState caches the current colors, line and text parameters. The set* methods compare
 * against that cache and emit an operator only when a value differs, while the write_* methods
 * emit unconditionally and update the cache themselves. Path, point and text-matrix coordinates
 * pass through the current AreaDimensions, which the setDimensions* methods wrap in further
 * layers. write_q_(true) and write_Q(true) push and pop the cache, and q, Q and stream boundaries
 * first close any open text object.
 */
package com.dravomex.dynamicpdf.io;

import com.dravomex.dynamicpdf.AreaDimensions;
import com.dravomex.dynamicpdf.CmykColor;
import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.ColorSpace;
import com.dravomex.dynamicpdf.Document;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.Grayscale;
import com.dravomex.dynamicpdf.LineCap;
import com.dravomex.dynamicpdf.LineJoin;
import com.dravomex.dynamicpdf.LineStyle;
import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.RgbColor;
import com.dravomex.dynamicpdf.TextRenderingMode;
import com.dravomex.dynamicpdf.text.Encoder;
import com.dravomex.dynamicpdf.text.IFontSubsettable;

import java.util.Stack;

/**
 * Subclasses supply the resource-painting and font-selecting operators; every other operator is
 * written here through the shared buffer, keeping the state cache in step.
 */
public abstract class OperatorWriter extends Resource {
   /**
    * Current coordinate mapping; each setDimensions* call replaces it with a layer wrapping the
    * previous value, and its getPdfX/getPdfY convert caller coordinates before they are written.
    */
   private AreaDimensions dimensions;
   /**
    * Destination of every write; each method asks it to reserve a byte count first and then writes
    * into the ContentBuffer it returns.
    */
   private AppearanceOptions buffer;
   /**
    * Last values written for colors, line and text parameters; the set* methods compare against it
    * to skip repeats, so bytes written without the matching write_* method leave it out of step
    * with the stream.
    */
   private PageWriterState pageState;
   /**
    * Raw stack of saved PageWriterState objects, pushed by write_q_(true) and popped by
    * write_Q(true), so those two calls must pair up.
    */
   private Stack stateStack = new Stack();
   /**
    * True between write_BT and write_ET; lets setTextMode and setGraphicsMode emit BT or ET only
    * when the mode actually changes.
    */
   private boolean inText = false;
   /**
    * Bits accumulated by requireLicense and read back through getFlags; bits are only ever added,
    * never cleared.
    */
   private int flags = 0;
   private Document document;
   /**
    * Content segment created by openStream or setStreamTarget.
    */
   private ContentSegment stream;
   private DocumentWriter documentWriter;
   /**
    * Tracks whether a BMC or BDC has been written without its EMC; only one level is tracked, so
    * an open call while one is open writes nothing.
    */
   private boolean markedContentOpen = false;

   /**
    * Starts with a fresh PageWriterState, so the first set* call for each parameter compares
    * against that object's initial values.
    */
   public OperatorWriter(DocumentWriter documentWriter, AppearanceOptions buffer, AreaDimensions dimensions) {
      this.documentWriter = documentWriter;
      this.pageState = new PageWriterState();
      this.dimensions = dimensions;
      this.document = documentWriter.getDocument();
      this.buffer = buffer;
   }

   // Extends the run by one character when a space directly follows it.
   private int extendOverSpace(char[] source, int offset, int length) {
      // Worked example: source "Hi there", offset 0, length 2 gives next 2, which is a space, so 3
      // is returned; when next equals source.length the bounds check prevents the read and length
      // comes back unchanged.
      int sourceLength = source.length;
      int next = offset + length;
      return sourceLength > next && source[next] == ' ' ? length + 1 : length;
   }

   /**
    * Subclass hook for painting a resource; it has no encoding here.
    */
   public abstract void write_Do(Resource var1);

   /**
    * Called by setFont only when the font object or the size differs from the cache.
    */
   public abstract void write_Tf(Font var1, float var2);

   /**
    * Writes a single ']' closing an array; package-private twin of writeArrayEndOp.
    */
   void writeArrayEnd() {
      this.buffer.reserve(1).writeByte((byte)93);
   }

   /**
    * Writes a single '[' opening an array; package-private twin of writeArrayStartOp.
    */
   void writeArrayStart() {
      this.buffer.reserve(1).writeByte((byte)91);
   }

   /**
    * Writes '>>' closing a dictionary; package-private twin of writeDictEndOp.
    */
   void writeDictEnd() {
      ContentBuffer buf = this.buffer.reserve(2);
      buf.writeByte((byte)62);
      buf.writeByte((byte)62);
   }

   /**
    * Writes the number in the buffer's number format with no separator, so callers add spaces;
    * output matches writeNumberRaw and write(float).
    */
   public void writeNumber(float number) {
      this.buffer.reserve(10).writeNumber(number);
   }

   /**
    * Writes "r g b rg" from raw components via writeDecimal, so values are taken as already in the
    * 0 to 1 range. Only the fill color space is recorded here; the cached fill color object keeps
    * its previous value, unlike write_rg_.
    */
   public void fillRgb(float red, float green, float blue) {
      ContentBuffer buf = this.buffer.reserve(21);
      buf.writeDecimal(red);
      buf.writeByte((byte)32);
      buf.writeDecimal(green);
      buf.writeByte((byte)32);
      buf.writeDecimal(blue);
      buf.writeByte((byte)32);
      buf.writeByte((byte)114);
      buf.writeByte((byte)103);
      buf.writeByte((byte)10);
      this.pageState.fillColorSpace = ColorSpace.getDeviceRgb();
   }

   /**
    * Wraps the current dimensions in a seven-value TransformDimensions and lets the new layer
    * write its opening operators through this writer; resetDimensions lets it write its closing
    * ones.
    */
   public void setDimensionsTransform(float value0, float value1, float value2, float value3, float value4, float value5, float value6) {
      this.dimensions = new TransformDimensions(this.dimensions, value0, value1, value2, value3, value4, value5, value6);
      this.dimensions.writeOpen(this);
   }

   /**
    * Redirects all later writes to another buffer; the state cache, save stack and text flag carry
    * over unchanged.
    */
   protected void setBuffer(AppearanceOptions appearanceOptions) {
      this.buffer = appearanceOptions;
   }

   /**
    * Builds the content segment over the given slice, as openStream does for the whole buffer.
    */
   public void setStreamTarget(BufferSlice slice) {
      String[] flowState = DocumentWriter.getFlowState();
      // Only compression levels 1 to 9 use the document writer's compressor.
      if(this.document.getCompressionLevel() < 1 || this.document.getCompressionLevel() > 9) {
         this.stream = this.buffer.createStream(slice);
         if(flowState == null) {
            return;
         }
      }
      this.stream = this.buffer.createStream(slice, this.documentWriter.getCompressor());
   }

   /**
    * Writes '/' followed by the bytes of name.toString(), with no escaping, so callers must pass a
    * name that needs none.
    */
   public void writeNameObject(Object name) {
      ContentBuffer buf = this.buffer.reserve(name.toString().length() + 1);
      buf.writeByte((byte)47);
      buf.writeBytes(name.toString().getBytes());
   }

   /**
    * Writes a TJ array that splits the run at spaces and puts a kerning number after each word,
    * widening every inter-word gap by offsetInTextUnits.
    */
   public void writeKernedText(char[] text, int offset, int len, float offsetInTextUnits, boolean isSubset) {
      ContentBuffer buf = this.buffer.reserve(1);
      String[] flowState = DocumentWriter.getFlowState();
      buf.writeByte((byte)91);
      // Converts the extra gap to the thousandths-of-a-text-unit form TJ uses, negated because
      // positive TJ numbers pull the next glyph back. Example: offsetInTextUnits 2 at fontSize 10
      // gives -200, moving the next word 2 units right. The int cast truncates toward zero.
      int spacing = (int)(-offsetInTextUnits * 1000.0F / this.getPageState().fontSize);
      ContentBuffer last;
      done: {
         // Subset runs are scanned backward from the last character, encoding the word found after
         // each space.
         if(isSubset) {
            int i = offset + len - 1;
            int word = 0;

            while(i > offset) {
               if(text[i] == ' ') {
                  // Reserves twice the encoded size of the word plus 13 bytes for the string
                  // delimiters and the kerning integer that follows.
                  ContentBuffer part = this.buffer.reserve(this.pageState.font.getEncoder().getBytesPerChar() * word * 2 + 13);
                  this.pageState.font.getEncoder().encode(part, this.getDocumentWriter().getFontSubsetter(), text, i + 1, word, isSubset);
                  part.writeInt(spacing);
                  word = 0;
               }

               ++word;
               --i;
               if(flowState != null) {
                  break;
               }
            }

            // The final piece takes one more than the counted characters so it reaches back to
            // include index i itself.
            int count = word + 1;
            last = this.buffer.reserve(this.pageState.font.getEncoder().getBytesPerChar() * count * 2 + 6);
            this.pageState.font.getEncoder().encode(last, this.getDocumentWriter().getFontSubsetter(), text, i, count, isSubset);
            if(flowState == null) {
               break done;
            }
         }

         // Forward scan: each word keeps its trailing space and is followed by the kerning number.
         // Example "ab cd": at index 2 the word "ab " of 3 characters is encoded, start becomes 3,
         // and the loop ends with word 2 covering "cd".
         int start = offset;
         int i = start;
         int word = 0;

         while(i < offset + len) {
            ++word;
            if(text[i] == ' ') {
               ContentBuffer part = this.buffer.reserve(this.pageState.font.getEncoder().getBytesPerChar() * word * 2 + 13);
               this.pageState.font.getEncoder().encode(part, this.getDocumentWriter().getFontSubsetter(), text, start, word, isSubset);
               part.writeInt(spacing);
               start = i + 1;
               word = 0;
            }

            ++i;
            if(flowState != null) {
               break;
            }
         }

         // The last word is extended over a space just past the range, so a run cut at a space
         // still carries it. Example: the range "cd" inside "ab cd ef" is encoded as "cd ".
         int count = this.extendOverSpace(text, start, word);
         last = this.buffer.reserve(this.pageState.font.getEncoder().getBytesPerChar() * count * 2 + 6);
         this.pageState.font.getEncoder().encode(last, this.getDocumentWriter().getFontSubsetter(), text, start, count, isSubset);
      }

      // Closes the array and writes the TJ operator into the last piece's reservation; its extra 6
      // bytes cover these four plus the string delimiters.
      last.writeByte((byte)93);
      last.writeByte((byte)84);
      last.writeByte((byte)74);
      last.writeByte((byte)10);
      if(Resource.getMode() == 0) {
         DocumentWriter.setFlowState(new String[1]);
      }

   }

   /**
    * Shows the text with Tj after extending the run over one trailing space, as extendOverSpace
    * does.
    */
   public void writeShowText(char[] text, int offset, int count, boolean addUsedCharsToFontSubset) {
      this.write_Tj_(text, offset, this.extendOverSpace(text, offset, count), addUsedCharsToFontSubset);
   }

   /**
    * Identical output to writeNumber; package-private.
    */
   void writeNumberRaw(float number) {
      this.buffer.reserve(10).writeNumber(number);
   }

   /**
    * Writes "r g b RG", the stroking counterpart of fillRgb, from raw component values.
    */
   public void strokeRgb(float red, float green, float blue) {
      ContentBuffer buf = this.buffer.reserve(21);
      buf.writeDecimal(red);
      buf.writeByte((byte)32);
      buf.writeDecimal(green);
      buf.writeByte((byte)32);
      buf.writeDecimal(blue);
      buf.writeByte((byte)32);
      buf.writeByte((byte)82);
      buf.writeByte((byte)71);
      buf.writeByte((byte)10);
      this.pageState.fillColorSpace = ColorSpace.getDeviceRgb();
   }

   /**
    * Writes the text with the single-quote operator, which moves to the next line before showing,
    * after extending the run over one trailing space.
    */
   public void writeQuoteText(char[] text, int offset, int count, boolean addUsedCharsToFontSubset) {
      this.write_SQuote(text, offset, this.extendOverSpace(text, offset, count), addUsedCharsToFontSubset);
   }

   /**
    * Writes the property dictionary "<</MCID id>>" with no trailing newline; 8 fixed bytes before
    * the id, up to 11 for an int and 2 closing bytes add up to the 21 reserved.
    */
   public void writeMcid(int id) {
      ContentBuffer buf = this.buffer.reserve(21);
      buf.writeByte((byte)60);
      buf.writeByte((byte)60);
      buf.writeByte((byte)47);
      buf.writeByte((byte)77);
      buf.writeByte((byte)67);
      buf.writeByte((byte)73);
      buf.writeByte((byte)68);
      buf.writeByte((byte)32);
      buf.writeInt(id);
      buf.writeByte((byte)62);
      buf.writeByte((byte)62);
   }

   public AreaDimensions getDimensions() {
      return this.dimensions;
   }

   public Document getDocument() {
      return this.document;
   }

   public DocumentWriter getDocumentWriter() {
      return this.documentWriter;
   }

   /**
    * Reports a need for one PDF object for this resource.
    */
   @Override
   public int getRequiredPdfObjects() {
      return 1;
   }

   /**
    * Returns the live cache object, not a copy, so a subclass that changes it alters later
    * redundancy checks.
    */
   protected PageWriterState getPageState() {
      return this.pageState;
   }

   /**
    * Writes only the BDC keyword, so the tag and property list, such as writeMcid's dictionary,
    * must already be in the buffer. Does nothing while a sequence is open.
    */
   public void writeBDC() {
      if(!this.markedContentOpen) {
         ContentBuffer buf = this.buffer.reserve(4);
         buf.writeByte((byte)66);
         buf.writeByte((byte)68);
         buf.writeByte((byte)67);
         buf.writeByte((byte)10);
         this.markedContentOpen = true;
      }

   }

   /**
    * Same as writeBDC but writes BMC, which takes only a tag operand before it.
    */
   public void writeBMC() {
      if(!this.markedContentOpen) {
         ContentBuffer buf = this.buffer.reserve(4);
         buf.writeByte((byte)66);
         buf.writeByte((byte)77);
         buf.writeByte((byte)67);
         buf.writeByte((byte)10);
         this.markedContentOpen = true;
      }

   }

   /**
    * Writes '<<' opening a dictionary.
    */
   public void writeDictStartOp() {
      ContentBuffer buf = this.buffer.reserve(2);
      buf.writeByte((byte)60);
      buf.writeByte((byte)60);
   }

   public void writeArrayEndOp() {
      this.buffer.reserve(1).writeByte((byte)93);
   }

   public void writeArrayStartOp() {
      this.buffer.reserve(1).writeByte((byte)91);
   }

   /**
    * Sets bit 1 in the flags.
    */
   public void requireLicense() {
      this.requireLicense(1);
   }

   /**
    * Bits are ORed in, so repeated or overlapping flags leave the result unchanged.
    */
   public void requireLicense(int flag) {
      this.flags |= flag;
   }

   /**
    * Lets the current layer write its closing operators first, then replaces it with the result of
    * its copy method.
    */
   public void resetDimensions() {
      this.dimensions.writeClose(this);
      this.dimensions = this.dimensions.copy();
   }

   public void writeDictEndOp() {
      ContentBuffer buf = this.buffer.reserve(2);
      buf.writeByte((byte)62);
      buf.writeByte((byte)62);
   }

   /**
    * Exact float comparison: any difference, however small, emits Tc, and write_Tc then updates
    * the cache so an identical repeat call writes nothing.
    */
   public void setCharacterSpacing(float characterSpacing) {
      if(this.pageState.characterSpacing != characterSpacing) {
         this.write_Tc(characterSpacing);
      }

   }

   /**
    * Stacks a RotateDimensions layer over the current one and writes its opening operators
    * immediately.
    */
   public void setDimensionsRotate(float rotation, float originX, float originY, float scaleX, float scaleY) {
      this.dimensions = new RotateDimensions(this.dimensions, rotation, originX, originY, scaleX, scaleY);
      this.dimensions.writeOpen(this);
   }

   /**
    * Same as the five-value form with an extra pivot point and aspect value passed to the layer.
    */
   public void setDimensionsRotate(float rotation, float originX, float originY, float scaleX, float scaleY, float pivotX, float pivotY, float aspect) {
      this.dimensions = new RotateDimensions(this.dimensions, rotation, originX, originY, scaleX, scaleY, pivotX, pivotY, aspect);
      this.dimensions.writeOpen(this);
   }

   /**
    * Stacks a ScaleDimensions layer and writes its opening operators immediately.
    */
   public void setDimensionsScale(float scaleX, float scaleY, float originX, float originY, float pivotX, float pivotY) {
      this.dimensions = new ScaleDimensions(this.dimensions, scaleX, scaleY, originX, originY, pivotX, pivotY);
      this.dimensions.writeOpen(this);
   }

   /**
    * Wraps in a ShiftDimensions layer but, unlike the other setDimensions methods, never calls
    * writeOpen, so only coordinate conversion changes here.
    */
   public void setDimensionsShift(float shiftX, float shiftY, float lineWidth, float mitreLimit) {
      this.dimensions = new ShiftDimensions(this.dimensions, shiftX, shiftY, lineWidth, mitreLimit);
   }

   /**
    * Stacks a SimpleRotateDimensions layer about the given origin and writes its opening
    * operators.
    */
   public void setDimensionsSimpleRotate(float rotation, float originX, float originY) {
      this.dimensions = new SimpleRotateDimensions(this.dimensions, rotation, originX, originY);
      this.dimensions.writeOpen(this);
   }

   public void setDimensionsSimpleRotate(float rotation, float x, float y, float width, float height, float rotationOriginSkew) {
      this.dimensions = new SimpleRotateDimensions(this.dimensions, rotation, x, y, width, height, rotationOriginSkew);
      this.dimensions.writeOpen(this);
   }

   /**
    * Ten-value transform layer; like the other layers it writes its opening operators at once.
    */
   public void setDimensionsTransform(float m00, float m01, float m10, float m11, float m02, float m12, float sx, float sy, float ox, float oy) {
      this.dimensions = new TransformDimensions(this.dimensions, m00, m01, m10, m11, m02, m12, sx, sy, ox, oy);
      this.dimensions.writeOpen(this);
   }

   /**
    * Compares with equals rather than identity, so an equal but distinct color object writes
    * nothing; otherwise the color writes its own fill operator through this writer.
    */
   public void setFillColor(Color color) {
      if(!this.getPageState().fillColor.equals(color)) {
         color.drawFill(this);
      }

   }

   /**
    * Font is compared by reference and size exactly; either difference makes the subclass emit its
    * font operator.
    */
   public void setFont(Font font, float fontSize) {
      if(this.getPageState().font != font || this.getPageState().fontSize != fontSize) {
         this.write_Tf(font, fontSize);
      }

   }

   /**
    * Ends an open text object; a no-op outside text mode.
    */
   public void setGraphicsMode() {
      if(this.inText) {
         this.write_ET();
      }

   }

   /**
    * Writes Tz only when the scaling percentage differs exactly from the cached one.
    */
   public void setHorizontalScaling(float horizontalScaling) {
      if(this.pageState.horizontalScaling != horizontalScaling) {
         this.write_Tz(horizontalScaling);
      }

   }

   /**
    * Writes TL only when leading differs; write_TD also updates the same cached value.
    */
   public void setLeading(float leading) {
      if(this.pageState.leading != leading) {
         this.write_TL(leading);
      }

   }

   /**
    * Compared by reference against the cache; write_J records the new value.
    */
   public void setLineCap(LineCap lineCap) {
      if(this.pageState.lineCap != lineCap) {
         this.write_J(lineCap);
      }

   }

   public void setLineJoin(LineJoin lineJoin) {
      if(this.pageState.lineJoin != lineJoin) {
         this.write_j_(lineJoin);
      }

   }

   /**
    * The line style writes its own dash operator through write_d, which also caches it.
    */
   public void setLineStyle(LineStyle lineStyle) {
      if(this.getPageState().lineStyle != lineStyle) {
         this.write_d(lineStyle);
      }

   }

   public void setLineWidth(float lineWidth) {
      if(this.pageState.lineWidth != lineWidth) {
         this.write_w_(lineWidth);
      }

   }

   public void setMiterLimit(float miterLimit) {
      if(this.pageState.miterLimit != miterLimit) {
         this.write_M(miterLimit);
      }

   }

   /**
    * Compares with equals; on a difference the color writes its own stroking operator through this
    * writer.
    */
   public void setStrokeColor(Color color) {
      if(!this.pageState.strokeColor.equals(color)) {
         color.drawStroke(this);
      }

   }

   /**
    * Resets fill rendering, zero character and word spacing, 100 percent scaling and zero rise;
    * each goes through its setter, so only values that differ are written, and leading and font
    * are left alone.
    */
   public void setTextDefaults() {
      this.setTextRenderingMode(TextRenderingMode.FILL);
      this.setCharacterSpacing(0.0F);
      this.setWordSpacing(0.0F);
      this.setHorizontalScaling(100.0F);
      this.setTextRise(0.0F);
   }

   /**
    * Opens a text object only if none is open, since BT cannot nest.
    */
   public void setTextMode() {
      if(!this.inText) {
         this.write_BT();
      }

   }

   public void setTextRenderingMode(TextRenderingMode textRenderingMode) {
      if(this.pageState.textRenderingMode != textRenderingMode) {
         this.write_Tr(textRenderingMode);
      }

   }

   public void setTextRise(float textRise) {
      if(this.pageState.textRise != textRise) {
         this.write_Ts(textRise);
      }

   }

   public void setWordSpacing(float wordSpacing) {
      if(this.pageState.wordSpacing != wordSpacing) {
         this.write_Tw(wordSpacing);
      }

   }

   /**
    * Writes EMC only while a sequence is open and then clears the flag, so an unmatched call
    * writes nothing.
    */
   public void writeEMC() {
      if(this.markedContentOpen) {
         ContentBuffer buf = this.buffer.reserve(4);
         buf.writeByte((byte)69);
         buf.writeByte((byte)77);
         buf.writeByte((byte)67);
         buf.writeByte((byte)10);
         this.markedContentOpen = false;
      }

   }

   public int getFlags() {
      return this.flags;
   }

   public AppearanceOptions getBuffer() {
      return this.buffer;
   }

   public ContentSegment getStream() {
      return this.stream;
   }

   /**
    * Same output as writeNumber.
    */
   public void write(float value) {
      this.buffer.reserve(10).writeNumber(value);
   }

   /**
    * The 11 reserved bytes fit the longest int, "-2147483648".
    */
   public void write(int value) {
      this.buffer.reserve(11).writeInt(value);
   }

   public void write(byte[] data) {
      this.write(data, 0, data.length);
   }

   /**
    * Writes the first length bytes of data.
    */
   public void write(byte[] data, int length) {
      this.write(data, 0, length);
   }

   public void write(byte[] data, int offset, int length) {
      this.buffer.reserve(length).writeRange(data, offset, length);
   }

   /**
    * Maps a byte to 0 to 1 and adds 0.005 before writeDecimal; the mask keeps negative Java bytes
    * in 0 to 255. Example: 0x80 gives 128/255 = 0.50196, plus 0.005 is 0.50696.
    */
   public void writeColorValue(byte color) {
      float val = (float)(color & 0xFF) / 255.0F + 0.005F;
      this.buffer.reserve(5).writeDecimal(val);
   }

   /**
    * Writes '/' followed by a one-byte name.
    */
   public void writeName(byte name) {
      ContentBuffer buf = this.buffer.reserve(2);
      buf.writeByte((byte)47);
      buf.writeByte(name);
   }

   public void writeName(byte[] name) {
      ContentBuffer buf = this.buffer.reserve(name.length + 1);
      buf.writeByte((byte)47);
      buf.writeBytes(name);
   }

   public void writeNewLine() {
      this.buffer.reserve(1).writeNewline();
   }

   /**
    * Writes two numbers separated by a space with no coordinate conversion, unlike writePoint.
    */
   public void writePair(float value0, float value1) {
      ContentBuffer buf = this.buffer.reserve(21);
      buf.writeNumber(value0);
      buf.writeSpace();
      buf.writeNumber(value1);
   }

   /**
    * Converts both coordinates through the current dimensions and writes them space separated,
    * with no trailing space or operator.
    */
   public void writePoint(float x, float y) {
      ContentBuffer buf = this.buffer.reserve(21);
      buf.writeNumber(this.getDimensions().getPdfX(x));
      buf.writeSpace();
      buf.writeNumber(this.getDimensions().getPdfY(y));
   }

   public void writePointX(float x) {
      this.buffer.reserve(10).writeNumber(this.getDimensions().getPdfX(x));
   }

   public void writePointY(float y) {
      this.buffer.reserve(10).writeNumber(this.getDimensions().getPdfY(y));
   }

   public void writeSpace() {
      this.buffer.reserve(1).writeSpace();
   }

   /**
    * B: fill with the nonzero rule, then stroke.
    */
   public void write_B() {
      ContentBuffer buf = this.buffer.reserve(2);
      buf.writeByte((byte)66);
      buf.writeByte((byte)10);
   }

   /**
    * Begins an inline image; the dictionary entries, write_ID, the image data and write_EI follow
    * in that order.
    */
   public void write_BI() {
      ContentBuffer buf = this.buffer.reserve(3);
      buf.writeByte((byte)66);
      buf.writeByte((byte)73);
      buf.writeNewline();
   }

   /**
    * Sets the text flag before writing, so a following setTextMode will not open a second text
    * object.
    */
   public void write_BT() {
      this.inText = true;
      ContentBuffer buf = this.buffer.reserve(3);
      buf.writeByte((byte)66);
      buf.writeByte((byte)84);
      buf.writeByte((byte)10);
   }

   /**
    * B*: fill with the even-odd rule, then stroke.
    */
   public void write_Bx() {
      ContentBuffer buf = this.buffer.reserve(3);
      buf.writeByte((byte)66);
      buf.writeByte((byte)42);
      buf.writeByte((byte)10);
   }

   /**
    * Writes the double-quote operator, which sets word and character spacing, moves to the next
    * line and shows the text; because it changes both spacings, they are cached so later setters
    * compare against the new values.
    */
   public void write_DQuote(float wordSpacing, float characterSpacing, char[] text, int offset, int length, boolean isSubset) {
      ContentBuffer buf = this.buffer.reserve(this.pageState.font.getEncoder().getBytesPerChar() * length * 2 + 28);
      buf.writeReal(wordSpacing);
      buf.writeByte((byte)32);
      buf.writeReal(characterSpacing);
      buf.writeByte((byte)32);
      this.pageState.font.getEncoder().encode(buf, this.getDocumentWriter().getFontSubsetter(), text, offset, length, isSubset);
      buf.writeByte((byte)34);
      buf.writeByte((byte)10);
      this.getPageState().wordSpacing = wordSpacing;
      this.getPageState().characterSpacing = characterSpacing;
   }

   /**
    * Ends inline image data.
    */
   public void write_EI() {
      ContentBuffer buf = this.buffer.reserve(3);
      buf.writeByte((byte)69);
      buf.writeByte((byte)73);
      buf.writeNewline();
   }

   /**
    * Clears the text flag and writes ET.
    */
   public void write_ET() {
      this.inText = false;
      ContentBuffer buf = this.buffer.reserve(3);
      buf.writeByte((byte)69);
      buf.writeByte((byte)84);
      buf.writeByte((byte)10);
   }

   /**
    * Stroking gray with G; caches both the color and the DeviceGray color space.
    */
   public void write_G(Grayscale color) {
      ContentBuffer buf = this.buffer.reserve(8);
      buf.writeDecimal(color.getGrayLevel());
      buf.writeByte((byte)32);
      buf.writeByte((byte)71);
      buf.writeByte((byte)10);
      this.pageState.strokeColor = color;
      this.pageState.strokeColorSpace = ColorSpace.getDeviceGray();
   }

   /**
    * Separates the inline-image dictionary from its data.
    */
   public void write_ID() {
      ContentBuffer buf = this.buffer.reserve(3);
      buf.writeByte((byte)73);
      buf.writeByte((byte)68);
      buf.writeNewline();
   }

   /**
    * Writes the line cap's integer value with J and caches the cap.
    */
   public void write_J(LineCap lineCap) {
      ContentBuffer buf = this.buffer.reserve(6);
      buf.writeInt(lineCap.getValue());
      buf.writeByte((byte)32);
      buf.writeByte((byte)74);
      buf.writeByte((byte)10);
      this.pageState.lineCap = lineCap;
   }

   /**
    * Stroking CMYK with K; caches the color and DeviceCMYK.
    */
   public void write_K(CmykColor color) {
      ContentBuffer buf = this.buffer.reserve(26);
      buf.writeDecimal(color.getC());
      buf.writeByte((byte)32);
      buf.writeDecimal(color.getM());
      buf.writeByte((byte)32);
      buf.writeDecimal(color.getY());
      buf.writeByte((byte)32);
      buf.writeDecimal(color.getK());
      buf.writeByte((byte)32);
      buf.writeByte((byte)75);
      buf.writeByte((byte)10);
      this.pageState.strokeColor = color;
      this.pageState.strokeColorSpace = ColorSpace.getDeviceCmyk();
   }

   /**
    * Writes the miter limit with M and caches it.
    */
   public void write_M(float m) {
      ContentBuffer buf = this.buffer.reserve(13);
      buf.writeNumber(m);
      buf.writeByte((byte)32);
      buf.writeByte((byte)77);
      buf.writeByte((byte)10);
      this.pageState.miterLimit = m;
   }

   /**
    * Closes any text object first because q and Q are not allowed between BT and ET; the state
    * cache is not touched here.
    */
   public void write_Q() {
      this.setGraphicsMode();
      ContentBuffer buf = this.buffer.reserve(2);
      buf.writeByte((byte)81);
      buf.writeByte((byte)10);
   }

   /**
    * When closePageState is true, restores the cache saved by write_q_(true) before writing Q and
    * points the document writer's font subsetter back at the restored font if it can be subset.
    * Popping an empty java.util.Stack throws EmptyStackException.
    */
   public void write_Q(boolean closePageState) {
      if(closePageState) {
         this.pageState = (PageWriterState)this.stateStack.pop();
         if(this.pageState.font instanceof IFontSubsettable) {
            this.documentWriter.setFontSubsetter((IFontSubsettable)this.pageState.font);
         }
      }

      this.write_Q();
   }

   /**
    * Stroking RGB with RG; caches the color and DeviceRGB.
    */
   public void write_RG(RgbColor color) {
      ContentBuffer buf = this.buffer.reserve(21);
      buf.writeDecimal(color.getR());
      buf.writeByte((byte)32);
      buf.writeDecimal(color.getG());
      buf.writeByte((byte)32);
      buf.writeDecimal(color.getB());
      buf.writeByte((byte)32);
      buf.writeByte((byte)82);
      buf.writeByte((byte)71);
      buf.writeByte((byte)10);
      this.pageState.strokeColor = color;
      this.pageState.strokeColorSpace = ColorSpace.getDeviceRgb();
   }

   /**
    * S: stroke the current path.
    */
   public void write_S() {
      ContentBuffer buf = this.buffer.reserve(2);
      buf.writeByte((byte)83);
      buf.writeByte((byte)10);
   }

   /**
    * Writes the single-quote operator, which moves to the next line and shows the string; no
    * cached value changes.
    */
   public void write_SQuote(char[] text, int offset, int length, boolean isSubset) {
      ContentBuffer buf = this.buffer.reserve(this.pageState.font.getEncoder().getBytesPerChar() * length * 2 + 4);
      this.pageState.font.getEncoder().encode(buf, this.getDocumentWriter().getFontSubsetter(), text, offset, length, isSubset);
      buf.writeByte((byte)39);
      buf.writeByte((byte)10);
   }

   /**
    * TD also sets leading to the negated vertical offset, so writing -leading keeps the PDF
    * leading equal to leadingInTextUnits. Example: 0 and 12 write "0 -12 TD" and cache leading 12.
    */
   public void write_TD(float offsetInUserUnits, float leadingInTextUnits) {
      ContentBuffer buf = this.buffer.reserve(25);
      buf.writeNumber(offsetInUserUnits);
      buf.writeByte((byte)32);
      buf.writeNumber(-leadingInTextUnits);
      buf.writeByte((byte)32);
      buf.writeByte((byte)84);
      buf.writeByte((byte)68);
      buf.writeByte((byte)10);
      this.pageState.leading = leadingInTextUnits;
   }

   /**
    * Same kerning scheme and spacing conversion as writeKernedText, except the forward scan's
    * final word is not extended over a following space and there is no mode check at the end.
    */
   public void write_TJ(char[] text, int offset, int count, float offsetInTextUnits, boolean isSubset) {
      ContentBuffer buf = this.buffer.reserve(1);
      String[] flowState = DocumentWriter.getFlowState();
      buf.writeByte((byte)91);
      int spacing = (int)(-offsetInTextUnits * 1000.0F / this.getPageState().fontSize);
      ContentBuffer last;
      done: {
         if(isSubset) {
            int i = offset + count - 1;
            int word = 0;

            while(i > offset) {
               if(text[i] == ' ') {
                  ContentBuffer part = this.buffer.reserve(this.pageState.font.getEncoder().getBytesPerChar() * word * 2 + 13);
                  Encoder encoder = this.pageState.font.getEncoder();
                  FontSubsetter fontSubsetter = this.getDocumentWriter().getFontSubsetter();
                  int start = i + 1;
                  encoder.encode(part, fontSubsetter, text, start, word, isSubset);
                  part.writeInt(spacing);
                  word = 0;
               }

               ++word;
               --i;
               if(flowState != null) {
                  break;
               }
            }

            int length = word + 1;
            last = this.buffer.reserve(this.pageState.font.getEncoder().getBytesPerChar() * length * 2 + 6);
            this.pageState.font.getEncoder().encode(last, this.getDocumentWriter().getFontSubsetter(), text, i, length, isSubset);
            if(flowState == null) {
               break done;
            }
         }

         int start = offset;
         int i = start;
         int word = 0;

         while(i < offset + count) {
            ++word;
            if(text[i] == ' ') {
               ContentBuffer part = this.buffer.reserve(this.pageState.font.getEncoder().getBytesPerChar() * word * 2 + 13);
               this.pageState.font.getEncoder().encode(part, this.getDocumentWriter().getFontSubsetter(), text, start, word, isSubset);
               part.writeInt(spacing);
               start = i + 1;
               word = 0;
            }

            ++i;
            if(flowState != null) {
               break;
            }
         }

         // No extendOverSpace here, so the tail stops exactly at offset + count.
         last = this.buffer.reserve(this.pageState.font.getEncoder().getBytesPerChar() * word * 2 + 6);
         this.pageState.font.getEncoder().encode(last, this.getDocumentWriter().getFontSubsetter(), text, start, word, isSubset);
      }

      last.writeByte((byte)93);
      last.writeByte((byte)84);
      last.writeByte((byte)74);
      last.writeByte((byte)10);
   }

   /**
    * Ends an array built piecewise: call write_TJ_Open, then any mix of write_TJ_Text and
    * write_TJ_SpaceLength, then this.
    */
   public void write_TJ_Close() {
      ContentBuffer buf = this.buffer.reserve(4);
      buf.writeByte((byte)93);
      buf.writeByte((byte)84);
      buf.writeByte((byte)74);
      buf.writeByte((byte)10);
   }

   public void write_TJ_Open() {
      this.buffer.reserve(1).writeByte((byte)91);
   }

   /**
    * TJ reads this integer in thousandths of a text unit; negative values widen the gap.
    */
   public void write_TJ_SpaceLength(int length) {
      this.buffer.reserve(11).writeInt(length);
   }

   /**
    * Writes only the encoded string, no operator, reserving two extra bytes for its delimiters.
    */
   public void write_TJ_Text(char[] text, int offset, int length, boolean isSubset) {
      ContentBuffer buf = this.buffer.reserve(this.pageState.font.getEncoder().getBytesPerChar() * length * 2 + 2);
      this.pageState.font.getEncoder().encode(buf, this.getDocumentWriter().getFontSubsetter(), text, offset, length, isSubset);
   }

   /**
    * Writes TL and caches the leading.
    */
   public void write_TL(float leading) {
      ContentBuffer buf = this.buffer.reserve(14);
      buf.writeNumber(leading);
      buf.writeByte((byte)32);
      buf.writeByte((byte)84);
      buf.writeByte((byte)76);
      buf.writeByte((byte)10);
      this.pageState.leading = leading;
   }

   /**
    * Writes Tc and caches the character spacing.
    */
   public void write_Tc(float characterSpacing) {
      ContentBuffer buf = this.buffer.reserve(14);
      buf.writeNumber(characterSpacing);
      buf.writeByte((byte)32);
      buf.writeByte((byte)84);
      buf.writeByte((byte)99);
      buf.writeByte((byte)10);
      this.pageState.characterSpacing = characterSpacing;
   }

   /**
    * Moves the text position by dx, dy exactly as given; no coordinate conversion and no cache
    * update.
    */
   public void write_Td_(float dx, float dy) {
      ContentBuffer buf = this.buffer.reserve(25);
      buf.writeNumber(dx);
      buf.writeByte((byte)32);
      buf.writeNumber(dy);
      buf.writeByte((byte)32);
      buf.writeByte((byte)84);
      buf.writeByte((byte)100);
      buf.writeByte((byte)10);
   }

   /**
    * Reserves twice the encoded size plus five bytes: two string delimiters and the "Tj" line
    * ending.
    */
   public void write_Tj_(char[] text, int offset, int count, boolean isSubset) {
      ContentBuffer buf = this.buffer.reserve(this.pageState.font.getEncoder().getBytesPerChar() * count * 2 + 5);
      this.pageState.font.getEncoder().encode(buf, this.getDocumentWriter().getFontSubsetter(), text, offset, count, isSubset);
      buf.writeByte((byte)84);
      buf.writeByte((byte)106);
      buf.writeByte((byte)10);
   }

   /**
    * Shows the whole array.
    */
   public void write_Tj_(char[] text, boolean isSubset) {
      this.write_Tj_(text, 0, text.length, isSubset);
   }

   /**
    * Writes "1 0 0 1 X Y Tm": an unrotated, unscaled text matrix placed at the converted point.
    */
   public void write_Tm(float x, float y) {
      ContentBuffer buf = this.buffer.reserve(33);
      buf.writeByte((byte)49);
      buf.writeByte((byte)32);
      buf.writeByte((byte)48);
      buf.writeByte((byte)32);
      buf.writeByte((byte)48);
      buf.writeByte((byte)32);
      buf.writeByte((byte)49);
      buf.writeByte((byte)32);
      buf.writeNumber(this.getDimensions().getPdfX(x));
      buf.writeByte((byte)32);
      buf.writeNumber(this.getDimensions().getPdfY(y));
      buf.writeByte((byte)32);
      buf.writeByte((byte)84);
      buf.writeByte((byte)109);
      buf.writeByte((byte)10);
   }

   /**
    * Rotation is in degrees and negated before conversion to radians. Example: 90 gives an angle
    * of -pi/2, cos 0 and sin -1, so the matrix is 0 -1 1 0 at the converted point.
    */
   public void write_Tm(float rotation, float x, float y) {
      double angle = -rotation * 0.017453292519943295;
      float cos = (float)Math.cos(angle);
      float sin = (float)Math.sin(angle);
      this.write_Tm(cos, sin, -sin, cos, x, y);
   }

   /**
    * Sets a text matrix with zero translation; the four values are written as given.
    */
   public void write_Tm(float a, float b, float c, float d) {
      ContentBuffer buf = this.buffer.reserve(55);
      buf.writeReal(a);
      buf.writeByte((byte)32);
      buf.writeReal(b);
      buf.writeByte((byte)32);
      buf.writeReal(c);
      buf.writeByte((byte)32);
      buf.writeReal(d);
      buf.writeByte((byte)32);
      buf.writeByte((byte)48);
      buf.writeByte((byte)32);
      buf.writeByte((byte)48);
      buf.writeByte((byte)32);
      buf.writeByte((byte)84);
      buf.writeByte((byte)109);
      buf.writeByte((byte)10);
   }

   /**
    * Only the translation e, f is converted through the dimensions; a to d are written raw.
    */
   public void write_Tm(float a, float b, float c, float d, float e, float f) {
      ContentBuffer buf = this.buffer.reserve(73);
      buf.writeReal(a);
      buf.writeByte((byte)32);
      buf.writeReal(b);
      buf.writeByte((byte)32);
      buf.writeReal(c);
      buf.writeByte((byte)32);
      buf.writeReal(d);
      buf.writeByte((byte)32);
      buf.writeNumber(this.getDimensions().getPdfX(e));
      buf.writeByte((byte)32);
      buf.writeNumber(this.getDimensions().getPdfY(f));
      buf.writeByte((byte)32);
      buf.writeByte((byte)84);
      buf.writeByte((byte)109);
      buf.writeByte((byte)10);
   }

   /**
    * Writes the rendering mode's integer value with Tr and caches the mode.
    */
   public void write_Tr(TextRenderingMode textRenderingMode) {
      ContentBuffer buf = this.buffer.reserve(7);
      buf.writeInt(textRenderingMode.getValue());
      buf.writeByte((byte)32);
      buf.writeByte((byte)84);
      buf.writeByte((byte)114);
      buf.writeByte((byte)10);
      this.pageState.textRenderingMode = textRenderingMode;
   }

   /**
    * Writes Ts and caches the rise.
    */
   public void write_Ts(float textRise) {
      ContentBuffer buf = this.buffer.reserve(14);
      buf.writeNumber(textRise);
      buf.writeByte((byte)32);
      buf.writeByte((byte)84);
      buf.writeByte((byte)115);
      buf.writeByte((byte)10);
      this.pageState.textRise = textRise;
   }

   /**
    * Writes Tw and caches the word spacing.
    */
   public void write_Tw(float wordSpacing) {
      ContentBuffer buf = this.buffer.reserve(14);
      buf.writeNumber(wordSpacing);
      buf.writeByte((byte)32);
      buf.writeByte((byte)84);
      buf.writeByte((byte)119);
      buf.writeByte((byte)10);
      this.pageState.wordSpacing = wordSpacing;
   }

   /**
    * T*: moves to the start of the next line using the current leading.
    */
   public void write_Tx() {
      ContentBuffer buf = this.buffer.reserve(3);
      buf.writeByte((byte)84);
      buf.writeByte((byte)42);
      buf.writeByte((byte)10);
   }

   /**
    * Writes Tz and caches the scaling.
    */
   public void write_Tz(float horizontalScaling) {
      ContentBuffer buf = this.buffer.reserve(14);
      buf.writeNumber(horizontalScaling);
      buf.writeByte((byte)32);
      buf.writeByte((byte)84);
      buf.writeByte((byte)122);
      buf.writeByte((byte)10);
      this.pageState.horizontalScaling = horizontalScaling;
   }

   /**
    * W marks the current path as a clipping path with the nonzero rule; a path-ending operator
    * such as n must follow.
    */
   public void write_W() {
      ContentBuffer buf = this.buffer.reserve(2);
      buf.writeByte((byte)87);
      buf.writeByte((byte)10);
   }

   /**
    * W*: clipping with the even-odd rule.
    */
   public void write_Wx() {
      ContentBuffer buf = this.buffer.reserve(3);
      buf.writeByte((byte)87);
      buf.writeByte((byte)42);
      buf.writeByte((byte)10);
   }

   /**
    * b: close, fill with the nonzero rule and stroke.
    */
   public void write_b_() {
      ContentBuffer buf = this.buffer.reserve(2);
      buf.writeByte((byte)98);
      buf.writeByte((byte)10);
   }

   /**
    * b*: close, fill with the even-odd rule and stroke.
    */
   public void write_bx_() {
      ContentBuffer buf = this.buffer.reserve(3);
      buf.writeByte((byte)98);
      buf.writeByte((byte)42);
      buf.writeByte((byte)10);
   }

   /**
    * Cubic Bezier curve with both control points and the end point converted through the
    * dimensions.
    */
   public void write_c(float x1, float y1, float x2, float y2, float x3, float y3) {
      ContentBuffer buf = this.buffer.reserve(68);
      buf.writeNumber(this.getDimensions().getPdfX(x1));
      buf.writeByte((byte)32);
      buf.writeNumber(this.getDimensions().getPdfY(y1));
      buf.writeByte((byte)32);
      buf.writeNumber(this.getDimensions().getPdfX(x2));
      buf.writeByte((byte)32);
      buf.writeNumber(this.getDimensions().getPdfY(y2));
      buf.writeByte((byte)32);
      buf.writeNumber(this.getDimensions().getPdfX(x3));
      buf.writeByte((byte)32);
      buf.writeNumber(this.getDimensions().getPdfY(y3));
      buf.writeByte((byte)32);
      buf.writeByte((byte)99);
      buf.writeByte((byte)10);
   }

   /**
    * Rotation-only cm about the current origin, with the same negation as the rotating write_Tm.
    */
   public void write_cm(float rotationDegrees) {
      double angle = -rotationDegrees * 0.017453292519943295;
      float cos = (float)Math.cos(angle);
      float sin = (float)Math.sin(angle);
      this.write_cm(cos, sin, -sin, cos, 0.0F, 0.0F);
   }

   /**
    * Translation-only cm, skipped when both offsets are zero since that matrix changes nothing;
    * offsets are not converted through the dimensions.
    */
   public void write_cm(float x, float y) {
      if(x != 0.0F || y != 0.0F) {
         ContentBuffer buf = this.buffer.reserve(33);
         buf.writeByte((byte)49);
         buf.writeByte((byte)32);
         buf.writeByte((byte)48);
         buf.writeByte((byte)32);
         buf.writeByte((byte)48);
         buf.writeByte((byte)32);
         buf.writeByte((byte)49);
         buf.writeByte((byte)32);
         buf.writeNumber(x);
         buf.writeByte((byte)32);
         buf.writeNumber(y);
         buf.writeByte((byte)32);
         buf.writeByte((byte)99);
         buf.writeByte((byte)109);
         buf.writeByte((byte)10);
      }
   }

   /**
    * Rotation with a raw translation; 90 degrees with dx 5, dy 0 writes 0 -1 1 0 5 0 cm.
    */
   public void write_cm(float rotationDegrees, float dx, float dy) {
      double angle = -rotationDegrees * 0.017453292519943295;
      float cos = (float)Math.cos(angle);
      float sin = (float)Math.sin(angle);
      this.write_cm(cos, sin, -sin, cos, dx, dy);
   }

   /**
    * Skips exactly the identity 1 0 0 1; any other values write cm with zero translation.
    */
   public void write_cm(float a, float b, float c, float d) {
      if(a != 1.0F || b != 0.0F || c != 0.0F || d != 1.0F) {
         ContentBuffer buf = this.buffer.reserve(55);
         buf.writeReal(a);
         buf.writeByte((byte)32);
         buf.writeReal(b);
         buf.writeByte((byte)32);
         buf.writeReal(c);
         buf.writeByte((byte)32);
         buf.writeReal(d);
         buf.writeByte((byte)32);
         buf.writeByte((byte)48);
         buf.writeByte((byte)32);
         buf.writeByte((byte)48);
         buf.writeByte((byte)32);
         buf.writeByte((byte)99);
         buf.writeByte((byte)109);
         buf.writeByte((byte)10);
      }
   }

   /**
    * Always writes, even for the identity; e and f are written raw, unlike write_Tm's six-value
    * form.
    */
   public void write_cm(float a, float b, float c, float d, float e, float f) {
      ContentBuffer buf = this.buffer.reserve(73);
      buf.writeReal(a);
      buf.writeByte((byte)32);
      buf.writeReal(b);
      buf.writeByte((byte)32);
      buf.writeReal(c);
      buf.writeByte((byte)32);
      buf.writeReal(d);
      buf.writeByte((byte)32);
      buf.writeNumber(e);
      buf.writeByte((byte)32);
      buf.writeNumber(f);
      buf.writeByte((byte)32);
      buf.writeByte((byte)99);
      buf.writeByte((byte)109);
      buf.writeByte((byte)10);
   }

   /**
    * Writes "[dash space] 0 d" with phase 0. A zero space drops the second element: dash 3, space
    * 0 gives "[3 ] 0 d", a one-element array meaning dashes and gaps of 3.
    */
   public void write_d(int dash, int space) {
      ContentBuffer buf = this.buffer.reserve(28);
      buf.writeByte((byte)91);
      buf.writeInt(dash);
      buf.writeByte((byte)32);
      if(space != 0) {
         buf.writeInt(space);
      }

      buf.writeByte((byte)93);
      buf.writeByte((byte)32);
      buf.writeByte((byte)48);
      buf.writeByte((byte)32);
      buf.writeByte((byte)100);
      buf.writeByte((byte)10);
   }

   /**
    * Lets the style write itself, then caches it so setLineStyle skips repeats.
    */
   public void write_d(LineStyle lineStyle) {
      lineStyle.draw(this);
      this.getPageState().lineStyle = lineStyle;
   }

   /**
    * f: fill with the nonzero rule.
    */
   public void write_f() {
      ContentBuffer buf = this.buffer.reserve(2);
      buf.writeByte((byte)102);
      buf.writeByte((byte)10);
   }

   /**
    * f*: fill with the even-odd rule.
    */
   public void write_fx() {
      ContentBuffer buf = this.buffer.reserve(3);
      buf.writeByte((byte)102);
      buf.writeByte((byte)42);
      buf.writeByte((byte)10);
   }

   /**
    * Nonstroking gray with g; caches the color and DeviceGray.
    */
   public void write_g_(Grayscale color) {
      ContentBuffer buf = this.buffer.reserve(8);
      buf.writeDecimal(color.getGrayLevel());
      buf.writeByte((byte)32);
      buf.writeByte((byte)103);
      buf.writeByte((byte)10);
      this.pageState.fillColor = color;
      this.pageState.fillColorSpace = ColorSpace.getDeviceGray();
   }

   /**
    * h: closes the current subpath.
    */
   public void write_h() {
      ContentBuffer buf = this.buffer.reserve(2);
      buf.writeByte((byte)104);
      buf.writeByte((byte)10);
   }

   /**
    * Writes the join's integer value with j and caches the join.
    */
   public void write_j_(LineJoin lineJoin) {
      ContentBuffer buf = this.buffer.reserve(6);
      buf.writeInt(lineJoin.getValue());
      buf.writeByte((byte)32);
      buf.writeByte((byte)106);
      buf.writeByte((byte)10);
      this.pageState.lineJoin = lineJoin;
   }

   /**
    * Nonstroking CMYK with k; caches the color and DeviceCMYK.
    */
   public void write_k_(CmykColor color) {
      ContentBuffer buf = this.buffer.reserve(26);
      buf.writeDecimal(color.getC());
      buf.writeByte((byte)32);
      buf.writeDecimal(color.getM());
      buf.writeByte((byte)32);
      buf.writeDecimal(color.getY());
      buf.writeByte((byte)32);
      buf.writeDecimal(color.getK());
      buf.writeByte((byte)32);
      buf.writeByte((byte)107);
      buf.writeByte((byte)10);
      this.pageState.fillColor = color;
      this.pageState.fillColorSpace = ColorSpace.getDeviceCmyk();
   }

   /**
    * Line segment to the converted point.
    */
   public void write_l_(float x, float y) {
      ContentBuffer buf = this.buffer.reserve(26);
      buf.writeNumber(this.getDimensions().getPdfX(x));
      buf.writeByte((byte)32);
      buf.writeNumber(this.getDimensions().getPdfY(y));
      buf.writeByte((byte)32);
      buf.writeByte((byte)108);
      buf.writeByte((byte)10);
   }

   /**
    * Starts a new subpath at the converted point.
    */
   public void write_m_(float x, float y) {
      ContentBuffer buf = this.buffer.reserve(26);
      buf.writeNumber(this.getDimensions().getPdfX(x));
      buf.writeByte((byte)32);
      buf.writeNumber(this.getDimensions().getPdfY(y));
      buf.writeByte((byte)32);
      buf.writeByte((byte)109);
      buf.writeByte((byte)10);
   }

   /**
    * n: ends the path without painting, as needed after a clip.
    */
   public void write_n() {
      ContentBuffer buf = this.buffer.reserve(2);
      buf.writeByte((byte)110);
      buf.writeByte((byte)10);
   }

   /**
    * Closes any text object before writing q, for the same reason as write_Q.
    */
   public void write_q_() {
      this.setGraphicsMode();
      ContentBuffer buf = this.buffer.reserve(2);
      buf.writeByte((byte)113);
      buf.writeByte((byte)10);
   }

   /**
    * Pushes the current cache object and continues with a new one built from it, so changes after
    * q land on the new object and write_Q(true) brings back the pushed original.
    */
   public void write_q_(boolean saveState) {
      if(saveState) {
         this.stateStack.push(this.pageState);
         this.pageState = new PageWriterState(this.pageState);
      }

      this.write_q_();
   }

   /**
    * Converts x and the far edge y + height rather than y, so the rectangle is anchored at the
    * converted y + height; width and height are written unconverted, so width 50 and height 20
    * appear as exactly 50 and 20.
    */
   public void write_re(float x, float y, float width, float height) {
      ContentBuffer buf = this.buffer.reserve(47);
      buf.writeNumber(this.getDimensions().getPdfX(x));
      buf.writeByte((byte)32);
      buf.writeNumber(this.getDimensions().getPdfY(y + height));
      buf.writeByte((byte)32);
      buf.writeNumber(width);
      buf.writeByte((byte)32);
      buf.writeNumber(height);
      buf.writeByte((byte)32);
      buf.writeByte((byte)114);
      buf.writeByte((byte)101);
      buf.writeByte((byte)10);
   }

   /**
    * Nonstroking RGB with rg; caches the color and DeviceRGB.
    */
   public void write_rg_(RgbColor color) {
      ContentBuffer buf = this.buffer.reserve(21);
      buf.writeDecimal(color.getR());
      buf.writeByte((byte)32);
      buf.writeDecimal(color.getG());
      buf.writeByte((byte)32);
      buf.writeDecimal(color.getB());
      buf.writeByte((byte)32);
      buf.writeByte((byte)114);
      buf.writeByte((byte)103);
      buf.writeByte((byte)10);
      this.pageState.fillColor = color;
      this.pageState.fillColorSpace = ColorSpace.getDeviceRgb();
   }

   /**
    * s: close and stroke the current path.
    */
   public void write_s_() {
      ContentBuffer buf = this.buffer.reserve(2);
      buf.writeByte((byte)115);
      buf.writeByte((byte)10);
   }

   /**
    * v curve: the first control point is the current point, so only the second control point and
    * the end point are written.
    */
   public void write_v(float x2, float y2, float x3, float y3) {
      ContentBuffer buf = this.buffer.reserve(46);
      buf.writeNumber(this.getDimensions().getPdfX(x2));
      buf.writeByte((byte)32);
      buf.writeNumber(this.getDimensions().getPdfY(y2));
      buf.writeByte((byte)32);
      buf.writeNumber(this.getDimensions().getPdfX(x3));
      buf.writeByte((byte)32);
      buf.writeNumber(this.getDimensions().getPdfY(y3));
      buf.writeByte((byte)32);
      buf.writeByte((byte)118);
      buf.writeByte((byte)10);
   }

   /**
    * Writes w and caches the line width.
    */
   public void write_w_(float lineWidth) {
      ContentBuffer buf = this.buffer.reserve(13);
      buf.writeNumber(lineWidth);
      buf.writeByte((byte)32);
      buf.writeByte((byte)119);
      buf.writeByte((byte)10);
      this.pageState.lineWidth = lineWidth;
   }

   /**
    * y curve: the second control point coincides with the end point, so only the first control
    * point and the end point are written.
    */
   public void write_y(float x1, float y1, float x3, float y3) {
      ContentBuffer buf = this.buffer.reserve(46);
      buf.writeNumber(this.getDimensions().getPdfX(x1));
      buf.writeByte((byte)32);
      buf.writeNumber(this.getDimensions().getPdfY(y1));
      buf.writeByte((byte)32);
      buf.writeNumber(this.getDimensions().getPdfX(x3));
      buf.writeByte((byte)32);
      buf.writeNumber(this.getDimensions().getPdfY(y3));
      buf.writeByte((byte)32);
      buf.writeByte((byte)121);
      buf.writeByte((byte)10);
   }

   /**
    * Ends any open text object before the segment is created, so the stream never starts inside
    * BT.
    */
   public void openStream() {
      String[] flowState = DocumentWriter.getFlowState();
      this.setGraphicsMode();
      // Only compression levels 1 to 9 use the document writer's compressor.
      if(this.document.getCompressionLevel() < 1 || this.document.getCompressionLevel() > 9) {
         this.stream = this.buffer.createStream();
         if(flowState == null) {
            return;
         }
      }
      this.stream = this.buffer.createStream(this.documentWriter.getCompressor());
   }

   /**
    * Ends any open text object, then returns what the buffer's createStream yields.
    */
   public BufferSlice finishStream() {
      this.setGraphicsMode();
      return this.buffer.createStream();
   }

   /**
    * Writes '<<' opening a dictionary; package-private twin of writeDictStartOp.
    */
   void writeDictStart() {
      ContentBuffer buf = this.buffer.reserve(2);
      buf.writeByte((byte)60);
      buf.writeByte((byte)60);
   }
}
