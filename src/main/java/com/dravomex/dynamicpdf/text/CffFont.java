package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.GeneratorException;
import com.dravomex.dynamicpdf.IntTableHolder;
import com.dravomex.dynamicpdf.io.ByteSource;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

/**
 * Represents a single font in the CFF table of an OpenType font file.
 */
class CffFont
{
    private static final String str[];
    private String fontName;
    private int charsetOffset;
    private int encodingOffset;
    private int privateDictOffset;
    private int globalSubrOffset;
    private int localSubrOffset;
    private CffIndex nameIndex;
    private CffIndex charStrings;
    private CffIndex stringIndex;
    private CffIndex subrIndex;
    private CffEncoding encoding;
    private CffCharset charset;
    private CffIndex globalSubrs;
    private CffIndex localSubrs;
    private byte localSubrData[][];
    private CffIndex fdSubrIndexes[];
    private final int subrBias = 391;
    private int localSubrLengths[];
    private int localSubrOffsets[];
    private boolean cid;
    private static byte header[];
    private byte privateDictBytes[];
    int fontBBox[];
    private int baseOffset;
    private int endOffset;
    
    private CffIndex buildStubIndex(CffBuffer cffbuffer)
    {
        ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
        CffIndex cffindex = new CffIndex();
        cffindex.setOffSize(1);
        cffindex.addByte((byte)1);
        cffindex.addBytes(new byte[2]);
        cffindex.setOffset(0, bytearrayoutputstream.size() + 1);
        writeIntOperand(0, bytearrayoutputstream);
        writeIntOperand(0, bytearrayoutputstream);
        bytearrayoutputstream.write(18);
        cffindex.setOffset(cffindex.count(), bytearrayoutputstream.size() + 1);
        cffindex.setData(bytearrayoutputstream.toByteArray());
        return cffindex;
    }
    
    // Writes i as a five-byte integer operand (prefix 29).
    private void writeIntOperand(int i, ByteArrayOutputStream bytearrayoutputstream)
    {
        bytearrayoutputstream.write(29);
        bytearrayoutputstream.write(i >> 24);
        bytearrayoutputstream.write(i >> 16);
        bytearrayoutputstream.write(i >> 8);
        bytearrayoutputstream.write(i);
    }

    // Returns true for nibbles that stop reading a real number operand.
    private static boolean isReserved(int i)
    {
        switch(i)
        {
            default:
                if(i < 0 || i > 9)
                {
                    return true;
                }
                break;

            case 15:
                return true;

            case 10:
            case 11:
            case 12:
            case 14:
                return false;
        }
        return false;
    }

    private static char[] toXorChars(String s)
    {
        char chars[] = s.toCharArray();
        if(chars.length < 2)
        {
            chars[0] ^= 0x74 | 0x08;
        }
        return chars;
    }

    private static String decryptString(int key, char chars[])
    {
        int length = chars.length;
        for(int i = 0; length > i; i++)
        {
            char c = chars[i];
            int mask;
            switch(i % 7)
            {
                case 0:
                    mask = 118;
                    break;

                case 1:
                    mask = 87;
                    break;

                case 2:
                    mask = 54;
                    break;

                case 3:
                    mask = 122;
                    break;

                case 4:
                    mask = 59;
                    break;

                default:
                    mask = 124;
                    break;
            }
            chars[i] = (char)(c ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
    
    private CffIndex buildCharStringIndex(CffBuffer cffbuffer)
    {
        ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
        cffbuffer.writeString(str[1]);
        cffbuffer.writeString(str[4]);
        writeIntOperand(391, bytearrayoutputstream);
        boolean flag = PdfDictEntry.string() == null;
        writeIntOperand(392, bytearrayoutputstream);
        writeIntOperand(0, bytearrayoutputstream);
        bytearrayoutputstream.write(12);
        bytearrayoutputstream.write(30);
        writeIntOperand(0, bytearrayoutputstream);
        bytearrayoutputstream.write(12);
        bytearrayoutputstream.write(36);
        writeIntOperand(0, bytearrayoutputstream);
        bytearrayoutputstream.write(12);
        bytearrayoutputstream.write(37);
        int i = charStrings.offsetAt(1);
        CffStack cffstack = new CffStack();
        for(int j = 0; j < i;)
        {
            IntTableHolder inttableholder = new IntTableHolder(j);
            executeCharString(inttableholder, charStrings.data(), cffstack);
            int k = inttableholder.value;
            switch(cffstack.lastOperator())
            {
                case 16:
                case 3093:
                case 3102:
                case 3103:
                case 3104:
                case 3105:
                case 3106:
                case 3107:
                case 3108:
                case 3109:
                case 3110:
                    if(flag)
                    {
                        break;
                    }
                    // fall through

                case 2:
                    writeSubrCall(cffbuffer, bytearrayoutputstream, cffstack
                        .values()[0], (byte)2);
                    if(flag)
                    {
                        break;
                    }
                    // fall through

                case 3:
                    writeSubrCall(cffbuffer, bytearrayoutputstream, cffstack
                        .values()[0], (byte)3);
                    if(flag)
                    {
                        break;
                    }
                    // fall through

                case 4:
                    writeSubrCall(cffbuffer, bytearrayoutputstream, cffstack
                        .values()[0], (byte)4);
                    if(flag)
                    {
                        break;
                    }
                    // fall through

                case 3072:
                    writeSubrCallTwo(cffbuffer, bytearrayoutputstream, cffstack
                        .values()[0], (byte)12, (byte)0);
                    if(flag)
                    {
                        break;
                    }
                    // fall through

                case 1:
                    writeSubrCall(cffbuffer, bytearrayoutputstream, cffstack
                        .values()[0], (byte)1);
                    if(flag)
                    {
                        break;
                    }
                    // fall through

                case 0:
                    writeSubrCall(cffbuffer, bytearrayoutputstream, cffstack
                        .values()[0], (byte)0);
                    if(flag)
                    {
                        break;
                    }
                    // fall through

                default:
                    bytearrayoutputstream.write(charStrings.data(), j, k - j);
                    break;
            }
            if(!flag)
            {
                break;
            }
            j = k;
        }

        CffIndex cffindex = new CffIndex();
        sizing:
        {
            cffindex.setOffSize(1);
            if(bytearrayoutputstream.size() < 255)
            {
                cffindex.addByte((byte)1);
                if(flag)
                {
                    break sizing;
                }
            }
            if(bytearrayoutputstream.size() < 65535)
            {
                cffindex.addByte((byte)2);
                if(flag)
                {
                    break sizing;
                }
            }
            if(bytearrayoutputstream.size() < 1048575)
            {
                cffindex.addByte((byte)3);
                if(flag)
                {
                    break sizing;
                }
            }
            cffindex.setOffSize(4);
        }
        int l = cffindex.count() + 1;
        cffindex.addBytes(new byte[l * (cffindex.offSize() & 0xff)]);
        cffindex.setOffset(0, 1);
        cffindex.setOffset(1, bytearrayoutputstream.size() + 1);
        cffindex.setData(bytearrayoutputstream.toByteArray());
        return cffindex;
    }

    private void writeSubrCall(CffBuffer cffbuffer, ByteArrayOutputStream bytearrayoutputstream, int i, byte operator)
    {
        boolean flag = PdfDictEntry.string() == null;
        if(i >= 391)
        {
            i -= 391;
            writeIntOperand(cffbuffer.size() + 391, bytearrayoutputstream);
            bytearrayoutputstream.write(operator & 0xff);
            cffbuffer.writeBytesRange(stringIndex.data(), stringIndex.offsetAt(i), stringIndex
                .offsetAt(i + 1) - stringIndex.offsetAt(i));
            if(flag)
            {
                return;
            }
        }
        writeIntOperand(i, bytearrayoutputstream);
        bytearrayoutputstream.write(operator & 0xff);
    }

    private void writeSubrCallTwo(CffBuffer cffbuffer, ByteArrayOutputStream bytearrayoutputstream, int i, byte first, byte second)
    {
        boolean flag = PdfDictEntry.string() == null;
        if(i >= 391)
        {
            i -= 391;
            writeIntOperand(cffbuffer.size() + 391, bytearrayoutputstream);
            bytearrayoutputstream.write(first & 0xff);
            bytearrayoutputstream.write(second & 0xff);
            cffbuffer.writeBytesRange(stringIndex.data(), stringIndex.offsetAt(i), stringIndex
                .offsetAt(i + 1) - stringIndex.offsetAt(i));
            if(flag)
            {
                return;
            }
        }
        writeIntOperand(i, bytearrayoutputstream);
        bytearrayoutputstream.write(first & 0xff);
        bytearrayoutputstream.write(second & 0xff);
    }

    private void parseTopDictOperators()
    {
        boolean flag = PdfDictEntry.string() == null;
        int i = charStrings.offsetAt(1);
        CffStack cffstack = new CffStack();
        for(int j = 0; j < i;)
        {
            IntTableHolder inttableholder = new IntTableHolder(j);
            executeCharString(inttableholder, charStrings.data(), cffstack);
            j = inttableholder.value;
            switch(cffstack.lastOperator())
            {
                case 5:
                    fontBBox[0] = cffstack.values()[0];
                    fontBBox[1] = cffstack.values()[1];
                    fontBBox[2] = cffstack.values()[2];
                    fontBBox[3] = cffstack.values()[3];
                    if(flag)
                        break;
                    // fall through

                case 15:
                    encodingOffset = cffstack.values()[0];
                    if(flag)
                        break;
                    // fall through

                case 16:
                    privateDictOffset = cffstack.values()[0];
                    if(flag)
                        break;
                    // fall through

                case 17:
                    globalSubrOffset = cffstack.values()[0];
                    if(flag)
                        break;
                    // fall through

                case 18:
                    localSubrLengths[0] = cffstack.values()[0];
                    localSubrOffsets[0] = cffstack.values()[1];
                    if(flag)
                        break;
                    // fall through

                case 3102:
                    cid = true;
                    if(flag)
                        break;
                    // fall through

                case 3108:
                    localSubrOffset = cffstack.values()[0];
                    if(flag)
                        break;
                    // fall through

                case 3109:
                    charsetOffset = cffstack.values()[0];
                    break;

                default:
                    break;
            }
            if(!flag)
            {
                return;
            }
        }

    }

    CffFont(ByteSource bytesource, byte data[], int i)
    {
        localSubrLengths = new int[1];
        localSubrOffsets = new int[1];
        cid = false;
        privateDictBytes = null;
        fontBBox = new int[4];
        i += 8;
        baseOffset = data[i++] << 24 | (data[i++] & 0xff) << 16 | (data[i++] & 0xff) << 8 | data[i++] & 0xff;
        endOffset = data[i++] << 24 | (data[i++] & 0xff) << 16 | (data[i++] & 0xff) << 8 | data[i++] & 0xff;
        readHeaderAndIndexes(bytesource);
    }

    // Reads operands onto the stack until an operator has been read.
    static void executeCharString(IntTableHolder inttableholder, byte data[], CffStack cffstack)
    {
        boolean flag = PdfDictEntry.string() == null;
        cffstack.clear();
        do
        {
            if(cffstack.lastOperator() >= 0)
            {
                return;
            }
            int i = data[inttableholder.value++] & 0xff;
            if(i == 29)
            {
                int j = (data[inttableholder.value++] & 0xff) << 24 | (data[inttableholder.value++] & 0xff) << 16 | (data[inttableholder.value++] & 0xff) << 8 | data[inttableholder.value++] & 0xff;
                cffstack.values()[cffstack.size() & 0xff] = j;
                cffstack.setSize((byte)((cffstack.size() & 0xff) + 1));
                if(flag)
                {
                    continue;
                }
            }
            if(i == 28)
            {
                int k = (data[inttableholder.value++] & 0xff) << 8 | data[inttableholder.value++] & 0xff;
                cffstack.values()[cffstack.size() & 0xff] = k;
                cffstack.setSize((byte)((cffstack.size() & 0xff) + 1));
                if(flag)
                {
                    continue;
                }
            }
            if(i >= 32 && i <= 246)
            {
                int l = i - 139;
                cffstack.values()[cffstack.size() & 0xff] = l;
                cffstack.setSize((byte)((cffstack.size() & 0xff) + 1));
                if(flag)
                {
                    continue;
                }
            }
            if(i >= 247 && i <= 250)
            {
                int i1 = (i - 247) * 256 + (data[inttableholder.value++] & 0xff) + 108;
                cffstack.values()[cffstack.size() & 0xff] = i1;
                cffstack.setSize((byte)((cffstack.size() & 0xff) + 1));
                if(flag)
                {
                    continue;
                }
            }
            if(i >= 251 && i <= 254)
            {
                int j1 = -(i - 251) * 256 - (data[inttableholder.value++] & 0xff) - 108;
                cffstack.values()[cffstack.size() & 0xff] = j1;
                cffstack.setSize((byte)((cffstack.size() & 0xff) + 1));
                if(flag)
                {
                    continue;
                }
            }
            if(i == 30)
            {
                boolean done = false;
                while(!done)
                {
                    int k1 = data[inttableholder.value++] & 0xff;
                    isReserved(k1 >> 4 & 0xf);
                    // Only the low nibble ends the number.
                    done = isReserved(k1 & 0xf);
                    if(!flag)
                    {
                        break;
                    }
                }
                cffstack.values()[cffstack.size()] = -1;
                cffstack.setSize((byte)(cffstack.size() + 1));
                if(flag)
                {
                    continue;
                }
            }
            if(i <= 21)
            {
                if(i != 12)
                {
                    cffstack.applyOperator(i);
                    if(flag)
                    {
                        continue;
                    }
                }
                cffstack.applyOperator(i << 8 | data[inttableholder.value++] & 0xff);
            }
        } while(flag);
    }

    private void readHeaderAndIndexes(ByteSource bytesource)
    {
        bytesource.seek(baseOffset);
        int i = bytesource.read();
        if(i != 1 || bytesource.read() != 0)
        {
            String s = str[2];
            throw new GeneratorException(s);
        }
        int j = bytesource.read();
        bytesource.seek(baseOffset + j);
        nameIndex = new CffIndex(bytesource);
        charStrings = new CffIndex(bytesource);
        stringIndex = new CffIndex(bytesource);
        subrIndex = new CffIndex(bytesource);
        if(charStrings.count() > 0)
        {
            try
            {
                fontName = new String(nameIndex.data(), nameIndex.offsetAt(0), nameIndex.offsetAt(1), str[0]);
            }
            catch(UnsupportedEncodingException unsupportedencodingexception)
            {
                String s1 = str[5];
                throw new GeneratorException((new StringBuffer(s1))
                    .append(unsupportedencodingexception).toString());
            }
            parseTopDictOperators();
        }
        if(globalSubrOffset > 0)
        {
            bytesource.seek(baseOffset + globalSubrOffset);
            globalSubrs = new CffIndex(bytesource);
        }
        if(privateDictOffset > 0 && encodingOffset > 0)
        {
            bytesource.seek(baseOffset + privateDictOffset);
            privateDictBytes = new byte[encodingOffset - privateDictOffset];
            bytesource.read(privateDictBytes, 0, privateDictBytes.length);
        }
        if(encodingOffset > 0)
        {
            readEncoding(bytesource);
        }
        if(cid)
        {
            if(charsetOffset > 0)
            {
                readCharset(bytesource);
            }
            if(localSubrOffset > 0)
            {
                bytesource.seek(baseOffset + localSubrOffset);
                localSubrs = new CffIndex(bytesource);
            }
        }
        readLocalSubrData(bytesource);
        readFdSubrs(bytesource);
    }

    private void readEncoding(ByteSource bytesource)
    {
        bytesource.seek(baseOffset + encodingOffset);
        byte format = (byte)bytesource.read();
        boolean flag = PdfDictEntry.string() == null;
        int j = globalSubrs.count() - 1;
        encoding = new CffEncoding(format);
        switch(format)
        {
            case 0: // '\0'
            {
                encoding.setCodes(new int[globalSubrs.count() - 1]);
                int k = 0;
                while(true)
                {
                    if(k >= encoding.getCodes().length)
                    {
                        return;
                    }
                    int codes[] = encoding.getCodes();
                    j = k + 1;
                    codes[k] = bytesource.read() << 8 | bytesource.read();
                    if(!flag)
                    {
                        break;
                    }
                    k = j;
                }
            }
                // fall through

            case 1: // '\001'
                do
                {
                    if(j <= 0 || encoding.size() >= globalSubrs.count())
                    {
                        return;
                    }
                    int l = bytesource.read() << 8 | bytesource.read();
                    int j2 = bytesource.read();
                    encoding.addRange(new CffRange(l, j2));
                    j -= j2 + 1;
                } while(flag);
                // fall through

            case 2: // '\002'
                while(true)
                {
                    if(j > 0 && encoding.size() < globalSubrs.count())
                    {
                        int i1 = bytesource.read() << 8 | bytesource.read();
                        int k1 = bytesource.read() << 8 | bytesource.read();
                        encoding.addRange(new CffRange(i1, k1));
                        j -= k1 + 1;
                        if(flag)
                        {
                            continue;
                        }
                        break;
                    }
                    return;
                }
                // fall through

            default:
                String s1 = str[3];
                throw new GeneratorException(s1);
        }
    }

    private void readCharset(ByteSource bytesource)
    {
        bytesource.seek(baseOffset + charsetOffset);
        boolean flag = PdfDictEntry.string() == null;
        byte format = (byte)bytesource.read();
        charset = new CffCharset(format);
        int j = 0;
        switch(format)
        {
            case 0: // '\0'
                charset.setData(new byte[globalSubrs.count()]);
                int i = 0;
                while(i < globalSubrs.count())
                {
                    charset.getData()[i] = (byte)bytesource.read();
                    i++;
                    if(!flag)
                    {
                        break;
                    }
                }
                if(flag)
                {
                    return;
                }
                // fall through

            case 3: // '\003'
                charset.setCount(bytesource.read() << 8 | bytesource.read());
                charset.setEntries(new CffFdEntry[charset.entryCount()]);
                while(j < charset.entryCount())
                {
                    charset.entries()[j] = new CffFdEntry(bytesource.read() << 8 | bytesource.read(), (byte)bytesource.read());
                    j++;
                    if(!flag)
                    {
                        break;
                    }
                }
                charset.setTail(bytesource.read() << 8 | bytesource.read());
                if(flag)
                {
                    return;
                }
                // fall through

            default:
                String s = str[6];
                throw new GeneratorException(s);
        }
    }

    private void readLocalSubrData(ByteSource bytesource)
    {
        boolean flag = PdfDictEntry.string() == null;
        if(cid)
        {
            localSubrData = new byte[localSubrs.count()][];
            localSubrOffsets = new int[localSubrs.count()];
            localSubrLengths = new int[localSubrs.count()];
            CffStack cffstack = new CffStack();
            for(int i = 0; i < localSubrs.count(); i++)
            {
                int j = localSubrs.offsetAt(i);
                int j1 = localSubrs.offsetAt(i + 1);
                IntTableHolder inttableholder = new IntTableHolder(j);
                while(j < j1)
                {
                    executeCharString(inttableholder, localSubrs.data(), cffstack);
                    j = inttableholder.value;
                    if(cffstack.lastOperator() == 18)
                    {
                        localSubrOffsets[i] = cffstack.values()[1];
                        localSubrLengths[i] = cffstack.values()[0];
                        localSubrData[i] = new byte[localSubrLengths[i]];
                        bytesource.seek(baseOffset + localSubrOffsets[i]);
                        bytesource.read(localSubrData[i], 0, localSubrLengths[i]);
                    }
                    if(!flag)
                    {
                        break;
                    }
                }

                if(!flag)
                {
                    break;
                }
            }

            if(flag)
            {
                return;
            }
        }
        if(localSubrLengths[0] > 0 && localSubrOffsets[0] > 0)
        {
            localSubrData = new byte[1][];
            localSubrData[0] = new byte[localSubrLengths[0]];
            bytesource.seek(baseOffset + localSubrOffsets[0]);
            bytesource.read(localSubrData[0], 0, localSubrLengths[0]);
        }
    }

    private void readFdSubrs(ByteSource bytesource)
    {
        fdSubrIndexes = new CffIndex[localSubrData.length];
        boolean flag = PdfDictEntry.string() == null;
        CffStack cffstack = new CffStack();
        int i = 0;
        do
        {
            if(i >= localSubrData.length)
            {
                break;
            }
            if(localSubrData[i] != null)
            {
                int j = localSubrData[i].length;
                IntTableHolder inttableholder = new IntTableHolder(0);
                for(int k = 0; k < j;)
                {
                    executeCharString(inttableholder, localSubrData[i], cffstack);
                    k = inttableholder.value;
                    if(cffstack.lastOperator() == 19)
                    {
                        bytesource.seek(baseOffset + localSubrOffsets[i] + cffstack.values()[0]);
                        fdSubrIndexes[i] = new CffIndex(bytesource);
                    }
                    if(!flag)
                    {
                        break;
                    }
                }

            }
            i++;
        } while(flag);
    }

    void writeFont(GlyphSubset glyphsubset, boolean flag)
    {
        boolean flag1 = PdfDictEntry.string() == null;
        if(flag)
        {
            if(cid)
            {
                CffSubsetWriter cffsubsetwriter = new CffSubsetWriter(glyphsubset, nameIndex, charStrings, stringIndex, subrIndex, encoding, charset, globalSubrs, localSubrs, localSubrData, fdSubrIndexes);
                cffsubsetwriter.run();
                if(flag1)
                {
                    return;
                }
            }
            CffBuffer cffbuffer = new CffBuffer(stringIndex.offsetBytes().length / stringIndex.offSize(), stringIndex
                .data().length);
            CffIndex cffindex = buildCharStringIndex(cffbuffer);
            CffIndex cffindex1 = buildStubIndex(cffbuffer);
            CffCharset cffcharset = new CffCharset((byte)10);
            CffSubsetWriter cffsubsetwriter1 = new CffSubsetWriter(glyphsubset, nameIndex, cffindex, cffbuffer
                .toIndex(), subrIndex, encoding, cffcharset, globalSubrs, cffindex1, localSubrData, fdSubrIndexes);
            cffsubsetwriter1.run();
            if(flag1)
            {
                return;
            }
        }
        glyphsubset.writeBytes(header);
        nameIndex.writeTo(glyphsubset);
        charStrings.writeTo(glyphsubset);
        stringIndex.writeTo(glyphsubset);
        subrIndex.writeTo(glyphsubset);
        if(privateDictBytes != null)
        {
            glyphsubset.writeBytes(privateDictBytes);
        }
        encoding.writeTo(glyphsubset);
        if(charset != null)
        {
            charset.writeTo(glyphsubset);
        }
        globalSubrs.writeTo(glyphsubset);
        if(localSubrs != null)
        {
            localSubrs.writeTo(glyphsubset);
        }
        for(int i = 0; i < localSubrData.length; i++)
        {
            int j = 0;
            do
            {
                if(j >= localSubrData[i].length)
                {
                    break;
                }
                glyphsubset.writeByte(localSubrData[i][j++]);
            } while(flag1);
            if(!flag1)
            {
                break;
            }
        }

        int k = 0;
        do
        {
            if(k >= fdSubrIndexes.length)
            {
                return;
            }
            if(fdSubrIndexes[k] != null)
            {
                fdSubrIndexes[k].writeTo(glyphsubset);
            }
            k++;
        } while(flag1);
    }

    boolean isCid()
    {
        return cid;
    }

    static byte[] getHeader()
    {
        return header;
    }

    // Decodes the string table.
    static 
    {
        String strings[] = new String[7];
        int start2 = -1;
        int index = 0;
        char length = '\u0005';
        int start = -1;
        int next;
        while(true)
        {
            start++;
            int end = length + start;
            String s = decryptString(32, toXorChars("\027$U\023R\005\027\023y8~\037\002\037szX\032\032v\003w8w9|?\00464t(| \022d)r32vF8\037\003\031}4t+2v\024~;i/9\"Wp5i1=\"W\u007f4;\037\032\020W8\010\037\023s4o5(/"
                .substring(start, end)));
            next = index + 1;
            strings[index] = s;
            if(end >= 84)
            {
                break;
            }
            length = "\027$U\023R\005\027\023y8~\037\002\037szX\032\032v\003w8w9|?\00464t(| \022d)r32vF8\037\003\031}4t+2v\024~;i/9\"Wp5i1=\"W\u007f4;\037\032\020W8\010\037\023s4o5(/"
                .charAt(end);
            start = end;
            index = next;
        }
        char length2 = '\u0014';
        while(true)
        {
            start2++;
            int end = length2 + start2;
            String s = decryptString(51, toXorChars("\020\012w,i+.'\010`iK\011\011e\012d$mo\033\021\014`iN\013\034 \010`*|o)*\026h(|o&6Dg(la".substring(start2, end)));
            int following = next + 1;
            strings[next] = s;
            if(end >= 48)
            {
                break;
            }
            length2 = "\020\012w,i+.'\010`iK\011\011e\012d$mo\033\021\014`iN\013\034 \010`*|o)*\026h(|o&6Dg(la".charAt(end);
            next = following;
            start2 = end;
        }
        str = strings;
        header = new byte[] {1, 0, 4, 4};
    }
}
