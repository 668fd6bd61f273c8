package com.dravomex.dynamicpdf.imaging;

/**
 * This class represents a reader for PNG chunks. It reads the image's raw data.
 */
class PngChunkReader{/**
     * Constructs a PngChunkReader to read raw PNG chunks.
     * 
     * @param data Image's raw data.
     */
     PngChunkReader(byte data[])
{
	pos = 0;
	chunkStart = 0;
	chunkLength = 0;
	this.data = data;
}	/**
	 * Moves to the next chunk and reads the integer which represents its type.
	 * 
	 * @return Chunk type.
	 */
	int readChunkType()
	{
		pos = chunkStart += chunkLength + 12;
		chunkLength = readInt();
		return readInt();
	}




	/**
	 * Reads the PNG image header. It must be called after constructing a PngChunkReader.
	 * 
	 * @return The header chunk type.
	 */
	int startReading()
	{
		pos = chunkStart = 8;
		chunkLength = readInt();
		return readInt();
	}	private int toUnsigned(byte data)
	{
		return data >= 0 ? data : (256 + data);
	}




	/**
	 * Skips some bytes in the chunk.
	 * 
	 * @param numBytes Bytes to skip.
	 */
	void skip(int numBytes)
	{
		pos += numBytes;
	}



	/**
	 * Reads a 4-byte integer in big-endian order.
	 * 
	 * @return Integer.
	 */
	int readInt()
	{
		return toUnsigned(data[pos++]) << 24 | toUnsigned(data[pos++]) << 16 | toUnsigned(data[pos++]) << 8 | toUnsigned(data[pos++]);
	}
	
	
	
	
	
	
	

	/**
	 * Reads a 2-byte integer in big-endian order.
	 * 
	 * @return Integer.
	 */
	int readUnsignedShort()
	{
		return toUnsigned(data[pos++]) << 8 | toUnsigned(data[pos++]);
	}
	
	
	
	
	
	
	
	
	

	/**
	 * Reads a byte.
	 * 
	 * @return Byte.
	 */
	byte readByte()
	{
		return data[pos++];
	}
	
	
	
	
	
	
	
	
	
	
	
	

	/**
	 * Reads chunk data.
	 * 
	 * @return Chunk data.
	 */
	byte[] readChunkData()
	{
		byte chunkData[] = new byte[chunkLength];
		System.arraycopy(data, chunkStart + 8, chunkData, 0, chunkLength);
		return chunkData;
	}	
	
	
	
	
	
	
	/**
	 * Gets the current position in the raw data.
	 * 
	 * @return Current position in the image's raw data.
	 */
	int getPosition()
	{
		return pos;
	}
	
	
	
	
	
	
	

	/**
	 * Gets the length of the current chunk.
	 * 
	 * @return Chunk length.
	 */
	int getChunkLength()
	{
		return chunkLength;
	}






	private byte data[];
    private int pos;
    private int chunkStart;
    private int chunkLength;}
