package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.Resource;

import java.util.Hashtable;

public class CourierBold extends CoreLatinFont {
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
            String text = decode(45, unmask("!ZOJ\u000c!ZxW0QWOwbI=".substring(start, end)));
            int next = index + 1;
            decoded[index] = text;
            if (end >= 17) {
                break;
            }
            length = "!ZOJ\u000c!ZxW0QWOwbI=".charAt(end);
            start = end;
            index = next;
        }
        fontNames = decoded;
    }

    public CourierBold(SingleByteEncoder encoder) {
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
            int mask = 8;
            if (slot != 0) {
                if (slot != 1) {
                    if (slot != 2) {
                        if (slot != 3) {
                            if (slot != 4) {
                                if (slot == 5) {
                                    mask = 25;
                                }
                            } else {
                                mask = 116;
                            }
                        }
                    } else {
                        mask = 32;
                    }
                } else {
                    mask = 24;
                }
            } else {
                mask = 79;
            }
            chars[index] = (char) (ch ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
    private static char[] unmask(String text) {
        char[] chars = text.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 8;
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
