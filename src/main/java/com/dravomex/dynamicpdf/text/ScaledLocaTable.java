/*
 * Reads the first 16-bit value of each 4-byte record and rescales it from font units per em to a
 * 1000-unit scale, rounding to nearest. The array is sized by glyphCount, but only dataGlyphCount
 * records are read; later indexes reuse the last record's value. getWidths() and getLocations()
 * return the same array, and writeTo() copies the raw table data as table 2.
 */
package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.io.ByteSource;

public class ScaledLocaTable extends SfntTable 
{
    private short unitsPerEm;
    private int glyphCount;
    private short lastLocation;
    private short[] locations;

    ScaledLocaTable(int glyphCount, short unitsPerEm, int dataGlyphCount, ByteSource stream, byte[] tableData, int offset) 
    {
        super(stream, tableData, offset);
        String status = FontStatus.getStatus();

        this.unitsPerEm = unitsPerEm;
        // The field holds the number of records in the data, not the constructor's glyphCount
        // argument, which only sizes the array.
        this.glyphCount = dataGlyphCount;

        // This must run before the loop because scaledLocation() returns lastLocation for any
        // index at or past the record count.
        lastLocation = scaledLocation(dataGlyphCount - 1);

        locations = new short[glyphCount];    	

        for (int i = 0; i < glyphCount; i++) {
            locations[i] = scaledLocation(i);
            if (status != null) {
                break;
            }
        }
    }

    private short scaledLocation(int i) 
    {
        if (i >= glyphCount) 
        {
            return lastLocation;
        }

        int originalValue = readUShort(i * 4);
        
        originalValue *= 1000;
        
        // Adding half of unitsPerEm rounds to nearest: 1024 with unitsPerEm 2048 gives (1024000 +
        // 1024) / 2048 = 500.
        int roundedValue = (originalValue + (unitsPerEm / 2));
        
        return (short)(roundedValue / unitsPerEm);
    }

    void writeTo(FontTableWriter writer) 
    {
        // clear the buffer
        writer.clearBuffer();
        // use the stream to write location table
        writer.beginTable(2, getData().length);
        writer.write(getData());
    }

    /** The advance widths of the glyphs, in thousandths of the font size. */
    short[] getWidths() {
        return locations;
    }

    public short[] getLocations() 
    {
        return locations;
    }
} /* end class ScaledLocaTable */
