package com.dravomex.dynamicpdf;

import java.math.BigInteger;

/**
 * Encodes and decodes DER INTEGERs (big-endian two's complement).
 */
/*package*/ class IntegerCodec {

	byte[] encodeInt(int value) {
		return encodeBytes(BigInteger.valueOf(value).toByteArray());
	}

	/** Encodes the minimal two's complement bytes of a number (e.g. BigInteger.toByteArray()). */
	byte[] encodeBytes(byte[] value) {
		return new TlvEncoder().encodeTlv((byte) 0x02, value);
	}

	/** Decodes the contents of an INTEGER. */
	int decodeInt(byte[] contents) {
		return new BigInteger(contents).intValue();
	}
}
