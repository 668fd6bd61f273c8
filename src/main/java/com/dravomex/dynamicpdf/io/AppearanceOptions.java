package com.dravomex.dynamicpdf.io;

import java.io.ByteArrayOutputStream;
import java.util.zip.Deflater;

/**
 * A growing chain of content buffers into which content streams are written; each finished stream is
 * taken out as a slice of the chain.
 */
public class AppearanceOptions {
	private static final int BUFFER_SIZE = 4096;

	private ContentBuffer current;
	// Start of the stream being written.
	private ContentBuffer startBuffer;
	private int startOffset;

	public AppearanceOptions() {
		current = new ContentBuffer(BUFFER_SIZE);
		startBuffer = current;
	}

	/** Gets a buffer with room for at least the given number of bytes. */
	public ContentBuffer reserve(int size) {
		if (current.getPosition() + size > current.getBuffer().length) {
			// the chain is read up to each buffer's position
			ContentBuffer next = new ContentBuffer(Math.max(size, BUFFER_SIZE));
			current.setNext(next);
			current = next;
		}
		return current;
	}

	public ContentBuffer setLength(int size) {
		return reserve(size);
	}

	public ContentBuffer allocate(int size) {
		return reserve(size);
	}

	/** Finishes the stream written since the last one and returns its bytes. */
	public BufferSlice createStream() {
		int length = -startOffset;
		for (ContentBuffer b = startBuffer; b != current; b = b.getNext()) {
			length += b.getPosition();
		}
		length += current.getPosition();
		BufferSlice slice = new BufferSlice(startBuffer, startOffset, length);
		startBuffer = current;
		startOffset = current.getPosition();
		return slice;
	}

	/** Finishes the stream and deflates it. */
	public ContentSegment createStream(Deflater compressor) {
		return compress(createStream(), compressor);
	}

	/** Returns a slice written earlier as a stream. */
	public ContentSegment createStream(BufferSlice slice) {
		return slice;
	}

	/** Returns a slice written earlier as a deflated stream. */
	public ContentSegment createStream(BufferSlice slice, Deflater compressor) {
		return compress(slice, compressor);
	}

	private static ContentSegment compress(BufferSlice slice, Deflater compressor) {
		ByteArrayOutputStream raw = new ByteArrayOutputStream(slice.getLength());
		slice.writeTo(raw);
		byte[] input = raw.toByteArray();
		compressor.reset();
		compressor.setInput(input);
		compressor.finish();
		ByteArrayOutputStream out = new ByteArrayOutputStream(input.length / 2 + 16);
		byte[] chunk = new byte[4096];
		while (!compressor.finished()) {
			int n = compressor.deflate(chunk);
			out.write(chunk, 0, n);
		}
		return new CompressedStream(out.toByteArray(), out.size());
	}
}
