/*
 * Writes an OpenType font as a simple TrueType font of the form's resources, taking its metrics,
 * names and line breaker from the wrapped font. draw writes two objects, the font dictionary and
 * then its descriptor, which the dictionary references as the writer's second reserved object, as
 * getRequiredPdfObjects counts. The widths and the descriptor's bounding box come from one pass
 * over codes 32 to 255, each mapped back to a character through the shared table that decode
 * builds.
 */
package com.dravomex.dynamicpdf.pageelements.forms;

import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.io.DocumentWriter;
import com.dravomex.dynamicpdf.text.LineBreaker;
import com.dravomex.dynamicpdf.text.OpenTypeFont;
import com.dravomex.dynamicpdf.text.SingleByteEncoder;

/**
 * An OpenType font as a font of the form's default resources: a simple TrueType font in WinAnsiEncoding under
 * the OpenType font's name, with the widths of its codes 32 to 255, which a viewer edits a field's value in.
 */
public class FormFont extends Font {
	private static final byte[] text_TrueType = { 84, 114, 117, 101, 84, 121, 112, 101 };
	/**
	 * Shared by all instances and filled once, on first use.
	 */
	private static char[] winAnsiChars;
	private OpenTypeFont font;
	private LineBreaker lineBreaker;

	public FormFont(OpenTypeFont font, LineBreaker lineBreaker) {
		super(SingleByteEncoder.getWinAnsi());
		this.font = font;
		this.lineBreaker = lineBreaker;
	}

	@Override
	public int getGlyphWidth(char c) {
		return font.getGlyphWidth(c);
	}

	@Override
	public short getAscender() {
		return font.getAscender();
	}

	@Override
	public short getDescender() {
		return font.getDescender();
	}

	@Override
	public short getLineGap() {
		return font.getLineGap();
	}

	@Override
	public short getUnderlinePosition() {
		return font.getUnderlinePosition();
	}

	@Override
	public short getUnderlineThickness() {
		return font.getUnderlineThickness();
	}

	@Override
	public LineBreaker getLineBreaker() {
		return lineBreaker;
	}

	@Override
	public String getFormFontName() {
		return font.getFormFontName();
	}

	@Override
	public String getName() {
		return font.getName();
	}

	/** The font dictionary and its descriptor. */
	@Override
	public int getRequiredPdfObjects() {
		return 2;
	}

	@Override
	public void draw(DocumentWriter writer) {
		writer.writeBeginObject();
		writer.writeDictionaryOpen();
		writer.writeName(getTextType());
		writer.writeName(getTextFont());
		writer.writeName(getTextSubType());
		writer.writeName(text_TrueType);
		writer.writeName(text_BaseFont);
		writer.writeName(getName());
		writer.writeName(text_FirstChar);
		writer.writeNumber(32);
		writer.writeName(text_LastChar);
		writer.writeNumber(255);
		writer.writeName(text_Widths);
		writer.writeArrayOpen();
		int maxWidth = 0;
		for (int code = 32; code <= 255; code++) {
			char c = decode(code);
			// A code with no character gets width 0; every width also feeds maxWidth, the right
			// edge of the font bounding box written in the descriptor below.
			int width = c == 0 ? 0 : font.getGlyphWidth(c);
			maxWidth = Math.max(maxWidth, width);
			writer.writeNumber(width);
		}
		writer.writeArrayClose();
		getEncoder().drawEncoding(writer);
		writer.writeName(text_FontDescriptor);
		writer.writeReference(writer.getObjectNumber(1));
		writer.writeDictionaryClose();
		writer.writeEndObject();

		writer.writeBeginObject();
		writer.writeDictionaryOpen();
		writer.writeName(getTextType());
		writer.writeName(text_FontDescriptor);
		writer.writeName(text_FontName);
		writer.writeName(getName());
		writer.writeName(text_Flags);
		writer.writeNumber(32);
		writer.writeName(text_FontBBox);
		writer.writeArrayOpen();
		writer.writeNumber0();
		// The box runs from x 0 to the widest glyph and from the descender to the ascender; the
		// cap height reuses the ascender.
		writer.writeNumber(getDescender());
		writer.writeNumber(maxWidth);
		writer.writeNumber(getAscender());
		writer.writeArrayClose();
		writer.writeName(text_ItalicAngle);
		writer.writeNumber0();
		writer.writeName(text_Ascent);
		writer.writeNumber(getAscender());
		writer.writeName(text_Descent);
		writer.writeNumber(getDescender());
		writer.writeName(text_CapHeight);
		writer.writeNumber(getAscender());
		writer.writeName(text_StemV);
		writer.writeNumber0();
		writer.writeDictionaryClose();
		writer.writeEndObject();
	}

	// The character of a WinAnsiEncoding code, 0 if the code has none.
	private static synchronized char decode(int code) {
		// The class lock makes concurrent first calls build the table only once.
		if (winAnsiChars == null) {
			winAnsiChars = new char[256];
			// Walking down from 0x2200 to 32 leaves, for each code, the lowest character that
			// encodes to it. Masking with 0xFF keeps the index within 0 to 255, and codes that no
			// character reaches stay 0.
			for (char c = 0x2200; c >= 32; c--) {
				winAnsiChars[SingleByteEncoder.getWinAnsi().encode(c) & 0xFF] = c;
			}
			// Code 0 is cleared so that it never maps to a character.
			winAnsiChars[0] = 0;
		}
		return winAnsiChars[code];
	}
}
