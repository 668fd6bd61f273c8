package com.dravomex.dynamicpdf.imaging.tiff;

/**
 * Reads an image file directory of a TIFF file and finds the one after it.
 */
public class IfdReader extends TiffDirectory {
	public IfdReader(TiffSource source, int offset) {
		super(source, offset);
	}

	/** Gets the directory of the next image of the file, or null after the last one. */
	public IfdReader getNextSubFile() {
		int next = source.readLong(offset + 2 + 12 * source.readShort(offset));
		return next == 0 ? null : new IfdReader(source, next);
	}
}
