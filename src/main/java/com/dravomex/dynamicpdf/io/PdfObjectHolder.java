package com.dravomex.dynamicpdf.io;

import java.io.OutputStream;

/**
 * The finished bytes of a stream object, written between the stream and endstream keywords.
 */
public interface PdfObjectHolder {
	int getLength();

	void writeTo(OutputStream out);
}
