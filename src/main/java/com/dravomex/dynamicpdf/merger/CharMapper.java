package com.dravomex.dynamicpdf.merger;

import java.util.Hashtable;

/**
 * Maps glyph names to Unicode values by the algorithmic rules of the Adobe Glyph List specification
 * (uniXXXX, uXXXX[XX], a name of one character); built with a simple font's /Differences, maps its codes to
 * characters: a code the differences name goes by its glyph name, any other by the base encoding.
 */
class CharMapper {
	private Hashtable differences;
	private String baseEncoding;

	CharMapper() {
	}

	/** Makes the mapper of an encoding: the glyph names of codes (Integer to String) over a base encoding's name. */
	CharMapper(Hashtable differences, String baseEncoding) {
		this.differences = differences;
		this.baseEncoding = baseEncoding;
	}

	/** Gets the Unicode value a glyph name stands for, 0 when the rules give none. */
	long nameToCode(String name) {
		int dot = name.indexOf('.');
		name = dot > 0 ? name.substring(0, dot) : name;
		try {
			if (name.startsWith("uni") && name.length() == 7) {
				return Long.parseLong(name.substring(3), 16);
			}
			if (name.startsWith("u") && name.length() >= 5 && name.length() <= 7) {
				return Long.parseLong(name.substring(1), 16);
			}
		} catch (NumberFormatException e) {
			return 0;
		}
		return name.length() == 1 ? name.charAt(0) : 0;
	}

	/** Gets the character of a code; a space when its glyph name gives none. */
	char mapByte(byte value) {
		String name = (String) differences.get(new Integer(CharMapper2.toCode(value)));
		if (name == null) {
			return CharMapper2.decode(new byte[] { value },
					"MacRomanEncoding".equals(baseEncoding) ? "x-MacRoman" : "windows-1252").charAt(0);
		}
		long unicode = nameToCode(name);
		return unicode > 0 && unicode <= 0xFFFF ? (char) unicode : ' ';
	}

	char decodeByte(byte value) {
		return mapByte(value);
	}

	/** Gets the text of codes. */
	String mapBytes(byte[] codes) {
		StringBuffer text = new StringBuffer();
		for (int i = 0; i < codes.length; i++) {
			text.append(mapByte(codes[i]));
		}
		return text.toString();
	}

	String decodeBytes(byte[] codes) {
		return mapBytes(codes);
	}

	/** Gets the text of a hex string. */
	String mapTitle(String hex) {
		return mapBytes(CharMapper2.hexToBytes(hex));
	}

	String decodeText(String hex) {
		return mapTitle(hex);
	}
}
