package com.dravomex.dynamicpdf.imaging.tiff;

import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.imaging.TiffImageData;
import com.dravomex.dynamicpdf.io.DocumentWriter;

/**
 * Turns the strips of a TIFF image, in one of the TIFF compressions, into an image XObject.
 */
public abstract class TiffDecoder {
	protected TiffImageData image;
	protected IfdReader reader;

	protected TiffDecoder(TiffImageData image, IfdReader reader) {
		this.image = image;
		this.reader = reader;
	}

	/** Writes the image XObject. */
	public abstract void draw(DocumentWriter writer);

	/** Gets the image's data as its XObject's stream holds it. */
	public abstract byte[] getData();

	/** Reads the image's strips one after the other, in bit order most significant first. */
	protected byte[] readStrips() {
		reader.moveTo(273);
		int[] offsets = reader.readShortOrLongArray();
		int[] counts = null;
		if (reader.moveTo(279)) {
			counts = reader.readShortOrLongArray();
		}
		int total = 0;
		for (int i = 0; i < offsets.length; i++) {
			total += counts == null ? reader.getDataLength() - offsets[i] : counts[i];
		}
		byte[] strips = new byte[total];
		int position = 0;
		for (int i = 0; i < offsets.length; i++) {
			int count = counts == null ? reader.getDataLength() - offsets[i] : counts[i];
			reader.readBytes(offsets[i], strips, position, count);
			position += count;
		}
		if (reader.moveTo(266) && reader.readShort() == 2) {
			PdfImageBase.reverseBitOrder(strips);
		}
		return strips;
	}

	/** Writes the start of a bilevel image's dictionary: the image is 1 bit gray, white where TIFF says. */
	protected void writeBilevelImage(DocumentWriter writer, byte[] filter) {
		PdfImageBase.writeImageStart(writer, image.getWidth(), image.getHeight(), 1);
		writer.writeName(PdfImageBase.text_ColorSpace);
		writer.writeName(PdfImageBase.text_DeviceGray);
		writer.writeName(Resource.getTextFilter());
		writer.writeName(filter);
	}

	/** Writes the stream of the image and ends its object. */
	protected void writeStream(DocumentWriter writer, byte[] data) {
		writer.writeName(Resource.getTextLength());
		writer.writeLength(data.length);
		writer.writeDictionaryClose();
		writer.writeStream(data, data.length);
		writer.writeEndObject();
	}
}
