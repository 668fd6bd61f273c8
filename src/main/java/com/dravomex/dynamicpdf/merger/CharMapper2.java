package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.Font;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

/**
 * Maps the character codes of a font of an existing document to Unicode characters, for the codes its
 * ToUnicode CMap leaves out; a space stands for a code it cannot map.
 */
abstract class CharMapper2 {
	/** Gets the character of a one-byte code. */
	abstract char decodeByte(byte value);

	/** Gets the character of a code given by its hex digits: that of its byte. */
	char decodeHex(String value) {
		return decodeByte((byte) Integer.parseInt(value, 16));
	}

	/** Gets the code a byte holds, from 0 to 255. */
	static int toCode(byte value) {
		return value & 0xff;
	}

	char mapChar(byte value) {
		return decodeByte(value);
	}

	char mapHexChar(String value) {
		return decodeHex(value);
	}

	/** Gets the name of the encoding whose codes the mapper reads as WinAnsiEncoding. */
	String getEncodingName() {
		return "WinAnsiEncoding";
	}

	/** Gets the name of the other standard encoding of simple fonts the mapper reads. */
	String getAlternateEncodingName() {
		return "MacRomanEncoding";
	}

	/** Gets the font text is measured in when the font's own is not known: Helvetica, the library's default. */
	Font getFont() {
		return Font.getHelvetica();
	}

	// Each mapper implements one of each pair of names.
	String decodeText(PageMergeSettings text) throws Exception {
		return decodeString(text);
	}

	String decodeString(PageMergeSettings text) throws Exception {
		return decodeText(text);
	}

	boolean isMatched() {
		return getFontNamesFound();
	}

	boolean getFontNamesFound() {
		return isMatched();
	}

	boolean isReferenced() {
		return getReferenced();
	}

	boolean getReferenced() {
		return isReferenced();
	}

	/** Gets a copy of a string's bytes (none for a missing string), so decoding leaves the string as it was. */
	byte[] getData(byte[] data) {
		return data == null ? new byte[0] : (byte[]) data.clone();
	}

	byte[] toBytes(byte[] data) {
		return getData(data);
	}

	/** Gets the codes a literal string holds: its escapes (\n, \(, \ddd ...) read, end-of-line markers as LF. */
	byte[] decodeBytesReversed(byte[] data) {
		ByteArrayOutputStream codes = new ByteArrayOutputStream();
		for (int i = 0; i < data.length; i++) {
			int b = data[i];
			if (b == '\\' && i + 1 < data.length) {
				b = data[++i];
				int digits = 0, value = 0;
				while (digits < 3 && i < data.length && data[i] >= '0' && data[i] <= '7') {
					value = value * 8 + data[i++] - '0';
					digits++;
				}
				if (digits > 0) {
					i--;
					b = value;
				} else if (b == '\r' || b == '\n') {
					if (b == '\r' && i + 1 < data.length && data[i + 1] == '\n') {
						i++;
					}
					continue;
				} else {
					int k = "nrtbf".indexOf(b);
					b = k >= 0 ? "\n\r\t\b\f".charAt(k) : b;
				}
			} else if (b == '\r') {
				b = '\n';
				if (i + 1 < data.length && data[i + 1] == '\n') {
					i++;
				}
			}
			codes.write(b);
		}
		return codes.toByteArray();
	}

	byte[] convertBytes(byte[] data) {
		return decodeBytesReversed(data);
	}

	/** Gets the codes a hex string's digits give; white space is left out, a last lone digit is followed by 0. */
	static byte[] hexToBytes(String hex) {
		StringBuffer digits = new StringBuffer();
		for (int i = 0; i < hex.length(); i++) {
			if (Character.digit(hex.charAt(i), 16) >= 0) {
				digits.append(hex.charAt(i));
			}
		}
		if (digits.length() % 2 == 1) {
			digits.append('0');
		}
		byte[] codes = new byte[digits.length() / 2];
		for (int i = 0; i < codes.length; i++) {
			codes[i] = (byte) Integer.parseInt(digits.substring(2 * i, 2 * i + 2), 16);
		}
		return codes;
	}

	/** Gets the text of a hex string in WinAnsiEncoding. */
	String decodeTitle(String hex) {
		return decode(hexToBytes(hex), "windows-1252");
	}

	String toText(String hex) {
		return decodeTitle(hex);
	}

	/** Gets the text of a hex string in MacRomanEncoding. */
	String decodeTitleReversed(String hex) {
		return decodeBytes(hexToBytes(hex));
	}

	/** Gets the text of codes in MacRomanEncoding. */
	String decodeBytes(byte[] codes) {
		return decode(codes, "x-MacRoman");
	}

	/** Gets the text of codes in a charset of Java. */
	static String decode(byte[] codes, String charset) {
		try {
			return new String(codes, charset);
		} catch (UnsupportedEncodingException e) {
			throw new MergerException("Unsupported encoding " + charset);
		}
	}
}
