package com.dravomex.dynamicpdf.text;

/**
 * Obfuscator flag of the CFF subset writer: null in the normal state.
 */
class TextState {
	private static String marker;

	static String getMarker() {
		return marker;
	}
}
