package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.io.ContentBuffer;
import com.dravomex.dynamicpdf.io.FontSubsetter;

/**
 * Encodes text in the built-in (Adobe standard) encoding of a Type 1 font: printable ASCII, with the
 * typographic quotes at 39 and 96, and the dashes, quotes and bullet of the upper half; other characters
 * are left out.
 */
class StandardEncoder extends Encoder {
	private static final String upper = "\u2013\u00b7\u00b6\u2022\u201a\u201e\u201d\u00bb\u2026\u2030";
	private static final int[] upperCodes = { 177, 180, 182, 183, 184, 185, 186, 187, 188, 189 };

	StandardEncoder() {
		super(true);
	}

	byte encode(char c) {
		if (c >= 32 && c < 127 && c != '\'' && c != '`') {
			return (byte) c;
		}
		if (c == '\u2019') {
			return 39;
		}
		if (c == '\u2018') {
			return 96;
		}
		if (c == '\u201c') {
			return (byte) 170;
		}
		if (c == '\u2014') {
			return (byte) 208;
		}
		int i = upper.indexOf(c);
		return i < 0 ? 0 : (byte) upperCodes[i];
	}

	@Override
	public int getBytesPerChar() {
		return 1;
	}

	@Override
	public void writeChars(ContentBuffer buffer, FontSubsetter subsetter, char[] chars, int start, int length, boolean reverse) {
		byte[] codes = encode(subsetter, chars, start, length, reverse);
		buffer.writeOpenParen();
		for (int i = 0; i < codes.length; i++) {
			buffer.writeEscapedByte(codes[i]);
		}
		buffer.writeCloseParen();
	}

	@Override
	public byte[] encode(FontSubsetter subsetter, char[] chars, int start, int length, boolean reverse) {
		byte[] codes = new byte[length];
		int count = 0;
		for (int i = 0; i < length; i++) {
			byte code = encode(chars[reverse ? start + length - 1 - i : start + i]);
			if (code != 0) {
				codes[count++] = code;
			}
		}
		byte[] result = new byte[count];
		System.arraycopy(codes, 0, result, 0, count);
		return result;
	}
}
