package com.dravomex.dynamicpdf.io;

import com.dravomex.dynamicpdf.GeneratorException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A byte source over the whole content of a stream, read when it is made.
 */
public class AesV3Handler extends PatternSegment {
	public AesV3Handler(InputStream stream) {
		super(readAll(stream));
	}

	private static byte[] readAll(InputStream stream) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		try {
			for (int n = stream.read(buffer); n > 0; n = stream.read(buffer)) {
				bytes.write(buffer, 0, n);
			}
			stream.close();
		} catch (IOException e) {
			throw new GeneratorException("Error reading the stream: " + e);
		}
		return bytes.toByteArray();
	}
}
