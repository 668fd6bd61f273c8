/*
 * Defines the fixed set of object kinds that a parsed value reports through getObjectType, with
 * one shared instance for each integer code from 0 to 8. Display names are built once when the
 * class loads, by XOR-decoding pieces of two encoded strings into a nine-entry table. getName maps
 * each code to an entry in that table, and instances compare equal by code alone.
 */
package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.Enums;

/**
 * This class represents an enumeration of pdf document object types.
 */

public class ObjectType
        extends Enums {
    private static final String[] names;
    static {
        // Nine slots; the first loop fills some of them and the second carries on at the same j.
        String[] n = new String[9];
        int j = 0;
        char len = '\f';
        int i = -1;
        while(true) {
            final int begin = i + 1;
            // Each piece's length is the character just before it, so begin and i walk the string
            // as length-prefixed segments until i reaches 104.
            i = len + begin;
            n[j++] = xorDecode(34, toKeyChars("\002[Ejy\006r!CRht\021\007@T\177iIS\042[N+ODW&JC\020\021LQnrCS L\027DbLX ]\016\001FXgeGScfUaeEI\013\015\134[g i_)LT\177\015\020]EbnA\035\014K]ncR\017\007HCnTOP&\011xijC^7".substring(begin, i)));
            if(i >= 104)
                break;
            len = "\002[Ejy\006r!CRht\021\007@T\177iIS\042[N+ODW&JC\020\021LQnrCS L\027DbLX ]\016\001FXgeGScfUaeEI\013\015\134[g i_)LT\177\015\020]EbnA\035\014K]ncR\017\007HCnTOP&\011xijC^7".charAt(i);
        }
        // The second string gets its own starting length and restarts i, while j keeps counting
        // from where the first loop stopped.
        len = '\r';
        i = -1;
        while(true) {
            final int begin = i + 1;
            i = len + begin;
            n[j++] = xorDecode(40, toKeyChars("\007VPco^\027\006AWdiX\013\007BPd*cU#F^u".substring(begin, i)));
            if(i >= 25)
                break;
            len = "\007VPco^\027\006AWdiX\013\007BPd*cU#F^u".charAt(i);
        }
        names = n;
    }
    private static char[] toKeyChars(final String k) {
        char[] key = k.toCharArray();
        // A single-character piece gets an extra XOR with 31 before the shared decoding step.
        if(key.length < 2)
            key[0] ^= 31;
        return key;
    }
    private static String xorDecode(final int k, char[] enc) {
        final int len = enc.length;
        // Each character is XORed with k combined with one of seven values, chosen by its position
        // modulo 7; the default branch is never reached, because i % 7 is always 0 to 6.
        for(int i = 0; len > i; ++i) {
            final char c = enc[i];
            int m = 0;
            switch(i % 7) {
                case 0:
                    m = 97;
                    break;
                case 1:
                    m = 11;
                    break;
                case 2:
                    m = 21;
                    break;
                case 3:
                    m = 41;
                    break;
                case 4:
                    m = 34;
                    break;
                case 5:
                    m = 4;
                    break;
                case 6:
                    m = 31;
                    break;
                default:
                    m = 31;
                    break;
            }
            enc[i] = (char)(c ^ (k ^ m));
        }
        // Interned, so equal decoded names share one String instance.
        return new String(enc).intern();
    }
    /**
     * Codes run from 0 to 8 in the order they are declared; getName and equals depend on these
     * values, not on object identity.
     */
    public static final int VAR_ARRAYOBJECT = 0;
    public static final ObjectType ARRAYOBJECT;
    static {
        ARRAYOBJECT = new ObjectType(VAR_ARRAYOBJECT);
    }
    public static final int VAR_BOOLEANOBJECT = 1;
    public static final ObjectType BOOLEANOBJECT;
    static {
        BOOLEANOBJECT = new ObjectType(VAR_BOOLEANOBJECT);
    }
    public static final int VAR_DICTIONARYOBJECT = 2;
    public static final ObjectType DICTIONARYOBJECT;
    static {
        DICTIONARYOBJECT = new ObjectType(VAR_DICTIONARYOBJECT);
    }
    public static final int VAR_NAMEOBJECT = 3;
    public static final ObjectType NAMEOBJECT;
    static {
        NAMEOBJECT = new ObjectType(VAR_NAMEOBJECT);
    }
    public static final int VAR_NULLOBJECT = 4;
    public static final ObjectType NULLOBJECT;
    static {
        NULLOBJECT = new ObjectType(VAR_NULLOBJECT);
    }
    public static final int VAR_NUMBEROBJECT = 5;
    public static final ObjectType NUMBEROBJECT;
    static {
        NUMBEROBJECT = new ObjectType(VAR_NUMBEROBJECT);
    }
    public static final int VAR_REFERENCEOBJECT = 6;
    public static final ObjectType REFERENCEOBJECT;
    static {
        REFERENCEOBJECT = new ObjectType(VAR_REFERENCEOBJECT);
    }
    public static final int VAR_STRINGOBJECT = 7;
    public static final ObjectType STRINGOBJECT;
    static {
        STRINGOBJECT = new ObjectType(VAR_STRINGOBJECT);
    }
    public static final int VAR_DATETIMEOBJECT = 8;
    public static final ObjectType DATETIMEOBJECT;
    static {
        DATETIMEOBJECT = new ObjectType(VAR_DATETIMEOBJECT);
    }

    /**
     * Private, so the nine constants are the only instances.
     */
    private ObjectType(final int value)
    {
        super(value);
    }

    @Override
    public boolean equals(final Object obj)
    {
        // Compares codes rather than references, so any two ObjectType values with the same code
        // are equal.
        return obj instanceof ObjectType && ((ObjectType)obj).getValue() == this.getValue();
    }
    @Override
    public String getName()
    {
        switch (this.getValue())
        {
            // Codes map to table entries out of sequence, following the order in which the decoded
            // pieces were stored.
            case VAR_ARRAYOBJECT:
                return(names[0]);
            case VAR_BOOLEANOBJECT:
                return(names[3]);
            case VAR_DICTIONARYOBJECT:
                return(names[1]);
            case VAR_NAMEOBJECT:
                return(names[8]);
            case VAR_NULLOBJECT:
                return(names[4]);
            case VAR_NUMBEROBJECT:
                return(names[7]);
            case VAR_REFERENCEOBJECT:
                return(names[2]);
            case VAR_STRINGOBJECT:
                return(names[5]);
            case VAR_DATETIMEOBJECT:
                return(names[6]);
            // A code outside 0 to 8 falls back to its decimal text.
            default:
                return(String.valueOf(getValue()));
        }
    }
    @Override
    public String toString()
    {
        return getName();
    }
}
