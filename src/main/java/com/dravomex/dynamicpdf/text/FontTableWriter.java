package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.io.DocumentWriter;

/**
 * Writes the tables of an embedded TrueType font and the font file stream (FontFile2) they make.
 */
class FontTableWriter extends GlyphStreamWriter {
	private static final byte[] text_Length1 = { 76, 101, 110, 103, 116, 104, 49 };

	FontTableWriter(boolean[] glyphsUsed) {
		super(glyphsUsed);
	}

	/** Writes the font file stream and the object holding its length. */
	void writeObject(DocumentWriter writer) {
		byte[] font = toFontFile();
		writer.writeBeginObject();
		writer.writeDictionaryOpen();
		writer.writeName(Font.pdfNameLength());
		writer.writeReference(writer.getObjectNumber(1));
		writer.writeName(text_Length1);
		writer.writeNumber(font.length);
		writer.writeName(Font.pdfNameFilter());
		writer.writeName(Font.pdfNameFlateDecode());
		writer.writeDictionaryClose();
		int streamLength = writer.writeStreamWithCompression(font, font.length);
		writer.writeEndObject();
		writer.writeBeginObject();
		writer.writeStreamLength(streamLength);
		writer.writeEndObject();
	}
}
