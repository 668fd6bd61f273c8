/*
 * Maps characters to WinAnsiEncoding byte codes. One shared instance comes from getWinAnsi. The
 * array form of encode drops each character that the single-character encode maps to 0, and
 * drawEncoding names the encoding in the font dictionary.
 */
package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.io.ContentBuffer;
import com.dravomex.dynamicpdf.io.DocumentWriter;
import com.dravomex.dynamicpdf.io.FontSubsetter;

/**
 * Encodes text in a single-byte encoding of the Latin fonts (WinAnsiEncoding); characters it lacks are
 * left out.
 */
public class SingleByteEncoder extends Encoder {
	// The characters of the codes 128 to 159 of WinAnsiEncoding (0: no character).
	private static final char[] winAnsi80 = { '\u20ac', 0, '\u201a', '\u0192', '\u201e', '\u2026', '\u2020', '\u2021', '\u02c6',
		'\u2030', '\u0160', '\u2039', '\u0152', 0, '\u017d', 0, 0, '\u2018', '\u2019', '\u201c', '\u201d', '\u2022', '\u2013',
		'\u2014', '\u02dc', '\u2122', '\u0161', '\u203a', '\u0153', 0, '\u017e', '\u0178' };

	/**
	 * Created on the first call of getWinAnsi, which is synchronized so that callers share one
	 * instance.
	 */
	private static SingleByteEncoder winAnsi;

	private String encodingName;

	private SingleByteEncoder(String encodingName) {
		super(false);
		this.encodingName = encodingName;
	}

	/** Gets the WinAnsiEncoding encoder. */
	public static synchronized SingleByteEncoder getWinAnsi() {
		if (winAnsi == null) {
			winAnsi = new SingleByteEncoder("WinAnsiEncoding");
		}
		return winAnsi;
	}

	/** Gets the code of a character, 0 if the encoding lacks it. */
	public byte encode(char c) {
		if (c >= 32 && c < 127) {
			return (byte) c;
		}
		// The no-break space and the soft hyphen become the plain space (32) and hyphen (45), so
		// this method never returns the codes 160 and 173.
		if (c == '\u00a0') {
			return 32;
		}
		if (c == '\u00ad') {
			return 45;
		}
		if (c >= 161 && c <= 255) {
			return (byte) c;
		}
		// Searches the 32 slots in order; a hit at index i gives the code 128 + i. For example,
		// U+2013 sits at index 22, which yields 150, stored by the byte cast as -106. The c != 0
		// test keeps char 0 from matching the empty slots.
		for (int i = 0; i < winAnsi80.length; i++) {
			if (winAnsi80[i] == c && c != 0) {
				return (byte) (128 + i);
			}
		}
		return 0;
	}

	@Override
	public int getBytesPerChar() {
		return 1;
	}

	@Override
	public void writeChars(ContentBuffer buffer, FontSubsetter subsetter, char[] chars, int start, int length, boolean reverse) {
		buffer.writeEncoded(this, chars, start, length, reverse);
	}

	@Override
	public byte[] encode(FontSubsetter subsetter, char[] chars, int start, int length, boolean reverse) {
		byte[] codes = new byte[length];
		int count = 0;
		// With reverse set, characters are read from the end of the range. Characters with no code
		// are skipped, so count can end below length, and the copy below trims the array to count.
		for (int i = 0; i < length; i++) {
			byte b = encode(chars[reverse ? start + length - 1 - i : start + i]);
			if (b != 0) {
				codes[count++] = b;
			}
		}
		byte[] result = new byte[count];
		System.arraycopy(codes, 0, result, 0, count);
		return result;
	}

	@Override
	public void drawEncoding(DocumentWriter writer) {
		writer.writeName(encodingKey);
		writer.writeName(encodingName);
	}
}
