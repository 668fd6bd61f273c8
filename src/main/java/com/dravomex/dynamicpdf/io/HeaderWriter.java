package com.dravomex.dynamicpdf.io;

import java.io.IOException;
import java.io.OutputStream;

/** Writes the header of a linearized file and the linearization parameter dictionary that trails it. */
class HeaderWriter extends PdfTokenWriter {
	private static final byte[] nameLinearized = "Linearized".getBytes();
	private static final byte[] objectEnd = ">>\nendobj\n".getBytes();

	private DocumentWriter2 writer;
	private int id;

	HeaderWriter(DocumentWriter2 writer, int id) {
		this.writer = writer;
		this.id = id;
	}

	int getId() {
		return id;
	}

	private byte[] getHeader() {
		switch (writer.getDocument().getPdfDocument().getPdfVersion().getValue()) {
		case 13:
			return DocumentWriter.text_pdf_1_3_header;
		case 15:
			return DocumentWriter.text_pdf_1_5_header;
		case 16:
			return DocumentWriter.text_pdf_1_6_header;
		case 17:
			return DocumentWriter.text_pdf_1_7_header;
		default:
			return DocumentWriter.text_pdf_1_4_header;
		}
	}

	/** The bytes of the header. */
	int getSize() {
		return getHeader().length;
	}

	/** The bytes of the linearization parameter dictionary. */
	int getTrailingLength() {
		return writeDictionary(false);
	}

	// writes the dictionary into the buffer; its numbers take ten places each, so its length is known before them
	private int writeDictionary(boolean laidOut) {
		buffer = new byte[200];
		position = 0;
		writeLiteralInt(id);
		writeObjectSuffix();
		writeDictStart();
		writeNameBytes(nameLinearized);
		writeSpace();
		writeLiteralInt(1);
		writeValue('L', laidOut ? writer.getStartXref() : 0);
		writeName((byte) 'H');
		writeArrayStart();
		writePaddedInt(laidOut ? writer.getXrefTable().getOffset() : 0, 10);
		writeSpace();
		writePaddedInt(laidOut ? writer.getXrefTable().getLength() : 0, 10);
		writeArrayEnd();
		writeValue('O', writer.getDocument().getContext().getPageTree().getPage(0).getFirstId());
		writeValue('E', laidOut ? writer.getEndOffset() : 0);
		writeValue('N', writer.getDocument().getContext().getPageTree().getPageCount());
		// the white-space before the first entry of the main cross-reference table
		InfoWriter info = writer.getInfoTable();
		writeValue('T', laidOut ? info.getOffset() + info.getFirstEntryOffset() - 1 : 0);
		writeBytes(objectEnd);
		return position;
	}

	private void writeValue(char name, int value) {
		writeName((byte) name);
		writeSpace();
		writePaddedInt(value, 10);
	}

	void writeTo(OutputStream output) throws IOException {
		output.write(getHeader());
		int length = writeDictionary(true);
		output.write(buffer, 0, length);
	}
}
