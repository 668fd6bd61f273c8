/*
 * Checks that ChunkSlice, given a starting ContentBuffer, an offset and a length, reads past the
 * end of a full buffer into the buffers linked after it with setNext.
 */
package com.dravomex.dynamicpdf.io;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/** A slice of a chain of full content buffers. */
public class ChunkSliceTest {
	@Test
	public void aSliceGoesOnThroughTheNextBuffers() {
		ContentBuffer first = new ContentBuffer(4);
		ContentBuffer second = new ContentBuffer(4);
		ContentBuffer third = new ContentBuffer(4);
		System.arraycopy("BT /".getBytes(StandardCharsets.US_ASCII), 0, first.getBuffer(), 0, 4);
		System.arraycopy("F1 1".getBytes(StandardCharsets.US_ASCII), 0, second.getBuffer(), 0, 4);
		System.arraycopy("2 Tf".getBytes(StandardCharsets.US_ASCII), 0, third.getBuffer(), 0, 4);
		first.setNext(second);
		second.setNext(third);

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Offset 3 of "BT /" is the "/"; 8 bytes take 1 from the first buffer, all 4 of the second
		// and 3 of the third, giving "/F1 12 T".
		ChunkSlice slice = new ChunkSlice(first, 3, 8);
		slice.writeTo(out);
		assertEquals("/F1 12 T", out.toString());
		assertEquals(8, slice.getLength());
	}
}
