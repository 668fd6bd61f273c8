/*
 * Holds glyph locations stored as 16-bit values counting two-byte units: the constructor doubles
 * the value read from byte i*2, and draw() halves each location back when writing. draw() sizes a
 * new table at 2 * (offsets + 1) bytes and writes the glyph data length into the last slot. It
 * then fills earlier slots backward and clears the writer's buffer again before returning.
 */
package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.io.ByteSource;

public class ShortGlyphLocations extends GlyphLocationTable 
{
	
	public ShortGlyphLocations(int glyphCount, ByteSource byteSource, byte[] tableData, int offset) 
	{		
		super(glyphCount, byteSource, tableData, offset);
		Resource[] resourceArray=GlyphStreamWriter.getResources();
		for(int i = 0; i < glyphCount; i++)
		{
			getGlyphLocations()[i] = 2 * readUShort(i * 2);
			if(resourceArray==null)
			{
				break;
			}
		}
	}
	
	@Override
	public void draw(GlyphStreamWriter glyphStreamWriter) 
	{
		// clear the buffer
		glyphStreamWriter.clearBuffer();
		//use the stream to write glyph location table
		int newBytes= 2 * (glyphStreamWriter.getGlyphOffsets().length + 1);
		glyphStreamWriter.beginTable(8, newBytes);
		glyphStreamWriter.allocate(newBytes);
		int currLoc = glyphStreamWriter.getGlyphDataLength();
		int curOffset = glyphStreamWriter.getLength() - 2;
		// Locations are written halved, so a glyph data length of 300 bytes is stored as 150.
		glyphStreamWriter.writeShort(curOffset, currLoc / 2);
		curOffset -= 2;
		Resource[] resourceArray = GlyphStreamWriter.getResources();
		for(int i = glyphStreamWriter.getGlyphOffsets().length - 1; i >=0; i--) 
		{
			// A negative offset keeps the following entry's location, giving that glyph zero
			// length.
			if(currLoc != glyphStreamWriter.getGlyphOffsets()[i] && glyphStreamWriter.getGlyphOffsets()[i] >= 0) 
			{
				currLoc = glyphStreamWriter.getGlyphOffsets()[i];
			}
			glyphStreamWriter.writeShort(curOffset, currLoc / 2);
			curOffset -= 2;
			if(resourceArray==null)
			{
				break;
			}
		}
	
		// clear this again for next block
		glyphStreamWriter.clearBuffer();
	}
}
