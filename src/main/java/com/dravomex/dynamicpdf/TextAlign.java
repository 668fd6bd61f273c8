package com.dravomex.dynamicpdf;

public final class TextAlign extends Enums {
    public static final TextAlign CENTER;
    public static final int VAR_CENTER = 2;
    public static final TextAlign FULL_JUSTIFY;
    public static final int VAR_FULL_JUSTIFY = 5;
    public static final TextAlign JUSTIFY;
    public static final int VAR_JUSTIFY = 4;
    public static final TextAlign LEFT;
    public static final int VAR_LEFT = 1;
    private static final String[] labels;
    public static final TextAlign RIGHT;
    public static final int VAR_RIGHT = 3;

    // Decodes the alignment labels from length-prefixed encoded segments
    static {
        String[] decoded = new String[5];
        int secondEnd = -1;
        int slot = 0;
        int end = -1;
        char segmentLength = '\u0006';
        int nextSlot;
        while (true) {
            int start = end + 1;
            end = segmentLength + start;
            String s = decodeString(6, toCharArray("\u0000C'yb%\u0005\u0011O.es\u0007\u0009S:yn1'".substring(start, end)));
            nextSlot = slot + 1;
            decoded[slot] = s;
            if (end >= 20) {
                break;
            }
            segmentLength = "\u0000C'yb%\u0005\u0011O.es\u0007\u0009S:yn1'".charAt(end);
            slot = nextSlot;
        }
        char secondLength = '\u000b';
        while (true) {
            int start = secondEnd + 1;
            secondEnd = secondLength + start;
            String s = decodeString(49, toCharArray("2d\u0012Vz\u0015\u001a\u0000x\u0018C\u00048t\u0018N".substring(start, secondEnd)));
            int followingSlot = nextSlot + 1;
            decoded[nextSlot] = s;
            if (secondEnd >= 16) {
                break;
            }
            secondLength = "2d\u0012Vz\u0015\u001a\u0000x\u0018C\u00048t\u0018N".charAt(secondEnd);
            nextSlot = followingSlot;
        }
        labels = decoded;
    }

    static {
        LEFT = new TextAlign(VAR_LEFT);
        CENTER = new TextAlign(VAR_CENTER);
        RIGHT = new TextAlign(VAR_RIGHT);
        JUSTIFY = new TextAlign(VAR_JUSTIFY);
        FULL_JUSTIFY = new TextAlign(VAR_FULL_JUSTIFY);
    }

    private static String decodeString(int key, char[] keyString) {
        int i = 0;
        for (int j = keyString.length; j > i; i++) {
            char c = keyString[i];
            int l = i % 7;
            keyString[i] = (char) (c ^ (key ^ (l != 0 ? l != 1 ? l != 2 ? l != 3 ? l != 4 ? l != 5 ? 88 : 81 : 1 : 11 : 79 : 32 : 69)));
        }
        return new String(keyString).intern();
    }

    private static char[] toCharArray(String str) {
        char[] c = str.toCharArray();
        if (c.length < 2) {
            c[0] = (char) (c[0] ^ 'X');
        }
        return c;
    }

    private TextAlign(int textAlign) {
        super(textAlign);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TextAlign ? ((TextAlign) o).getValue() == getValue() : false;
    }

    @Override
    public String getName() {
        int value = getValue();
        if (value == VAR_JUSTIFY) {
            return labels[2];
        }
        if (value != VAR_CENTER) {
            if (value != VAR_RIGHT) {
                if (value != VAR_LEFT) {
                    return value != VAR_FULL_JUSTIFY ? String.valueOf(getValue()) : labels[3];
                } else {
                    return labels[4];
                }
            }
            return labels[1];
        }
        return labels[0];
    }

    @Override
    public String toString() {
        return getName();
    }
}
