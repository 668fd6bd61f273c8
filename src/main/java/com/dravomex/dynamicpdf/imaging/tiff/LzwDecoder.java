package com.dravomex.dynamicpdf.imaging.tiff;

import com.dravomex.dynamicpdf.imaging.TiffImageData;
import com.dravomex.dynamicpdf.io.DocumentWriter;

/**
 * TIFF compression 5: LZW strips, decompressed strip by strip and written with the Flate filter.
 */
public class LzwDecoder extends TiffDecoder {
	private TiffImageXObject xObject;

	public LzwDecoder(TiffImageData image, IfdReader reader) {
		super(image, reader);
		xObject = new TiffImageXObject(image, reader);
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
