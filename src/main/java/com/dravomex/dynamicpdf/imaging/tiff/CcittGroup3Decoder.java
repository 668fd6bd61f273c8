package com.dravomex.dynamicpdf.imaging.tiff;

import com.dravomex.dynamicpdf.imaging.TiffImageData;

/**
 * TIFF compression 3: CCITT Group 3 (T.4) with EOL codes, one-dimensional, or mixed with two-dimensional
 * rows when bit 0 of T4Options (tag 292) is set; bit 2 pads the EOL codes to byte boundaries.
 */
public class CcittGroup3Decoder extends CcittDecoder {
	private int options;

	public CcittGroup3Decoder(TiffImageData image, IfdReader reader) {
		super(image, reader);
		// Without tag 292 the options stay 0: one-dimensional coding without byte-aligned EOL
		// codes.
		if (reader.moveTo(292)) {
			options = reader.readShortOrLong();
		}
	}

	@Override
	int getK() {
		// K of 1 marks mixed one- and two-dimensional rows, and K of 0 marks pure one-dimensional
		// rows.
		return (options & 1) != 0 ? 1 : 0;
	}

	@Override
	boolean isByteAligned() {
		return (options & 4) != 0;
	}
}
