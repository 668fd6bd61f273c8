/*
 * Wraps the form-field flag bits as Enums instances. Each constant is a distinct power of two, so
 * FormField can OR them into one int and test single bits. The public constructor accepts any int,
 * including combinations. getName names only the single defined values and prints anything else as
 * a number. The twenty display names come from two packed strings decoded in the static block,
 * which runs before the public instances are created.
 */
package com.dravomex.dynamicpdf.forms;

import com.dravomex.dynamicpdf.Enums;

    public final class FormFieldFlags extends Enums {
    public static final int VAR_NONE = 0;
    public static final int VAR_READONLY = 1;
    public static final int VAR_REQUIRED = 2;
    public static final int VAR_NOEXPORT = 4;
    public static final int VAR_MULTILINE = 4096;
    public static final int VAR_PASSWORD = 8192;
    public static final int VAR_NOTOGGLETOOFF = 16384;
    public static final int VAR_RADIO = 32768;
    public static final int VAR_PUSHBUTTON = 65536;
    public static final int VAR_COMBO = 131072;
    public static final int VAR_EDIT = 262144;
    public static final int VAR_SORT = 524288;
    public static final int VAR_FILESELECT = 1048576;
    public static final int VAR_MULTISELECT = 2097152;
    public static final int VAR_DONOTSPELLCHECK = 4194304;
    public static final int VAR_DONOTSCROLL = 8388608;
    public static final int VAR_COMB = 16777216;
    public static final int VAR_RADIOSINUNISON = 33554432;
    public static final int VAR_COMMITONSELCCHANGE = 67108864;
    public static final int VAR_RICHTEXT = 134217728;
    private static final String[] names;

    /**
     * Accepts any int; FormField builds one from its combined bits in getFlags.
     */
    public FormFieldFlags(int i) {
        super(i);}



    @Override
    public String getName() {
        // Only exact single values match a case; a combination such as READONLY | REQUIRED = 3
        // falls to default and returns "3". Indices into names follow the decoded order, not the
        // bit order.
        switch (getValue()) {
        case VAR_NONE:
            return names[4];
        case VAR_READONLY:
            return names[3];
        case VAR_REQUIRED:
            return names[1];
        case VAR_NOEXPORT:
            return names[10];
        case VAR_MULTILINE:
            return names[6];
        case VAR_PASSWORD:
            return names[18];
        case VAR_NOTOGGLETOOFF:
            return names[5];
        case VAR_RADIO:
            return names[11];
        case VAR_RADIOSINUNISON:
            return names[12];
        case VAR_PUSHBUTTON:
            return names[14];
        case VAR_COMBO:
            return names[0];
        case VAR_EDIT:
            return names[2];
        case VAR_SORT:
            return names[17];
        case VAR_FILESELECT:
            return names[19];
        case VAR_MULTISELECT:
            return names[13];
        case VAR_DONOTSPELLCHECK:
            return names[9];
        case VAR_DONOTSCROLL:
            return names[16];
        case VAR_COMB:
            return names[8];
        case VAR_COMMITONSELCCHANGE:
            return names[7];
        case VAR_RICHTEXT:
            return names[15];
        default:
            return String.valueOf(getValue());
        }
    }

    @Override
    public String toString() {
        return getName();
    }

    /**
     * Compares by value only, so getFlags results equal these constants when the bits match.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof FormFieldFlags) {
            FormFieldFlags formFieldFlags = (FormFieldFlags)obj;
            if (formFieldFlags.getValue() == getValue()) {
                return true;
            }
            else {
                return false;
            }
        }
        else {
            return false;
        }
    }



    /**
     * Each character is XORed with (offset ^ k), with k chosen by position modulo 7; for offset
     * 17, position 0 uses 17 ^ 0x2c = 0x3d, and position 7 reuses it.
     */
    private static String decode(int offset, char[] tempCharArray) {
        int len = tempCharArray.length;
        for (int ctr = 0; len > ctr; ++ctr) {
            char ch = tempCharArray[ctr];
            switch (ctr % 7) {
            case 0:
                ch ^= (char)(offset ^ 0x2c);
                break;
            case 1:
                ch ^= (char)(offset ^ 0x64);
                break;
            case 2:
                ch ^= (char)(offset ^ 0x37);
                break;
            case 3:
                ch ^= (char)(offset ^ 0x3c);
                break;
            case 4:
                ch ^= (char)(offset ^ 0x24);
                break;
            case 5:
                ch ^= (char)(offset ^ 0x2c);
                break;
            default:
                ch ^= (char)(offset ^ 0x62);
            }
            tempCharArray[ctr] = ch;
        }
        return new String(tempCharArray).intern();
    }

    /**
     * A one-character input gets its single character XORed once more with 0x62.
     */
    private static char[] toCharArray(String s) {
        char[] ca = s.toCharArray();
        if (ca.length < 2) {
            ca[0] ^= 0x62;
        }
        return ca;
    }

    static {
        // Two cursors and two length counters are kept, one pair for each packed string; argIndex
        // is shared, so the second string's entries follow the first's.
        char cp2 = 8;
        int ix2 = -1;
        char cp = 5;
        int ix = -1;
        int argIndex = 0;
        names = new String[20];
        // the character following each packed entry gives the length of the next one
        while (true) {
            // The first entry covers indices 0 to 4, the length character is at 5, and the next
            // entry starts at 6; ix + cp is evaluated after ++ix.
            names[argIndex++] = FormFieldFlags.decode(17, FormFieldFlags.toCharArray("~\032KOZ\010o\020WX\134O\026Y\004x\021OY\010o\020GIzS\037D\004s\032HH\015s\032rBRZ\037X!IbS[\011p\000JY\134q\032S\020\021~\032K@\134I<S&CAvU\022S\022C\004~\032KO\017y\032hBAn\003X\031Jn]X\020V\010s\032cUER\001I\005o\024BDZ\016o\024BDZN:S HDFR\035\013p\000JY\134n\026Q\020EY\012m\000UEwH\007I\032H\010o\034EEaX\013I\013y\032hBAn\020O\032JA\004n\032TY"
                .substring(++ix, (ix + cp))));
            ix += cp;
            // The first string ends at 175, and its entries are decoded with offset 17.
            if (ix >= 175)
                break;
            cp = "~\032KOZ\010o\020WX\134O\026Y\004x\021OY\010o\020GIzS\037D\004s\032HH\015s\032rBRZ\037X!IbS[\011p\000JY\134q\032S\020\021~\032K@\134I<S&CAvU\022S\022C\004~\032KO\017y\032hBAn\003X\031Jn]X\020V\010s\032cUER\001I\005o\024BDZ\016o\024BDZN:S HDFR\035\013p\000JY\134n\026Q\020EY\012m\000UEwH\007I\032H\010o\034EEaX\013I\013y\032hBAn\020O\032JA\004n\032TY"
                .charAt(ix);
        }
        while (true) {
            // The second string is decoded with offset 31 and starts with an 8-character entry,
            // filling the slots left after the first loop.
            names[argIndex++] = FormFieldFlags.decode(31, FormFieldFlags.toCharArray("c\032[PL\134\017W\012u\022DFhV\021V\030\134"
                .substring(++ix2, (ix2 + cp2))));
            ix2 += cp2;
            if (ix2 >= 19)
                break;
            cp2 = "c\032[PL\134\017W\012u\022DFhV\021V\030\134"
                .charAt(ix2);
        }
        // Created after names is filled, so getName and toString work as soon as the class is
        // initialised.
        NONE = new FormFieldFlags(VAR_NONE);
        READONLY = new FormFieldFlags(VAR_READONLY);
        REQUIRED = new FormFieldFlags(VAR_REQUIRED);
        NOEXPORT = new FormFieldFlags(VAR_NOEXPORT);
        MULTILINE = new FormFieldFlags(VAR_MULTILINE);
        PASSWORD = new FormFieldFlags(VAR_PASSWORD);
        NOTOGGLETOOFF = new FormFieldFlags(VAR_NOTOGGLETOOFF);
        RADIO = new FormFieldFlags(VAR_RADIO);
        PUSHBUTTON = new FormFieldFlags(VAR_PUSHBUTTON);
        COMBO = new FormFieldFlags(VAR_COMBO);
        EDIT = new FormFieldFlags(VAR_EDIT);
        SORT = new FormFieldFlags(VAR_SORT);
        FILESELECT = new FormFieldFlags(VAR_FILESELECT);
        MULTISELECT = new FormFieldFlags(VAR_MULTISELECT);
        DONOTSPELLCHECK = new FormFieldFlags(VAR_DONOTSPELLCHECK);
        DONOTSCROLL = new FormFieldFlags(VAR_DONOTSCROLL);
        COMB = new FormFieldFlags(VAR_COMB);
        RADIOSINUNISON = new FormFieldFlags(VAR_RADIOSINUNISON);
        COMMITONSELCHANGE = new FormFieldFlags(VAR_COMMITONSELCCHANGE);
        RICHTEXT = new FormFieldFlags(VAR_RICHTEXT);
    }

    public static final FormFieldFlags NONE;
    public static final FormFieldFlags READONLY;
    public static final FormFieldFlags REQUIRED;
    public static final FormFieldFlags NOEXPORT;
    public static final FormFieldFlags MULTILINE;
    public static final FormFieldFlags PASSWORD;
    public static final FormFieldFlags NOTOGGLETOOFF;
    public static final FormFieldFlags RADIO;
    public static final FormFieldFlags PUSHBUTTON;
    public static final FormFieldFlags COMBO;
    public static final FormFieldFlags EDIT;
    public static final FormFieldFlags SORT;
    public static final FormFieldFlags FILESELECT;
    public static final FormFieldFlags MULTISELECT;
    public static final FormFieldFlags DONOTSPELLCHECK;
    public static final FormFieldFlags DONOTSCROLL;
    public static final FormFieldFlags COMB;
    public static final FormFieldFlags RADIOSINUNISON;
    public static final FormFieldFlags COMMITONSELCHANGE;
    public static final FormFieldFlags RICHTEXT;
}
