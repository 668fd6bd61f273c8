/*
 * Converts Unicode chars to single-byte codes of the ZapfDingbats font and drops chars that have
 * no code. Space and three arrows get fixed answers, and chars 32 to 254 pass through unchanged.
 * The dingbat block uses a table indexed from 9312, and a small private-use range is mapped by
 * subtraction. writeChars and encode use the same skip-zero and trimming logic as the symbol
 * encoder, so 0 marks an unmapped char and is never emitted.
 */
package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.io.ContentBuffer;
import com.dravomex.dynamicpdf.io.FontSubsetter;

class ZapfDingbatsEncoder extends Encoder {
    // Pairs of {unicode value, dingbat code}.
    private static short[][] mappings = { { 9312, 172 }, { 9313, 173 }, { 9314, 174 }, { 9315, 175 }, { 9316, 176 }, { 9317, 177 }, { 9318, 178 }, { 9319, 179 }, { 9320, 180 }, { 9321, 181 }, 
		{ 9632, 110 }, { 9650, 115 }, { 9660, 116 }, { 9670, 117 }, { 9679, 108 }, { 9687, 119 }, { 9733, 72 }, { 9742, 37 }, { 9755, 42 }, { 9758, 43 }, 
		{ 9824, 171 }, { 9827, 168 }, { 9829, 170 }, { 9830, 169 }, { 9985, 33 }, { 9986, 34 }, { 9987, 35 }, { 9988, 36 }, { 9990, 38 }, { 9991, 39 }, 
		{ 9992, 40 }, { 9993, 41 }, { 9996, 44 }, { 9997, 45 }, { 9998, 46 }, { 9999, 47 }, { 10000, 48 }, { 10001, 49 }, { 10002, 50 }, { 10003, 51 }, 
		{ 10004, 52 }, { 10005, 53 }, { 10006, 54 }, { 10007, 55 }, { 10008, 56 }, { 10009, 57 }, { 10010, 58 }, { 10011, 59 }, { 10012, 60 }, { 10013, 61 }, 
		{ 10014, 62 }, { 10015, 63 }, { 10016, 64 }, { 10017, 65 }, { 10018, 66 }, { 10019, 67 }, { 10020, 68 }, { 10021, 69 }, { 10022, 70 }, { 10023, 71 }, 
		{ 10025, 73 }, { 10026, 74 }, { 10027, 75 }, { 10028, 76 }, { 10029, 77 }, { 10030, 78 }, { 10031, 79 }, { 10032, 80 }, { 10033, 81 }, { 10034, 82 }, 
		{ 10035, 83 }, { 10036, 84 }, { 10037, 85 }, { 10038, 86 }, { 10039, 87 }, { 10040, 88 }, { 10041, 89 }, { 10042, 90 }, { 10043, 91 }, { 10044, 92 }, 
		{ 10045, 93 }, { 10046, 94 }, { 10047, 95 }, { 10048, 96 }, { 10049, 97 }, { 10050, 98 }, { 10051, 99 }, { 10052, 100 }, { 10053, 101 }, { 10054, 102 }, 
		{ 10055, 103 }, { 10056, 104 }, { 10057, 105 }, { 10058, 106 }, { 10059, 107 }, { 10061, 109 }, { 10063, 111 }, { 10064, 112 }, { 10065, 113 }, { 10066, 114 }, 
		{ 10070, 118 }, { 10072, 120 }, { 10073, 121 }, { 10074, 122 }, { 10075, 123 }, { 10076, 124 }, { 10077, 125 }, { 10078, 126 }, { 10081, 161 }, { 10082, 162 }, 
		{ 10083, 163 }, { 10084, 164 }, { 10085, 165 }, { 10086, 166 }, { 10087, 167 }, { 10102, 182 }, { 10103, 183 }, { 10104, 184 }, { 10105, 185 }, { 10106, 186 }, 
		{ 10107, 187 }, { 10108, 188 }, { 10109, 189 }, { 10110, 190 }, { 10111, 191 }, { 10112, 192 }, { 10113, 193 }, { 10114, 194 }, { 10115, 195 }, { 10116, 196 }, 
		{ 10117, 197 }, { 10118, 198 }, { 10119, 199 }, { 10120, 200 }, { 10121, 201 }, { 10122, 202 }, { 10123, 203 }, { 10124, 204 }, { 10125, 205 }, { 10126, 206 }, 
		{ 10127, 207 }, { 10128, 208 }, { 10129, 209 }, { 10130, 210 }, { 10131, 211 }, { 10132, 212 }, { 10136, 216 }, { 10137, 217 }, { 10138, 218 }, { 10139, 219 }, 
		{ 10140, 220 }, { 10141, 221 }, { 10142, 222 }, { 10143, 223 }, { 10144, 224 }, { 10145, 225 }, { 10146, 226 }, { 10147, 227 }, { 10148, 228 }, { 10149, 229 }, 
		{ 10150, 230 }, { 10151, 231 }, { 10152, 232 }, { 10153, 233 }, { 10154, 234 }, { 10155, 235 }, { 10156, 236 }, { 10157, 237 }, { 10158, 238 }, { 10159, 239 }, 
		{ 10161, 241 }, { 10162, 242 }, { 10163, 243 }, { 10164, 244 }, { 10165, 245 }, { 10166, 246 }, { 10167, 247 }, { 10168, 248 }, { 10169, 249 }, { 10170, 250 }, 
		{ 10171, 251 }, { 10172, 252 }, { 10173, 253 }, { 10174, 254 }};
    /**
     * Offset by 9312; its 863 slots cover 9312 to 10174, and slots that no pair sets stay 0.
     */
    private static byte[] codes = new byte[863];

    static {
        // 184 is the number of pairs. The short codes are narrowed to bytes, so 172 is stored as
        // -84.
        for (int i = 0; i < 184; i++) {
            short[][] table = mappings;
            codes[table[i][0] - 9312] = (byte) table[i][1];
        }
    }

    public ZapfDingbatsEncoder() {
        super(true);
    }

    public byte getDingbatCode(char c) {
        // Space is answered before any range check.
        if (c != ' ') {
            // 8594, 8596 and 8597 get fixed codes below: -43, -42 and -41, which are the unsigned
            // bytes 213, 214 and 215.
            if (c != 8594) {
                if (c != 8596) {
                    if (c != 8597) {
                        // Control chars map to 0.
                        if (c < ' ') {
                            return (byte) 0;
                        }
                        // Chars 32 to 254 pass through as their own byte value, so 'A' stays 65.
                        // Char 255 falls through and returns 0.
                        if (c < 255) {
                            return (byte) c;
                        }
                        if (c < 9312) {
                            return (byte) 0;
                        }
                        // For example, 9312 reads codes[0] and returns 172 as -84, while a gap
                        // such as 9322 returns 0.
                        if (c <= 10174) {
                            return codes[c - 9312];
                        }
                        // Outside the table, only 63703 to 63716 are mapped: subtracting 63575
                        // gives 128 to 141.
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
        // One byte per kept char.
        return 1;
    }

    public void writeChars(ContentBuffer bytes, FontSubsetter subsetter, char[] chars, int start, int length, boolean reverse) {
        int[] flags = TextLineList.getFlags();
        bytes.writeOpenParen();
        if (reverse) {
            for (int index = start + length - 1; index >= start; index--) {
                byte code = getDingbatCode(chars[index]);
                // Unmapped chars are left out of the string.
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
        // Sized for every char mapping, and trimmed when some do not.
        byte[] result = new byte[length];
        if (reverse) {
            int end = start + length;
            int pos = length - 1;
            // Reverse mode iterates forward but fills from the end of result, so the output order
            // is reversed.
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
            // pos ends at -1 only when every char mapped. For example, length 4 with one unmapped
            // char leaves pos at 0, so pos + 1 is 1 and the three codes at 1 to 3 are copied.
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
        // In forward mode pos is the count of kept codes. A trimmed copy is returned when any char
        // was dropped, and the full array when none were.
        if (pos < length) {
            byte[] trimmed = new byte[pos];
            System.arraycopy(result, 0, trimmed, 0, pos);
            return trimmed;
        }
        return result;
    }
}
