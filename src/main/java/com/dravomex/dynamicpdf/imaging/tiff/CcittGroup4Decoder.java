package com.dravomex.dynamicpdf.imaging.tiff;

import com.dravomex.dynamicpdf.imaging.TiffImageData;

/**
 * TIFF compression 4: CCITT Group 4 (T.6), two-dimensional, every row coded against the one above.
 */
public class CcittGroup4Decoder extends CcittDecoder {
	public CcittGroup4Decoder(TiffImageData image, IfdReader reader) {
		super(image, reader);
	}

	@Override
	int getK() {
		return -1;
	}

	@Override
	boolean isByteAligned() {
		return false;
	}
}
