/*
 * Scans a byte array with a cursor. Each read method starts at position, consumes one token, then
 * calls skipWhitespace, so the next read starts on a token. Character classes come from
 * Type1Font.charCode applied to each byte, while signs, '.', zero and delimiters are compared as
 * raw bytes. Subclasses drive parsing through hasMore, peekByte and setPosition.
 */
package com.dravomex.dynamicpdf.text;

abstract class Type1Scanner
{
    private final Type1Font font;
    private byte[] data;
    private int position;
    
    Type1Scanner(final Type1Font font, final byte[] data) {
        this.font = font;
        this.data = data;
    }
    
    /**
     * True for char codes 48..57, the ASCII digits.
     */
    private boolean isDigit(final byte b) {
        final int a = Type1Font.charCode(this.font, b);
        return a >= 48 && a <= 57;
    }
    
    /**
     * True for '+', '-' and '.', so readInt can skip a number's fractional tail.
     */
    private boolean isSign(final byte b) {
        final int a = Type1Font.charCode(this.font, b);
        return a == 43 || a == 45 || a == 46;
    }
    
    private boolean isNumberChar(final byte b) {
        return this.isDigit(b) || this.isSign(b);
    }
    
    int getPosition() {
        return this.position;
    }
    
    void setPosition(final int position) {
        this.position = position;
    }
    
    byte[] getData() {
        return this.data;
    }
    
    boolean hasMore() {
        return this.position < this.data.length;
    }
    
    // Hashes the next token, which ends at whitespace or a PostScript delimiter
    int readEncodedInt() {
        final int[] guard = TextLineList.getGuard();
        // Each character adds its low 6 bits to n2. After every fifth character n2 is XORed into n
        // and cleared, so a group of 30 bits never overflows. A partial last group is XORed in
        // after the loop. Example: a token whose char codes are 97 and 98 gives n2 = 33<<6 | 34 =
        // 2146 and hash 2146.
        int n = 0;
        int n2 = 0;
        int n3 = 0;
        do {
            if (this.position >= this.data.length || Type1Font.charCode(this.font, this.data[this.position]) <= 32) {
                break;
            }
            // The delimiter is not consumed, so a token that starts with one hashes to 0 and the
            // cursor does not move.
            if (this.data[this.position] == 40 || this.data[this.position] == 47 || this.data[this.position] == 60 || this.data[this.position] == 62 || this.data[this.position] == 91 || this.data[this.position] == 93 || this.data[this.position] == 123 || this.data[this.position] == 125) {
                break;
            }
            n2 = (n2 << 6 | Type1Font.charCode(this.font, this.data[this.position]) % 64);
            if (n3 % 5 == 4) {
                n ^= n2;
                n2 = 0;
            }
            ++this.position;
            ++n3;
        } while (guard == null);
        if (n3 % 5 != 0) {
            n ^= n2;
        }
        this.skipWhitespace();
        return n;
    }
    
    /**
     * Uses char code 32 or less as whitespace, which covers space, tab, CR and LF under ASCII
     * codes.
     */
    void skipWhitespace() {
        final int[] guard = TextLineList.getGuard();
        do {
            if (this.position >= this.data.length || Type1Font.charCode(this.font, this.data[this.position]) > 32) {
                return;
            }
            ++this.position;
        } while (guard == null);
    }
    
    /**
     * Reads an optional sign, leading zeros, integer digits, and then fraction digits weighted
     * 0.1, 0.01 and so on. Example: "-1.25" gives 1, plus 2*0.1, plus 5*0.01, which is 1.25, and
     * returns -1.25.
     */
    float readFloat() {
        final int[] guard = TextLineList.getGuard();
        boolean b = false;
        float n = 0.0f;
        float n2 = 0.1f;
        if (this.hasMore() && this.data[this.position] == 43) {
            ++this.position;
        }
        else if (this.hasMore() && this.data[this.position] == 45) {
            b = true;
            ++this.position;
        }
        do {
            if (this.position >= this.data.length || this.data[this.position] != 48) {
                break;
            }
            ++this.position;
        } while (guard == null);
        do {
            if (this.position >= this.data.length || !this.isDigit(this.data[this.position])) {
                break;
            }
            n = n * 10.0f + Type1Font.charCode(this.font, this.data[this.position]) - 48.0f;
            ++this.position;
        } while (guard == null);
        float n3 = n;
        if (this.hasMore() && this.data[this.position] == 46) {
            ++this.position;
            do {
                if (this.position >= this.data.length || !this.isDigit(this.data[this.position])) {
                    break;
                }
                n3 += (Type1Font.charCode(this.font, this.data[this.position]) - 48) * n2;
                n2 /= 10.0f;
                ++this.position;
            } while (guard == null);
        }
        this.skipWhitespace();
        if (b) {
            return -n3;
        }
        return n3;
    }
    
    int readInt() {
        final int[] guard = TextLineList.getGuard();
        int n = 0;
        int n2 = 0;
        if (this.hasMore() && this.isSign(this.data[this.position])) {
            final byte b = this.data[this.position++];
            if (b == 45 && guard == null) {
                n2 = 1;
            }
            else if (b == 45 || b == 46) {
                // a number starting with '.' is skipped and read as zero
                do {
                    if (this.position >= this.data.length || !this.isNumberChar(this.data[this.position])) {
                        return 0;
                    }
                    ++this.position;
                } while (guard == null);
                return 0;
            }
        }
        do {
            if (this.position >= this.data.length || this.data[this.position] != 48) {
                break;
            }
            ++this.position;
        } while (guard == null);
        do {
            if (this.position >= this.data.length || !this.isDigit(this.data[this.position])) {
                break;
            }
            n = n * 10 + Type1Font.charCode(this.font, this.data[this.position]) - 48;
            ++this.position;
        } while (guard == null);
        do {
            if (this.position >= this.data.length || !this.isNumberChar(this.data[this.position])) {
                break;
            }
            ++this.position;
        } while (guard == null);
        this.skipWhitespace();
        if (n2 != 0) {
            return -n;
        }
        return n;
    }
    
    /**
     * Has no bounds check. Each caller in this document tests hasMore first.
     */
    byte peekByte() {
        return this.data[this.position];
    }
}
