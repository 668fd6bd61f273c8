/*
 * Converts Unicode chars to single-byte codes of a symbol font and drops any char that has no
 * code. The static initializer splits the sorted mapping pairs into three direct-index tables by
 * Unicode range, and getSymbolCode picks a table by range, returning 0 for anything unmapped.
 * writeChars streams the non-zero codes into a parenthesized string. encode returns the same codes
 * as a byte array trimmed to the codes actually kept. Zero is therefore the no-code marker, and no
 * pair maps to 0.
 */
package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.io.ContentBuffer;
import com.dravomex.dynamicpdf.io.FontSubsetter;

class SymbolEncoder extends Encoder {
    // Pairs of {unicode value, symbol code}, sorted by unicode value.
    private static int[][] mappings = { { 32, 32 }, { 33, 33 }, { 35, 35 }, { 37, 37 }, { 38, 38 }, { 40, 40 }, { 41, 41 }, { 43, 43 }, { 44, 44 }, { 46, 46 }, 
		{ 47, 47 }, { 48, 48 }, { 49, 49 }, { 50, 50 }, { 51, 51 }, { 52, 52 }, { 53, 53 }, { 54, 54 }, { 55, 55 }, { 56, 56 }, 
		{ 57, 57 }, { 58, 58 }, { 59, 59 }, { 60, 60 }, { 61, 61 }, { 62, 62 }, { 63, 63 }, { 91, 91 }, { 93, 93 }, { 95, 95 }, 
		{ 123, 123 }, { 124, 124 }, { 125, 125 }, { 172, 216 }, { 176, 176 }, { 177, 177 }, { 181, 109 }, { 215, 180 }, { 247, 184 }, { 402, 166 }, 
		{ 913, 65 }, { 914, 66 }, { 915, 71 }, { 916, 68 }, { 917, 69 }, { 918, 90 }, { 919, 72 }, { 920, 81 }, { 921, 73 }, { 922, 75 }, 
		{ 923, 76 }, { 924, 77 }, { 925, 78 }, { 926, 88 }, { 927, 79 }, { 928, 80 }, { 929, 82 }, { 931, 83 }, { 932, 84 }, { 933, 85 }, 
		{ 934, 70 }, { 935, 67 }, { 936, 89 }, { 937, 87 }, { 945, 97 }, { 946, 98 }, { 947, 103 }, { 948, 100 }, { 949, 101 }, { 950, 122 }, 
		{ 951, 104 }, { 952, 113 }, { 953, 105 }, { 954, 107 }, { 955, 108 }, { 956, 109 }, { 957, 110 }, { 958, 120 }, { 959, 111 }, { 960, 112 }, 
		{ 961, 114 }, { 962, 86 }, { 963, 115 }, { 964, 116 }, { 965, 117 }, { 966, 102 }, { 967, 99 }, { 968, 121 }, { 969, 119 }, { 977, 74 }, 
		{ 978, 161 }, { 981, 106 }, { 982, 118 }, { 8226, 183 }, { 8230, 188 }, { 8242, 162 }, { 8243, 178 }, { 8260, 164 }, { 8364, 160 }, { 8465, 193 }, 
		{ 8472, 195 }, { 8476, 194 }, { 8486, 87 }, { 8501, 192 }, { 8592, 172 }, { 8593, 173 }, { 8594, 174 }, { 8595, 175 }, { 8596, 171 }, { 8629, 191 }, 
		{ 8656, 220 }, { 8657, 221 }, { 8658, 222 }, { 8659, 223 }, { 8660, 219 }, { 8704, 34 }, { 8706, 182 }, { 8707, 36 }, { 8709, 198 }, { 8710, 68 }, 
		{ 8711, 209 }, { 8712, 206 }, { 8713, 207 }, { 8715, 39 }, { 8719, 213 }, { 8721, 229 }, { 8722, 45 }, { 8725, 164 }, { 8727, 42 }, { 8729, 183 }, 
		{ 8730, 214 }, { 8733, 181 }, { 8734, 165 }, { 8736, 208 }, { 8743, 217 }, { 8744, 218 }, { 8745, 199 }, { 8746, 200 }, { 8747, 242 }, { 8756, 92 }, 
		{ 8764, 126 }, { 8773, 64 }, { 8776, 187 }, { 8800, 185 }, { 8801, 186 }, { 8804, 163 }, { 8805, 179 }, { 8834, 204 }, { 8835, 201 }, { 8836, 203 }, 
		{ 8838, 205 }, { 8839, 202 }, { 8853, 197 }, { 8855, 196 }, { 8869, 94 }, { 8901, 215 }, { 8992, 243 }, { 8993, 245 }, { 9001, 225 }, { 9002, 241 }, 
		{ 9674, 224 }, { 9824, 170 }, { 9827, 167 }, { 9829, 169 }, { 9830, 168 }, { 63193, 211 }, { 63194, 210 }, { 63195, 212 }, { 63717, 96 }, { 63718, 189 }, 
		{ 63719, 190 }, { 63720, 226 }, { 63721, 227 }, { 63722, 228 }, { 63723, 230 }, { 63724, 231 }, { 63725, 232 }, { 63726, 233 }, { 63727, 234 }, { 63728, 235 }, 
		{ 63729, 236 }, { 63730, 237 }, { 63731, 238 }, { 63732, 239 }, { 63733, 244 }, { 63734, 246 }, { 63735, 247 }, { 63736, 248 }, { 63737, 249 }, { 63738, 250 }, 
		{ 63739, 251 }, { 63740, 252 }, { 63741, 253 }, { 63742, 254 }};
    /**
     * Indexed directly by char value; its 983 slots cover 0 to 982, the largest table value below
     * 8226.
     */
    private static byte[] lowCodes = new byte[983];
    /**
     * Offset by 8226; its 1605 slots cover 8226 to 9830.
     */
    private static byte[] midCodes = new byte[1605];
    /**
     * Offset by 63193; its 550 slots cover 63193 to 63742.
     */
    private static byte[] privateUseCodes = new byte[550];

    static {
        // One index runs through all three loops, so each loop resumes where the previous one
        // stopped. This relies on the pairs being sorted, and 194 is the number of pairs.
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
        // The cast turns codes above 127 into negative bytes, so 216 becomes -40, which is still
        // non-zero.
        lowCodes[mappings[i][0]] = (byte) mappings[i][1];
    }

    static void setMidCode(int i) {
        midCodes[mappings[i][0] - 8226] = (byte) mappings[i][1];
    }

    static void setPrivateUseCode(int i) {
        privateUseCodes[mappings[i][0] - 63193] = (byte) mappings[i][1];
    }

    public byte getSymbolCode(char ch) {
        // Control chars below space have no code.
        if (ch < ' ') {
            return (byte) 0;
        }
        // This branch and the next both read lowCodes. Slots not set by a pair stay 0, so 'A' (65)
        // returns 0 while 945 returns 97.
        if (ch < 255) {
            return lowCodes[ch];
        }
        if (ch <= 982) {
            return lowCodes[ch];
        }
        // Values between the ranges return 0 before any table is indexed, which keeps every lookup
        // inside array bounds.
        if (ch < 8226) {
            return (byte) 0;
        }
        if (ch <= 9830) {
            // For example, 8364 reads midCodes[138] and returns 160, stored as the byte -96.
            return midCodes[ch - 8226];
        }
        if (ch < 63193) {
            return (byte) 0;
        }
        if (ch > 63742) {
            return (byte) 0;
        }
        // For example, 63193 reads slot 0 and returns 211.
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
                // Unmapped chars are skipped, so the string can hold fewer codes than length.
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
        // Sized for the case where every char maps, and trimmed below otherwise.
        byte[] result = new byte[length];
        if (reverse) {
            int end = start + length;
            int pos = length - 1;
            // In reverse mode the loop walks forward but fills from the end, so the first char's
            // code lands last.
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
            // pos stays at -1 only if every char mapped; otherwise the filled codes start at pos +
            // 1. For example, length 3 with one unmapped char leaves pos at 0, so two bytes are
            // copied from index 1.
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
        // In forward mode pos counts the kept codes, and a shorter copy is returned when any code
        // was dropped.
        if (pos < length) {
            byte[] trimmed = new byte[pos];
            System.arraycopy(result, 0, trimmed, 0, pos);
            return trimmed;
        }
        return result;
    }
}
