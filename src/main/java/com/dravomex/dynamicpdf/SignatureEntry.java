/*
 * Holds a name and a byte payload: readEntries fills them from DER elements in a stream, and
 * toBytes writes the name as an object identifier followed by the payload as an octet string,
 * joined and passed to ByteEncoder.encode.
 */
package com.dravomex.dynamicpdf;

import java.io.IOException;
import java.io.InputStream;

/*package*/ class SignatureEntry {

	private String name;
	private byte[] contents;

	SignatureEntry() {
		
	}
	
	SignatureEntry(String name, byte[] contents) {
		this.name = name;
		this.contents = contents;
	}

	/**
	 * Reads until the remaining byte budget, cut by each element's length plus two header bytes,
	 * reaches zero or the stream ends; tag 4 sets contents and tag 48 sets name.
	 */
	void readEntries(InputStream reader, int remaining) {
		int tag;
		int len;

		while(remaining > 0) {
			try {
				tag = reader.read();
				if(tag <= 0) {
					break;
				}

				len = DerCodec.readDerLength(reader);
				remaining -= (len + 1) + 1;
				if(tag == 4) {
					byte[] b = new byte[len];
					this.contents = b;
					try {
						reader.read(b, 0, len);
					} catch (IOException e) {
						throw e;
					}
				} else if(tag == 48) {
					ObjectIdentifier entry = new ObjectIdentifier();
					entry.readFrom(reader);
					this.name = entry.getText();
				}
			} catch (IOException e) {
				e.printStackTrace();
				break;
			}
		}
	}

	byte[] toBytes() {
		ObjectIdentifier entry = new ObjectIdentifier(name);
		byte[] nameBytes = entry.toBytes();

		OctetStringEncoder octetEncoder = new OctetStringEncoder();
		byte[] contentBytes = octetEncoder.encode(contents);

		byte[] buffer = new byte[nameBytes.length + contentBytes.length];
		System.arraycopy(nameBytes, 0, buffer, 0, nameBytes.length);
		System.arraycopy(contentBytes, 0, buffer, nameBytes.length, contentBytes.length);

		return ByteEncoder.encode(buffer);
	}

	byte[] getContents() {
		return contents;
	}

	String getName() {
		return name;
	}
	
}
