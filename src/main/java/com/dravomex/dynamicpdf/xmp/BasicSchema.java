package com.dravomex.dynamicpdf.xmp;

import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.W3cDates;
import com.dravomex.dynamicpdf.XmlEscaper;

import java.util.Date;

public class BasicSchema extends XmpSchema
{
    private static final String[] strings;
    private XmpArray advisory;
    private String nickname;
    private XmpThumbnail thumbnails;
    private String creator;
    private Date modifyDate;
    
    static {
        // Decodes the string table; each entry is preceded by its length
        char length2 = '\u0010';
        final String[] decoded = new String[16];
        int start2 = -1;
        int index = 0;
        char length = '\u0014';
        int start = -1;
        int next;
        while (true) {
            start++;
            final int end = length + start;
            final String s = decode(25, toChars("2epv\u0008tAk>i\u007f\u0019:mJ+|~FD\u00102epv\u0008tBg)cu\u0019#i0@\u0012.j44\u0000#|4\u000blm\u0011=c|36\u0011\u00122epv\u0008tO|/io\u001d\nmz/6\u0011\u0014.j44\u0000#|4\u001e`n\u0015,bo#dhFD\u0011.j4c\u0015>6O.~r\u000b!~wt\u0002\u0012.j4c\u0015>6M8mz\u000c+Ho>m%\u0013.j4c\u0015>6M8mz\u000c!~Z%gwF\u0012.j4c\u0015>6C%lr\u001e7Ho>m%\u00122epv\u0008tAa.a}\u0001\nmz/6\u0011\u0013.j4c\u0015>6Z\"}v\u001a mg&{%r\u00132epv\u0008tO|/io\u0017<Xa%d%r\u0003v'x\u001cf>|kBa#`9&z\u001c!nkdkt\u0015ato:'*V~#".substring(start, end)));
            next = index + 1;
            decoded[index] = s;
            if (end >= 264) {
                break;
            }
            length = "2epv\u0008tAk>i\u007f\u0019:mJ+|~FD\u00102epv\u0008tBg)cu\u0019#i0@\u0012.j44\u0000#|4\u000blm\u0011=c|36\u0011\u00122epv\u0008tO|/io\u001d\nmz/6\u0011\u0014.j44\u0000#|4\u001e`n\u0015,bo#dhFD\u0011.j4c\u0015>6O.~r\u000b!~wt\u0002\u0012.j4c\u0015>6M8mz\u000c+Ho>m%\u0013.j4c\u0015>6M8mz\u000c!~Z%gwF\u0012.j4c\u0015>6C%lr\u001e7Ho>m%\u00122epv\u0008tAa.a}\u0001\nmz/6\u0011\u0013.j4c\u0015>6Z\"}v\u001a mg&{%r\u00132epv\u0008tO|/io\u0017<Xa%d%r\u0003v'x\u001cf>|kBa#`9&z\u001c!nkdkt\u0015ato:'*V~#".charAt(end);
            start = end;
            index = next;
        }
        while (true) {
            start2++;
            final int end = length2 + start2;
            final String s = decode(113, toChars("F\u0002\\\u000b}V^(K\u0003\u0018~G\u0009\u0003\u001c\u0014F\u0002\\\u000b}V^+G\u0014\u0012tG\u0010\u0007f\u0001\u0007u\u0018".substring(start2, end)));
            final int after = next + 1;
            decoded[next] = s;
            if (end >= 37) {
                break;
            }
            length2 = "F\u0002\\\u000b}V^(K\u0003\u0018~G\u0009\u0003\u001c\u0014F\u0002\\\u000b}V^+G\u0014\u0012tG\u0010\u0007f\u0001\u0007u\u0018".charAt(end);
            next = after;
            start2 = end;
        }
        strings = decoded;
    }
    
    BasicSchema() {
    }
    
    private static String decode(final int key, final char[] chars) {
        final int length = chars.length;
        for (int i = 0; length > i; i++) {
            final char c = chars[i];
            final int slot = i % 7;
            int mask = 2;
            if (slot != 0) {
                if (slot != 1) {
                    if (slot != 2) {
                        if (slot != 3) {
                            mask = slot != 4 ? slot != 5 ? 21 : 87 : 97;
                        }
                    }
                    else {
                        mask = 17;
                    }
                }
                else {
                    mask = 83;
                }
            }
            else {
                mask = 23;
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
        final int flowFlag = XmpDataType.getFlowFlag();
        xmpWriter.beginDescription(BasicSchema.strings[13], BasicSchema.strings[12], " ");
        if (this.advisory != null) {
            xmpWriter.draw(BasicSchema.strings[5]);
            this.advisory.draw(xmpWriter);
            xmpWriter.draw(BasicSchema.strings[2]);
        }
        this.creator = xmpWriter.getCreator();
        xmpWriter.draw(BasicSchema.strings[7] + XmlEscaper.escapeXml(this.creator) + BasicSchema.strings[11]);
        this.modifyDate = xmpWriter.getDate();
        xmpWriter.draw(BasicSchema.strings[6] + W3cDates.w3cDate(this.modifyDate) + BasicSchema.strings[3]);
        xmpWriter.draw(BasicSchema.strings[15] + W3cDates.w3cDate(this.modifyDate) + BasicSchema.strings[0]);
        xmpWriter.draw(BasicSchema.strings[8] + W3cDates.w3cDate(this.modifyDate) + BasicSchema.strings[9]);
        if (this.nickname != null) {
            xmpWriter.draw(BasicSchema.strings[14] + XmlEscaper.escapeXml(this.nickname) + BasicSchema.strings[1]);
        }
        if (this.thumbnails != null) {
            xmpWriter.draw(BasicSchema.strings[10]);
            this.thumbnails.draw(xmpWriter);
            xmpWriter.draw(BasicSchema.strings[4]);
        }
        xmpWriter.endDescription();
        if (flowFlag == 0) {
            Resource.setMode(Resource.getModeOffset() + 1);
        }
    }
    
    public XmpArray getAdvisory() {
        if (this.advisory == null) {
            this.advisory = new XmpArray(XmpFlavor.ONE);
        }
        return this.advisory;
    }
    
    public String getNickname() {
        return this.nickname;
    }
    
    public XmpThumbnail getThumbnails() {
        if (this.thumbnails == null) {
            this.thumbnails = new XmpThumbnail();
        }
        return this.thumbnails;
    }
    
    public void setNickname(final String nickname) {
        this.nickname = nickname;
    }
}
