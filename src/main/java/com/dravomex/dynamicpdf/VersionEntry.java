/*
 * Reads one DER INTEGER from a stream into value, which stays -1 when the element read is not tag
 * 2, the stream is at its end, or reading fails.
 */
package com.dravomex.dynamicpdf;

import java.io.IOException;
import java.io.InputStream;

/*package*/ class VersionEntry {

	private int value = -1;

	int getValue() {
		return value;
	}
	
	void readValue(InputStream reader, int remaining) {
		int tag;
		int len;

			try {
				tag = reader.read();
				if(tag > 0) {
					len = DerCodec.readDerLength(reader);
					if(tag == 2) {
						IntegerCodec codec = new IntegerCodec();
						byte[] b = new byte[len];
						reader.read(b, 0, len);
						value = codec.decodeInt(b);
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
	}
	
}
