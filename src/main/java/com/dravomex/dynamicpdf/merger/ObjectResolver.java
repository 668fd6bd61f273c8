package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.io.ByteSource;

/**
 * The source a PDF document is read from: a file, a stream or a byte array.
 */
public abstract class ObjectResolver {
	/** Opens the source and returns its bytes. */
	public abstract ByteSource open();

	public abstract void close();
}
