package com.dravomex.dynamicpdf.imaging.tiff;

import com.dravomex.dynamicpdf.imaging.TiffImageData;

/**
 * TIFF compression 2: modified Huffman run lengths, one-dimensional, each row from a byte boundary, no EOL codes.
 */
public class CcittRleDecoder extends CcittDecoder {
	public CcittRleDecoder(TiffImageData image, IfdReader reader) {
		super(image, reader);
	}

	@Override
	int getK() {
		return 0;
	}

	@Override
	boolean isByteAligned() {
		return true;
	}
}
