package com.dravomex.dynamicpdf.imaging.tiff;

/**
 * An image file directory (IFD) of a TIFF file: its entries, read one at a time after {@link #moveTo(int)}.
 */
public class TiffDirectory {
	// Sizes in bytes of the TIFF field types 1 to 12.
	private static final int[] typeSizes = { 0, 1, 1, 2, 4, 8, 1, 1, 2, 4, 8, 4, 8 };

	protected TiffSource source;
	protected int offset;
	private int entryCount;
	private int entry = -1;

	protected TiffDirectory(TiffSource source, int offset) {
		this.source = source;
		this.offset = offset;
		this.entryCount = source.readShort(offset);
	}

	private int tagAt(int index) {
		return source.readShort(offset + 2 + 12 * index);
	}

	private int type() {
		return source.readShort(offset + 4 + 12 * entry);
	}

	private int count() {
		return source.readLong(offset + 6 + 12 * entry);
	}

	// Where the values of the current entry are: in the entry when they fit in 4 bytes.
	private int valuePosition() {
		int type = type();
		int size = (type < typeSizes.length ? typeSizes[type] : 1) * count();
		return size <= 4 ? offset + 10 + 12 * entry : source.readLong(offset + 10 + 12 * entry);
	}

	/**
	 * Makes the entry of a tag the current one.
	 * @return Whether the directory has the tag.
	 */
	public boolean moveTo(int tag) {
		for (int i = 0; i < entryCount; i++) {
			if (tagAt(i) == tag) {
				entry = i;
				return true;
			}
		}
		return false;
	}

	/** Makes the entry of a tag read before the current one again. */
	public void moveBackTo(int tag) {
		moveTo(tag);
	}

	private int readValue(int index) {
		int position = valuePosition();
		switch (type()) {
		case 3:
		case 8:
			return source.readShort(position + 2 * index);
		case 4:
		case 9:
			return source.readLong(position + 4 * index);
		default:
			byte[] b = new byte[1];
			source.readBytes(position + index, b, 0, 1);
			return b[0] & 255;
		}
	}

	private int[] readValues() {
		int[] values = new int[count()];
		for (int i = 0; i < values.length; i++) {
			values[i] = readValue(i);
		}
		return values;
	}

	public int readShort() {
		return readValue(0);
	}

	public int readShortOrLong() {
		return readValue(0);
	}

	public int[] readShortArray() {
		return readValues();
	}

	public int[] readShortOrLongArray() {
		return readValues();
	}

	public int[] readIntArray() {
		return readValues();
	}

	public float readRational() {
		int position = valuePosition();
		int denominator = source.readLong(position + 4);
		return denominator == 0 ? 0F : (float) (source.readLong(position) & 0xFFFFFFFFL) / (denominator & 0xFFFFFFFFL);
	}

	/** Reads the ColorMap entry (all reds, greens, then blues, 16 bits each) as 8-bit RGB triples. */
	public byte[] readColorMap() {
		int[] values = readValues();
		int colors = values.length / 3;
		byte[] palette = new byte[3 * colors];
		for (int i = 0; i < colors; i++) {
			for (int c = 0; c < 3; c++) {
				palette[3 * i + c] = (byte) (values[c * colors + i] >> 8);
			}
		}
		return palette;
	}

	/** Reads the ColorMap entry as the bytes of a PDF indexed colour space. */
	public byte[] readByteArray() {
		return readColorMap();
	}

	/** Gets the length of the TIFF file. */
	public int getDataLength() {
		return source.length();
	}

	public void readBytes(int position, byte[] buffer, int offset, int length) {
		source.readBytes(position, buffer, offset, length);
	}

	public void copyBytes(int position, byte[] buffer, int offset, int length) {
		source.readBytes(position, buffer, offset, length);
	}
}
