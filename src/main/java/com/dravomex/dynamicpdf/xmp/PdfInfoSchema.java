package com.dravomex.dynamicpdf.xmp;

import com.dravomex.dynamicpdf.XmlEscaper;

class PdfInfoSchema extends XmpSchema {

    private static final String[] labels;

    static {
        // Each segment is preceded by a char holding the length of the next one
        String[] values = new String[8];
        int index = 0;
        int length = 16;
        int end = -1;
        while (true) {
            int start = end + 1;
            end = start + length;
            values[index++] = xorDecode(122, toXorChars("3N0E\u001f,.X\u000buB\u00148p`P\u001c{\u001axEAe;}\u001d\"T\u001f%vv@oZ\u0016edw\u0008#\u0004Uy;\u0003c\nj\u0010/A|Q\u001dpDa\u0001h@\u0018/f-d\u00123N0E\u001f,.C*Jc\u001e8gz\u0001b\u000b\u0012/A|Q\u001dpDW(ZP\u00099}|\u00002?"
                    .substring(start, end)));
            if (end >= 104) {
                break;
            }
            length = "3N0E\u001f,.X\u000buB\u00148p`P\u001c{\u001axEAe;}\u001d\"T\u001f%vv@oZ\u0016edw\u0008#\u0004Uy;\u0003c\nj\u0010/A|Q\u001dpDa\u0001h@\u0018/f-d\u00123N0E\u001f,.C*Jc\u001e8gz\u0001b\u000b\u0012/A|Q\u001dpDW(ZP\u00099}|\u00002?"
                    .charAt(end);
        }
        length = 16;
        end = -1;
        while (true) {
            int start = end + 1;
            end = start + length;
            values[index++] = xorDecode(100, toXorChars("1_bO\u0003nAh\u0009eD\u00170y3z\u0010-P.[\u000120]\u0002}O\u00107o\u007fN".substring(start, end)));
            if (end >= 33) {
                break;
            }
            length = "1_bO\u0003nAh\u0009eD\u00170y3z\u0010-P.[\u000120]\u0002}O\u00107o\u007fN".charAt(end);
        }
        labels = values;
    }

    private static String xorDecode(int mask, char[] chars) {
        for (int i = 0, n = chars.length; (i < n); i++) {
            chars[i] ^= (mask ^ ((((i % 7) == 0) ? 105
                    : ((((i % 7) == 1) ? 20
                    : ((((i % 7) == 2) ? 118
                    : ((((i % 7) == 3) ? 79
                    : ((((i % 7) == 4) ? 1
                    : ((((i % 7) == 5) ? 48
                    : 110)))))))))))));
        }
        return (new String(chars)).intern();
    }

    private static char[] toXorChars(String value) {
        char[] chars = value.toCharArray();
        if ((chars.length < 2)) {
            chars[0] ^= 110;
        }
        return chars;
    }

    protected void draw(XmpWriter writer) {
        writer.beginDescription(labels[1], labels[2], (" "));
        if (((writer.getKeywords()) != null)) {
            writer.draw((((labels[0]
                    + (XmlEscaper.escapeXml(writer.getKeywords()))) + labels[6])));
        }
        writer.draw((((labels[4] + (writer.getPdfVersion())) + labels[5])));
        writer.draw((((labels[7] + (XmlEscaper.escapeXml(writer.getProducer())))
                + labels[3])));
        writer.endDescription();
    }
}
