package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.io.DocumentWriter;

import java.io.ByteArrayOutputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * A stream object of a PDF document: its dictionary and its data.
 */
public class PdfReference extends DictionaryObject {
	private byte[] rawData;

	PdfReference(DictionaryObject dictionary) {
		super(dictionary);
	}

	PdfReference(PdfReference stream) {
		super(stream);
		this.rawData = stream.rawData;
	}

	private PdfObject getEntry(int hash) {
		for (ContentNode n = getFirstEntry(); n != null; n = n.getParent()) {
			if (n.getHeader().getHash() == hash) {
				return n.getContent().resolve(null);
			}
		}
		return null;
	}

	/** Gets the data of the stream as stored (decrypted, still encoded by its filters). */
	public byte[] getRawStreamData() {
		if (rawData == null) {
			byte[] data = getData();
			int p = getEnd() + 6;
			if (data[p] == '\r') {
				p++;
			}
			if (data[p] == '\n') {
				p++;
			}
			int length = ((NumberObject) getEntry(211216860)).getValue(); // Length
			rawData = new byte[length];
			System.arraycopy(data, p, rawData, 0, length);
			getDocument().decrypt(rawData, 0, length);
		}
		return rawData;
	}

	/** Gets the data of the stream decoded (FlateDecode is the filter the merger reads). */
	public byte[] getStreamData() {
		PdfObject filter = getEntry(111594775); // Filter
		if (filter instanceof PdfArray && ((PdfArray) filter).getCount() > 0) {
			filter = ((PdfArray) filter).getItem(0);
		}
		if (filter == null || filter instanceof PdfArray) {
			return getRawStreamData();
		}
		if (((NameObject) filter).getHash() != 35923684) { // FlateDecode
			throw new MergerException("Unsupported stream filter " + ((NameObject) filter).getValue());
		}
		Inflater inflater = new Inflater();
		inflater.setInput(getRawStreamData());
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		try {
			while (!inflater.finished()) {
				int n = inflater.inflate(buffer);
				if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
					break;
				}
				out.write(buffer, 0, n);
			}
		} catch (DataFormatException e) {
			throw new MergerException("Error decoding a stream: " + e);
		}
		return out.toByteArray();
	}

	/** Writes the dictionary with the length of the data as stored, then the data. */
	@Override
	public void draw(DocumentWriter writer) {
		if (isEnabled()) {
			byte[] raw = getRawStreamData();
			writer.writeDictionaryOpen();
			for (ContentNode n = getFirstEntry(); n != null; n = n.getParent()) {
				if (n.getHeader().getHash() != 211216860) {
					n.draw(writer);
				}
			}
			writer.writeName(Resource.getTextLength());
			writer.writeNumber(raw.length);
			writer.writeDictionaryClose();
			writer.writeStream(raw, raw.length);
		}
	}

	/** Tells whether the stream is an image XObject (its Subtype is Image). */
	public boolean isImageStream() {
		PdfObject subtype = getEntry(NameObject.hashName("Subtype"));
		return subtype instanceof NameObject && ((NameObject) subtype).getHash() == NameObject.hashName("Image");
	}

	/** Gets the data of the stream as stored. */
	public byte[] getStreamBytes() {
		return getRawStreamData();
	}

	/** Gets the width of the image the stream holds, in samples. */
	public int getImageWidth() {
		return ((NumberObject) getEntry(NameObject.hashName("Width"))).getValue();
	}

	/** Gets the height of the image the stream holds, in samples. */
	public int getImageHeight() {
		return ((NumberObject) getEntry(NameObject.hashName("Height"))).getValue();
	}
}
