package com.dravomex.dynamicpdf.text;

/**
 * Obfuscator flag of the font table readers: null in the normal state.
 */
class FontStatus {
	private static String status;

	static String getStatus() {
		return status;
	}
}
