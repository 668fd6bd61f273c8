package com.dravomex.dynamicpdf.pageelements.barcoding;

import com.dravomex.dynamicpdf.GeneratorException;

import java.math.BigInteger;

/**
 * PDF417 numeric compaction (ISO/IEC 15438, 5.4.4): groups of up to 44 digits, each read with a
 * leading 1 as one number and written as its base 900 digits.
 */
class Pdf417Encoder {
	private static final BigInteger BASE = BigInteger.valueOf(900);
	private static final int GROUP = 44;

	private Pdf417Encoder2 encoder;
	// the number of digits the last encodeNumeric call encoded
	private int consumed;

	Pdf417Encoder(Pdf417Encoder2 encoder) {
		this.encoder = encoder;
	}

	int[] encodeNumeric(byte[] digits) {
		return encodeNumeric(digits, 0, Integer.MAX_VALUE);
	}

	// Encodes as many digits as fit in the remaining codewords; the encoder learns the digits used and the codewords left.
	int[] encodeNumericUpTo(byte[] digits, int remaining) {
		int[] codewords = encodeNumeric(digits, 0, remaining);
		encoder.setRemaining(remaining - codewords.length);
		encoder.setPosition(consumed);
		return codewords;
	}

	// Encodes the digits of the encoder's data from its position, within its limit less the latch codeword.
	int[] encodeNumericFromInput() {
		int start = encoder.getPosition();
		int[] codewords = encodeNumeric(encoder.getData(), start, encoder.getLimit() - 1);
		encoder.setPosition(start + consumed);
		return codewords;
	}

	private int[] encodeNumeric(byte[] data, int start, int limit) {
		int[] result = new int[0];
		int i = start;
		while (i < data.length) {
			int count = Math.min(GROUP, data.length - i);
			int[] group = encodeGroup(data, i, count);
			while (result.length + group.length > limit && count > 0) {
				count--;
				group = encodeGroup(data, i, count);
			}
			if (count == 0) {
				break;
			}
			int[] joined = new int[result.length + group.length];
			System.arraycopy(result, 0, joined, 0, result.length);
			System.arraycopy(group, 0, joined, result.length, group.length);
			result = joined;
			i += count;
		}
		consumed = i - start;
		return result;
	}

	private static int[] encodeGroup(byte[] data, int offset, int count) {
		StringBuffer digits = new StringBuffer("1");
		for (int i = offset; i < offset + count; i++) {
			if (data[i] < '0' || data[i] > '9') {
				throw new GeneratorException("Numeric compaction takes digits only.");
			}
			digits.append((char) data[i]);
		}
		BigInteger number = new BigInteger(digits.toString());
		int[] base900 = new int[count / 3 + 1];
		int n = base900.length;
		while (number.signum() > 0) {
			BigInteger[] qr = number.divideAndRemainder(BASE);
			base900[--n] = qr[1].intValue();
			number = qr[0];
		}
		return base900;
	}
}
