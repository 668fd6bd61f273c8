package com.dravomex.dynamicpdf;

/**
 * Wraps DER values in a SEQUENCE.
 */
/*package*/ class ByteEncoder {

	static byte[] encode(byte[] contents) {
		return new TlvEncoder().encodeTlv((byte) 0x30, contents);
	}
}
