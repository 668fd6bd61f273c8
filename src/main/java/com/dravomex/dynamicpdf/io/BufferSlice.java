package com.dravomex.dynamicpdf.io;

import com.dravomex.dynamicpdf.GeneratorException;

import java.io.OutputStream;

/**
 * A range of a chain of ContentBuffers, written out without making
 * a copy of the raw bytes.
 */
public class BufferSlice extends ContentSegment
{
    
    private static final String MESSAGE_PREFIX;
    private ContentBuffer buffer;
    private int                    offset;
    private int                    length;
    static {
        MESSAGE_PREFIX = decode(118, toChars("UE\u0009mL`\u0011b^\u000fkP'FsX\u0015v[.\u0012*\u0017"));
    }

    private static String decode(int key, char[] chars) {
        int[] mask = { 102, 65, 13, 116, 72, 54, 16 };
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (chars[i] ^ (mask[i % 7] ^ key));
        }
        return new String(chars).intern();
    }

    private static char[] toChars(String str) {
        char[] c = str.toCharArray();
        if(c.length<2)
            c[0] ^= 0x10;
        return c;
    }

	BufferSlice(ContentBuffer buff, int off, int len) {
		this.buffer = buff;
          offset = off;
          length = len;
    }
        

    private static Exception rethrow(Exception exception) {
        return exception;
    }

    @Override
    public void writeTo(OutputStream os) {
		try {            
			if (buffer.getPosition() - offset >= length) {
				os.write(buffer.getBuffer(), offset, length);
			} else {
				int writePosition = buffer.getPosition() - offset;
				os.write(buffer.getBuffer(), offset, writePosition);
				ContentBuffer currentBuffer = buffer.getNext();
				do {
					int bytesToWrite = length - writePosition;
                   
					if (currentBuffer.getPosition() < bytesToWrite) {
						bytesToWrite = currentBuffer.getPosition();
					}
					os.write(currentBuffer.getBuffer(), 0, bytesToWrite);
					writePosition += bytesToWrite;

					currentBuffer = currentBuffer.getNext();
				} while (writePosition < length);

			}
		} catch (Exception ex) {
			throw new GeneratorException(MESSAGE_PREFIX + ex);
		}
	}

    @Override
    public void writeEncryptedTo(OutputStream os, Encrypter encrypter) {

		// if the buffer holds the whole required length it can be encrypted
		// in one shot
		//
		if ((buffer.getPosition() - offset) >= length) {
			encrypter.encrypt(os, buffer.getBuffer(), offset, length);
		} else {
			// AES128/256 needs the data in a single array
			//
			if ((encrypter instanceof Aes128Encrypter) || (encrypter instanceof Aes256Encrypter)) {
				byte[] buffer = new byte[length];

				// copy first buffer
				int writePosition = this.buffer.getPosition() - offset;

				System.arraycopy(this.buffer.getBuffer(), offset, buffer, 0, writePosition);

				ContentBuffer currentBuffer = this.buffer.getNext();

				do {
					int bytesToWrite = length - writePosition;

					if (currentBuffer.getPosition() < bytesToWrite) {
						bytesToWrite = currentBuffer.getPosition();
					}

					System.arraycopy(currentBuffer.getBuffer(), 0, buffer, writePosition, bytesToWrite);
					writePosition += bytesToWrite;

					currentBuffer = currentBuffer.getNext();
				} while (writePosition < length);

				encrypter.encrypt(os, buffer, 0, length);
				return;
			}
			int writePosition = this.buffer.getPosition() - offset;

			encrypter.encrypt(os, this.buffer.getBuffer(), offset, writePosition);

			ContentBuffer currentBuffer = this.buffer.getNext();

			do {
				int bytesToWrite = length - writePosition;

				if (currentBuffer.getPosition() < bytesToWrite) {
					bytesToWrite = currentBuffer.getPosition();
				}

				encrypter.encrypt(os, currentBuffer.getBuffer(), 0, bytesToWrite);

				writePosition += bytesToWrite;
				currentBuffer = currentBuffer.getNext();
			} while (writePosition < length);
		}
	}

    @Override
    public boolean isShared() {
        return false;
    }

    @Override
    public int getLength() {
        return length;
    }

    public ContentBuffer getBuffer() {
        return buffer;
    }

    public int getOffset() {
        return offset;
    }

}
