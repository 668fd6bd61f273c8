/*
 * Reads the header of a Type 1 font: it hashes each token with readEncodedInt, fills the three
 * length fields from the tokens that match, and skips the rest of any other line. The constructor
 * runs the whole parse, so the getters hold their final values as soon as the object exists.
 * Reaching the encoding token hands control to readEncoding, which fills a 256-slot code table and
 * ends the parse.
 */
package com.dravomex.dynamicpdf.text;

class Type1FontParser2 extends Type1Scanner
{
    private final Type1Font font;
    private byte[] rawData;
    private int length1;
    private int length2;
    private int length3;
    /**
     * Indexed by character code 0..255; slots that no entry assigns keep 0.
     */
    private int[] encoding;
    
    Type1FontParser2(final Type1Font font, final byte[] array, final byte[] rawData) {
        super(font, array);
        this.font = font;
        this.encoding = new int[256];
        this.rawData = rawData;
        this.parseHeader();
    }
    
    /**
     * n caps how many entries are counted. Hash 3 reads an index and hash 1496 stores the next
     * integer there, but only when the index lies in 0..255. An out-of-range index still counts as
     * an entry. The loop stops at the token hashing to 616038767, after n entries, or at the end
     * of data.
     */
    private void readEncoding(final int n) {
        int n2 = this.readEncodedInt();
        final int[] guard = TextLineList.getGuard();
        int n3 = -1;
        int n4 = 0;
        while (n2 != 616038767 && n4 < n && this.hasMore()) {
            if (n2 == 3) {
                n3 = this.readInt();
            }
            if (n2 == 1496 || (n2 == 3 && guard != null)) {
                if (n3 >= 0 && n3 < this.encoding.length) {
                    this.encoding[n3] = this.readInt();
                }
                ++n4;
            }
            // Moves past the ';' that ends the entry, so the next token read begins a new
            // statement.
            this.skipStatement();
            n2 = this.readEncodedInt();
            if (guard != null) {
                break;
            }
        }
    }
    
    /**
     * Returns straight after readEncoding, so no byte after the encoding block is scanned. If the
     * data ends first, the lengths and the table keep their defaults.
     */
    private void parseHeader() {
        final int[] guard = TextLineList.getGuard();
        int n = this.readEncodedInt();
        while (this.hasMore()) {
            switch (n) {
                case 899885673: {
                    this.readEncoding(this.readInt());
                    return;
                }
                // With a null guard each case breaks on its own and sets only its own length.
                case 52525073: {
                    this.length1 = this.readInt();
                    if (guard == null) {
                        break;
                    }
                }
                // fall through
                case 70087063: {
                    this.length3 = this.readInt();
                    if (guard == null) {
                        break;
                    }
                }
                // fall through
                case 30175260: {
                    this.length2 = this.readInt();
                    if (guard != null) {
                        this.readEncoding(this.readInt());
                        return;
                    }
                    break;
                }
                default: {
                    this.skipLine();
                    break;
                }
            }
            n = this.readEncodedInt();
            if (guard != null) {
                break;
            }
        }
    }
    
    /**
     * Stops before a CR or LF byte. The trailing skipWhitespace then consumes the line break along
     * with any indentation.
     */
    private void skipLine() {
        final int[] guard = TextLineList.getGuard();
        while (this.hasMore() && this.peekByte() != 10 && this.peekByte() != 13) {
            this.setPosition(this.getPosition() + 1);
            if (guard != null) {
                break;
            }
        }
        this.skipWhitespace();
    }
    
    /**
     * Consumes the ';' (byte 59) and then every byte whose char code is below 33.
     */
    private void skipStatement() {
        final int[] guard = TextLineList.getGuard();
        while (this.hasMore() && this.peekByte() != 59) {
            this.setPosition(this.getPosition() + 1);
            if (guard != null) {
                break;
            }
        }
        if (this.hasMore() && this.peekByte() == 59) {
            this.setPosition(this.getPosition() + 1);
        }
        while (this.hasMore() && Type1Font.charCode(this.font, this.peekByte()) < 33) {
            this.setPosition(this.getPosition() + 1);
            if (guard != null) {
                break;
            }
        }
    }
    
    /**
     * Returns the field itself, so a caller's writes change this parser's table.
     */
    int[] getEncoding() {
        return this.encoding;
    }
    
    int getLength1() {
        return this.length1;
    }
    
    int getLength2() {
        return this.length2;
    }
    
    int getLength3() {
        return this.length3;
    }
}
