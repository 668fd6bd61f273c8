package com.dravomex.dynamicpdf.io;

/**
 * Obfuscator flag of the segmented writers and resource lists: null in the normal state.
 */
class ControlFlags {
	/**
	 * Private and never assigned in this class, so getFlag returns null.
	 */
	private static String flag;

	static String getFlag() {
		return flag;
	}
}
