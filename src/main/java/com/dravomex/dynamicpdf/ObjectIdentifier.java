/*
 * Holds an identifier string that is read from a DER tag-length-value stream, or encoded back to
 * bytes through OidEncoder and then ByteEncoder.
 */
package com.dravomex.dynamicpdf;

import java.io.IOException;
import java.io.InputStream;

/**
 * Object identifier value, read from and written as DER.
 */
class ObjectIdentifier {
	private int rl;
	private String value;
	
	ObjectIdentifier() {
	}
	
	ObjectIdentifier(String result) {
		this.value = result;
	}

	private static IOException rethrown(IOException e) {
		return e;
	}

	void readFrom(InputStream r) {
		try {
			int objId = r.read();
			// Any tag other than 0x06 leaves value unchanged, including 0x00 and the -1 returned
			// at end of stream.
			if (objId != 0x00) {
				if (objId == 0x06) {
					int length = DerCodec.readDerLength(r);
					byte[] data = new byte[length];
					r.read(data, 0, length);
					this.value = new OidEncoder().decode(data);
				}
			}
		} catch (IOException e) {
			// Read errors are printed and not passed to the caller, so value keeps what it held
			// before.
			e.printStackTrace();
		}
	}

	byte[] toBytes() {
		byte[] b = new OidEncoder().encode(value);
		return ByteEncoder.encode(b);
	}
  
	String getText() {
		return value;
	}
}
