package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.GeneratorException;
import com.dravomex.dynamicpdf.io.DocumentWriter;

import java.io.UnsupportedEncodingException;

/**
 * This class represents a name in a pdf document.
 */

public class NameObject extends PdfObject {
    private int start, end, contentEnd, cachedHash = -1;
    private static final String[] names;
    static {
        String[] keys = new String[2];
        int j = 0;
        char len = '\u0005';
        int i = -1;
        while(true) {
            final int begin = i + 1;
            i = len + begin;
            keys[j++] = xorDecode(42, toKeyChars("\0177\033<\001\031\017\015.dIf\017(\0278u\031x\0017\006}tWu\017>\0123v".substring(begin, i)));
            if(i >= 31)
                break;
            len = "\0177\033<\001\031\017\015.dIf\017(\0278u\031x\0017\006}tWu\017>\0123v".charAt(i);
        }
        names = keys;
    }
    private static GeneratorException asRuntime(final GeneratorException t) {
        return(t);
    }
    private static char[] toKeyChars(final String k) {
        char[] key = k.toCharArray();
        if(key.length < 2)
            key[0] ^= 74;
        return key;
    }
    private static String xorDecode(final int k, char[] enc) {
        final int len = enc.length;
        for(int i = 0; len > i; ++i) {
            final char c = enc[i];
            int m = 0;
            switch(i % 7) {
                case 0:
                    m = 112;
                    break;
                case 1:
                    m = 73;
                    break;
                case 2:
                    m = 119;
                    break;
                case 3:
                    m = 59;
                    break;
                case 4:
                    m = 19;
                    break;
                case 5:
                    m = 60;
                    break;
                case 6:
                    m = 74;
                    break;
                default:
                    m = 74;
                    break;
            }
            enc[i] = (char)(c ^ (k ^ m));
        }
        return new String(enc).intern();
    }

    private int unsignedByte(final byte b) {
        int ret = b;
        if(ret < 0)
            ret += 256;
        return ret;
    }

    NameObject(final byte[] data, final int s)
    {
        super(data);
        final int[] fA = getFlagArray();
        this.start = s;
        int e = s + 1;
        while(e < data.length) {
            try {
                if(!this.isRegularCharacter(e))
                    break;
            } catch(final GeneratorException t) {
                throw asRuntime(t);
            }
            ++e;
            if(fA == null)
                break;
        }
        this.end = e;
        this.contentEnd = skipTrailingWhiteSpace(this.end);
    }

    /**
     * This method calculates the hash of the name specified.
     * @param name The name to hash
     * @return int
     */
    public static int hashName(final String name) {
        final int[] fA = getFlagArray();
        byte[] bytes;
        try {
            bytes = name.getBytes(names[0]);
        } catch(final UnsupportedEncodingException e) {
            throw new GeneratorException(names[1] + e);
        }
        int v = 0, h = 0, i = 0;
        while(i < bytes.length) {
            v = (v << 6) | (bytes[i]%64);
            if(i % 5 == 4) {
                h ^= v;
                v = 0;
            }
            ++i;
            if(fA == null)
                break;
        }
        if(i%5 != 0)
            h ^= v;
        return h;
    }

    private int parseNumber(int offset) {
        final int[] fA = getFlagArray();
        while(this.getData()[offset] == 48) {
            offset += 1;
            if(fA == null)
                break;
        }
        try {
            if(offset > this.start + 2 && this.isNumber(offset))
                return -1;
        } catch(final GeneratorException t) {
            throw asRuntime(asRuntime(t));
        }
        int value = 0;
        while(this.isNumber(offset)) {
            value = value * 10 + this.unsignedByte(this.getData()[offset]) - 48;
            offset += 1;
            if(fA == null)
                break;
        }
        try {
            if(this.isRegularCharacter(offset))
                return -1;
        }
        catch(final GeneratorException t) {
            throw asRuntime(t);
        }
        return value;
    }

    /**
     * This property returns the start of the object in the data.
     * @return int
     */
    @Override
    public int getStart() {
        return this.start;
    }

    int atLeast(final int offset) {
        final int len = parseLength();
        if(len > offset)
            return len;
        return offset;
    }

    /**
     * This property returns the end of the object in the data.
     * @return int
     */
    @Override
    public int getEnd() {
        return this.contentEnd;
    }

    /**
     * This property returns the type of pdf object.
     * @return ObjectType
     */
    @Override
    public ObjectType getObjectType() {
        return ObjectType.NAMEOBJECT;
    }

    /**
     * This method writes the object to the specified writer.
     * @param writer The writer to write the object to
     */
    @Override
    public void draw(final DocumentWriter writer) {
        try {
            if(this.isEnabled())
                writer.writeName(this.getData(), this.start, this.end - this.start);
        } catch(final GeneratorException t) {
            throw asRuntime(t);
        }
    }

    /**
     * This property returns the name's hashcode.
     * @return int
     */
    public int getHash() {
        try {
            if(this.cachedHash == -1)
                this.cachedHash = this.computeHash();
        } catch(final GeneratorException t) {
            throw asRuntime(t);
        }
        return this.cachedHash;
    }

    public int getCode() {
        return getHash();
    }

    public int getId() {
        return getHash();
    }

    public int getNameHash() {
        return getHash();
    }

    public int getHashCode() {
        return getHash();
    }

    public int getKeyHash() {
        return getHash();
    }

    public String getName() {
        return getValue();
    }

    /** Gets the kind of the name: its hash, which the readers switch on. */
    public int getKind() {
        return getHash();
    }

    public String getText() {
        return getValue();
    }

    /**
     * This property returns the value of the name.
     * @return String
     */
    public String getValue() {
        return(PdfDocEncoding.decode(this.getData(), this.start + 1, this.end - this.start - 1));
    }

    int computeHash() {
        final int[] fA = getFlagArray();
        int index = this.start + 1, value = 0, h = 0, i = 0;
        for(; this.isRegularCharacter(index); index++) {
            value = (value << 6) | (unsignedByte(this.getData()[index]) % 64);
            if(i % 5 == 4) {
                h ^= value;
                value = 0;
            }
            i += 1;
            if(fA == null)
                break;
        }
        if(i%5 != 0)
            h ^= value;
        return h;
    }

    int parseLength() {
        try {
            if(this.isNumber(this.start + 2)) {
                switch(this.getData()[this.start + 1])
                {
                    case 67:
                        try {
                            return this.parseNumber(this.start + 2);
                        } catch(final GeneratorException t) {
                            throw asRuntime(t);
                        }
                    case 77:
                    case 80:
                    case 83:
                    case 88:
                    case 70:
                    case 71:
                        return parseNumber(this.start + 2);
                    default:
                        break;
                }
            }
            return -1;
        } catch(final GeneratorException t) {
            throw asRuntime(t);
        }
    }

    /**
     * This method returns the number read after the name's leading character,
     * or -1 if the rest of the name is not a number.
     * @return int
     */
    public int getNumber() {
        return parseNumber(this.start + 1);
    }
}
