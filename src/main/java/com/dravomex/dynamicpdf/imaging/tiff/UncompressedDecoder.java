/*
 * Pixels stored as they are, handled entirely by a TiffImageXObject2 built in the constructor;
 * draw and getData only forward to it, so the XObject decides the stream's bytes and filter.
 */
package com.dravomex.dynamicpdf.imaging.tiff;

import com.dravomex.dynamicpdf.imaging.TiffImageData;
import com.dravomex.dynamicpdf.io.DocumentWriter;

/**
 * TIFF compression 1: the strips hold the pixels as they are.
 */
public class UncompressedDecoder extends TiffDecoder {
	private TiffImageXObject2 xObject;

	public UncompressedDecoder(TiffImageData image, IfdReader reader) {
		super(image, reader);
		xObject = new TiffImageXObject2(image, reader);
	}

	@Override
	public void draw(DocumentWriter writer) {
		xObject.draw(writer);
	}

	@Override
	public byte[] getData() {
		return xObject.getImageBytes();
	}
}
