package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.Enums;

public final class ImportedActionType extends Enums {

    private static final String[] names;

    public static final int VAR_GO_TO_3DVIEW = 17;

    public static final int VAR_TRANSITION = 16;

    public static final int VAR_RENDITION = 15;

    public static final int VAR_SET_OCG_STATE = 14;

    public static final int VAR_JAVA_SCRIPT = 13;

    public static final int VAR_IMPORT_DATA = 12;

    public static final int VAR_RESET_FORM = 11;

    public static final int VAR_SUBMIT_FORM = 10;

    public static final int VAR_NAMED = 9;

    public static final int VAR_HIDE = 8;

    public static final int VAR_MOVIE = 7;

    public static final int VAR_SOUND = 6;

    public static final int VAR_URI = 5;

    public static final int VAR_THREAD = 4;

    public static final int VAR_LAUNCH = 3;

    public static final int VAR_GO_TO_EMBEDDED = 2;

    public static final int VAR_GO_TO_REMOTE = 1;

    public static final int VAR_GO_TO = 0;

    public final static ImportedActionType GO_TO;

    public final static ImportedActionType GO_TO_REMOTE;

    public final static ImportedActionType GO_TO_EMBEDDED;

    public final static ImportedActionType LAUNCH;

    public final static ImportedActionType THREAD;

    public final static ImportedActionType URI;

    public final static ImportedActionType SOUND;

    public final static ImportedActionType MOVIE;

    public final static ImportedActionType HIDE;

    public final static ImportedActionType NAMED;

    public final static ImportedActionType SUBMIT_FORM;

    public final static ImportedActionType RESET_FORM;

    public final static ImportedActionType IMPORT_DATA;

    public final static ImportedActionType JAVA_SCRIPT;

    public final static ImportedActionType SET_OCG_STATE;

    public final static ImportedActionType RENDITION;

    public final static ImportedActionType TRANSITION;

    public final static ImportedActionType GO_TO_3DVIEW;

    private ImportedActionType(final int value) {
        super(value);
    }

    // XORs each character with the key combined with a position-dependent mask.
    private static String xorChars(int key, char[] chars) {
        int length = chars.length;
        for (int index = 0; length > index; index++) {
            char ch = chars[index];
            int mask;
            switch (index % 7) {
            case 0:
                mask = 12;
                break;
            case 2:
                mask = 57;
                break;
            case 3:
                mask = 64;
                break;
            case 4:
                mask = 70;
                break;
            case 6:
                mask = 13;
                break;
            default:
                mask = 95;
                break;
            }
            chars[index] = (char) (ch ^ (key ^ mask));
        }
        return new String(chars).intern();
    }

    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0xd;
        }
        return chars;
    }

    @Override
    public boolean equals(final Object obj) {
        return obj instanceof ImportedActionType && ((ImportedActionType) obj).getValue() == getValue();
    }

    @Override
    public String getName() {
        switch (getValue()) {
        case VAR_GO_TO:
            return names[8];

        case VAR_GO_TO_REMOTE:
            return names[12];

        case VAR_GO_TO_EMBEDDED:
            return names[11];

        case VAR_LAUNCH:
            return names[15];

        case VAR_THREAD:
            return names[4];

        case VAR_URI:
            return names[6];

        case VAR_SOUND:
            return names[16];

        case VAR_MOVIE:
            return names[5];

        case VAR_HIDE:
            return names[10];

        case VAR_NAMED:
            return names[9];

        case VAR_SUBMIT_FORM:
            return names[1];

        case VAR_RESET_FORM:
            return names[17];

        case VAR_IMPORT_DATA:
            return names[2];

        case VAR_JAVA_SCRIPT:
            return names[3];

        case VAR_SET_OCG_STATE:
            return names[14];

        case VAR_RENDITION:
            return names[0];

        case VAR_TRANSITION:
            return names[7];

        case VAR_GO_TO_3DVIEW:
            return names[13];

        default:
            return String.valueOf(getValue());

        }
    }

    @Override
    public String toString() {
        return getName();
    }

    static {
        String[] decoded = new String[18];
        int secondEnd = -1;
        int end = -1;
        char length = '\t';
        int index = 0;
        int next;

        // Each encoded name is preceded by its length.
        while (true) {
            int start = end + 1;
            end = length + start;
            String s = xorChars(110, toChars("0T9JAE\012\015_\0121D5CAE%\015C:\012+\134'AZE'\003E6\012(P!O{R\021\013A#\0066Y%KIU\005/^!GM\0037c\036\0126C6@[X\027\013^9\004%^\003A\005,P:KL\004*X3K\014%^\003Am\134\001\007U3KL\012%^\003AzT\016\015E2\012%^\003A\033u5\013T \0131T#akv0\026P#K\006.P\042@KY"
                    .substring(start, end)));
            next = index + 1;
            decoded[index] = s;
            if (end >= 140) {
                break;
            }
            length = "0T9JAE\012\015_\0121D5CAE%\015C:\012+\134'AZE'\003E6\012(P!O{R\021\013A#\0066Y%KIU\005/^!GM\0037c\036\0126C6@[X\027\013^9\004%^\003A\005,P:KL\004*X3K\014%^\003Am\134\001\007U3KL\012%^\003AzT\016\015E2\012%^\003A\033u5\013T \0131T#akv0\026P#K\006.P\042@KY".charAt(end);
            index = next;
        }

        char secondLength = '\u0005';

        while (true) {
            int start = secondEnd + 1;
            secondEnd = secondLength + start;
            String s = xorChars(62, toChars("a\016r\020\034\011`\004t\033\014'\134@\014".substring(start, secondEnd)));
            int following = next + 1;
            decoded[next] = s;
            if (secondEnd >= 15) {
                break;
            }
            secondLength = "a\016r\020\034\011`\004t\033\014'\134@\014".charAt(secondEnd);
            next = following;
        }

        names = decoded;

        GO_TO = new ImportedActionType(VAR_GO_TO);
        GO_TO_REMOTE = new ImportedActionType(VAR_GO_TO_REMOTE);
        GO_TO_EMBEDDED = new ImportedActionType(VAR_GO_TO_EMBEDDED);
        LAUNCH = new ImportedActionType(VAR_LAUNCH);
        THREAD = new ImportedActionType(VAR_THREAD);
        URI = new ImportedActionType(VAR_URI);
        SOUND = new ImportedActionType(VAR_SOUND);
        MOVIE = new ImportedActionType(VAR_MOVIE);
        HIDE = new ImportedActionType(VAR_HIDE);
        NAMED = new ImportedActionType(VAR_NAMED);
        SUBMIT_FORM = new ImportedActionType(VAR_SUBMIT_FORM);
        RESET_FORM = new ImportedActionType(VAR_RESET_FORM);
        IMPORT_DATA = new ImportedActionType(VAR_IMPORT_DATA);
        JAVA_SCRIPT = new ImportedActionType(VAR_JAVA_SCRIPT);
        SET_OCG_STATE = new ImportedActionType(VAR_SET_OCG_STATE);
        RENDITION = new ImportedActionType(VAR_RENDITION);
        TRANSITION = new ImportedActionType(VAR_TRANSITION);
        GO_TO_3DVIEW = new ImportedActionType(VAR_GO_TO_3DVIEW);

    }

}
