package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.io.DocumentWriter;

/**
 * A standard Type 1 font of PDF, not embedded, with its widths per code of its single-byte encoding.
 */
public abstract class CoreLatinFont extends Font {
	private static final byte[] text_Type1 = { 84, 121, 112, 101, 49 };
	private static final byte[] text_BaseFont = { 66, 97, 115, 101, 70, 111, 110, 116 };

	// Widths of the codes 32 to 255; null for a fixed-pitch font.
	private short[] widths;
	private int fixedWidth;
	private String name;
	private short ascender;
	private short descender;
	private short lineGap;

	protected CoreLatinFont(int fixedWidth, SingleByteEncoder encoder, long uid, String name, short ascender, short descender, short lineGap) {
		super(encoder, uid);
		this.fixedWidth = fixedWidth;
		this.name = name;
		this.ascender = ascender;
		this.descender = descender;
		this.lineGap = lineGap;
	}

	protected CoreLatinFont(short[] widths, Encoder encoder, long uid, String name, short ascender, short descender, short lineGap) {
		super(encoder, uid);
		this.widths = widths;
		this.name = name;
		this.ascender = ascender;
		this.descender = descender;
		this.lineGap = lineGap;
	}

	/** Gets the code of a character in the font's encoding, 0 if it has none. */
	protected byte getCode(char c) {
		return ((SingleByteEncoder) getEncoder()).encode(c);
	}

	@Override
	public int getGlyphWidth(char c) {
		int code = getCode(c) & 0xFF;
		if (code < 32) {
			return 0;
		}
		return widths == null ? fixedWidth : widths[code - 32];
	}

	@Override
	public short getAscender() {
		return ascender;
	}

	@Override
	public short getDescender() {
		return descender;
	}

	@Override
	public short getLineGap() {
		return lineGap;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void draw(DocumentWriter writer) {
		writer.writeBeginObject();
		writer.writeDictionaryOpen();
		writer.writeName(getTextType());
		writer.writeName(getTextFont());
		writer.writeName(getTextSubType());
		writer.writeName(text_Type1);
		writer.writeName(text_BaseFont);
		writer.writeName(name);
		getEncoder().drawEncoding(writer);
		writer.writeDictionaryClose();
		writer.writeEndObject();
	}
}
