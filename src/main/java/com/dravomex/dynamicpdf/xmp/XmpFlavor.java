package com.dravomex.dynamicpdf.xmp;

import com.dravomex.dynamicpdf.Enums;

final class XmpFlavor extends Enums {

    final static int VALUE_ZERO = 0;

    final static XmpFlavor ZERO = new XmpFlavor(VALUE_ZERO);

    final static int VALUE_ONE = 1;

    final static XmpFlavor ONE = new XmpFlavor(VALUE_ONE);

    final static int VALUE_TWO = 2;

    final static XmpFlavor TWO = new XmpFlavor(VALUE_TWO);

    private static final String[] nameTable;

    static {
        // Each segment is preceded by a char holding the length of the next one
        String[] names = new String[3];
        int length = 7;
        int end = -1;
        int index = 0;
        while (true) {
            int start = end + 1;
            end = start + length;
            names[index++] = xorDecode(40, toXorChars("i\u0014\u00089JTG\u0009s\u0008\u0003.\\TQC\u0002\u000bg\n\u00189J_BR\u000f\u001a9".substring(start, end)));
            if (end >= 29) {
                break;
            }
            length = "i\u0014\u00089JTG\u0009s\u0008\u0003.\\TQC\u0002\u000bg\n\u00189J_BR\u000f\u001a9".charAt(end);
        }
        nameTable = names;
    }

    private XmpFlavor(int value) {
        super(value);
    }

    private static String xorDecode(int mask, char[] chars) {
        for (int i = 0, n = chars.length; (i < n); i++) {
            chars[i] ^= (mask ^ ((((i % 7) == 0) ? 14
                    : ((((i % 7) == 1) ? 78
                    : ((((i % 7) == 2) ? 68
                    : ((((i % 7) == 3) ? 116
                    : ((((i % 7) == 4) ? 16
                    : ((((i % 7) == 5) ? 25
                    : 11)))))))))))));
        }
        return (new String(chars)).intern();
    }

    private static char[] toXorChars(String value) {
        char[] chars = value.toCharArray();
        if ((chars.length < 2)) {
            chars[0] ^= 11;
        }
        return chars;
    }

    public boolean equals(Object object) {
        return ((((object instanceof XmpFlavor) && (((XmpFlavor) object)
                .getValue() == this.getValue()))));
    }

    public String getName() {
        switch (this.getValue()) {
            case VALUE_ZERO:
                {
                    return nameTable[0];
                }
            case VALUE_ONE:
                {
                    return nameTable[1];
                }
            case VALUE_TWO:
                {
                    return nameTable[2];
                }
            default:
                {
                    return String.valueOf(this.getValue());
                }
        }
    }

    public String toString() {
        return getName();
    }
}
