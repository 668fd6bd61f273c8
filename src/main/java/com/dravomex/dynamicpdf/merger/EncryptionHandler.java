package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.GeneratorException;
import com.dravomex.dynamicpdf.Resource;

import java.io.UnsupportedEncodingException;

public abstract class EncryptionHandler {
    private static String filterName;
    private static String subFilterName;
    private static String ownerPasswordHash;
    private static final String[] strings;
    private static final String standardFilterName;
    private final String stringFilterName = filterName;
    private static byte[] padding = {40, -65, 78, 94, 78, 117, -118, 65, 100, 0, 78, 86, -1, -6, 1, 8, 46, 46, 0, -74, -48, 104, 62, -128, 47, 12, -87, -2, 100, 83, 105, 122};

    EncryptionHandler() {
    }

    public static synchronized EncryptionHandler createHandler(NumberObject v, String password, PdfStringObject id, DictionaryObject ed) {
        try {
            filterName = subFilterName = ownerPasswordHash = null;
            int version = v.getInt();
            if (version == 1) {
                return new Rc40Encryption(ed, password, id);
            } else if (version == 2) {
                return new Rc4128Encryption(ed, password, id);
            } else {
                if (version == 4) {
                    try {
                        loadParams(ed);
                        if (filterName.equals(subFilterName) && subFilterName.equals(strings[9])) {
                            if (lookupValue(ed, strings[9]).equals(strings[2])) {
                                return new Rc4128Encryption(ed, password, id);
                            }

                            if (lookupValue(ed, strings[9]).equals(strings[3])) {
                                return new AesV3Handler(ed, password, id);
                            }

                            throw new MergerException(strings[7]);
                        }

                        if (filterName.equals(subFilterName) && filterName.equals(strings[0])) {
                            if (ownerPasswordHash.equals(strings[9])) {
                                if (lookupValue(ed, ownerPasswordHash).equals(strings[1])) {
                                    AesV3Handler aesV3Handler = new AesV3Handler(ed, password, id);
                                    aesV3Handler.setAuthorized(true);
                                    return aesV3Handler;
                                }

                                throw new MergerException(strings[6]);
                            }
                        }
                    } catch (MergerException e) {
                        throw toException(e);
                    }
                } else if (version == 5) {
                    try {
                        loadParams(ed);
                        if (filterName.equals(subFilterName) && subFilterName.equals(strings[9])) {
                            if (lookupValue(ed, strings[9]).equals(strings[5])) {
                                return new Aes256Encryption(ed, password);
                            }

                            throw new MergerException(strings[6]);
                        }

                        if (filterName.equals(subFilterName) && filterName.equals(strings[14])) {
                            if (ownerPasswordHash.equals(strings[9])) {
                                if (lookupValue(ed, ownerPasswordHash).equals(strings[8])) {
                                    Aes256Encryption aes256Encryption = new Aes256Encryption(ed, password);
                                    aes256Encryption.setAuthorized(true);
                                    return aes256Encryption;
                                }

                                throw new MergerException(strings[6]);
                            }
                        }
                    } catch (MergerException e) {
                        throw toException(e);
                    }
                }

                throw new MergerException(strings[6]);
            }
        } catch (MergerException e) {
            throw toException(e);
        }
    }

    public static EncryptionHandler createFromDictionary(DictionaryObject encryptDict, String password, PdfStringObject id, ObjectResolver resolver) {
        Resource[] resources = PdfDocument.getResources();
        boolean filterFound = false;
        ContentNode p = encryptDict.getFirstEntry();
        NumberObject revisionNumber = null;

        while (true) {
            while (p != null) {
                int code = p.getKey().getCode();
                if (code == 22) {
                    revisionNumber = (NumberObject) p.getValue();
                    if (filterFound) {
                        try {
                            return createHandler(revisionNumber, password, id, encryptDict);
                        } catch (MergerException e) {
                            throw toException(e);
                        }
                    }
                } else if (code == 111594775) {
                    try {
                        if (((NameObject) p.getValue()).getCode() != 332400384) {
                            throw new MergerException(strings[12]);
                        }
                    } catch (MergerException e) {
                        throw toException(e);
                    }

                    if (revisionNumber != null) {
                        try {
                            return createHandler(revisionNumber, password, id, encryptDict);
                        } catch (MergerException e) {
                            throw toException(e);
                        }
                    }

                    filterFound = true;
                }

                p = p.getNext();
                if (resources == null) {
                    break;
                }
            }

            throw new MergerException(strings[11]);
        }
    }

    //decode strings by xoring with int and return interned string
    private static String decodeString(int val, char[] chars) {
        int length = chars.length;
        int i = 0;
        while (length > i) {
            int tmp1 = chars[i];
            int tmp2;
            switch (i % 7) {
                case 1:
                    tmp2 = 50;
                    break;
                case 2:
                    tmp2 = 42;
                    break;
                case 3:
                    tmp2 = 29;
                    break;
                case 4:
                    tmp2 = 12;
                    break;
                case 5:
                    tmp2 = 35;
                    break;
                case 6:
                    tmp2 = 26;
                    break;
                case 0:
                    tmp2 = 65;
                    break;
                default:
                    tmp2 = 26;
                    break;
            }
            int tmp3 = val ^ tmp2;
            chars[i] = (char) (tmp1 ^ tmp3);
            i++;
        }

        return new String(chars).intern();
    }

    private static String lookupValue(DictionaryObject encryptDict, String key) {
        Resource[] resources = PdfDocument.getResources();
        ContentNode p = encryptDict.getFirstEntry();
        DictionaryObject cf = null;

        while (p != null) {
            try {
                if (p.getKey().getName().equals(strings[15])) {
                    cf = (DictionaryObject) p.getValue();
                    break;
                }
            } catch (MergerException e) {
                throw toException(e);
            }

            p = p.getNext();
        }

        p = cf.getFirstEntry();

        do {
            if (p == null) {
                throw new MergerException(strings[16]);
            }

            if (p.getKey().getName().equals(key)) {
                break;
            }

            p = p.getNext();
        } while (resources != null);

        DictionaryObject stmf = (DictionaryObject) p.getValue();
        p = stmf.getFirstEntry();

        while (p != null) {
            try {
                if (p.getKey().getCode() == 12685) {
                    return ((NameObject) p.getValue()).getName();
                }
            } catch (MergerException e) {
                throw toException(e);
            }

            p = p.getNext();
            if (resources == null) {
                break;
            }
        }

        throw new MergerException(strings[16]);
    }

    private static void loadParams(DictionaryObject encryptDict) {
        Resource[] resources = PdfDocument.getResources();
        ContentNode p = encryptDict.getFirstEntry();

        while (p != null) {
            try {
                int code = p.getKey().getCode();
                if (code == 5196614) {
                    EncryptionHandler.subFilterName = ((NameObject) p.getValue()).getName();
                } else if (code == 5196934) {
                    EncryptionHandler.filterName = ((NameObject) p.getValue()).getName();
                } else if (code == 20870) {
                    EncryptionHandler.ownerPasswordHash = ((NameObject) p.getValue()).getName();
                }
            } catch (MergerException e) {
                throw toException(e);
            }

            p = p.getNext();
            if (resources == null) {
                break;
            }
        }
    }

    static {
        // each chunk is prefixed by its length, the first one has a fixed length
        String[] stringArray = new String[17];
        int index = 0;
        char length = '\b';
        int pos = -1;

        while (true) {
            ++pos;
            int end = length + pos;
            String decoded = decodeString(64, toDecodedChars("H\026\01738\012.x\005@79\013~\002W@\005@79\013~\005R\006\016\036\012\005@79\013\1775U\032\017})\0159s\013\032)%\0144!\035\014}8\013?!\042.\033l\0075b\007\0078\042\027zh\001J3#\027zr\007\032-#\021.d\026P}:U\032\017}/\021#q\006J;%\017.d\000J0)\0272n\026J2*C.i\027J9#\000/l\027\004)l\012)!\034\005)l\020/q\002\005/8\006>;R\005@79\013\177\005R\006\016\036\012\012H!%pt[o8_[/U\032\017})\0159s\013\032)%\0144!\026\003>8\0125o\023\030$l\013;rR\0042l\025?s\001\0032\042C?o\006\030$b6U\032\017})\0159s\013\032)%\0144!\024\00318\006(!\035\014}8\013?!\026\005>9\016?o\006J4?C4n\006J\0168\0024e\023\0309b'B\023\0043#\027zd\034\0112(\006zu\032\017}<\002)r\005\005/(C;rR&<8\0124,CP}\010H\026\01738\012.x"
                    .substring(pos, end)));
            stringArray[index++] = decoded;
            if (end >= 323) {
                break;
            }
            length = "H\026\01738\012.x\005@79\013~\002W@\005@79\013~\005R\006\016\036\012\005@79\013\1775U\032\017})\0159s\013\032)%\0144!\035\014}8\013?!\042.\033l\0075b\007\0078\042\027zh\001J3#\027zr\007\032-#\021.d\026P}:U\032\017}/\021#q\006J;%\017.d\000J0)\0272n\026J2*C.i\027J9#\000/l\027\004)l\012)!\034\005)l\020/q\002\005/8\006>;R\005@79\013\177\005R\006\016\036\012\012H!%pt[o8_[/U\032\017})\0159s\013\032)%\0144!\026\003>8\0125o\023\030$l\013;rR\0042l\025?s\001\0032\042C?o\006\030$b6U\032\017})\0159s\013\032)%\0144!\024\00318\006(!\035\014}8\013?!\026\005>9\016?o\006J4?C4n\006J\0168\0024e\023\0309b'B\023\0043#\027zd\034\0112(\006zu\032\017}<\002)r\005\005/(C;rR&<8\0124,CP}\010H\026\01738\012.x".charAt(end);
            pos = end;
        }

        pos = -1;
        length = '\u0002';

        while (true) {
            ++pos;
            int end = length + pos;
            String decoded = decodeString(16, toDecodedChars("\022d4\005J_-\177As!V\032ku_~4P\032bz\023~9G\032hrPx(RNds]*5KYyu\134d0PC-u@*3C^"
                    .substring(pos, end)));
            stringArray[index++] = decoded;
            if (end >= 55) {
                break;
            }
            length = "\022d4\005J_-\177As!V\032ku_~4P\032bz\023~9G\032hrPx(RNds]*5KYyu\134d0PC-u@*3C^".charAt(end);
            pos = end;
        }

        strings = stringArray;
        standardFilterName = strings[9];
    }

    private static MergerException toException(MergerException e) {
        return e;
    }

    static byte[] getPadding() {
        return padding;
    }

    private static char[] toDecodedChars(String encodedString) {
        char[] chars = encodedString.toCharArray();

        if (chars.length < 2) {
            chars[0] ^= 0x1a;
        }

        return chars;
    }

    abstract SecurityInfo getSecurityInfo();

    public void processBlock(byte[] inData, int inOff, int number, byte[] outData) {
    }

    boolean bytesEqual(byte[] arr1, byte[] arr2) {
        Resource[] resources = PdfDocument.getResources();

        for(int i = 0; i < arr1.length; ++i) {
            try {
                if (arr1[i] != arr2[i]) {
                    return false;
                }
            } catch (MergerException e) {
                throw toException(e);
            }

            if (resources == null) {
                break;
            }
        }

        return true;
    }

    public abstract byte[] getRange(int first, int second);

    byte[] padPassword(String password) {
        byte[] paddedPassword = new byte[32];

        byte[] passwordBytes;
        try {
            passwordBytes = password.getBytes(strings[10]);
        } catch (UnsupportedEncodingException e) {
            throw new GeneratorException(strings[13] + e);
        }

        int length = Math.min(passwordBytes.length, 32);
        System.arraycopy(passwordBytes, 0, paddedPassword, 0, length);
        System.arraycopy(EncryptionHandler.padding, 0, paddedPassword, length, 32 - length);
        return paddedPassword;
    }

    /** Whether the strings are stored as they are (the /StrF crypt filter is Identity). */
    boolean isEncryptedStrings() {
        return stringFilterName != null && stringFilterName.equals(strings[0]);
    }

    public boolean isEnabled() {
        return true;
    }

    public boolean isOwnerMode() {
        return false;
    }

    public void setAuthorized(boolean autorized) {
    }

    public String getCryptFilter() {
        return strings[4];
    }

    public boolean getEncryptMetadata() {
        return true;
    }

    private int plainLength = -1;

    /** Gets the length of the plain text the last decryption left of data of a length (AES takes off its IV and padding). */
    int getPlainLength(int length) {
        return plainLength < 0 ? length : plainLength;
    }

    void setPlainLength(int length) {
        plainLength = length;
    }
}
