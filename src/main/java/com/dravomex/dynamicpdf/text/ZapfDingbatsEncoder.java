package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.io.ContentBuffer;
import com.dravomex.dynamicpdf.io.FontSubsetter;

class ZapfDingbatsEncoder extends Encoder {
    // Pairs of {unicode value, dingbat code}.
    private static short[][] mappings = {};
    private static byte[] codes = new byte[863];

    static {
        for (int i = 0; i < 184; i++) {
            short[][] table = mappings;
            codes[table[i][0] - 9312] = (byte) table[i][1];
        }
    }

    public ZapfDingbatsEncoder() {
        super(true);
    }

    public byte getDingbatCode(char c) {
        if (c != ' ') {
            if (c != 8594) {
                if (c != 8596) {
                    if (c != 8597) {
                        if (c < ' ') {
                            return (byte) 0;
                        }
                        if (c < 255) {
                            return (byte) c;
                        }
                        if (c < 9312) {
                            return (byte) 0;
                        }
                        if (c <= 10174) {
                            return codes[c - 9312];
                        }
                        if (c < 63703) {
                            return (byte) 0;
                        }
                        if (c > 63716) {
                            return (byte) 0;
                        }
                        return (byte) (c - 63575);
                    }
                    return -41;
                }
                return -42;
            }
            return -43;
        }
        return (byte) 32;
    }

    @Override
    public int getBytesPerChar() {
        return 1;
    }

    public void writeDingbatChars(ContentBuffer bytes, FontSubsetter subsetter, char[] chars, int start, int length, boolean reverse) {
        int[] flags = TextLineList.getFlags();
        bytes.writeOpenParen();
        if (reverse) {
            for (int index = start + length - 1; index >= start; index--) {
                byte code = getDingbatCode(chars[index]);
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
            byte code = getDingbatCode(chars[index]);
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
                byte code = getDingbatCode(chars[index]);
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
            byte code = getDingbatCode(chars[index]);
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
