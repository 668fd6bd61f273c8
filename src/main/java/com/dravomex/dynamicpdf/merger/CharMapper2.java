package com.dravomex.dynamicpdf.merger;

/**
 * Maps the character codes of a font of an existing document to Unicode characters, for the codes its
 * ToUnicode CMap leaves out; a space stands for a code it cannot map.
 */
abstract class CharMapper2 {
	/** Gets the character of a one-byte code. */
	abstract char decodeByte(byte value);

	/** Gets the character of a code given by its hex digits. */
	abstract char decodeHex(String value);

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
}
