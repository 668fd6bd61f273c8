package com.dravomex.dynamicpdf.imaging.tiff;

import com.dravomex.dynamicpdf.imaging.JpegImageData;
import com.dravomex.dynamicpdf.imaging.TiffImageData;
import com.dravomex.dynamicpdf.io.DocumentWriter;

/**
 * TIFF compression 6 (JPEG, the first TIFF 6.0 scheme): a whole JPEG stream, where JPEGInterchangeFormat
 * (tag 513) and its length (tag 514) say, or else in the strips; written as it is with the DCTDecode filter.
 */
public class JpegDecoder extends TiffDecoder {
	private JpegImageData jpeg;

	public JpegDecoder(TiffImageData image, IfdReader reader) {
		super(image, reader);
		byte[] data;
		if (reader.moveTo(513)) {
			int offset = reader.readShortOrLong();
			data = new byte[reader.moveTo(514) ? reader.readShortOrLong() : reader.getDataLength() - offset];
			reader.readBytes(offset, data, 0, data.length);
		} else {
			data = readStrips();
		}
		jpeg = new JpegImageData(data);
	}

	@Override
	public void draw(DocumentWriter writer) {
		jpeg.setInterpolate(image.getInterpolate());
		jpeg.draw(writer);
	}

	@Override
	public byte[] getData() {
		return jpeg.getRawData();
	}
}
