package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.io.ContentBuffer;
import com.dravomex.dynamicpdf.io.DocumentWriter;
import com.dravomex.dynamicpdf.io.FontSubsetter;

/**
 * Turns text into the codes of a font, in content streams and as bytes.
 */
public abstract class Encoder {
	protected static final byte[] encodingKey = { 69, 110, 99, 111, 100, 105, 110, 103 };

	// True when the codes are the font's own encoding, so that no /Encoding is written.
	private boolean fontSpecific;

	private static Encoder unicode;

	protected Encoder(boolean fontSpecific) {
		this.fontSpecific = fontSpecific;
	}

	/** Gets the encoder that writes text as UTF-16 codes (the UCS2 CMaps of the CJK fonts). */
	public static synchronized Encoder getUnicode() {
		if (unicode == null) {
			unicode = new CharsetEncoder();
		}
		return unicode;
	}

	public boolean isFontSpecific() {
		return fontSpecific;
	}

	/** Gets the number of bytes of a code. */
	public abstract int getBytesPerChar();

	/** Writes a run of text to a content stream as a string of codes. */
	public abstract void writeChars(ContentBuffer buffer, FontSubsetter subsetter, char[] chars, int start, int length, boolean reverse);

	/** Gets the codes of a run of text. */
	public abstract byte[] encode(FontSubsetter subsetter, char[] chars, int start, int length, boolean reverse);

	/** Writes a run of text to a content stream as a string of codes. */
	public void encode(ContentBuffer buffer, FontSubsetter subsetter, char[] chars, int start, int length, boolean reverse) {
		writeChars(buffer, subsetter, chars, start, length, reverse);
	}

	/** Writes the /Encoding entry of a font dictionary, if the encoding needs one. */
	public void drawEncoding(DocumentWriter writer) {
	}
}
