package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.io.DocumentWriter;

public class CidJapaneseFont
extends Font {
    private String fontName = cidSystemStrings[2];
    private static byte[] baseFontBytes;
    private static final String[] cidSystemStrings;

    @Override
    public LineBreaker getLineBreaker() {
        return LineBreaker.getUniversal();
    }

    @Override
    public String getName() {
        return this.fontName;
    }

    @Override
    public int getRequiredPdfObjects() {
        return 3;
    }

    @Override
    public void draw(DocumentWriter documentWriter) {
        documentWriter.writeBeginObject();
        documentWriter.writeDictionaryOpen();
        documentWriter.writeName(text_Type);
        documentWriter.writeName(text_Font);
        documentWriter.writeName(text_SubType);
        documentWriter.writeName(text_Type0);
        documentWriter.writeName(text_BaseFont);
        documentWriter.writeName(baseFontBytes);
        documentWriter.writeName(text_Encoding);
        documentWriter.writeName(text_UniJIS_UCS2_H);
        documentWriter.writeName(text_DescendantFonts);
        documentWriter.writeArrayOpen();
        documentWriter.writeReference(documentWriter.getObjectNumber(1));
        documentWriter.writeArrayClose();
        documentWriter.writeDictionaryClose();
        documentWriter.writeEndObject();
        documentWriter.writeBeginObject();
        documentWriter.writeDictionaryOpen();
        documentWriter.writeName(text_Type);
        documentWriter.writeName(text_Font);
        documentWriter.writeName(text_SubType);
        documentWriter.writeName(text_CIDFontType2);
        documentWriter.writeName(text_BaseFont);
        documentWriter.writeName(baseFontBytes);
        documentWriter.writeName(text_CIDSystemInfo);
        documentWriter.writeDictionaryOpen();
        documentWriter.writeName(text_Registry);
        documentWriter.writeText(cidSystemStrings[1]);
        documentWriter.writeName(text_Ordering);
        documentWriter.writeText(cidSystemStrings[0]);
        documentWriter.writeName(text_Supplement);
        documentWriter.writeNumber(2);
        documentWriter.writeDictionaryClose();
        documentWriter.writeName(text_FontDescriptor);
        documentWriter.writeReference(documentWriter.getObjectNumber(1));
        documentWriter.writeName((byte)87);
        documentWriter.writeArrayOpen();
        documentWriter.writeNumber1();
        documentWriter.writeNumber(95);
        documentWriter.writeNumber(500);
        documentWriter.writeNumber(231);
        documentWriter.writeNumber(632);
        documentWriter.writeNumber(500);
        documentWriter.writeArrayClose();
        documentWriter.writeName(text_DW);
        documentWriter.writeNumber(1000);
        documentWriter.writeDictionaryClose();
        documentWriter.writeEndObject();
        documentWriter.writeBeginObject();
        documentWriter.writeDictionaryOpen();
        documentWriter.writeName(text_Type);
        documentWriter.writeName(text_FontDescriptor);
        documentWriter.writeName(text_FontBBox);
        documentWriter.writeArrayOpen();
        documentWriter.writeNumber(-92);
        documentWriter.writeNumber(-250);
        documentWriter.writeNumber(1010);
        documentWriter.writeNumber(922);
        documentWriter.writeArrayClose();
        documentWriter.writeDictionaryClose();
        documentWriter.writeEndObject();
    }

    @Override
    public int getGlyphWidth(char c) {
        if (c > '\u00ff') {
            return 1000;
        }
        return 500;
    }

    @Override
    public short getLayoutAscenderMetric() {
        return this.getAscender();
    }

    @Override
    public short getLayoutDescenderMetric() {
        return this.getDescender();
    }

    @Override
    public short getStrikethroughThicknessMetric() {
        return 102;
    }

    @Override
    public short getStrikethroughPositionMetric() {
        return 250;
    }

    @Override
    public short getUnderlinePositionMetric() {
        return 0;
    }

    @Override
    public short getUnderlineThicknessMetric() {
        return 0;
    }

    @Override
    public short getAscender() {
        return 875;
    }

    @Override
    public short getDescender() {
        return -125;
    }

    private static String decryptString(int encryptionKey, char[] encryptedChars) {
        int length = encryptedChars.length;
        int n = 0;
        while (length > n) {
            char c = encryptedChars[n];
            int n2 = n % 7;
            int n3 = n2 != 0 ? (n2 != 1 ? (n2 != 2 ? (n2 != 3 ? (n2 != 4 ? (n2 != 5 ? 88 : 106) : 23) : 118) : 120) : 122) : 119;
            encryptedChars[n] = (char)(c ^ (encryptionKey ^ n3));
            ++n;
        }
        return new String(encryptedChars).intern();
    }

    private static char[] toXorChars(String string) {
        char[] cArray = string.toCharArray();
        if (cArray.length < 2) {
            char c = cArray[0];
            cArray[0] = (char)(c ^ 0x58);
        }
        return cArray;
    }

    public CidJapaneseFont() {
        super(Encoder.getUnicode());
    }

    static {
        String[] stringArray = new String[3];
        int n2 = 0;
        char c = '\u0006';
        int n3 = -1;
        while (true) {
            int n = c + ++n3;
            stringArray[n2++] = CidJapaneseFont.decryptString(36, CidJapaneseFont.toXorChars("\031?,3]\u007f\005\022:30V\017\033;5!V'725)\025\\c+f".substring(n3, n)));
            if (n >= 28) {
                break;
            }
            c = "\031?,3]\u007f\005\022:30V\017\033;5!V'725)\025\\c+f".charAt(n);
            n3 = n;
        }
        cidSystemStrings = stringArray;
        baseFontBytes = "HeiseiKakuGo-W5".getBytes();
    }
}
