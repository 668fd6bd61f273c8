package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.io.DocumentWriter;

public class CidFontVariantA
extends Font {
    private String fontName = cidSystemStrings[1];
    private static byte[] baseFontBytes;
    private static byte[] encodingBytes;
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
        documentWriter.writeName(encodingBytes);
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
        documentWriter.writeText(cidSystemStrings[2]);
        documentWriter.writeName(text_Ordering);
        documentWriter.writeText(cidSystemStrings[0]);
        documentWriter.writeName(text_Supplement);
        documentWriter.writeNumber1();
        documentWriter.writeDictionaryClose();
        documentWriter.writeName(text_FontDescriptor);
        documentWriter.writeReference(documentWriter.getObjectNumber(1));
        documentWriter.writeName((byte)87);
        documentWriter.writeArrayOpen();
        documentWriter.writeNumber1();
        documentWriter.writeNumber(95);
        documentWriter.writeNumber(500);
        documentWriter.writeNumber(8094);
        documentWriter.writeNumber(8190);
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
        documentWriter.writeNumber(-6);
        documentWriter.writeNumber(-145);
        documentWriter.writeNumber(1003);
        documentWriter.writeNumber(880);
        documentWriter.writeArrayClose();
        documentWriter.writeDictionaryClose();
        documentWriter.writeEndObject();
    }

    @Override
    public int getGlyphWidth(char c) {
        if (c > '\u00ff') {
            return 1000;
        }
        if (c >= ' ') {
            return 500;
        }
        return 1000;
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
        return 880;
    }

    @Override
    public short getDescender() {
        return -120;
    }

    private static String decryptString(int encryptionKey, char[] encryptedChars) {
        int length = encryptedChars.length;
        int n = 0;
        while (length > n) {
            char c = encryptedChars[n];
            int n2 = n % 7;
            int n3 = n2 != 0 ? (n2 != 1 ? (n2 != 2 ? (n2 != 3 ? (n2 != 4 ? (n2 != 5 ? 42 : 59) : 50) : 97) : 1) : 14) : 86;
            encryptedChars[n] = (char)(c ^ (encryptionKey ^ n3));
            ++n;
        }
        return new String(encryptedChars).intern();
    }

    private static char[] toXorChars(String string) {
        char[] cArray = string.toCharArray();
        if (cArray.length < 2) {
            char c = cArray[0];
            cArray[0] = (char)(c ^ 42);
        }
        return cArray;
    }

    public CidFontVariantA() {
        super(Encoder.getUnicode());
    }

    static {
        String[] stringArray = new String[3];
        int n2 = 0;
        char c = '\u0006';
        int n3 = -1;
        while (true) {
            int n = c + ++n3;
            stringArray[n2++] = decryptString(36, CidFontVariantA.toXorChars("9EW w.\017:sb*Bwg\021\007h rv{\037\0053NJ's".substring(n3, n)));
            if (n >= 28) {
                break;
            }
            c = "9EW w.\017:sb*Bwg\021\007h rv{\037\0053NJ's".charAt(n);
            n3 = n;
        }
        cidSystemStrings = stringArray;
        baseFontBytes = "HYGoThic-Medium".getBytes();
        encodingBytes = "UniKS-UCS2-H".getBytes();
    }
}
