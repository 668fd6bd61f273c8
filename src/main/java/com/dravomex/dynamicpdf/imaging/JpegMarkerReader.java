/*
 * Steps through JPEG marker segments in a byte array; readMarker jumps to the next segment, and
 * the other reads advance a shared cursor.
 */
package com.dravomex.dynamicpdf.imaging;

/**
 * Reads markers and segment values from raw JPEG data.
 */
class JpegMarkerReader
{

    private byte data[];
    private int pos;
    private int markerStart;
    private int segmentLength;

    JpegMarkerReader(byte data[])
    {
        pos = 0;
        markerStart = 2;
        segmentLength = 0;
        this.data = data;
    }

    private int toUnsigned(byte b)
    {
        int unsigned = b;
        // Maps negative bytes back to 0 to 255, so -1 becomes 255.
        return ((unsigned < 0) ? 256 + unsigned : unsigned);
    }

    int readMarker()
    {
        // The segment length counts its own two bytes, so markerStart 4 with length 16 puts the
        // next marker's first byte at 20; the increment skips it.
        pos = markerStart + segmentLength;
        pos++;
        // Skips fill bytes before the marker code.
        while(toUnsigned(data[pos]) == 255 || toUnsigned(data[pos]) == 0)
            pos++;
        int marker = toUnsigned(data[pos++]);
        markerStart = pos;
        segmentLength = readUnsignedShort();
        return marker;
    }

    void skip(int numBytes)
    {
        pos += numBytes;
    }

    int readUnsignedShort()
    {
        return toUnsigned(data[pos++]) << 8 | toUnsigned(data[pos++]);
    }

    byte readByte()
    {
        return data[pos++];
    }
}
