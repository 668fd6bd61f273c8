package com.dravomex.dynamicpdf.io;

import java.io.OutputStream;

/**
 * A piece of a PDF file held until the file is written: its length in bytes and the bytes themselves.
 */
abstract class PdfSegment {
	abstract int length();

	abstract void writeTo(OutputStream output);
}
