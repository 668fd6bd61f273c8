/*
 * Holds glyph locations stored as 32-bit values, reading entry i from byte i*4 of the table data.
 * draw() builds a replacement table in a glyph stream writer from the writer's glyph offsets,
 * filling 4-byte entries from the back toward the front, starting with the end of the glyph data.
 */
package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.io.ByteSource;

public class LongGlyphLocations extends GlyphLocationTable 
{
	public LongGlyphLocations(int glyphCount, ByteSource byteSource, byte[] tableData, int offset) 
	{
		super(glyphCount, byteSource, tableData, offset);
		Resource[] resourceArray=GlyphStreamWriter.getResources();
		for(int i = 0; i < glyphCount; i++) 
		{
			getGlyphLocations()[i] = readInt(i * 4);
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
		int newBytes = (glyphStreamWriter.getGlyphOffsets().length + 1) * 4;
		// With 10 glyph offsets this is (10 + 1) * 4 = 44 bytes: one entry per glyph plus a
		// closing entry holding the glyph data length.
		glyphStreamWriter.beginTable(8, newBytes);
		glyphStreamWriter.allocate(newBytes);
		int currLoc = glyphStreamWriter.getGlyphDataLength();
		// Writing starts at the last 4-byte slot of the allocated space and moves down 4 bytes per
		// entry.
		int curOffset = glyphStreamWriter.getLength() - 4;
		Resource[] resourceArray=GlyphStreamWriter.getResources();
		
		glyphStreamWriter.writeInt(curOffset, currLoc);
		curOffset -= 4;
		for(int i = glyphStreamWriter.getGlyphOffsets().length - 1; i >= 0; i--) 
		{
			// A negative offset leaves currLoc at the following entry's value, so that glyph's
			// start equals the next one and it spans zero bytes.
			if (currLoc != glyphStreamWriter.getGlyphOffsets()[i]
					&& glyphStreamWriter.getGlyphOffsets()[i] >= 0) 
			{
				currLoc = glyphStreamWriter.getGlyphOffsets()[i];
			}
			glyphStreamWriter.writeInt(curOffset, currLoc);
			curOffset -= 4;
			if(resourceArray==null)
			{
				break;
			}
		}
	}
}
