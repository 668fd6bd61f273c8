package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.Resource;

import java.util.Hashtable;

public class CourierBoldOblique extends CoreLatinFont {
    private static Hashtable uidCache = new Hashtable();
    private static final String[] fontNames;

    static {
        // Each entry is prefixed by its length in the packed table.
        String[] decoded = new String[2];
        int index = 0;
        char length = '\u0004';
        int start = -1;
        while (true) {
            start++;
            int end = length + start;
            String text = decode(127, unmask("r\u001fn;\u0013r\u001fY\u0006wVp\u001c2C\u0018z|`]\u0019]\u0001{".substring(start, end)));
            int next = index + 1;
            decoded[index] = text;
            if (end >= 24) {
                break;
            }
            length = "r\u001fn;\u0013r\u001fY\u0006wVp\u001c2C\u0018z|`]\u0019]\u0001{".charAt(end);
            start = end;
            index = next;
        }
        fontNames = decoded;
    }

    public CourierBoldOblique(SingleByteEncoder encoder) {
        super(600, encoder, getUid(encoder), fontNames[1], (short)833, (short)-300, (short)17);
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
                    ? slot != 1 ? slot != 2 ? slot != 3 ? slot != 4 ? slot != 5 ? 125 : 76 : 97 : 11 : 83 : 15 : 78) ^ key));
        }
        return new String(chars).intern();
    }
    private static char[] unmask(String text) {
        char[] chars = text.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x7d;
        }
        return chars;
    }
    @Override
    public String getFormFontName() {
        return fontNames[0];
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
