/*
 * Defines a small PDF Type3 font with four glyphs on codes 97 to 100, each 500 units wide, and
 * writes it out as seven PDF objects. The metric getters report fixed values in the same
 * thousand-unit space that the FontMatrix of 0.001 maps to text space, and getGlyphWidth must
 * agree with the Widths array written in draw. draw writes the font dictionary, its encoding, the
 * CharProcs dictionary and the four glyph procedures in a fixed order that its getObjectNumber
 * offsets depend on, and getRequiredPdfObjects reports that count.
 */
package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.io.DocumentWriter;

public class CeTeBullets extends Font {
    private static LetterRangeEncoder metrics = new LetterRangeEncoder();
    /**
     * The font name is stored encoded and rebuilt once at class load by unmask and then decode
     * with key 27.
     */
    private static final String fontName = decode(27, unmask("V}:\022xV{y}\032\004"));
    private static byte[] text_SubTypeName = "Type3".getBytes();
    private static byte[] text_Differences = "Differences".getBytes();
    private static byte[] text_FontMatrix = "FontMatrix".getBytes();
    /**
     * Despite its name, this holds the CharProcs key, which draw uses for the reference to the
     * glyph procedure dictionary.
     */
    private static byte[] text_FontDescriptor = "CharProcs".getBytes();
    /**
     * Single-byte glyph names for codes 97 to 100; the same arrays name entries in both the
     * Differences array and the CharProcs dictionary, so the two must stay in step.
     */
    private static byte[] text_a = {97};
    private static byte[] text_b = {98};
    private static byte[] text_c = {99};
    private static byte[] text_d = {100};
    public CeTeBullets() {
        super(metrics);
    }
    // XORs each character with a key that cycles over seven values.
    private static String decode(int key, char[] chars) {
        int length = chars.length;
        for (int index = 0; length > index; index++) {
            char ch = chars[index];
            // The mask depends on the index modulo 7: slot 0 takes 14, slot 1 keeps the default 3,
            // and slots 2 to 6 take 117, 108, 33, 56 and 12; for index 9 the slot is 2, so that
            // character is XORed with 27 ^ 117.
            int slot = index % 7;
            int mask = 3;
            if (slot != 0) {
                if (slot != 1) {
                    mask = slot != 2 ? slot != 3 ? slot != 4 ? slot != 5 ? 12 : 56 : 33 : 108 : 117;
                }
            } else {
                mask = 14;
            }
            // Because XOR is its own inverse, running the same key and masks over an output gives
            // back the input.
            chars[index] = (char) (ch ^ (key ^ mask));
        }
        // Interning makes equal decoded names share one String instance.
        return new String(chars).intern();
    }
    /**
     * Only a one-character input is changed, by XOR with 0xc; longer inputs pass through
     * untouched, and an empty string throws ArrayIndexOutOfBoundsException at chars[0].
     */
    private static char[] unmask(String text) {
        char[] chars = text.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0xc;
        }
        return chars;
    }
    @Override
    public short getLayoutAscender() {
        return getAscender();
    }
    @Override
    public short getLayoutDescender() {
        return getDescender();
    }
    @Override
    public short getStrikethroughThickness() {
        return 102;
    }
    @Override
    public short getStrikethroughPosition() {
        return 250;
    }
    @Override
    public short getUnderlinePosition() {
        return 0;
    }
    @Override
    public short getUnderlineThickness() {
        return 0;
    }
    /**
     * Seven matches the number of writeBeginObject calls in draw: the font, the encoding,
     * CharProcs and four glyph procedures.
     */
    @Override
    public int getRequiredPdfObjects() {
        return 7;
    }
    @Override
    public String getName() {
        return fontName;
    }
    @Override
    public void draw(DocumentWriter writer) {
        // The objects are written in a fixed order, and each getObjectNumber offset names an
        // object written later in this method. Reordering, adding or removing objects breaks those
        // references and the count from getRequiredPdfObjects.
        writer.writeBeginObject();
        writer.writeDictionaryOpen();
        writer.writeName(text_Type);
        writer.writeName(text_Font);
        writer.writeName(text_SubType);
        writer.writeName(text_SubTypeName);
        // Bounding box 0 0 500 600 in glyph units, the same box each glyph procedure declares with
        // d1.
        writer.writeName(text_FontBBox);
        writer.writeArrayOpen();
        writer.writeNumber0();
        writer.writeNumber0();
        writer.writeNumber(500);
        int[] lineState = TextLineList.getStateArray();
        writer.writeNumber(600);
        writer.writeArrayClose();
        writer.writeName(text_FontMatrix);
        writer.writeArrayOpen();
        // A scale of 0.001 on both axes puts glyph coordinates in thousandths of text space, so a
        // width of 500 is half the font size.
        writer.writeNumberColor(0.001f);
        writer.writeNumber0();
        writer.writeNumber0();
        writer.writeNumberColor(0.001f);
        writer.writeNumber0();
        writer.writeNumber0();
        writer.writeArrayClose();
        writer.writeName(text_Encoding);
        writer.writeReference(writer.getObjectNumber(1));
        writer.writeName(text_FontDescriptor);
        writer.writeReference(writer.getObjectNumber(2));
        // FirstChar 97 and LastChar 100 bound the four Widths entries; both must match the range
        // getGlyphWidth accepts.
        writer.writeName(text_FirstChar);
        writer.writeNumber(97);
        writer.writeName(text_LastChar);
        writer.writeNumber(100);
        writer.writeName(text_Widths);
        writer.writeArrayOpen();
        writer.writeNumber(500);
        writer.writeNumber(500);
        writer.writeNumber(500);
        writer.writeNumber(500);
        writer.writeArrayClose();
        writer.writeDictionaryClose();
        writer.writeEndObject();
        writer.writeBeginObject();
        writer.writeDictionaryOpen();
        writer.writeName(text_Type);
        writer.writeName(text_Encoding);
        writer.writeName(text_Differences);
        // Differences starting at 97 assigns the names a, b, c and d to codes 97, 98, 99 and 100
        // in order.
        writer.writeArrayOpen();
        writer.writeNumber(97);
        writer.writeName(text_a);
        writer.writeName(text_b);
        writer.writeName(text_c);
        writer.writeName(text_d);
        writer.writeArrayClose();
        writer.writeDictionaryClose();
        writer.writeEndObject();
        writer.writeBeginObject();
        writer.writeDictionaryOpen();
        // Each glyph name points at a procedure stream; offsets 1 to 4 follow the order of the
        // four stream objects written after this dictionary.
        writer.writeName(text_a);
        writer.writeReference(writer.getObjectNumber(1));
        writer.writeName(text_b);
        writer.writeReference(writer.getObjectNumber(2));
        writer.writeName(text_c);
        writer.writeReference(writer.getObjectNumber(3));
        writer.writeName(text_d);
        writer.writeReference(writer.getObjectNumber(4));
        writer.writeDictionaryClose();
        writer.writeEndObject();
        // The first two procedures are stored Flate-compressed with a Length equal to the
        // compressed byte count; the last two are plain text with no Filter.
        writer.writeBeginObject();
        writer.writeDictionaryOpen();
        writer.writeName(text_Filter);
        writer.writeName(text_FlateDecode);
        writer.writeName(text_Length);
        writer.writeLength(contentStream1.length);
        writer.writeDictionaryClose();
        writer.writeStream(contentStream1, 0, contentStream1.length);
        writer.writeEndObject();
        writer.writeBeginObject();
        writer.writeDictionaryOpen();
        writer.writeName(text_Filter);
        writer.writeName(text_FlateDecode);
        writer.writeName(text_Length);
        writer.writeLength(contentStream2.length);
        writer.writeDictionaryClose();
        writer.writeStream(contentStream2, 0, contentStream2.length);
        writer.writeEndObject();
        writer.writeBeginObject();
        writer.writeDictionaryOpen();
        writer.writeName(text_Length);
        writer.writeLength(contentStream3.length);
        writer.writeDictionaryClose();
        writer.writeStream(contentStream3, 0, contentStream3.length);
        writer.writeEndObject();
        writer.writeBeginObject();
        writer.writeDictionaryOpen();
        writer.writeName(text_Length);
        writer.writeLength(contentStream4.length);
        writer.writeDictionaryClose();
        writer.writeStream(contentStream4, 0, contentStream4.length);
        writer.writeEndObject();
        if (lineState != null) {
            Resource.setMode(Resource.getMode() + 1);
        }
    }
    /**
     * Pre-compressed glyph procedures, written unchanged under FlateDecode; draw uses each array
     * length as that stream's Length.
     */
    private static byte[] contentStream1 = new byte[]{120, -100, 51, 53, 48, 80, -128, 64, 83, 32, -53, 12, -120, 83, 12, -71, 76, 12, 20, -54, 21, -116, 77, 77, 21, -116, 76, 13, 20, 114, -63, 44, 99, 3, 11, 8, -122, -118, -126, -24, 100, 5, 67, 75, 35, 48, -53, -48, 4, -94, 2, 68, -125, 100, -109, -63, 44, -112, 44, 24, 67, 69, 65, 116, 50, 92, 29, 88, 31, 84, 63, 68, 79, 49, 23, 0, 112, -14, 26, -41};
    private static byte[] contentStream2 = new byte[]{120, -100, 51, 53, 48, 80, -128, 64, 83, 32, -53, 12, -120, 83, 12, -71, -116, -51, 77, 21, -116, 76, 13, 20, 114, 21, 64, 44, 99, 67, 75, 8, -122, -118, -126, -24, 100, 5, 67, 11, 67, 48, -53, -48, 8, -94, 2, 68, -125, 100, -109, -63, 44, -112, 44, 24, 67, 69, 65, 116, 50, 92, 29, 88, 31, 84, 63, 68, 79, 26, 23, 0, -35, 113, 25, -79};
    /**
     * d1 sets width 500 and box 0 0 500 600; then a 40-unit line strokes a 210-unit square from
     * 145,145, whose outer edge spans 125 to 375.
     */
    private static byte[] contentStream3 = "500 0 0 0 500 600 d1\n40 w 145 145 210 210 re s\n".getBytes();
    /**
     * Fills a 250-unit square from 125,125 to 375,375, the same outer extent as the stroked square
     * above.
     */
    private static byte[] contentStream4 = "500 0 0 0 500 600 d1\n125 125 250 250 re f\n".getBytes();
    @Override
    public int getGlyphWidth(char ch) {
        // Codes 97 to 100 ('a' to 'd') are 500 units wide, matching Widths in draw; every other
        // character reports 0, for example '`' (96) or 'e' (101).
        if (ch > 96 && ch <= 100) {
            return 500;
        }
        return 0;
    }
    @Override
    public LineBreaker getLineBreaker() {
        return LineBreaker.getLatin();
    }
    @Override
    public short getAscender() {
        return 800;
    }
    @Override
    public short getDescender() {
        return 50;
    }
    @Override
    public short getLineGap() {
        return 0;
    }
}
