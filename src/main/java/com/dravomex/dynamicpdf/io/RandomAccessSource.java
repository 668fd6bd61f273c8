package com.dravomex.dynamicpdf.io;

import com.dravomex.dynamicpdf.GeneratorException;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

public class RandomAccessSource extends ByteSource {

	private static final String errorMessage = decodeString(104, prepareChars("\u0001&8Wl\u0003.0n>\u0018\u007f\u0006&u 2\u0003*\u0008'u(2\u0002d\u000el"));

	private RandomAccessFile file = null;

	public RandomAccessSource(String filePath) {
		try {
			file = new RandomAccessFile(filePath, "r");
		}

		catch (FileNotFoundException e1) {
			throw new GeneratorException(errorMessage);
		}
	}

	private static String decodeString(int key, char[] value) {
		final int length = value.length;
		for (int i = 0; length > i; i++) {
			final char c = value[i];
			int mask;
			switch (i % 7) {
			case 0:
				mask = 61;
				break;
			case 1:
				mask = 38;
				break;
			case 2:
				mask = 53;
				break;
			case 3:
				mask = 31;
				break;
			case 4:
				mask = 98;
				break;
			case 5:
				mask = 2;
				break;
			default:
				mask = 42;
				break;
			}
			value[i] = (char) (c ^ (mask ^ key));
		}
		return new String(value).intern();
	}

	private static char[] prepareChars(String s) {
		char[] chars = s.toCharArray();
		if (chars.length < 2) {
			chars[0] = (char) (chars[0] ^ 0x002A);
		}
		return chars;
	}

	@Override
	public void close() {
		try {
			file.close();
		} catch (IOException e) {
			e.printStackTrace(System.err);
		}
	}

	@Override
	public int getFilePointer() {
		try {
			return (int) file.getFilePointer();
		} catch (IOException e) {
			e.printStackTrace(System.err);
		}
		return 0;
	}

	@Override
	public int length() {
		try {
			return (int) file.length();
		} catch (IOException e) {
			e.printStackTrace(System.err);
		}
		return 0;
	}

	@Override
	public int read() {
		try {
			return file.read();
		} catch (IOException e) {
			e.printStackTrace(System.err);
		}
		return 0;
	}

	@Override
	public int read(byte[] buffer, int offset, int length) {
		try {
			return file.read(buffer, offset, length);
		} catch (IOException e) {
			e.printStackTrace(System.err);
		}
		return 0;
	}

	@Override
	public void seek(int position) {
		try {
			file.seek(position);
		} catch (IOException e) {
			e.printStackTrace(System.err);
		}
	}

	@Override
	public int skip(int bytes) {
		try {
			return file.skipBytes(bytes);
		} catch (IOException e) {
			e.printStackTrace(System.err);
			return 0;
		}
	}
}
