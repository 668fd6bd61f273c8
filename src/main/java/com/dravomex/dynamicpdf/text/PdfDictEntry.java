package com.dravomex.dynamicpdf.text;

/**
 * Obfuscator flag of the CFF reader: null in the normal state.
 */
class PdfDictEntry {
	private static String string;

	/**
	 * Returns the one static field, so every caller sees the same value.
	 */
	static String string() {
		return string;
	}
}
