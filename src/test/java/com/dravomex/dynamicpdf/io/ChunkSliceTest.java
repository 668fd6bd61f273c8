/*
 * Checks that a slice starting inside one content buffer carries on through the buffers linked
 * after it. It also checks that an output stream failing with an IOException surfaces as a
 * GeneratorException that carries the stream's message. That holds whether the write goes through
 * a ChunkSlice, a BufferSlice or a ContentBuffer directly.
 */
package com.dravomex.dynamicpdf.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.dravomex.dynamicpdf.GeneratorException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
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
		// The three buffers read as one run "BT /F1 12 Tf". Offset 3 with length 8 takes "/F1 12
		// T": the last byte of the first buffer, all four of the second and three of the third.
		ChunkSlice slice = new ChunkSlice(first, 3, 8);
		slice.writeTo(out);
		assertEquals("/F1 12 T", out.toString());
		assertEquals(8, slice.getLength());
	}

	@Test
	public void aStreamThatFailsFailsTheWriteOfASliceOrBuffer() {
		ContentBuffer first = new ContentBuffer(4);
		ContentBuffer second = new ContentBuffer(4);
		first.setNext(second);
		first.setPosition(4);
		second.setPosition(4);
		OutputStream full = new OutputStream() {
			@Override
			public void write(int b) throws IOException {
				throw new IOException("No space left on device");
			}
		};
		// Offset 3 with length 2 crosses from the first buffer into the second, both marked full
		// at position 4, so each write must reach the failing stream.
		ContentSegment[] segments = { new ChunkSlice(first, 3, 2), new BufferSlice(first, 3, 2) };
		for (ContentSegment segment : segments) {
			GeneratorException thrown = assertThrows(GeneratorException.class, () -> segment.writeTo(full));
			assertTrue(thrown.getMessage(), thrown.getMessage().contains("No space left on device"));
		}
		GeneratorException thrown = assertThrows(GeneratorException.class, () -> first.writeTo(full, 3, 2));
		assertTrue(thrown.getMessage(), thrown.getMessage().contains("No space left on device"));
	}
}
