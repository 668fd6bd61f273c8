package com.dravomex.dynamicpdf.io;

import com.dravomex.dynamicpdf.GeneratorException;
import com.dravomex.dynamicpdf.text.SingleByteEncoder;

import java.io.OutputStream;

public class ContentBuffer extends ContentBase
{
    static
    {
        String[] messages = new String[4];
        int index = 0;
        int start = -1;
        char length = 19;
        for (;;)
        {
            start++;
            int end = start + length;
            messages[index++] = decode(28, toChars("\u001f\u00106\u0001+LN(\u000b0\u00077\u000b\u0019>\u00030\u000fc\u001d\u0014\u0017)\u000c<\u001e\u0019.\r+N5\rK=\u0007d\u00086\u001e\u00199\r*\u001a<\u0002Mt".substring(start, end)));
            if (end >= 49)
            {
                break;
            }
            length = "\u001f\u00106\u0001+LN(\u000b0\u00077\u000b\u0019>\u00030\u000fc\u001d\u0014\u0017)\u000c<\u001e\u0019.\r+N5\rK=\u0007d\u00086\u001e\u00199\r*\u001a<\u0002Mt".charAt(end);
            start = end;
        }
        start = -1;
        length = 29;
        for (;;)
        {
            start++;
            int end = start + length;
            messages[index++] = decode(91, toChars("O@bE>]\u001fqPf\u0009jD\u0011=Ib[yN^iJ#^lB\nx\rJWj]{\u000b\u001boWl[$\u000b".substring(start, end)));
            if (end >= 43)
            {
                break;
            }
            length = "O@bE>]\u001fqPf\u0009jD\u0011=Ib[yN^iJ#^lB\nx\rJWj]{\u000b\u001boWl[$\u000b".charAt(end);
            start = end;
        }
        MESSAGES = messages;
    }

    private ContentBuffer    next     = null;

    private int        position = 0;
    private byte[] buffer;

    private static final String[] MESSAGES;

    private static String decode(int key, char[] chars)
    {
        int[] mask = { 70, 126, 88, 114, 69, 112, 37 };
        for (int i = 0; i < chars.length; i++)
        {
            chars[i] = (char) (chars[i] ^ (mask[i % 7] ^ key));
        }
        return new String(chars).intern();
    }

    private static char[] toChars(String text)
    {
        char[] chars = text.toCharArray();
        if (chars.length < 2)
        {
            chars[0] ^= 0x25;
        }
        return chars;
    }

    private static Exception rethrow(Exception e)
    {
        return e;
    }

    /**
     * Allocates the specified number of bytes for this content segment.
     */
    ContentBuffer(int bufferSize)
    {
        buffer = new byte[bufferSize];
    }

    /**
     * Allocates the specified number of bytes for this content segment.
     */
    void allocate(int bufferSize)
    {
        buffer = new byte[bufferSize];
    }

    @Override
    boolean isShared()
    {
        return false;
    }

    void setNext(ContentBuffer next)
    {
        this.next = next;
    }

    ContentBuffer getNext()
    {
        return next;
    }

    void setPosition(int position)
    {
        this.position = position;
    }

    int getPosition()
    {
        return position;
    }

    byte[] getBuffer()
    {
        return buffer;
    }

    @Override
    void writeTo(OutputStream out, int offset, int length)
    {
        try
        {
            if ((buffer.length - offset) >= length)
            {
                out.write(buffer, offset, length);
            }
            else
            {
                int bytesWritten = buffer.length - offset;

                out.write(buffer, offset, bytesWritten);

                ContentBuffer currentBuffer = next;

                do
                {
                    int bytesToWrite = length - bytesWritten;

                    if ( currentBuffer.getBuffer().length < bytesToWrite )
                    {
                        bytesToWrite = currentBuffer.getBuffer().length;
                    }

                    out.write(currentBuffer.getBuffer(),0, bytesToWrite);
                    bytesWritten += bytesToWrite;
                    currentBuffer = currentBuffer.getNext();
                }
                while (bytesWritten < length);
            }
        }
        catch ( Exception ex)
        {
            throw new GeneratorException(ex.toString());
        }
    }

    @Override
    void writeEncryptedTo(OutputStream out, int offset, int length, Encrypter encrypter)
    {
        // If the buffer holds the whole required length it can be encrypted
        // in one shot...
        //
        if ( (buffer.length - offset) >= length )
        {
            encrypter.encrypt(out, buffer, offset, length);
        }
        // Otherwise the data spans several buffers.
        //
        else
        {
            // AES128/256 needs the data in a single array
            //
            if ( (encrypter instanceof Aes128Encrypter) || (encrypter instanceof Aes256Encrypter) )
            {
                byte[] bytes = new byte[length];

                // Copy the first buffer...
                //
                int bytesCopied = buffer.length - offset;

                System.arraycopy(buffer, offset, bytes, 0, bytesCopied);

                ContentBuffer currentBuffer = next;

                do
                {
                    int bytesToCopy = length - bytesCopied;

                    if ( currentBuffer.getBuffer().length < bytesToCopy )
                    {
                        bytesToCopy = currentBuffer.getBuffer().length;
                    }

                    System.arraycopy(currentBuffer.getBuffer(),0, bytes, bytesCopied, bytesToCopy);
                    bytesCopied += bytesToCopy;
                    currentBuffer = currentBuffer.getNext();
                }
                while (bytesCopied < length);

                encrypter.encrypt(out, bytes, 0, length);
            }
            else
            {
                int bytesCopied = buffer.length - offset;

                encrypter.encrypt(out, buffer, offset, bytesCopied);

                ContentBuffer currentBuffer = next;

                do
                {
                    int bytesToCopy = length - bytesCopied;

                    if ( currentBuffer.getBuffer().length < bytesToCopy )
                    {
                        bytesToCopy = currentBuffer.getBuffer().length;
                    }

                    encrypter.encrypt(out, currentBuffer.getBuffer(),0, bytesToCopy);
                    bytesCopied += bytesToCopy;
                    currentBuffer = currentBuffer.getNext();
                }
                while (bytesCopied < length);
            }
        }
    }

    /**
     * Writes the specified array of bytes to the buffer and increases the position.
     * The array is copied into the underlying buffer array for the content object.
     *
     * This method is used for static bytes and does not parse the bytes to
     * escape parenthesis.
     *
     * @param bytes The array of bytes.
     */
    public void write(byte[] bytes)
    {
        writeBytes(bytes);
    }

    public void append(byte[] bytes)
    {
        writeBytes(bytes);
    }

    public void writeBytes(byte[] bytes)
    {
        System.arraycopy(bytes, 0, buffer, position, bytes.length);
        position += bytes.length;
    }

    public void writeRange(byte[] bytes, int offset, int length)
    {
        System.arraycopy(bytes, offset, buffer, position, length);
        position += length;
    }

    /**
     * Writes the specified byte value to the buffer and increases the position.
     *
     * @param b The value to be written.
     */
    public void writeByte(byte b)
    {
        buffer[position++] = b;
    }

    public void writeSpace()
    {
        buffer[position++] = (byte) ' ';
    }

    public void writeNewline()
    {
        buffer[position++] = (byte) '\n';
    }

    public void writeOpenParen()
    {
        buffer[position++] =  (byte)'(';
    }

    public void writeCloseParen()
    {
        buffer[position++] =  (byte)')';
    }

    public void writeEscapedByte(byte b)
    {
        if (b == 13)
        {
            buffer[position++] = 92;
            buffer[position++] = 114;
        }else if ( (b == 92) || (b == 40) || (b == 41) )
        {
            buffer[position++] = 92;
            buffer[position++] = b;
        }
        else
            buffer[position++] = b;
    }

    public void writeNumber(float value)
    {
       try
       {
        int intValue = (int) (value * 100);

        if (intValue < 0 )
        {
            intValue = -intValue;
            buffer[position++] = 45;
        }

        int divisor;

        int result;
        boolean foundNonZeroDigit = true;

        if ((intValue < 100))
        {
            divisor = 10;
            result = intValue;
            foundNonZeroDigit = false;
        }
        else
        {
            if (intValue < 10000)
            {

                divisor = 1000;
                foundNonZeroDigit = false;
            }
            else if (intValue < 1000000)
            {
                divisor = 100000;
                foundNonZeroDigit = false;
            }
            else if (intValue < 100000000)
            {
                divisor = 10000000;
                foundNonZeroDigit = false;
            }
            else
            {
                throw rethrow(new Exception(MESSAGES[1]));
            }

            result = intValue;

            while (divisor >= 100)
            {
                byte b = (byte) (result / divisor);

                if (foundNonZeroDigit || (b > 0))
                {
                    buffer[position++] = (byte) (b + '0');
                    foundNonZeroDigit = true;
                }

                result -= (b * divisor);
                divisor /= 10;
            }

        }


        if (result > 0)
        {
            buffer[position++] = '.';
        }

        while (result > 0)
        {
            byte b = (byte) (result / divisor);

            buffer[position++] = (byte) (b + '0');

            foundNonZeroDigit = true;

            result -= (b * divisor);
            divisor /= 10;
        }

        //If the integer value is zero, always print
        //a zero so at least the number is non-blank.
        //
        if (!foundNonZeroDigit)
        {
            buffer[position++] = '0';
        }
       } catch (Exception ex)
       {
           System.out.println(MESSAGES[3] + ex.getMessage());
       }
    }

    public void writeReal(float value)
    {

        try
        {
            int intValue = (int) (value * 1000);

            int divisor;

            int result;
            boolean foundNonZeroDigit = true;

            if (intValue < 0)
            {
                intValue = -intValue;
                buffer[position++] = 45;
                // Integer.MIN_VALUE stays negative after negation
                if (intValue < 0)
                {
                    throw rethrow(new Exception(MESSAGES[2]));
                }
            }

            if (intValue < 1000)
            {
                divisor = 100;
                result = intValue;
                foundNonZeroDigit = false;
            }
            else
            {
                if (intValue < 10000)
                {
                    divisor = 1000;
                    foundNonZeroDigit = false;
                }
                else if (intValue < 1000000)
                {
                    divisor = 100000;
                    foundNonZeroDigit = false;
                }
                else if (intValue < 100000000)
                {
                    divisor = 10000000;
                    foundNonZeroDigit = false;
                }
                else if (intValue < 1000000000)
                {
                    divisor = 100000000;
                }
                else
                {
                    throw rethrow(new Exception(MESSAGES[1]));
                }
                result = intValue;

                while (divisor >= 1000)
                {
                    byte b = (byte) (result / divisor);

                    if (foundNonZeroDigit || (b > 0))
                    {
                        buffer[position++] = (byte) (b + '0');
                        foundNonZeroDigit = true;
                    }

                    result -= (b * divisor);
                    divisor /= 10;
                }
            }

            if (result > 0)
            {
                buffer[position++] = '.';
            }

            while (result > 0)
            {
                byte b = (byte) (result / divisor);
                buffer[position++] = (byte) (b + '0');
                foundNonZeroDigit = true;

                result -= (b * divisor);
                divisor /= 10;
            }

            if (!foundNonZeroDigit)
            {
                buffer[position++] = '0';
            }
        } catch (Exception ex)
        {
            { 
                System.out.println(MESSAGES[0] + ex.getMessage());
            }
        }
    }

    /**
     * Write a single-byte encoded string, escaped and enclosed in
     * parentheses, in the specified order.
     *
     * @param reverse If true, the characters are written from last to first,
     * otherwise from first to last.
     */
    public void writeEncoded(SingleByteEncoder encoder, char[] inputBuffer, int offset, int count, boolean reverse)
    {
        writeOpenParen();

        byte encodedValue;

        if (reverse)
        {
            for (int ctr = offset + count - 1; ctr >= offset; ctr--)
            {
                encodedValue = encoder.encode(inputBuffer[ctr]);

                if (encodedValue != 0)
                {
                    writeEscapedByte(encodedValue);
                }
            }

            writeCloseParen();
            return;
        }
        else
        {
            for (int i = offset; i < offset + count; i++)
            {
                encodedValue = encoder.encode(inputBuffer[i]);

                if (encodedValue != 0)
                {
                    writeEscapedByte(encodedValue);
                }
            }

            writeCloseParen();
            return;
        }

    }

    public void writeString(byte[] bytes)
    {
        buffer[position++] = (byte)'(';

        for (int i = 0; i < bytes.length; i++)
        {
            switch (bytes[i])
            {
                case 13:
                {
                    buffer[position++] = 92;
                    buffer[position++] = 114;
                    break;
                }
                case 92:
                case 40:
                case 41:
                {
                    buffer[position++] = 92;
                    buffer[position++] = bytes[i];
                    break;
                }
                default:
                {
                    buffer[position++] = bytes[i];
                    break;
                }
            }

        }

        buffer[position++] = (byte)')';
    }

    public void writeInt(int intValue)
    {
        int divisor, result;

        boolean foundNonZeroDigit = false;

        if (intValue < 0)
        {
            intValue = -intValue;
            buffer[position++] = 45;
        }

        if (intValue < 10)
        {
            divisor = 1;
            result = intValue;
            foundNonZeroDigit = false;
        }
        else if (intValue < 100)
        {
            divisor = 10;
            result = intValue;
            foundNonZeroDigit = false;
        }
        else if (intValue < 1000)
        {
            divisor = 100;
            result = intValue;
            foundNonZeroDigit = false;
        }
        else if (intValue < 10000)
        {
            divisor = 1000;
        }
        else if (intValue < 1000000)
        {
            divisor = 100000;
        }
        else
        {
            divisor = 1000000000;
        }

        result = intValue;

        while (divisor >= 1)
        {
            byte b = (byte) (result / divisor);

            if (foundNonZeroDigit || (b > 0))
            {
                buffer[position++] = (byte) (b + '0');
                foundNonZeroDigit = true;
            }

            result -= (b * divisor);
            divisor /= 10;
        }

        if (!foundNonZeroDigit)
        {
            buffer[position++] = '0';
        }
    }

    public void writeDecimal(float decimalValue)
    {

        if (decimalValue <= 0)
        {
            buffer[position++] = '0';
            return;
        }
        else if (decimalValue >= 1)
        {
            buffer[position++] =  '1';
            return;
        }

        int intValue = (int) (decimalValue * 10000);
        int result;
        int divisor;

        result = intValue;
        divisor = 1000;

        boolean foundNonZeroDigit = false;

        buffer[position++] = '.';

        while (result > 0)
        {
            byte b = (byte)(result / divisor);
            buffer[position++] = (byte)(b + '0');
            foundNonZeroDigit = true;

            result -= (b * divisor);
            divisor /= 10;
        }

        // No digits followed the point: replace it with a zero
        if (!foundNonZeroDigit)
        {
            buffer[position - 1] = '0';
        }
    }
}
