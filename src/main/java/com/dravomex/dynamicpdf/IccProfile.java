package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.DocumentWriter;

/**
 * An ICC colour profile, written as an ICC-based stream (the destination profile of an output intent).
 */
public class IccProfile extends Resource {
	private static final byte[] text_N = { 78 };
	private final byte[] data;

	/**
	 * @param data The bytes of the ICC profile.
	 */
	public IccProfile(byte[] data) {
		this.data = data;
	}

	/** Gets the number of colour components of the profile's colour space (header bytes 16 to 19). */
	public int getComponents() {
		String space = new String(data, 16, 4);
		if (space.equals("GRAY")) {
			return 1;
		}
		if (space.equals("CMYK")) {
			return 4;
		}
		return 3;
	}

	@Override
	public void draw(DocumentWriter writer) {
		writer.writeBeginObject();
		writer.writeDictionaryOpen();
		writer.writeName(text_N);
		writer.writeNumber(getComponents());
		writer.writeName(Resource.getTextLength());
		writer.writeLength(data.length);
		writer.writeDictionaryClose();
		writer.writeStream(data, data.length);
		writer.writeEndObject();
	}
}
