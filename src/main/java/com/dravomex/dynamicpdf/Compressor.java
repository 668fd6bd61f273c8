package com.dravomex.dynamicpdf;

/**
 * Wraps DER values in a SET (the digest algorithms and the signer infos of a signature).
 */
/*package*/ class Compressor {

	byte[] compress(byte[] contents) {
		return new TlvEncoder().encodeTlv((byte) 0x31, contents);
	}
}
