/*
 * Writes a byte range that starts at an offset in one ContentBuffer and may run on through the
 * buffers linked by getNext, either plainly or through an Encrypter. Only for the AES encrypters
 * are the pieces joined into one array first. Each pass reads whole backing arrays, using the
 * array length rather than the buffer's write position, so every array in the range counts as
 * full.
 */
package com.dravomex.dynamicpdf.io;

import com.dravomex.dynamicpdf.GeneratorException;

import java.io.IOException;
import java.io.OutputStream;

public class ChunkSlice extends ContentSegment
{
    private ContentBuffer    chunk;
    private int    offset;

    private int    length;

    /**
     * The chain starting at chunk must hold at least offset plus length bytes, or the loops reach
     * a null next buffer.
     */
    ChunkSlice(ContentBuffer chunk, int offset, int length)
    {
        this.chunk = chunk;
        this.offset = offset;
        this.length = length;
    }

    private static IOException rethrow(IOException ioe)
    {
        return ioe;
    }

    @Override
    public void writeTo(OutputStream out)
    {
        // Write the contents of each buffer
        // to the output stream.
        try
        {
            // Fast path: the first array alone covers the range, so one write is enough.
            if ( (chunk.getBuffer().length - offset) >= length )
            {
                out.write(chunk.getBuffer(), offset, length);
            }
            else
            {
                // Example with 100-byte arrays, offset 80 and length 150: this writes 20 bytes,
                // the loop then writes 100 (the remaining 130 capped at 100) and then 30, ending
                // at exactly 150.
                int bytesWritten = chunk.getBuffer().length - offset;
                out.write(chunk.getBuffer(), offset, bytesWritten);
                ContentBuffer currentBuffer = chunk.getNext();

                do
                {
                    int bytesToWrite = length - bytesWritten;
                    // Caps the step at one whole array, so only the last array in the range is
                    // written in part.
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
        } catch (IOException e) {
            // Turns the checked IOException into the unchecked GeneratorException, keeping only
            // its text.
            throw new GeneratorException(e.toString());
        }

    }

    @Override
    public void writeEncryptedTo(OutputStream out, Encrypter encrypter)
    {
        // If the buffer holds the whole required length it can be encrypted
        // in one shot...
        //
        if ( (chunk.getBuffer().length - offset) >= length )
        {
            encrypter.encrypt(out, chunk.getBuffer(), offset, length);
        }
        // Otherwise the data spans several buffers.
        //
        else
        {
            // AES128/256 needs the data in a single array
            //
            if ( (encrypter instanceof Aes128Encrypter) || (encrypter instanceof Aes256Encrypter) )
            {
                // Gathers the whole range into one array so the AES encrypter gets it in a single
                // call; the copy loop walks the chain the same way writeTo does.
                byte[] bytes = new byte[length];

                // Copy the first buffer...
                //
                int bytesCopied = chunk.getBuffer().length - offset;

                System.arraycopy(chunk.getBuffer(), offset, bytes, 0, bytesCopied);

                ContentBuffer currentBuffer = chunk.getNext();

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
                // Other encrypters are fed piece by piece, one call per array, in chain order.
                int bytesCopied = chunk.getBuffer().length - offset;

                encrypter.encrypt(out, chunk.getBuffer(), offset, bytesCopied);

                ContentBuffer currentBuffer = chunk.getNext();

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

    @Override
    public boolean isShared()
    {
        // Unlike BufferSlice, which returns false here, this class reports the range as shared.
        return true;
    }

    @Override
    public int getLength()
    {
        return length;
    }

    public ContentBuffer getChunk() {
        return chunk;
    }

    public int getOffset() {
        return offset;
    }
}
