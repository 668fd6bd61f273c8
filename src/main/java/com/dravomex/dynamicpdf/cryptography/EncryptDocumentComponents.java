package com.dravomex.dynamicpdf.cryptography;

import com.dravomex.dynamicpdf.Enums;

public final class EncryptDocumentComponents extends Enums {
    private static final String[] names;
    public static final int VAR_All = 0;
    public static final int VAR_AllExceptMetadata = 1;
    public static final int VAR_OnlyFileAttachments = 2;
    public static final EncryptDocumentComponents ALL;
    public static final EncryptDocumentComponents ALLEXCEPTMETADATA;
    public static final EncryptDocumentComponents ONLYFILEATTACHMENTS;
    private static int mode;

    private EncryptDocumentComponents(int value) {
        super(value);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof EncryptDocumentComponents && ((EncryptDocumentComponents) obj).getValue() == this.getValue();
    }

    @Override
    public String getName() {
        switch(super.getValue()) {
            case 0:
                return names[1];
            case 1:
                return names[2];
            case 2:
                return names[0];
            default:
                return String.valueOf(this.getValue());
        }
    }

    @Override
    public String toString() {
        return this.getName();
    }

    private static char[] toXorChars(String str) {
        char[] chars = str.toCharArray();
        if (chars.length < 2) {
            chars[0] = (char)(chars[0] ^ '\u000f');
        }

        return chars;
    }

    private static String decodeString(int i, char[] chars) {
        for(int j = 0; j < chars.length; ++j) {
            char a = chars[j];
            switch(j % 7) {
                case 0:
                    chars[j] = (char)(a ^ '0' ^ i);
                    break;
                case 1:
                    chars[j] = (char)(a ^ '\u0001' ^ i);
                    break;
                case 2:
                    chars[j] = (char)(a ^ '|' ^ i);
                    break;
                case 3:
                    chars[j] = (char)(a ^ 'E' ^ i);
                    break;
                case 4:
                    chars[j] = (char)(a ^ '*' ^ i);
                    break;
                case 5:
                    chars[j] = (char)(a ^ ',' ^ i);
                    break;
                default:
                    chars[j] = (char)(a ^ '\u000f' ^ i);
            }
        }

        return (new String(chars)).intern();
    }

    public static void setMode(int anInt) {
        mode = anInt;
    }

    public static int getMode() {
        return mode;
    }

    public static int getSwitchValue() {
        return getMode() == 0 ? 110 : 0;
    }

    static {
        // Each encoded entry is preceded by a char holding its length
        String[] s = new String[3];
        setMode(0);
        char length = '\u0013';
        int end = -1;
        int i = 0;
        while (true) {
            int start = end + 1;
            end = length + start;
            String decoded = decodeString('[', toXorChars("$4Kg7\u001e8\u000e\u001bSj\u0010\u0014<\u0006?Ij\u0002\u0003*6K\u0011*6K[\u0009\u00141\u001b.j{\u0005\u00160\n.F"
                    .substring(start, end)));
            int next = i + 1;
            s[i] = decoded;
            if (end >= 41) {
                break;
            }
            length = "$4Kg7\u001e8\u000e\u001bSj\u0010\u0014<\u0006?Ij\u0002\u0003*6K\u0011*6K[\u0009\u00141\u001b.j{\u0005\u00160\n.F"
                    .charAt(end);
            i = next;
        }
        names = s;
        ALL = new EncryptDocumentComponents(0);
        ALLEXCEPTMETADATA = new EncryptDocumentComponents(1);
        ONLYFILEATTACHMENTS = new EncryptDocumentComponents(2);
    }
}
