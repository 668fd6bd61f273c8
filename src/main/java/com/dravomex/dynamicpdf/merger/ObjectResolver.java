package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.io.ByteSource;

/**
 * The source a PDF document is read from: a file, a stream or a byte array.
 */
public abstract class ObjectResolver {
	/** Opens the source and returns its bytes. */
	public abstract ByteSource open();

	public abstract void close();

	/** Gets a resolver for the objects of the document: the source itself, read once. */
	public ObjectResolver createResolver() {
		return this;
	}

	/** Releases the resolver after use: the source is closed. */
	public void release() {
		close();
	}

	/** Lets go of the source once a merge has taken what it needs. */
	public void clear() {
		close();
	}
}
