/*
 * Builds the cross-reference table and trailer of the first page's section into a buffer, then
 * copies that buffer to the output. getLength runs the build with laidOut false, so the table's
 * size is known while offsets are still zero. writeTo runs it again with true once the main
 * table's offset is set. Both runs must give the same length for the file's layout to hold.
 */
package com.dravomex.dynamicpdf.io;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes the first-page cross-reference table of a linearized file, for the linearization dictionary, the
 * objects of the first page's section and the hint stream, and its trailer, which names the main table.
 */
class ObjectStreamWriter extends PdfTokenWriter {
	private static final byte[] xref = "xref\n".getBytes();
	private static final byte[] trailer = "trailer\n".getBytes();
	private static final byte[] end = "\nstartxref\n0\n%%EOF\n".getBytes();
	private static final byte[] nameSize = "Size".getBytes();
	private static final byte[] namePrev = "Prev".getBytes();
	private static final byte[] nameRoot = "Root".getBytes();
	private static final byte[] nameInfo = "Info".getBytes();
	private static final byte[] nameEncrypt = "Encrypt".getBytes();

	private DocumentWriter2 writer;
	private int offset;

	ObjectStreamWriter(DocumentWriter2 writer) {
		this.writer = writer;
	}

	void setOffset(int offset) {
		this.offset = offset;
	}

	int getOffset() {
		return offset;
	}

	int getLength() {
		return write(false);
	}

	// writes the table into the buffer; offsets take ten places, so its length is known before them
	private int write(boolean laidOut) {
		// The subsection runs from first to last inclusive: with first 40 and last 52 it starts
		// "xref\n40 13\n".
		int first = writer.getTrailerTable().getId();
		int last = writer.getXrefTable().getId();
		Encrypter2 document = writer.getDocument();
		// The buffer allows twenty bytes per entry, two hex digits per id byte for each of the two
		// id strings, and 200 bytes for the rest.
		buffer = new byte[200 + 20 * (last - first + 1) + 2 * document.getId().length];
		position = 0;
		writeBytes(xref);
		writeLiteralInt(first);
		writeSpace();
		writeLiteralInt(last - first + 1);
		writeNewLine();
		// The entry for object number first takes its offset from the size the trailer table
		// reports.
		writeInt(writer.getTrailerTable().getSize());
		String each = PdfObject.currentTag();
		for (int idx = writer.getFirstRangeEnd(); idx < writer.getObjectCount(); ++idx) {
			writeInt(writer.getObject(idx).getOffset());
			if (each != null) break;
		}
		writeInt(writer.getXrefTable().getOffset());
		writeBytes(trailer);
		writeDictStart();
		writeNameBytes(nameSize);
		writeSpace();
		// Size is one more than last, the highest object number in this table.
		writeLiteralInt(last + 1);
		writeNameBytes(namePrev);
		writeSpace();
		// This is zero while sizing and padded to ten places, so the real offset written later
		// takes the same room.
		writePaddedInt(laidOut ? writer.getInfoTable().getOffset() : 0, 10);
		writeNameBytes(nameRoot);
		writeSpace();
		writeObject(document.getRoot());
		writeNameBytes(nameInfo);
		writeSpace();
		writeObject(document.getInfo());
		if (document.getEncrypt() != null) {
			writeNameBytes(nameEncrypt);
			writeSpace();
			writeObject(document.getEncrypt());
		}
		// The ID array repeats the document's id as both of its strings.
		writeNameBytes(idKeyword);
		writeArrayStart();
		writeHexString(document.getId());
		writeHexString(document.getId());
		writeArrayEnd();
		writeDictEnd();
		writeBytes(end);
		return position;
	}

	void writeTo(OutputStream output) throws IOException {
		int length = write(true);
		output.write(buffer, 0, length);
	}
}
