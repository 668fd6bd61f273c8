package com.dravomex.dynamicpdf.xmp;

import com.dravomex.dynamicpdf.Enums;

public final class CopyrightStatus extends Enums
{
    public static final int VAR_Unknown = 1;
    public static final int VAR_Copyrighted = 2;
    public static final int VAR_PublicDomain = 3;
    public static final CopyrightStatus UNKNOWN;
    public static final CopyrightStatus COPYRIGHTED;
    public static final CopyrightStatus PUBLICDOMAIN;
    private static final String[] strings;
    
    static {
        // Decodes the string table; each entry is preceded by its length
        final String[] decoded = new String[3];
        int index = 0;
        char length = '\f';
        int end = -1;
        while (true) {
            final int start = end + 1;
            end = length + start;
            final String s = decode(61, toChars("jTiN-u}ULjK*\u0007oO`L+aW\u000byN{[6\u007f^RUnF".substring(start, end)));
            final int next = index + 1;
            decoded[index] = s;
            if (end >= 32) {
                break;
            }
            length = "jTiN-u}ULjK*\u0007oO`L+aW\u000byN{[6\u007f^RUnF".charAt(end);
            index = next;
        }
        strings = decoded;
        UNKNOWN = new CopyrightStatus(1);
        COPYRIGHTED = new CopyrightStatus(2);
        PUBLICDOMAIN = new CopyrightStatus(3);
    }
    
    private CopyrightStatus(final int n) {
        super(n);
    }
    
    private static String decode(final int key, final char[] chars) {
        final int length = chars.length;
        for (int i = 0; length > i; i++) {
            final char c = chars[i];
            final int slot = i % 7;
            int mask = 4;
            if (slot != 0) {
                if (slot != 1) {
                    if (slot != 2) {
                        if (slot != 3) {
                            if (slot != 4) {
                                if (slot == 5) {
                                    mask = 43;
                                }
                            }
                            else {
                                mask = 121;
                            }
                        }
                        else {
                            mask = 31;
                        }
                    }
                    else {
                        mask = 54;
                    }
                }
                else {
                    mask = 28;
                }
            }
            else {
                mask = 7;
            }
            chars[i] = (char)(c ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
    
    private static char[] toChars(final String s) {
        final char[] charArray = s.toCharArray();
        if (charArray.length < 2) {
            final int n = 0;
            charArray[n] ^= 0x4;
        }
        return charArray;
    }
    
    @Override
    public boolean equals(final Object o) {
        return o instanceof CopyrightStatus && ((CopyrightStatus)o).getValue() == this.getValue();
    }
    
    @Override
    public String getName() {
        switch (this.getValue()) {
            case 1: {
                return CopyrightStatus.strings[1];
            }
            case 2: {
                return CopyrightStatus.strings[2];
            }
            case 3: {
                return CopyrightStatus.strings[0];
            }
            default: {
                return String.valueOf(this.getValue());
            }
        }
    }
    
    @Override
    public String toString() {
        return this.getName();
    }
}
