package com.dravomex.dynamicpdf.merger;

/**
 * Maps glyph names to Unicode values by the algorithmic rules of the Adobe Glyph List specification
 * (uniXXXX, uXXXX[XX], a name of one character).
 */
class CharMapper {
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
}
