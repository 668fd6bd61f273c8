package com.dravomex.dynamicpdf.xmp;

public class PdfASchema extends XmpSchema {
    
    public PdfASchema(final PdfAStandard standard) {
        this.standard = standard;
    }
    
    @Override
    public boolean isPdfA() {
        return true;
    }
    
    public PdfAStandard getStandard() {
        return standard;
    }
    
    @Override
    protected void draw(final XmpWriter writer) {
 int xmpdata = XmpDataType.getFlag();
        writer.beginDescription(strings[12], strings[13], " ");

        standardParts:
        {
        if (standard == PdfAStandard.PDF_A_1a_2005) {
           writer.draw(strings[0]);
           writer.draw(strings[8]);
           if (xmpdata != 0)
               break standardParts;
        }
        if (standard == PdfAStandard.PDF_A_1b_2005) {
            writer.draw(strings[5]);
            writer.draw(strings[2]);
            if (xmpdata != 0)
                break standardParts;
        }
        if (standard == PdfAStandard.PDFA2A) {
            writer.draw(strings[10]);
            writer.draw(strings[1]);
            if (xmpdata != 0)
                break standardParts;
        }
        if (standard == PdfAStandard.PDFA2B) {
            writer.draw(strings[7]);
            writer.draw(strings[9]);
            if (xmpdata != 0)
                break standardParts;
        }
        if (standard == PdfAStandard.PDFA2U) {
            writer.draw(strings[7]);
            writer.draw(strings[11]);
            if (xmpdata != 0)
                break standardParts;
        }
        if (standard == PdfAStandard.PDFA3A) {
            writer.draw(strings[3]);
            writer.draw(strings[1]);
            if (xmpdata != 0)
                break standardParts;
        }
        if (standard == PdfAStandard.PDFA3B) {
            writer.draw(strings[4]);
            writer.draw(strings[9]);

            if (xmpdata == 0) {
                writer.draw(strings[4]);
                writer.draw(strings[6]);
            }
        }
        else{
            writer.draw(strings[4]);
            writer.draw(strings[6]);
        }
        }
        writer.endDescription();
    }
    
    private PdfAStandard standard = PdfAStandard.PDF_A_1b_2005;

    private static final String[] strings = new String[14];

    // Decodes the packed string table; each segment is prefixed by its length
    static {
        int next = endInit0();
        endInit1(next);
    }
    private static int endInit0() {
        int index = 0;
        int start = -1;
        int length = 31;
        while (true) {
            start++;
            int end = length + start;
            strings[index++] = decode(4, toChars("(':vi Mac<vl4X66:)}\"Jinb<}'^|9\u000c-(':vi Mac<eb(Jgukgc%I6F:)}\"Jinb<n)Bnhtkl(Om9\u000c-(':vi Mac<eb(Jgukgc%I6E:)}\"Jinb<n)Bnhtkl(Om9\u000c\u001f(':vi Mac<vl4X64:)}\"Jinb<}'^|9\u000c\u001f(':vi Mac<vl4X64:)}\"Jinb<}'^|9\u000c\u001f(':vi Mac<vl4X66:)}\"Jinb<}'^|9\u000c-(':vi Mac<eb(Jgukgc%I6R:)}\"Jinb<n)Bnhtkl(Om9\u000c\u001f(':vi Mac<vl4X65:)}\"Jinb<}'^|9\u000c-(':vi Mac<eb(Jgukgc%I6F:)}\"Jinb<n)Bnhtkl(Om9\u000c-(':vi Mac<eb(Jgukgc%I6E:)}\"Jinb<n)Bnhtkl(Om9\u000c\u001f(':vi Mac<vl4X65:)}\"Jinb<}'^|9\u000c-(':vi Mac<eb(Jgukgc%I6R:)}\"Jinb<n)Bnhtkl(Om9\u000c"
.substring(start, end)));
            if (end >= 467) {
                return index;
            }
            length = "(':vi Mac<vl4X66:)}\"Jinb<}'^|9\u000c-(':vi Mac<eb(Jgukgc%I6F:)}\"Jinb<n)Bnhtkl(Om9\u000c-(':vi Mac<eb(Jgukgc%I6E:)}\"Jinb<n)Bnhtkl(Om9\u000c\u001f(':vi Mac<vl4X64:)}\"Jinb<}'^|9\u000c\u001f(':vi Mac<vl4X64:)}\"Jinb<}'^|9\u000c\u001f(':vi Mac<vl4X66:)}\"Jinb<}'^|9\u000c-(':vi Mac<eb(Jgukgc%I6R:)}\"Jinb<n)Bnhtkl(Om9\u000c\u001f(':vi Mac<vl4X65:)}\"Jinb<}'^|9\u000c-(':vi Mac<eb(Jgukgc%I6F:)}\"Jinb<n)Bnhtkl(Om9\u000c-(':vi Mac<eb(Jgukgc%I6E:)}\"Jinb<n)Bnhtkl(Om9\u000c\u001f(':vi Mac<vl4X65:)}\"Jinb<}'^|9\u000c-(':vi Mac<eb(Jgukgc%I6R:)}\"Jinb<n)Bnhtkl(Om9\u000c"
.charAt(end);
            start = end;
        }
    }

    private static void endInit1(int index) {
        int start = -1;
        int length = 31;
        while (true) {
            start++;
            int end = length + start;
            strings[index++] = decode(90, toChars(">-,(i7]!./v2q\u001b;w7*47\u00022?9w=k]?=w\u0006&=>9:|".substring(start, end)));
            if (end >= 38) {
                return;
            }
            length = ">-,(i7]!./v2q\u001b;w7*47\u00022?9w=k]?=w\u0006&=>9:|".charAt(end);
            start = end;
        }
    }

    private static String decode(int tmp1, char[] b) { int len = b.length;

        for (int i = 0; i < len; i++) {
            char c = b[i];
            int r = i % 7;
            if (r != 0)
                if (r == 1) {
                    r = 3;
                } else if (r == 2) {
                    r = 2;
                } else if (r == 3)
                    r = 2;
                else if (r == 4)
                    r = 9;
                else if (r == 5)
                    r = 66;
                else
                    r = 40;
            else
                r = 12;
            r ^= tmp1;

            b[i] = (char)(c ^ r);
        }

        return new String(b).intern(); }


    private static char[] toChars(String s) { char[] b = s.toCharArray();
        int i = b.length;
        if (i < 2) {
            b[0] = (char)(b[0] ^ 0x28);
        }
        return b; }

}
