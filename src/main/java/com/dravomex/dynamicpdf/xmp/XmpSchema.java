package com.dravomex.dynamicpdf.xmp;

/**
 * The base of the schemas whose properties an XMP packet holds, each in an rdf:Description of its own.
 */
public abstract class XmpSchema {
	/** Writes the schema's description to the packet. */
	protected abstract void draw(XmpWriter writer);

	/** Gets whether the schema identifies the document as PDF/A. */
	public boolean isPdfA() {
		return false;
	}
}
