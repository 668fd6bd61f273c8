package com.dravomex.dynamicpdf.imaging.tiff;

import com.dravomex.dynamicpdf.imaging.ImageParsingException;
import com.dravomex.dynamicpdf.imaging.TiffImageData;
import com.dravomex.dynamicpdf.io.DocumentWriter;

/**
 * A bilevel TIFF image in one of the CCITT fax codings, written as it is with the CCITTFaxDecode filter.
 */
abstract class CcittDecoder extends TiffDecoder {
	private static final byte[] text_CCITTFaxDecode = "CCITTFaxDecode".getBytes();
	private static final byte[] text_K = "K".getBytes();
	private static final byte[] text_Rows = "Rows".getBytes();
	private static final byte[] text_BlackIs1 = "BlackIs1".getBytes();
	private static final byte[] text_EncodedByteAlign = "EncodedByteAlign".getBytes();

	private byte[] data;

	CcittDecoder(TiffImageData image, IfdReader reader) {
		super(image, reader);
		if (image.getBitsPerSample()[0] != 1 || image.getSamplesPerPixel() != 1) {
			throw new ImageParsingException("CCITT compressed TIFF images must be bilevel.");
		}
		data = readStrips();
	}

	/** Gets the K of the coding: 0 for one-dimensional, positive for mixed, negative for two-dimensional. */
	abstract int getK();

	/** Gets whether each row starts on a byte boundary. */
	abstract boolean isByteAligned();

	@Override
	public byte[] getData() {
		return data;
	}

	@Override
	public void draw(DocumentWriter writer) {
		writeBilevelImage(writer, text_CCITTFaxDecode);
		writer.writeName(PdfImageBase.text_DecodeParms);
		writer.writeDictionaryOpen();
		writer.writeName(text_K);
		writer.writeNumber(getK());
		writer.writeName(PdfImageBase.text_Columns);
		writer.writeNumber(image.getWidth());
		writer.writeName(text_Rows);
		writer.writeNumber(image.getHeight());
		if (isByteAligned()) {
			writer.writeName(text_EncodedByteAlign);
			writer.writeBoolean(true);
		}
		// With BlackIsZero the runs the coding calls white are black.
		if (image.getPhotometricInterpretation() == 1) {
			writer.writeName(text_BlackIs1);
			writer.writeBoolean(true);
		}
		writer.writeDictionaryClose();
		writeStream(writer, data);
	}
}
