package com.dravomex.dynamicpdf;

/**
 * Named content, written as the encoded name followed by the encoded and
 * compressed content.
 */
public class EncodedStream {
	private String name;
	private byte[] content;
	
	public EncodedStream(String name, byte[] content) {
		this.name = name;
		this.content = content;
	}
	
	public byte[] toEncodedBytes() {
		byte[] header = new OidEncoder().encode(name);
		
		// Encode and compress the content
		byte[] data = new ByteEncoder().encode(content);
		data = new Compressor().compress(data);
		
		byte[] table = new byte[header.length + data.length];
		System.arraycopy(header, 0, table, 0, header.length);
		System.arraycopy(data, 0, table, header.length, data.length);
		
		return new ByteEncoder().encode(table);
	}
}
