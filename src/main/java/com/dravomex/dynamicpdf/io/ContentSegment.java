package com.dravomex.dynamicpdf.io;

import java.io.OutputStream;

/**
 * Base class for a segment of content.
 */
public abstract class ContentSegment
{
    /**
	 * Returns an indicator of whether this segment is shared
     * between another object.
	 */
    public abstract boolean     isShared();

    /**
     * Returns the length of the segment.
     */
    public abstract int  getLength();

    /**
     * Writes the buffer to the output stream.
     */
    public abstract void writeTo(OutputStream stream);

    /**
     * Writes the buffer to the output stream using the specified Encrypter implementation.
     */
    public abstract void writeEncryptedTo(OutputStream out, Encrypter encrypter);

}
