package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.DocumentWriter;
import com.dravomex.dynamicpdf.merger.PdfDocEncoding;

/**
 * Represents a string of bytes as they will be stored in the output document.  Bytes can be either hex or text.
 */
class PdfString
{

    private byte[] m_bytes;
    private boolean m_hex = false;

    private static byte CharToByte(char ch)
    {
        if (ch < 32)
        {
            return '.';
        }
        else if (ch < 160)
        {
            return (byte)ch;

        }
        else if (ch < 161)
        {
            return '.';
        }
        else if (ch < 173)
        {
            return (byte)ch;
        }
        else if (ch < 174)
        {
            return '.';
        }
        else if (ch < 256)
        {
            return (byte)ch;
        }
        else
        {
            return ToWinAnsiByte(ch);
        }
    }

    private static int ToUnsigned(byte b)
    {
        int n = b;
        if (n < 0)
        {
            n += 256;
        }
        return n;
    }

    static byte[] ToBytes(String word)
    {
        final byte[] bytes = new byte[word.length()];
        int flagForIfBlock = Enums.getBreakFlag();
        int i = 0;
        for (i = 0; word.length() > i; i++)
        {
            
                char character = word.charAt(i);
                bytes[i] = CharToByte(character);
            if(flagForIfBlock != 0)break;
        }

        return bytes;
    }

    private static byte ToWinAnsiByte(char ch)
    {
        switch (ch)
        {
            case '\u2022':
                return (byte)0x80; //bullet
            case '\u2026':
                return (byte)0x83; //ellipsis
            case '\u2020':
                return (byte)0x81; //dagger
            case '\u2021':
                return (byte)0x82; //double dagger
            case '\u20AC':
                return (byte)0xA0; //euro sign
            case '\u2030':
                return (byte)0x8B; //per mille
            case '\u0160':
                return (byte)0x97; //S caron
            case '\u2039':
                return (byte)0x88; //left single guillemet
            case '\u0152':
                return (byte)0x96; //OE ligature
            case '\u017D':
                return (byte)0x99; //Z caron
            case '\u2018':
                return (byte)0x8F; //left single quote
            case '\u2019':
                return (byte)0x90; //right single quote
            case '\u201C':
                return (byte)0x8D; //left double quote
            case '\u201D':
                return (byte)0x8E; //right double quote
            case '\u2013':
                return (byte)0x85; //en dash
            case '\u2014':
                return (byte)0x84; //em dash
            case '\u02DC':
                return (byte)0x1F; //small tilde
            case '\u2122':
                return (byte)0x92; //trademark superscript
            case '\u0161':
                return (byte)0x9D; //s caron
            case '\u203A':
                return (byte)0x89; //right single guillemet
            case '\u0153':
                return (byte)0x9C; //oe ligature
            case '\u017E':
                return (byte)0x9E; //z caron
            case '\u0178':
                return (byte)0x98; //Y dieresis
            case '\u201E':
                return (byte)0x8C; //low double-9 quote
            case '\u02C6':
                return (byte)0x1A; //modifier letter circumflex
            case '\u02DD':
                return (byte)0x1C; //Hungarian umlaut
            case '\u02C7':
                return (byte)0x19; //caron
            case '\u2212':
                return (byte)0x8A; //minus sign
            case '\u201A':
                return (byte)0x91; //low 9 quote
            case '\u02DB':
                return (byte)0x1D; //ogonek
            case '\u02D8':
                return (byte)0x18; //Breve
            case '\u02D9':
                return (byte)0x1B; //dot above
            case '\u02DA':
                return (byte)0x1E; //ring above
            case '\uFB01':
                return (byte)0x93; //fi
            case '\uFB02':
                return (byte)0x94; //fl
            case '\u0192':
                return (byte)0x86; //florin or f hook
            case '\u0131':
                return (byte)0x9A; //dot less i 
            case '\u2044':
                return (byte)0x87; //fraction slash 
            case '\u0141':
                return (byte)0x95; //upper case L with stroke
            case '\u0142':
                return (byte)0x9B; //lower case l with stroke
            default:
                return (byte)'.';

        }

    }

    private static char[] prepareChars(String val)
  {
            char[] chars = val.toCharArray();
            if (chars.length < 2)
                chars[0] = (char)(chars[0] ^ 0x26);
            return chars;
        }
    private static String decode(int r, char[] chars)
    {
        int i = 0;

        int length = chars.length;

        while (length > i)
        {
            char c = chars[i];
            char k = '\0';
            switch (i % 7)
            {
                case 0:
                    {
                        k = 'I';
                        break;
                    }
                case 1:
                    {
                        k = 'K';
                        break;
                    }
                case 2:
                    {
                        k = '\u000b';
                        break;
                    }
                case 3:
                    {
                        k = '(';
                        break;
                    }
                case 4:
                    {
                        k = '\u001e';
                        break;
                    }
                case 5:
                    {
                        k = 'v';
                        break;
                    }
                case 6:
                    {
                        k = '&';
                        break;
                    }
            }
            chars[i] = (char)(c ^ k ^ r);
            i++;
        }

        return new String(chars).intern();
    }
    private static GeneratorException rethrow(GeneratorException ex)
    {
        return ex;

    }
    private static final String errorMessage = decode(0x5D, prepareChars("@~3U-^\u0016vs$U7D[uf&\u0010-O[yc%\u0001cI\u001e4z3\u00060\u000b\u000f|w8Ur\u001bK$&fEs\u0005"));

    PdfString(String word)
    {
        this(ToBytes(word));
    }

    PdfString(byte[] buffer)
    {
        m_bytes = buffer;
    }

    PdfString AppendNumber(int number)
    {
        int flagForIfBlock = Enums.getBreakFlag();
        int divisor = 0;
        int index = m_bytes.length + 1;
        if(flagForIfBlock == 0)
        {
            try
            {
            
                if (number < 10)
                {
                    divisor = 1;
                }
                else if (number < 100)
                {
                    divisor = 10;
                    index++;
                }
                else if (number < 1000)
                {
                    divisor = 100;
                    index += 2;
                }
                else if (number < 10000)
                {
                    divisor = 1000;
                    index += 3;
                }
                else if (number < 100000)
                {
                    divisor = 10000;
                    index += 4;
                }
                else if (number < 1000000)
                {
                    divisor = 100000;
                    index += 5;
                }
                else if (number < 10000000)
                {
                    divisor = 1000000;
                    index += 6;
                }
                else
                {
                    throw new GeneratorException(errorMessage);
                }

                byte[] nextBuffer;
                    nextBuffer = new byte[index];
                    System.arraycopy(m_bytes, 0, nextBuffer, 0, m_bytes.length);
                    if (number < 10)
                    {
                        nextBuffer[m_bytes.length] = (byte)(number + 0x30);
                    }
                    else
                    {
                        for (int i = m_bytes.length; i < index; i++)
                        {
                            int n = number / divisor;
                            nextBuffer[i] = (byte)(n + 0x30);
                            number -= n * divisor;
                            divisor /= 10;
                        }
                    }
                return new PdfString(nextBuffer);
            }
            catch (GeneratorException ex)
            {
                throw rethrow(ex);
            }
        }
        throw new GeneratorException(errorMessage);
    }

    String asString()
    {
        return PdfDocEncoding.decodeBytes(m_bytes);
    }

    void write(DocumentWriter writer)
    {
        int flagForIfBlock = Enums.getContinueFlag();
            try
            {
                if (m_hex)
                {
                    writer.writeHex(m_bytes, true);
                    if (flagForIfBlock != 0)
                    {
                        return;
                    }
                }
                writer.writeText(m_bytes);
            }
            catch (GeneratorException ex)
            {
                throw rethrow(ex);
            }
    }

    void setHex(boolean value)
    {
        m_hex = value;
    }

    /**
     * Compares the bytes of this string with those of another in lexical ordering
     * @param exclusiveMax the string to compare
     * @return <code>true</code> if lower or if the other string is a prefix of this one, <code>false</code> otherwise
     */
    boolean isLessThan(PdfString exclusiveMax)
    {
        byte[] compareBytes = exclusiveMax.m_bytes;

        int flagForIfBlock = Enums.getContinueFlag();
        try
        {
            for (int i = 0; i < m_bytes.length; i++)
            {
                if (i == compareBytes.length)
                {
                    return true;
                }
                int thisVal = ToUnsigned(m_bytes[i]);
                int compareVal = ToUnsigned(compareBytes[i]);
                if (thisVal < compareVal)
                {
                    return true;
                }
                else if (ToUnsigned(m_bytes[i]) > ToUnsigned(compareBytes[i]))
                {
                    return false;
                }
                if (flagForIfBlock == 0)
                    break;
            }
        }
        catch (GeneratorException ex)
        {
            throw rethrow(ex);
        }

        return m_bytes.length < compareBytes.length;

    }
    
    boolean isHex()
    {
        return m_hex;
    }
    
    byte[] getBytes()
    {
        return m_bytes;
    }

    @Override
    public boolean equals(Object obj)
    {
        if(obj instanceof PdfString)
        {
            int flagForIfBlock = Enums.getBreakFlag();
            byte[] m_compareBytes = ((PdfString)obj).getBytes();
            try
            {
            
                if(m_bytes.length != m_compareBytes.length)
                {
                    return false;
                }
                for(int i = 0; i < m_bytes.length; i++)
                {
                    if(m_bytes[i] != m_compareBytes[i])
                    {
                        return false;
                    }
                    if (flagForIfBlock != 0)
                break;
                }
            }
            catch(GeneratorException ex)
            {
                throw rethrow(ex);
            }
            return true;            
        }
        else
        {
            return false;
        }
    }
    @Override
    public int hashCode()
    {
        int flagForIfBlock = Enums.getContinueFlag();
        int h = 0;
        int n = 0;
        int i = 0;
        while (i < m_bytes.length)
        {
            int v = ToUnsigned(m_bytes[i]);
            h = (h << 6) | (v % 0x40);
            if (i % 5 == 4)
            {
                n ^= h;
                h = n >> 2;
            }
            i++;
            if (flagForIfBlock == 0)
                break;
        }
        if (i % 5 != 0)
            n ^= h;
        return n;
    }
}
