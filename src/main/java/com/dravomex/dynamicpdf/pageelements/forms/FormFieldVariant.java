package com.dravomex.dynamicpdf.pageelements.forms;

import com.dravomex.dynamicpdf.Enums;

/**
 * Describes the Variant flags property for form fields.
 */
public final class FormFieldVariant extends Enums {
    /**
     *           Variant (Annotation Flags) values.
     */
    public static final int VAR_NONE = 0;
    public static final int VAR_INVISIBLE = 1;
    public static final int VAR_HIDDEN = 2;
    public static final int VAR_PRINT = 4;
    public static final int VAR_NO_ZOOM = 8;
    public static final int VAR_NO_ROTATE = 16;
    public static final int VAR_NO_VIEW = 32;
    public static final int VAR_READ_ONLY = 64;

    /**
     *   Initializes a new instance of the FormFieldVariant class.
     */
    public FormFieldVariant(int value) {
        super(value);
    }

    /**
     * Indicates no variant flags.
     */
    public static final FormFieldVariant NONE = new FormFieldVariant(0);
    /**
     * Indicates the invisible variant flag.
     */
    public static final FormFieldVariant INVISIBLE = new FormFieldVariant(1);
    /**
     * Indicates the hidden variant flag.
     */
    public static final FormFieldVariant HIDDEN = new FormFieldVariant(2);
    /**
     * Indicates the print variant flag.
     */
    public static final FormFieldVariant PRINT = new FormFieldVariant(4);
    /**
     * Indicates the no zoom variant flag.
     */
    public static final FormFieldVariant NO_ZOOM = new FormFieldVariant(8);
    /**
     * Indicates the no rotate variant flag.
     */
    public static final FormFieldVariant NO_ROTATE = new FormFieldVariant(16);
    /**
     * Indicates the no view variant flag.
     */
    public static final FormFieldVariant NO_VIEW = new FormFieldVariant(32);
    /**
     * Indicates the variant equivalent of ReadOnly.
     */
    public static final FormFieldVariant READ_ONLY = new FormFieldVariant(64);


    /**
     * Tests whether this instance is equivalent to the specified object.
     * @param object the Object to compare to this instance
     * @return true if this instance and object are both of type FormFieldVariant and have equivalent values, otherwise, false
     */
    @Override
    public boolean equals(Object object) {
        return object instanceof FormFieldVariant && ((FormFieldVariant) object).getValue() == getValue();
    }

    @Override
    public String getName() {
        switch (getValue()) {
            case 0:
                return names[6];
            case 1:
                return names[1];
            case 2:
                return names[4];
            case 4:
                return names[2];
            case 8:
                return names[5];
            case 16:
                return names[7];
            case 32:
                return names[0];
            case 64:
                return names[3];
            default:
                return String.valueOf(getValue());
        }
    }

    /**
     * Converts this instance to string.
     *
     * @return string representation of this instance.
     */
    @Override
    public String toString() {
        return getName();
    }

    private final static String[] names;

    // Decodes the name table from its length-prefixed, encoded form.
    static {
        String[] strings = new String[8];
        int index = 0;
        int start = -1;
        char length = '\u0006';
        while (true) {
            start++;
            int end = length + start;
            strings[index++] = decodeString(19, toXorChars("*\035\014\001%2\011-\034,\0013,L\010\027\0054\0003\0064\0106\027;\014\017+B\035\006,\033>\014%+\006*\035\000\007/("
                    .substring(start, end)));
            if (end >= 45) {
                break;
            }
            length = "*\035\014\001%2\011-\034,\0013,L\010\027\0054\0003\0064\0106\027;\014\017+B\035\006,\033>\014%+\006*\035\000\007/("
                    .charAt(end);
            start = end;
        }
        start = -1;
        length = '\u0004';
        while (true) {
            start++;
            int end = length + start;
            strings[index++] = decodeString(22, toXorChars("/\0301\010\010/\030\015\0021!_\004".substring(start, end)));
            if (end >= 13) {
                break;
            }
            length = "/\0301\010\010/\030\015\0021!_\004".charAt(end);
            start = end;
        }
        names = strings;
    }

    private static char[] toXorChars(final String v) {
        final char[] c = v.toCharArray();
        if (c.length < 2) {
            c[0] = (char) (c[0] ^ 0x3d);
        }
        return c;
    }

    private static String decodeString(final int i, final char[] c) {
        for (int j = 0, l = c.length; l > j; j++) {
            switch (j % 7) {
                case 0:
                    c[j] = (char) (c[j] ^ i ^ 119);
                    break;
                case 1:
                    c[j] = (char) (c[j] ^ i ^ 97);
                    break;
                case 2:
                    c[j] = (char) (c[j] ^ i ^ 73);
                    break;
                case 3:
                    c[j] = (char) (c[j] ^ i ^ 123);
                    break;
                case 4:
                    c[j] = (char) (c[j] ^ i ^ 83);
                    break;
                case 5:
                    c[j] = (char) (c[j] ^ i ^ 86);
                    break;
                default:
                    c[j] = (char) (c[j] ^ i ^ 61);
                    break;
            }
        }
        return new String(c).intern();
    }
}
