package com.dravomex.dynamicpdf.io;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes the main cross-reference table of a linearized file, for the objects numbered before the
 * linearization dictionary, its trailer and the offset of the first-page table, where a reader starts.
 */
class InfoWriter extends PdfTokenWriter {
	private static final byte[] trailer = "trailer\n<</Size ".getBytes();
	private static final byte[] startXref = ">>\nstartxref\n".getBytes();
	private static final byte[] end = "\n%%EOF\n".getBytes();

	private DocumentWriter2 writer;
	private int offset;

	InfoWriter(DocumentWriter2 writer) {
		this.writer = writer;
		write();
	}

	void setOffset(int offset) {
		this.offset = offset;
	}

	int getOffset() {
		return offset;
	}

	int getLength() {
		return write();
	}

	/** The offset of the first entry in the table. */
	int getFirstEntryOffset() {
		return DocumentWriter.textXref.length + digitCount(writer.getTrailerTable().getId()) + 1;
	}

	private int write() {
		int count = writer.getTrailerTable().getId();
		buffer = new byte[100 + 20 * count];
		position = 0;
		writeBytes(DocumentWriter.textXref);
		writeLiteralInt(count);
		writeBytes(DocumentWriter.textXrefFreeEntry);
		String each = PdfObject.currentTag();
		for (int idx = 0; idx < writer.getFirstRangeEnd(); ++idx) {
			writeInt(writer.getObject(idx).getOffset());
			if (each != null) break;
		}
		writeBytes(trailer);
		writeLiteralInt(count);
		writeBytes(startXref);
		writeLiteralInt(writer.getObjectStreamTable().getOffset());
		writeBytes(end);
		return position;
	}

	void writeTo(OutputStream output) throws IOException {
		int length = write();
		output.write(buffer, 0, length);
	}
}
