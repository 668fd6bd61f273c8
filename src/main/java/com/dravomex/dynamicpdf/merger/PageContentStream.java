/*
 * Reads a page's /Contents, either one stream or an array of streams, decodes each and joins them
 * with a newline after each; getCompressedBytes then deflates the joined bytes.
 */
package com.dravomex.dynamicpdf.merger;

import java.io.ByteArrayOutputStream;
import java.util.zip.Deflater;

/**
 * The content of an existing page: its content streams decoded and joined.
 */
class PageContentStream {
	private byte[] data;

	PageContentStream(PdfObject contents) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PdfObject value = contents == null ? null : contents.resolve(null);
		if (value instanceof PdfArray) {
			PdfArray array = (PdfArray) value;
			for (int i = 0; i < array.getCount(); i++) {
				add(out, array.getItem(i).resolve(null));
			}
		} else {
			// A null or absent entry reaches add as null and is skipped, so data stays empty.
			add(out, value);
		}
		data = out.toByteArray();
	}

	private static void add(ByteArrayOutputStream out, PdfObject stream) {
		// Only stream objects add bytes; other items of the array are ignored.
		if (stream instanceof PdfReference) {
			byte[] bytes = ((PdfReference) stream).getStreamData();
			out.write(bytes, 0, bytes.length);
			// Keeps the last token of one stream from running into the first token of the next.
			out.write('\n');
		}
	}

	/** Gets the content compressed with FlateDecode, null when the page has none. */
	byte[] getCompressedBytes() {
		if (data.length == 0) {
			return null;
		}
		Deflater deflater = new Deflater();
		deflater.setInput(data);
		deflater.finish();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		while (!deflater.finished()) {
			out.write(buffer, 0, deflater.deflate(buffer));
		}
		// Releases the deflater's native memory.
		deflater.end();
		return out.toByteArray();
	}
}
