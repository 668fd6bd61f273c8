package com.dravomex.dynamicpdf.xmp;

public class PagedTextSchema extends XmpSchema {
    
    @Override
    protected void draw(final XmpWriter writer) {
        writer.beginDescription(strings[1], strings[3], " ");
        writer.draw(strings[2]);
        writer.getPageData().draw(writer);
        writer.draw(strings[4]);
        writer.draw(strings[5] + writer.getTotalPages() + strings[0]);
        writer.endDescription();
    }
    
    private static final String[] strings = new String[6];

    // Decodes the packed string table; each segment is prefixed by its length
    static {
        int next = endInit0();
        endInit1(next);
    }
    private static int endInit0() {
        int index = 0;
        int start = -1;
        int length = 17;
        while (true) {
            start++;
            int end = length + start;
            strings[index++] = decode(120, toChars("&o|wBuo}zJJSFZi~\u000e!r4pj\u0008\u000e\u0010t3*{VN]\u007fngu_\u000eG{0++\u001c\u0011\u0010not}\u001d\u0017:`8b_QkJ'>WSYo{'aI[[Z$J\u0006b-tNbF"
.substring(start, end)));
            if (end >= 82) {
                return index;
            }
            length = "&o|wBuo}zJJSFZi~\u000e!r4pj\u0008\u000e\u0010t3*{VN]\u007fngu_\u000eG{0++\u001c\u0011\u0010not}\u001d\u0017:`8b_QkJ'>WSYo{'aI[[Z$J\u0006b-tNbF"
.charAt(end);
            start = end;
        }
    }

    private static void endInit1(int index) {
        int start = -1;
        int length = 24;
        while (true) {
            start++;
            int end = length + start;
            strings[index++] = decode(115, toChars("1k3>AGDE\u001bh+tKLA*htjCNtu\u0005\u00111k3iTZ`A,5_iKSt81".substring(start, end)));
            if (end >= 42) {
                return;
            }
            length = "1k3>AGDE\u001bh+tKLA*htjCNtu\u0005\u00111k3iTZ`A,5_iKSt81".charAt(end);
            start = end;
        }
    }

    private static String decode(int tmp1, char[] b) { int len = b.length;

        for (int i = 0; i < len; i++) {
            char c = b[i];
            int r = i % 7;
            if (r != 0)
                if (r == 1) {
                    r = 56;
                } else if (r == 2) {
                    r = 124;
                } else if (r == 3)
                    r = 98;
                else if (r == 4)
                    r = 74;
                else if (r == 5)
                    r = 89;
                else
                    r = 71;
            else
                r = 98;
            r ^= tmp1;

            b[i] = (char)(c ^ r);
        }

        return new String(b).intern(); }


    private static char[] toChars(String s) { char[] b = s.toCharArray();
        int i = b.length;
        if (i < 2) {
            b[0] = (char)(b[0] ^ 0x47);
        }
        return b; }

}
