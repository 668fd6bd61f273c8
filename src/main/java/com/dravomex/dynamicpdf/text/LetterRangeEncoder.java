/*
 * Encodes text for a one-byte-per-character font by keeping only the letters a through d and
 * dropping every other character. writeChars writes the kept bytes into a content buffer as an
 * escaped, parenthesised string. encode returns the same bytes as an array. Both can run in
 * reverse order, and both filter through filterChar.
 */
package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.io.FontSubsetter;

class LetterRangeEncoder extends com.dravomex.dynamicpdf.text.Encoder {

	@Override
	public void writeChars(com.dravomex.dynamicpdf.io.ContentBuffer buffer,
			FontSubsetter subsetter, char[] chars, int offset, int count, boolean reverse) {
		int[] guard = TextLineList.getFlags();
		buffer.writeOpenParen();
		if (reverse) {
			for (int index = offset + count - 1; index >= offset; index--) {
				byte c = filterChar(chars[index]);
				if (c != 0)
					buffer.writeEscapedByte(c);
				if (guard != null)
					break;
			}
			if (guard == null) {
				buffer.writeCloseParen();
				return;
			}
		}
		for (int index = offset; index < offset + count; index++) {
			byte c = filterChar(chars[index]);
			if (c != 0)
				buffer.writeEscapedByte(c);
			if (guard != null)
				break;
		}
		buffer.writeCloseParen();
	}

	@Override
	public byte[] encode(FontSubsetter subsetter, char[] chars, int offset, int count,
			boolean reverse) {
		int[] guard = TextLineList.getFlags();
		byte[] result = new byte[count];
		int index = 0;
		if (reverse) {
			int end = offset + count;
			int target = count - 1;
			index = offset;
			while (index < end) {
				int value = filterChar(chars[index]);
				if (value != 0)
					result[target--] = (byte) value;
				index++;
				if (guard != null)
					break;
			}
			// Dropped characters leave unused slots at the front of result, and this step cuts
			// them off. For "axb" reversed, b and a land in slots 2 and 1, target ends at 0, and
			// copying two bytes from slot 1 gives "ba".
			if (target >= 0) {
				byte[] trimmed = new byte[count - ++target];
				System.arraycopy(result, target, trimmed, 0, trimmed.length);
				return trimmed;
			}
			if (guard == null)
				return result;
		}
		int end = offset + count;
		int target = 0;
		index = offset;
		while (index < end) {
			int value = filterChar(chars[index]);
			if (value != 0)
				result[target++] = (byte) value;
			index++;
			if (guard != null)
				break;
		}
		// Filling forward leaves unused slots at the end, so a shorter array holding only the kept
		// bytes is returned.
		if (target < count) {
			byte[] trimmed = new byte[target];
			System.arraycopy(result, 0, trimmed, 0, trimmed.length);
			return trimmed;
		}
		return result;
	}

	/**
	 * Returns zero for anything outside a to d, and callers treat zero as a character to skip.
	 */
	public byte filterChar(char c) {
		if (c < 'a' || c > 'd')
			return (byte) 0;
		return (byte) c;
	}

	@Override
	public int getBytesPerChar() {
		return 1;
	}

	LetterRangeEncoder() {
		super(true);
	}
}
