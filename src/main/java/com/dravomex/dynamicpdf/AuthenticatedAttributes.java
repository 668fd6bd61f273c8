package com.dravomex.dynamicpdf;

import java.io.IOException;
import java.io.InputStream;

/**
 * The explicitly tagged content of a CMS ContentInfo (e.g. the SignedData of a time-stamp token), kept
 * as its DER encoding.
 */
/*package*/ class AuthenticatedAttributes {
	private byte[] encoded;

	/** Reads one DER value: its tag, its length and its contents. */
	void readFrom(InputStream reader) throws IOException {
		int tag = reader.read();
		int length = DerCodec.readDerLength(reader);
		byte[] contents = new byte[length];
		int read = 0;
		while (read < length) {
			int n = reader.read(contents, read, length - read);
			if (n < 0) {
				throw new IOException("The DER value ends early.");
			}
			read += n;
		}
		encoded = new DerCodec().encodeTlv((byte) tag, contents);
	}
}
