package com.dravomex.dynamicpdf.imaging.tiff;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.dravomex.dynamicpdf.io.StripData;

import org.junit.Test;

/** The rules of the TIFF decompressions (whole files of each compression are in TiffTest). */
public class DecoderRulesTest {
	@Test
	public void packBitsRuns() {
		// 2 copies 3 literal bytes, -3 repeats the next byte 4 times, -128 is skipped, 0 copies one byte
		byte[] packed = { 2, 10, 11, 12, -3, 7, -128, 0, 9 };
		assertArrayEquals(new byte[] { 10, 11, 12, 7, 7, 7, 7, 9 }, PackBitsDecoder.unpack(packed, 8));
		// the unpacked length bounds a run
		assertArrayEquals(new byte[] { 10, 11 }, PackBitsDecoder.unpack(packed, 2));
	}

	/** Packs codes of the given widths, most significant bit first. */
	static byte[] codes(int[] codes, int[] widths) {
		// 16 bytes hold 128 bits, enough for the few 9-bit codes used here.
		byte[] bytes = new byte[16];
		int bit = 0;
		for (int i = 0; i < codes.length; i++) {
			for (int b = widths[i] - 1; b >= 0; b--, bit++) {
				// Bit 0 of the stream is the top bit of byte 0 (0x80), and bit 9 is 0x40 of byte
				// 1.
				bytes[bit >> 3] |= ((codes[i] >> b) & 1) << (7 - (bit & 7));
			}
		}
		return bytes;
	}

	@Test
	public void lzwCodes() {
		// clear, A, then 258 before it is defined: the previous string and its first byte (AA), then end
		StripData strip = new StripData(codes(new int[] { 256, 65, 258, 66, 257 }, new int[] { 9, 9, 9, 9, 9 }), 10);
		// The end code stops the strip at 4 bytes, short of the 10 expected.
		assertEquals(4, strip.getLength());
		// Only the first getLength() bytes are compared.
		assertArrayEquals(new byte[] { 65, 65, 65, 66 }, java.util.Arrays.copyOf(strip.getData(), 4));
		// the expected length bounds the strip
		assertEquals(2, new StripData(codes(new int[] { 256, 65, 258, 257 }, new int[] { 9, 9, 9, 9 }), 2).getLength());
		// after clear the codes are 9 bits wide again; a table of 511 entries widens them to 10 (covered by
		// TiffTest's noisy image, whose LZW strips reach 12-bit codes)
	}
}
