/*
 * Wraps three alignment values as Enums instances with value-based equality, and gives each a
 * display name built once in the static block. Values outside 0 to 2 fall back to their number as
 * text.
 */
package com.dravomex.dynamicpdf.forms;

import com.dravomex.dynamicpdf.Enums;

   public final class FormFieldAlign extends Enums
{
    public static final int VAR_LEFT = 0;
    public static final int VAR_CENTER = 1;
    public static final int VAR_RIGHT = 2;
    public static final FormFieldAlign LEFT;
    public static final FormFieldAlign CENTER;
    public static final FormFieldAlign RIGHT;
    private static final String[] names;

    private FormFieldAlign(int value)
    {
        super(value);
    }


    /**
     * Equal whenever the other object is a FormFieldAlign with the same value, so separately built
     * instances still compare equal.
     */
    @Override
    public boolean equals(Object obj)
    {
        if (obj instanceof FormFieldAlign)
        {
            FormFieldAlign compareTo = (FormFieldAlign)obj;
            if (compareTo.getValue() == getValue())
            {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public String getName()
    {
        // The names array is not in value order: LEFT reads index 1, CENTER index 0 and RIGHT
        // index 2.
        switch (getValue())
        {
            case VAR_LEFT:
                return names[1];
            case VAR_CENTER:
                return names[0];
            case VAR_RIGHT:
                return names[2];
        }
        return String.valueOf(getValue());
    }

    @Override
    public String toString()
    {
        return getName();
    }

    static {
            char cp = '\006';
            int ix = -1;
            int argIndex = 0;
            names = new String[3];
            // the character following each packed entry gives the length of the next one
            while (true)
            {
                // ++ix runs before ix + cp is evaluated, so the first pass takes substring(0, 6);
                // ix then becomes 6, the length character sits there, and the next entry begins at
                // 7.
                names[argIndex++] = FormFieldAlign.decode(15, FormFieldAlign
                                                          .toCharArray("Cxg}xp\004Lxo}\005Rtnai"
                    .substring(++ix, (ix + cp))));
                ix += cp;
                // Stops once the cursor reaches 17, the end of the packed string, after filling
                // the three slots.
                if (ix >= 17)
                    break;
                cp = "Cxg}xp\004Lxo}\005Rtnai"
                    .charAt(ix);
            }
            LEFT = new FormFieldAlign(VAR_LEFT);
            CENTER = new FormFieldAlign(VAR_CENTER);
            RIGHT = new FormFieldAlign(VAR_RIGHT);
        }

    /**
     * Each character is XORed with (offset ^ k), with k chosen by position modulo 7; for offset
     * 15, position 0 uses 15 ^ 0xf = 0.
     */
    private static String decode(int offset, char[] tempCharArray) {
        int len = tempCharArray.length;
        for (int ctr = 0; len > ctr; ++ctr) {
            char ch = tempCharArray[ctr];
            switch (ctr % 7) {
            case 0:
                ch ^= (char)(offset ^ 0xf);
                break;
            case 1:
                ch ^= (char)(offset ^ 0x12);
                break;
            case 2:
                ch ^= (char)(offset ^ 0x6);
                break;
            case 3:
                ch ^= (char)(offset ^ 0x6);
                break;
            case 4:
                ch ^= (char)(offset ^ 0x12);
                break;
            case 5:
                ch ^= (char)(offset ^ 0xd);
                break;
            default:
                ch ^= (char)(offset ^ 0x24);
            }
            tempCharArray[ctr] = ch;
        }
        return new String(tempCharArray).intern();
    }
    /**
     * Only a one-character input gets the extra XOR with 0x24.
     */
    private static char[] toCharArray(String s) {
        char[] ca = s.toCharArray();
        if (ca.length < 2) {
            ca[0] ^= 0x24;
        }
        return ca;
    }
}
