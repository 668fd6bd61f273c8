/*
 * Recognises TIFF data from a file path or a byte array by its four-byte signature, then wraps the
 * stream in a little- or big-endian reader and builds the first image record from it. The public
 * constructors check the first 16 bytes with isValid, rewind and call readHeader, which sets
 * reader and firstImage. getImages builds the image list lazily from those two, and getDocument
 * turns each image into a page. Public constructors that do not return early close the stream and
 * throw, using messages from the table the static block fills.
 */
package com.dravomex.dynamicpdf.imaging;

import com.dravomex.dynamicpdf.imaging.tiff.TiffSource;
import com.dravomex.dynamicpdf.io.ByteSource;
import com.dravomex.dynamicpdf.io.PatternSegment;

public class TiffFile {

	/**
	 * Byte-order reader chosen by readHeader and handed to every TiffImageData built here, so it
	 * must be set before getImages runs.
	 */
	private TiffSource reader;
	private TiffImageData firstImage;
	private ByteSource stream;
	/**
	 * Built on the first getImages call from reader and firstImage, then reused.
	 */
	private TiffImageDataList images;
	/**
	 * Table filled by the static initializer; the throw sites and isValid(String) index into it by
	 * fixed position.
	 */
	private static final String[] strings;

	/**
	 * Package-level entry that skips the signature check and goes straight to readHeader.
	 */
	TiffFile(PatternSegment ms) {
		stream = ms;
		readHeader(stream);
	}

	public TiffFile(String filename) throws java.io.FileNotFoundException {
		boolean parseFlag = com.dravomex.dynamicpdf.imaging.ImageData.isParseFlagSet();
		stream = new com.dravomex.dynamicpdf.io.AesV3Handler(
				new java.io.FileInputStream(filename));
		// isValid looks only at the first four of these bytes; the read moves the file pointer,
		// hence the seek(0) before parsing.
		byte[] buffer = new byte[16];
		((com.dravomex.dynamicpdf.io.AesV3Handler) stream).read(buffer, 0, buffer.length);
		if (TiffFile.isValid(buffer)) {
			((com.dravomex.dynamicpdf.io.AesV3Handler) stream).seek(0);
			readHeader(stream);

			// With the parse flag clear this returns with the stream open; otherwise control falls
			// through to close and throw.
			if (parseFlag == false)
				return;
		}
		((com.dravomex.dynamicpdf.io.AesV3Handler) stream).close();
		throw new com.dravomex.dynamicpdf.imaging.ImageParsingException(strings[4]);
	}

	public TiffFile(byte[] data) {
		boolean parseFlag = com.dravomex.dynamicpdf.imaging.ImageData.isParseFlagSet();
		byte[] buffer = new byte[16];
		// A null array is rejected with GeneratorException rather than ImageParsingException.
		if (data != null) {
			PatternSegment ms = new PatternSegment(data);
			stream = ms;
			((PatternSegment) stream).read(buffer, 0, buffer.length);
			((PatternSegment) stream).seek(0);
			// Here the rewind comes before the check, so readHeader starts at offset zero in both
			// constructors.
			if (TiffFile.isValid(buffer)) {
				readHeader(stream);

				if (parseFlag == false)
					return;
			}
			((PatternSegment) stream).close();
			throw new com.dravomex.dynamicpdf.imaging.ImageParsingException(strings[2]);
		} else
			throw new com.dravomex.dynamicpdf.GeneratorException(strings[1]);
	}

	/**
	 * Widens a signed byte to 0..255: non-negative values pass through and negatives gain 256, so
	 * -73 becomes 183.
	 */
	private static int unsignedByte(byte value) {
		return ((int) value >= (int) (byte) 0 ? (int) value : 256 + (int) value);
	}

	/**
	 * Rewinds if needed, reads four signature bytes and picks LittleEndianSource or
	 * BigEndianSource; with the parse flag clear it builds firstImage from reader.readLong(4) and
	 * returns, and every other path ends in ImageParsingException.
	 */
	private void readHeader(com.dravomex.dynamicpdf.io.ByteSource source) {
		boolean parseFlag = com.dravomex.dynamicpdf.imaging.ImageData.isParseFlagSet();
		byte[] bytes = new byte[4];
		boolean littleEndian = false;

		if (source.getFilePointer() != 0) {
			source.seek(0);
		}

		source.read(bytes, 0, 4);
		if (unsignedByte(bytes[0]) == 73 && unsignedByte(bytes[1]) == 73
				&& unsignedByte(bytes[2]) == 42 && unsignedByte(bytes[3]) == 0) {
			reader = new com.dravomex.dynamicpdf.imaging.tiff.LittleEndianSource(source);

			if (parseFlag == false) {
				littleEndian = true;
				// littleEndian becomes true only here; the big-endian branch passes it still
				// false.
				firstImage = new TiffImageData(reader.readLong(4), reader, littleEndian);
				return;
			}
		}

		if (unsignedByte(bytes[0]) == 77) {
			if (unsignedByte(bytes[1]) == 77) {
				if (unsignedByte(bytes[2]) == 0) {
					if (unsignedByte(bytes[3]) == 42) {
						reader = new com.dravomex.dynamicpdf.imaging.tiff.BigEndianSource(source);
						if (parseFlag == false) {
							firstImage = new TiffImageData(reader.readLong(4), reader,
									littleEndian);
							return;
						}
					}
				}
			}
		}
		throw new com.dravomex.dynamicpdf.imaging.ImageParsingException(strings[3]);
	}

	/**
	 * Reads buffer[0..3], so the array needs at least four bytes; the two accepted patterns match
	 * those readHeader tests.
	 */
	public static boolean isValid(byte[] buffer) {
		if (TiffFile.unsignedByte(buffer[0]) == 73 && TiffFile.unsignedByte(buffer[1]) == 73
				&& TiffFile.unsignedByte(buffer[2]) == 42 && TiffFile.unsignedByte(buffer[3]) == 0)
			return true;
		if (TiffFile.unsignedByte(buffer[0]) == 77 && TiffFile.unsignedByte(buffer[1]) == 77
				&& TiffFile.unsignedByte(buffer[2]) == 0 && TiffFile.unsignedByte(buffer[3]) == 42)
			return true;

		return false;
	}

	/**
	 * True only on an exact, case-sensitive match with one of two table entries; a null filename
	 * throws NullPointerException.
	 */
	public static boolean isValid(String filename) {
		return filename.equals(TiffFile.strings[0])
				|| filename.equals(TiffFile.strings[5]);
	}

	public void close() {
		stream.close();
	}

	/**
	 * Pages are added in list order; with the loop flag clear only the first image's page is
	 * added.
	 */
	public com.dravomex.dynamicpdf.Document getDocument() {
		com.dravomex.dynamicpdf.Document doc = new com.dravomex.dynamicpdf.Document();
		TiffImageDataList images = getImages();
		boolean loopFlag = com.dravomex.dynamicpdf.imaging.ImageData.isLoopFlagSet();

		for (int i = 0; i < images.size(); i++) {
			TiffImageData image = images.getTiffImageData(i);
			doc.getPages().add(image.getPage());

			if (!loopFlag)
				break;
		}

		return doc;
	}

	public TiffImageData getFirstImage() {
		return firstImage;
	}

	public TiffImageDataList getImages() {
		if (images == null)
			images = new TiffImageDataList(reader, firstImage);
		return images;
	}

	/**
	 * Single-character segments get an extra XOR with 48 before decryptString; longer ones pass
	 * through unchanged.
	 */
	private static char[] toCharArray(String value) {
		char[] chars = value.toCharArray();
		if (chars.length < 2)
			chars[0] = (char) ((int) chars[0] ^ 48);
		return chars;
	}

	// XOR-decodes one entry of the string table
	private static String decryptString(int key, char[] traces) {
		// Each char is XORed with the key mixed with one of seven masks picked by i % 7, so
		// position 7 reuses the mask of position 0.
		for (int i = 0; i < traces.length; i++)
			traces[i] = (char) ((int) traces[i]
					^ (key ^ (i % 7 == 0 ? 84 : i % 7 == 1 ? 105 : i % 7 == 2 ? 2 : i % 7 == 3 ? 102 : i % 7 == 4 ? 12 : i % 7 == 5 ? 81 : 48)));
		return new String(traces).intern();
	}

	static {
		String[] decoded = new String[6];
		String traces = "kK/K\023VO(J\":\037~V(\015.i[qW%Ai\021QM=\015&:/Vd\017\015.w\032xGg\023VL?L+s\037?v\000k\001:\023zC-H5";
		int temp = 75;
		int counter = 0;
		int traceLength = 4;
		int start = -1;
		int byteLength;
		while (true) {
			start++;
			// A segment spans traceLength chars from start; the char just after it gives the next
			// length and is skipped by setting start to it before the increment.
			byteLength = start + traceLength;
			decoded[counter++] = decryptString(temp, toCharArray(traces.substring(start, byteLength)));
			if (byteLength >= 62)
				break;
			traceLength = (int) traces.charAt(byteLength);
			start = byteLength;
		}
		traces = "9+E(\007\023h_,F9\007\033;+\013o\013\003\013+O";
		// The second string uses key 43 and an 18-char first segment, and counter continues from
		// where the first loop stopped.
		temp = 43;
		traceLength = 18;
		start = -1;
		while (true) {
			start++;
			byteLength = start + traceLength;
			decoded[counter++] = decryptString(temp, toCharArray(traces.substring(start, byteLength)));
			if (byteLength >= 22)
				break;
			traceLength = (int) traces.charAt(byteLength);
			start = byteLength;
		}
		// The field is assigned only after both loops have filled the array.
		strings = decoded;
	}
}
