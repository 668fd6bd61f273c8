/*
 * Encodes text for a font as two-byte values, either streamed into a content buffer as a
 * parenthesized escaped string or returned as a byte array produced by a Java charset. A static
 * initializer fills a four-entry string table once when the class loads. encode uses entries 1 and
 * 3 as charset names for forward and reversed text, and entries 0 and 2 as prefixes for
 * GeneratorException messages. writeChars does its own high-byte-first conversion and does not use
 * that table. drawEncoding emits the inherited key followed by this class's name bytes.
 */
package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.GeneratorException;
import com.dravomex.dynamicpdf.io.ContentBuffer;
import com.dravomex.dynamicpdf.io.DocumentWriter;
import com.dravomex.dynamicpdf.io.FontSubsetter;

import java.io.UnsupportedEncodingException;

public class CharsetEncoder extends Encoder {
    /**
     * Filled only by the static initializer; encode reads indices 0 to 3.
     */
    private static final String[] strings;
    private static byte[] encodingName;

    // Surrogate halves are replaced by U+FFFD.
    private int replaceSurrogate(char c) {
        // 55296 to 57343 is the surrogate range D800 to DFFF, and every other char is returned
        // unchanged, so 'A' (65) later yields the bytes 0x00 and 0x41.
        return (c < 55296 || c > 57343) ? c : (char) 65533;
    }

    public CharsetEncoder() {
        // Passes false to the Encoder constructor, while the one-byte SymbolEncoder and
        // ZapfDingbatsEncoder pass true.
        super(false);
    }

    static {
        // The literal is read as a chain of chunks. The length of each chunk is the char just
        // after the previous chunk, and the first length comes from firstLen. Each chunk is
        // decoded with key 45 and stored at the next index.
        String[] decoded = new String[4];
        int secondPos = -1;
        char secondLen = '\u001d';
        int index = 0;
        int firstPos = -1;
        char firstLen = '\u001d';
        int nextIndex;
        while (true) {
            firstPos++;
            int end = firstLen + firstPos;
            String str = decode(45, toChars("N TpcZ h/YqhK y$Bj,Gn-\024nX!\0376-\022X/S}cJeO(]KbCa\u007f*_z".substring(firstPos, end)));
            nextIndex = index + 1;
            decoded[index] = str;
            // Reaching position 48 ends the first chain, and nextIndex then holds the slot where
            // the second loop continues.
            if (end >= 48) {
                break;
            }
            firstLen = "N TpcZ h/YqhK y$Bj,Gn-\024nX!\0376-\022X/S}cJeO(]KbCa\u007f*_z".charAt(end);
            firstPos = end;
            index = nextIndex;
        }
        // Does the same chunk walk over the second literal with key 20, filling the slots after
        // those written by the first loop.
        while (true) {
            secondPos++;
            int end = secondLen + secondPos;
            String str = decode(20, toChars("w\031mIZc\031Q\026`HQr\031F\035uBGd\\PXwBMc\003\024\022a\026jDZs\\v\021dr[zXF\023fC".substring(secondPos, end)));
            int following = nextIndex + 1;
            decoded[nextIndex] = str;
            if (end >= 48) {
                break;
            }
            secondLen = "w\031mIZc\031Q\026`HQr\031F\035uBGd\\PXwBMc\003\024\022a\026jDZs\\v\021dr[zXF\023fC".charAt(end);
            nextIndex = following;
            secondPos = end;
        }
        strings = decoded;
        encodingName = new byte[0];
    }

    /**
     * Each char is XORed with the key combined with a mask that repeats every seven positions, and
     * the result is interned so equal strings share one instance.
     */
    private static String decode(int key, char[] chars) {
        char c;
        int length = chars.length;
        for (int i = 0; length > i; i++) {
            char current = chars[i];
            switch (i % 7) {
                case 0:
                    c = ' ';
                    break;
                case 1:
                    c = 'l';
                    break;
                case 2:
                    c = 23;
                    break;
                case 3:
                    c = '3';
                    break;
                case 4:
                    c = '!';
                    break;
                case 5:
                    c = 3;
                    break;
                default:
                    c = '-';
                    break;
            }
            chars[i] = (char) (current ^ (key ^ c));
        }
        return new String(chars).intern();
    }

    private static char[] toChars(String str) {
        char[] charArray = str.toCharArray();
        // A one-char chunk gets an extra XOR with '-' before decode applies its own mask.
        if (charArray.length < 2) {
            charArray[0] = (char) (charArray[0] ^ '-');
        }
        return charArray;
    }

    private static GeneratorException passException(GeneratorException generatorException) {
        return generatorException;
    }

    @Override
    public int getBytesPerChar() {
        // Matches the two bytes per char that writeChars emits.
        return 2;
    }

    @Override
    public void writeChars(ContentBuffer bytes, FontSubsetter subsetter, char[] chars, int start, int length, boolean reverse) {
        int[] flags = TextLineList.getFlags();
        bytes.writeOpenParen();
        // With reverse set, chars are written from last to first before the string is closed.
        if (reverse) {
            for (int index = (start + length) - 1; index >= start; index--) {
                int value = replaceSurrogate(chars[index]);
                // High byte first, so U+03B1 becomes 0x03 then 0xB1, and each byte goes through
                // writeEscapedByte.
                bytes.writeEscapedByte((byte) (value >> 8));
                bytes.writeEscapedByte((byte) value);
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
            int value = replaceSurrogate(chars[index]);
            bytes.writeEscapedByte((byte) (value >> 8));
            bytes.writeEscapedByte((byte) value);
            if (flags != null) {
                break;
            }
        }
        bytes.writeCloseParen();
    }

    @Override
    public void drawEncoding(DocumentWriter writer) {
        // The inherited key name comes first, then this encoder's name bytes.
        writer.writeName(encodingKey);
        writer.writeName(encodingName);
    }

    @Override
    public byte[] encode(FontSubsetter subsetter, char[] chars, int start, int length, boolean reverse) {
        int[] flags = TextLineList.getFlags();
        // The chars are reversed before conversion, so the charset sees them in their final order.
        if (reverse) {
            char[] reversed = new char[length];
            for (int index = 0; index < length; index++) {
                reversed[index] = chars[(start + length) - 1 - index];
                if (flags != null) {
                    break;
                }
            }
            String str = new String(reversed, 0, length);
            try {
                // Uses the charset named by entry 3. An unsupported name is rethrown as
                // GeneratorException, with entry 2 placed before the exception text.
                return str.getBytes(strings[3]);
            } catch (UnsupportedEncodingException e) {
                throw new GeneratorException(strings[2] + e);
            }
        }
        String str = new String(chars, start, length);
        try {
            // Forward text uses entry 1, and entry 0 is the message prefix on failure. The byte
            // count depends on that charset, not on getBytesPerChar.
            return str.getBytes(strings[1]);
        } catch (UnsupportedEncodingException e) {
            throw new GeneratorException(strings[0] + e);
        }
    }
}
