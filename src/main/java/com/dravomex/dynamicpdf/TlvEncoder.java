/*
 * Encodes a tag and value as a DER tag-length-value array, keeping the last result and its length
 * data in fields that each call overwrites.
 */
package com.dravomex.dynamicpdf;

/*package*/ class TlvEncoder {

	byte[] encoded;
	byte lengthSize;
	int length;
	byte[] data;
	
	public TlvEncoder() {
		
	}
	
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
	 * Values under 128 bytes take one length byte; from 128 up, the length byte is 0x80 plus the
	 * count of big-endian length bytes after it, so 200 bytes gives 0x81 0xC8.
	 */
	byte[] encodeTlv(byte tag, byte[] value) {
		length = value.length;
		
		if (length >= 0 && length < 128) {
			encoded = new byte[length + 2];
			encoded[0] = tag;
			encoded[1] = (byte) length;
			System.arraycopy(value, 0, encoded, 2, length);
		}
		
		if (length >= 128 && length < 256) {
			lengthSize = lengthOctetCount(length);
			encoded = new byte[length + 2 + lengthSize];
			encoded[0] = tag;
			encoded[1] = (byte)(128 + lengthSize); 
			encoded[2] = (byte)length;
			System.arraycopy(value, 0, encoded, 3, length);
		}

		if (length >= 256) {
		 
			lengthSize = lengthOctetCount(length);
			encoded = new byte[length + 2 + lengthSize];
			encoded[0] = tag;
			encoded[1] = (byte)(128 + lengthSize);
			System.arraycopy(new byte[]{(byte)(length >> 24), (byte)(length >> 16), (byte)(length >> 8), (byte)length}, 4 - lengthSize, encoded, 2, lengthSize);
			System.arraycopy(value, 0, encoded, 2 + lengthSize, length);			  
		}
		
		return encoded;
	}
	
}
