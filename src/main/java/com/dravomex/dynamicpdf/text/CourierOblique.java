package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.Resource;

import java.util.Hashtable;

public class CourierOblique extends CoreLatinFont {
    private static Hashtable uidCache = new Hashtable();
    private static final String[] fontNames;

    static {
        // Each entry is prefixed by its length in the packed table.
        String[] decoded = new String[2];
        int index = 0;
        char length = '\u000f';
        int start = -1;
        while (true) {
            start++;
            int end = length + start;
            String text = decode(69, unmask("Tp\u0016\u00173._:P\u0001\u00093:Xr\u0004Tp,\u0007".substring(start, end)));
            int next = index + 1;
            decoded[index] = text;
            if (end >= 20) {
                break;
            }
            length = "Tp\u0016\u00173._:P\u0001\u00093:Xr\u0004Tp,\u0007".charAt(end);
            start = end;
            index = next;
        }
        fontNames = decoded;
    }

    public CourierOblique(SingleByteEncoder encoder) {
        super(600, encoder, getUid(encoder), fontNames[0], (short)833, (short)-300, (short)17);
    }
    private static long getUid(SingleByteEncoder encoder) {
        if (uidCache.containsKey(encoder)) {
            return ((Long)uidCache.get(encoder)).longValue();
        } else {
            long uid = Resource.newUid();
            uidCache.put(encoder, new Long(uid));
            return uid;
        }
    }
    // XORs each character with a key that cycles over seven values.
    private static String decode(int key, char[] chars) {
        int length = chars.length;
        for (int index = 0; length > index; index++) {
            char ch = chars[index];
            int slot = index % 7;
            chars[index] = (char) (ch ^ ((slot != 0
                    ? slot != 1 ? slot != 2 ? slot != 3 ? slot != 4 ? slot != 5 ? 104 : 14 : 31 : 32 : 38 : 90 : 82) ^ key));
        }
        return new String(chars).intern();
    }
    private static char[] unmask(String text) {
        char[] chars = text.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x68;
        }
        return chars;
    }
    @Override
    public String getFormFontName() {
        return fontNames[1];
    }
    @Override
    public short getUnderlinePosition() {
        return -197;
    }
    @Override
    public short getUnderlineThickness() {
        return 52;
    }
}
