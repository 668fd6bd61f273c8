package com.dravomex.dynamicpdf.xmp;

public class BasicJobTicketSchema extends XmpSchema
{
    private static final String[] strings;
    private XmpJob jobRef;
    
    static {
        // Decodes the string table; each entry is preceded by its length
        final String[] decoded = new String[4];
        int start2 = -1;
        int index = 0;
        char length = '\u0011';
        int start = -1;
        int next;
        while (true) {
            start++;
            final int end = length + start;
            final String s = decode(103, toChars("[\u0011aI\r\u007f01\u000b\u0017^\u0002]\u0017\u001d\u000fW\u0012[\u0011a\u001e\u0018b\u00029{g{\u000fm \u001eWc;".substring(start, end)));
            next = index + 1;
            decoded[index] = s;
            if (end >= 36) {
                break;
            }
            length = "[\u0011aI\r\u007f01\u000b\u0017^\u0002]\u0017\u001d\u000fW\u0012[\u0011a\u001e\u0018b\u00029{g{\u000fm \u001eWc;".charAt(end);
            start = end;
            index = next;
        }
        char length2 = '\u0005';
        while (true) {
            start2++;
            final int end = length2 + start2;
            final String s = decode(62, toChars("Z\u0005t*s\u001fJ\u001cp\u0018\u0003y\u0004L\u001b*\u0009]9IGFg\u0007TySC\u0018+Y\u0017f\u0004@\u0002+".substring(start2, end)));
            final int after = next + 1;
            decoded[next] = s;
            if (end >= 37) {
                break;
            }
            length2 = "Z\u0005t*s\u001fJ\u001cp\u0018\u0003y\u0004L\u001b*\u0009]9IGFg\u0007TySC\u0018+Y\u0017f\u0004@\u0002+".charAt(end);
            next = after;
            start2 = end;
        }
        strings = decoded;
    }
    
    private static String decode(final int key, final char[] chars) {
        final int length = chars.length;
        for (int i = 0; length > i; i++) {
            final char c = chars[i];
            final int slot = i % 7;
            int mask = 86;
            if (slot != 0) {
                if (slot != 1) {
                    if (slot != 2) {
                        if (slot != 3) {
                            mask = slot != 4 ? slot != 5 ? 21 : 104 : 7;
                        }
                    }
                    else {
                        mask = 58;
                    }
                }
            }
            else {
                mask = 28;
            }
            chars[i] = (char)(c ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
    
    private static char[] toChars(final String s) {
        final char[] charArray = s.toCharArray();
        if (charArray.length < 2) {
            final int n = 0;
            charArray[n] ^= 0x15;
        }
        return charArray;
    }
    
    @Override
    protected void draw(final XmpWriter xmpWriter) {
        xmpWriter.beginDescription(BasicJobTicketSchema.strings[3], BasicJobTicketSchema.strings[2], " ");
        xmpWriter.draw(BasicJobTicketSchema.strings[0]);
        this.getJobRef().draw(xmpWriter);
        xmpWriter.draw(BasicJobTicketSchema.strings[1]);
        xmpWriter.endDescription();
    }
    
    public XmpJob getJobRef() {
        if (this.jobRef == null) {
            this.jobRef = new XmpJob();
        }
        return this.jobRef;
    }
}
