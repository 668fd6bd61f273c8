/*
 * Builds DER tag-length-value byte arrays and reads DER length fields from a stream, choosing
 * short or long length form from the value size.
 */
package com.dravomex.dynamicpdf;

import java.io.IOException;
import java.io.InputStream;

/*package*/ class DerCodec {
	private byte[] buffer;
 
	public DerCodec() {
		
	}
	
	/**
	 * Gives the byte count of a long-form length: 1 below 256, 2 below 65536, 3 below 16777216,
	 * else 4.
	 */
	private byte lengthOctetCount(int length) {
		byte numOctets = 0;
		if (length < 256) {
			numOctets = 1;
		}
		if (length >= 256 && length < 65536) {			
			numOctets += 2;
		}
		if (length >= 65536) {
			numOctets += (length < 16777216) ? 3 : 4;
		}			
		return numOctets;
	}
	
	/**
	 * A first byte under 128 is the length itself, while 0x81 and 0x82 are followed by one or two
	 * big-endian bytes; any other form, end of stream, or a read error yields -1.
	 */
	static int readDerLength(InputStream reader) {
		int ret = -1;
		int next;
		int second;
		int third;

		try {
			next = reader.read();
			if (next < 128) {
				ret = next;
			}

		if (next >= 128) {
			 
			if (next == 128) {
				ret = -1;
			}
			if (next == 128 + 1) {
				ret = reader.read();
			}
			
			if (next == 128 + 2) {
				second = reader.read();
    			third = reader.read();
    			ret = (second << 8) + third;
			}
		}
		} catch (IOException e) {
			e.printStackTrace();
		}
		 
		return ret;
	}

	byte[] encodeTlv(byte tag, byte[] value) {
		byte lengthSize;
		int length = value.length;

		if (length >= 0 && length < 128) {
			buffer = new byte[length + 2];
			buffer[0] = tag;
			buffer[1] = (byte) length;
			System.arraycopy(value, 0, buffer, 2, length);
		}

		if (length >= 128 && length < 256) {
			lengthSize = lengthOctetCount(length);
			buffer = new byte[length + 2 + lengthSize];
			buffer[0] = tag;
			buffer[1] = (byte)(128 + lengthSize); 
			buffer[2] = (byte)length;
			System.arraycopy(value, 0, buffer, 3, length);
		}

		if (length >= 256) {
		 
			lengthSize = lengthOctetCount(length);
			buffer = new byte[length + 2 + lengthSize];
			buffer[0] = tag;
			buffer[1] = (byte)(128 + lengthSize);
			// Copies only the low lengthSize bytes of the four-byte big-endian length, so 300
			// gives header 0x82 then 0x01 0x2C.
			System.arraycopy(new byte[]{(byte)(length >> 24), (byte)(length >> 16), (byte)(length >> 8), (byte)length}, 4 - lengthSize, buffer, 2, lengthSize);
			System.arraycopy(value, 0, buffer, 2 + lengthSize, length);			  
		}
		
		return buffer;
	}
	 
}
