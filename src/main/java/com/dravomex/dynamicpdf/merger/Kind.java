package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.Enums;

/**
 * This class represents an enumeration with three values.
 */

final class Kind extends Enums {
    private static final String[] names;
    static {
        String[] kinds = new String[3];
        int j = 0;
        char len = '\u0006';
        int i = -1;
        while(true) {
            final int begin = i + 1;
            i = len + begin;
            kinds[j++] = xorDecode(112, toKeyChars("jxzBWT\u0004w~z@\u0004{~`M".substring(begin, i)));
            if(i >= 16)
                break;
            len = "jxzBWT\u0004w~z@\u0004{~`M".charAt(i);
        }
        names = kinds;
    }
    private static char[] toKeyChars(final String k) {
        char[] key = k.toCharArray();
        if(key.length < 2)
            key[0] ^= 32;
        return key;
    }
    private static String xorDecode(final int k, char[] enc) {
        final int len = enc.length;
        for(int i = 0; len > i; ++i) {
            final char c = enc[i];
            int m = 0;
            switch(i % 7) {
                case 0:
                    m = 73;
                    break;
                case 1:
                    m = 97;
                    break;
                case 2:
                    m = 100;
                    break;
                case 3:
                    m = 85;
                    break;
                case 4:
                    m = 75;
                    break;
                case 5:
                    m = 65;
                    break;
                case 6:
                    m = 32;
                    break;
                default:
                    m = 32;
                    break;
            }
            enc[i] = (char)(c ^ (k ^ m));
        }
        return new String(enc).intern();
    }
    public static final int ZERO_INDEX = 0;
    public static final Kind ZERO = new Kind(ZERO_INDEX);
    public static final int ONE_INDEX = 1;
    public static final Kind ONE = new Kind(ONE_INDEX);
    public static final int TWO_INDEX = 2;
    public static final Kind TWO = new Kind(TWO_INDEX);

    private Kind(final int value) {
        super(value);
    }

    @Override
    public boolean equals(final Object obj) {
        return obj instanceof Kind && ((Kind)obj).getValue() == this.getValue();
    }
    @Override
    public String getName() {
        switch (this.getValue()) {
            case ZERO_INDEX:
                return(names[1]);
            case ONE_INDEX:
                return(names[0]);
            case TWO_INDEX:
                return(names[2]);
            default:
                return(String.valueOf(getValue()));
        }
    }
    @Override
    public String toString() {
        return getName();
    }
}
