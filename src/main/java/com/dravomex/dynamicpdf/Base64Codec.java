package com.dravomex.dynamicpdf;

import java.util.Base64;

/**
 * Base64 (RFC 4648) of the licence check: its keys' signatures and its watermark data.
 */
class Base64Codec {
	static byte[] decode(String text) {
		return Base64.getDecoder().decode(text);
	}

	static String encode(byte[] data) {
		return Base64.getEncoder().encodeToString(data);
	}
}
