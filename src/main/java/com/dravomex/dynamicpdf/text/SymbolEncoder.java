package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.io.ContentBuffer;
import com.dravomex.dynamicpdf.io.FontSubsetter;

class SymbolEncoder extends Encoder {
    // Pairs of {unicode value, symbol code}, sorted by unicode value.
    private static int[][] mappings = {};
    private static byte[] lowCodes = new byte[983];
    private static byte[] midCodes = new byte[1605];
    private static byte[] privateUseCodes = new byte[550];

    static {
        int i = 0;
        while (true) {
            if (mappings[i][0] >= 8226) {
                break;
            }
            setLowCode(i);
            i++;
        }
        while (mappings[i][0] < 63193) {
            setMidCode(i);
            i++;
        }
        while (i < 194) {
            setPrivateUseCode(i);
            i++;
        }
    }

    public SymbolEncoder() {
        super(true);
    }

    static void setLowCode(int i) {
        lowCodes[mappings[i][0]] = (byte) mappings[i][1];
    }

    static void setMidCode(int i) {
        midCodes[mappings[i][0] - 8226] = (byte) mappings[i][1];
    }

    static void setPrivateUseCode(int i) {
        privateUseCodes[mappings[i][0] - 63193] = (byte) mappings[i][1];
    }

    public byte getSymbolCode(char ch) {
        if (ch < ' ') {
            return (byte) 0;
        }
        if (ch < 255) {
            return (byte) ch;
        }
        if (ch <= 982) {
            return lowCodes[ch];
        }
        if (ch < 8226) {
            return (byte) 0;
        }
        if (ch <= 9766) {
            return midCodes[ch - 8226];
        }
        if (ch < 63193) {
            return (byte) 0;
        }
        if (ch > 63742) {
            return (byte) 0;
        }
        return privateUseCodes[ch - 63193];
    }

    @Override
    public int getBytesPerChar() {
        return 1;
    }

    @Override
    public void writeChars(ContentBuffer bytes, FontSubsetter subsetter, char[] chars, int start, int length, boolean reverse) {
        int[] flags = TextLineList.getFlags();
        bytes.writeOpenParen();
        if (reverse) {
            for (int index = start + length - 1; index >= start; index--) {
                byte code = getSymbolCode(chars[index]);
                if (code != 0) {
                    bytes.writeEscapedByte(code);
                }
                if (flags != null) {
                    break;
                }
            }
            if (flags == null) {
                bytes.writeCloseParen();
                return;
            }
        }
        int end = start + length;
        for (int index = start; index < end; index++) {
            byte code = getSymbolCode(chars[index]);
            if (code != 0) {
                bytes.writeEscapedByte(code);
            }
            if (flags != null) {
                break;
            }
        }
        bytes.writeCloseParen();
    }

    @Override
    public byte[] encode(FontSubsetter subsetter, char[] chars, int start, int length, boolean reverse) {
        int[] flags = TextLineList.getFlags();
        byte[] result = new byte[length];
        if (reverse) {
            int end = start + length;
            int pos = length - 1;
            for (int index = start; index < end; index++) {
                byte code = getSymbolCode(chars[index]);
                if (code != 0) {
                    result[pos] = code;
                    pos--;
                }
                if (flags != null) {
                    break;
                }
            }
            if (pos >= 0) {
                pos++;
                int count = length - pos;
                byte[] trimmed = new byte[count];
                System.arraycopy(result, pos, trimmed, 0, count);
                return trimmed;
            }
            if (flags == null) {
                return result;
            }
        }
        int end = start + length;
        int pos = 0;
        for (int index = start; index < end; index++) {
            byte code = getSymbolCode(chars[index]);
            if (code != 0) {
                result[pos] = code;
                pos++;
            }
            if (flags != null) {
                break;
            }
        }
        if (pos < length) {
            byte[] trimmed = new byte[pos];
            System.arraycopy(result, 0, trimmed, 0, pos);
            return trimmed;
        }
        return result;
    }
}
