package com.dravomex.dynamicpdf;

/**
 * Encodes bytes as a DER OCTET STRING.
 */
/*package*/ class OctetStringEncoder {

	byte[] encode(byte[] contents) {
		return new TlvEncoder().encodeTlv((byte) 0x04, contents);
	}
}
