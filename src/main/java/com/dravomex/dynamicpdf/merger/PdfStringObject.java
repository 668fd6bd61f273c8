/*
 * Represents a PDF string token inside a shared byte buffer, either a literal in parentheses or
 * hex digits in angle brackets. The constructor only finds the token's extent and where the next
 * token starts after whitespace. getBytes parses and caches the bytes, decrypting them when the
 * document requires it, and getString decodes those bytes into text once. draw either copies the
 * original token or writes the decoded bytes, depending on encryption on either side.
 */
package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.io.DocumentWriter;

public class PdfStringObject extends PdfObject {

	private static final String markedTextCharset = decodeString(18, toCharArrayMasked2("h]\037J[P7x"));
	private boolean decoded;
	private int start;
	private byte[] rawBytes;
	private DecryptionContext decrypter;
	private int next;
	private int pendingCount;
	private String text;
	private int end;
	private int pendingLength;
	private boolean hexEncoded;

	PdfStringObject(DecryptionContext decryptionContext, byte[] bytes, int startPosition) {
		super(bytes);
		int[] flagArray = PdfObject.getFlagArray();
		hexEncoded = false;
		decrypter = decryptionContext;
		start = startPosition;
		// A leading '<' (byte 60) marks hex form; otherwise the token is a literal that starts
		// with '('.
		hexEncoded = bytes[startPosition] == 60;
		int offset = startPosition + 1;
		if (hexEncoded) {
			while (bytes[offset] != 62) {
				offset++;
				if (flagArray == null)
					break;
			}
			offset++;
			if (flagArray != null) {
				end = offset;
				next = skipWhiteSpace(end);
				return;
			}
		}
		// depth counts open parentheses, starting with the opening one, and an escaped byte is
		// skipped so a backslash-')' does not close the string. For (a(b)c) depth goes 1, 2, 1, 0,
		// and offset ends just past the final ')'.
		int depth = 1;
		while (depth > 0) {
			scan: {
				if (bytes[offset] == 92) {
					// skip the escaped byte
					offset++;
					if (flagArray != null)
						break scan;
				}
				if (bytes[offset] == 40) {
					depth++;
					if (flagArray != null)
						break scan;
				}
				if (bytes[offset] == 41) {
					depth--;
				}
			}
			offset++;
			if (flagArray == null)
				break;
		}
		// end is exclusive, just past the closing delimiter, while next also skips trailing
		// whitespace and is what getEnd reports.
		end = offset;
		next = skipWhiteSpace(end);
	}

	/**
	 * Combines two hex digits into one byte, high nibble first: '4' and 'A' give 0x4A.
	 */
	private byte hexPair(byte b, byte b1) {
		return (byte) (hexDigitValue(b) << 4 | hexDigitValue(b1));
	}

	private static char[] toCharArrayMasked2(String s) {
		char a2[] = s.toCharArray();
		if (a2.length < 2)
			a2[0] ^= 0x67;
		return a2;
	}

	private static Exception wrapException(Exception exp) {
		return exp;
	}

	private static String decodeString(int i, char a1[]) {
		int l = a1.length;
		for (int i1 = 0; l > i1; i1++) {
			char c = a1[i1];
			int k = i1 % 7;
			int j = k == 0 ? 47 : k == 1 ? 27 : k == 2 ? 75 : k == 3 ? 117
					: k == 4 ? 120 : k == 5 ? 116 : 103;
			a1[i1] = (char) (c ^ (j ^ i));
		}
		return (new String(a1)).intern();
	}

	/**
	 * Maps '0'-'9' to 0-9 and 'A'-'F' to 10-15; anything above 'F' has 87 subtracted, so 'a'-'f'
	 * also give 10-15.
	 */
	private int hexDigitValue(byte b) {
		int u = unsignedValue(b);
		return u <= 57 ? u - 48 : u <= 70 ? u - 55 : u - 87;
	}

	/**
	 * Turns a signed byte into the range 0-255; for example, -2 becomes 254.
	 */
	private int unsignedValue(byte b) {
		int u = b;
		return u < 0 ? u + 256 : u;
	}

	/**
	 * The output buffer is twice the token length and is trimmed at the end. Escapes b, f, n, r
	 * and t become control codes, backslash-CR is dropped, and up to three octal digits make one
	 * byte: \101 gives 1, then 8, then 65. Nested parentheses are kept, while the outer pair is
	 * dropped.
	 */
	private byte[] parseLiteral() {
		byte out[] = new byte[(end - start - 1) * 2];
		int[] flagArray = PdfObject.getFlagArray();
		int inPos = start + 1;
		int parenDepth = 1;
		boolean escape = false;
		int outPos = 0;

		parse: while (parenDepth > 0) {
			if (escape) {
				switch (getData()[inPos]) {
				case 98: // 'b'
					out[outPos++] = 8;
					inPos++;
					if (flagArray != null)
						break;
					// fall through
				case 102: // 'f'
					out[outPos++] = 12;
					inPos++;
					if (flagArray != null)
						break;
					// fall through
				case 110: // 'n'
					out[outPos++] = 10;
					inPos++;
					if (flagArray != null)
						break;
					// fall through
				case 114: // 'r'
					out[outPos++] = 13;
					inPos++;
					if (flagArray != null)
						break;
					// fall through
				case 116: // 't'
					out[outPos++] = 9;
					inPos++;
					if (flagArray != null)
						break;
					// fall through
				case 13: // '\r'
					inPos++;
					if (flagArray != null)
						break;
					// fall through
				default:
					// up to three octal digits
					if (unsignedValue(getData()[inPos]) >= 48 && unsignedValue(getData()[inPos]) <= 57) {
						int suboc = unsignedValue(getData()[inPos++]) - 48;
						if (unsignedValue(getData()[inPos]) >= 48 && unsignedValue(getData()[inPos]) <= 57) {
							suboc = suboc * 8 + (unsignedValue(getData()[inPos++]) - 48);
							if (unsignedValue(getData()[inPos]) >= 48 && unsignedValue(getData()[inPos]) <= 57)
								suboc = suboc * 8 + (unsignedValue(getData()[inPos++]) - 48);
						}
						out[outPos++] = (byte) suboc;
						if (flagArray != null)
							break;
					}
					out[outPos++] = getData()[inPos];
					inPos++;
					break;
				}
				escape = false;
				if (flagArray != null)
					continue;
			}
			switch (getData()[inPos]) {
			case 92: // '\\'
				inPos++;
				escape = true;
				if (flagArray != null)
					continue;
				// fall through
			case 40: // '('
				// A nested '(' raises the depth and is copied into the output.
				if (++parenDepth <= 0)
					continue;
				out[outPos++] = getData()[inPos++];
				if (flagArray != null)
					break;
				// fall through
			case 41: // ')'
				// The ')' that brings the depth to 0 is the closing delimiter, so the loop ends
				// without copying it.
				if (--parenDepth <= 0)
					continue;
				out[outPos++] = getData()[inPos++];
				if (flagArray != null)
					break;
				// fall through
			default:
				if (parenDepth <= 0)
					continue;
				out[outPos++] = getData()[inPos++];
				if (flagArray == null)
					break parse;
				break;
			}
		}
		byte buf[] = new byte[outPos];
		System.arraycopy(out, 0, buf, 0, outPos);
		return buf;
	}

	/**
	 * Digits are read in pairs, with whitespace skipped between them; an odd last digit is padded
	 * with 0, so <4A5> yields 0x4A and 0x50, and the buffer of (5 - 1) / 2 = 2 bytes fits exactly.
	 */
	private byte[] parseHex() {
		byte out[] = new byte[(end - start - 1) / 2];
		int[] flagArray = PdfObject.getFlagArray();
		int inPos = start + 1;
		int outPos = 0;
		while (getData()[inPos] != 62) {
			int highPos = skipWhiteSpace(inPos);
			byte firstChar = getData()[highPos];
			int lowPos = skipWhiteSpace(highPos + 1);
			if (getData()[lowPos] == 62) {
				// a missing last digit counts as 0
				out[outPos++] = hexPair(firstChar, (byte) '0');
				if (flagArray != null)
					break;
			}
			out[outPos++] = hexPair(firstChar, getData()[lowPos]);
			inPos = skipWhiteSpace(lowPos + 1);
			if (flagArray == null)
				break;
		}

		byte buf[] = new byte[outPos];
		System.arraycopy(out, 0, buf, 0, outPos);
		return buf;
	}

	@Override
	public int getStart() {
		return start;
	}

	/**
	 * Returns the position after trailing whitespace, not the closing delimiter, so a caller can
	 * resume at the next token.
	 */
	@Override
	public int getEnd() {
		return next;
	}

	@Override
	public ObjectType getObjectType() {
		return ObjectType.STRINGOBJECT;
	}

	@Override
	public void draw(DocumentWriter writer) {
		int[] flagArray = PdfObject.getFlagArray();
		if (isEnabled()) {
			// If the source is encrypted or the output document has security, the decoded bytes go
			// through writeText; otherwise the token is copied raw from start to end.
			if (decrypter.isEncrypted() || writer.getDocument().getSecurity() != null) {
				writer.writeText(getBytes());
				if (flagArray != null)
					return;
			}
			writer.writeTextRawWithoutEncryption(getData(), start, end - start);
		}
	}

	public String getText() {
		return getString();
	}

	/**
	 * The result is decoded once and cached in text. Bytes that start with 0xFE 0xFF are decoded
	 * from the third byte with markedTextCharset, and all other bytes use PdfDocEncoding.
	 */
	public String getString() {
		int[] flagArray = PdfObject.getFlagArray();

		if (decoded)
			return text;
		rawBytes = getBytes();
		decode: {
			int i = rawBytes.length;
			// byte order mark 0xFE 0xFF
			if (i > 1 && unsignedValue(rawBytes[0]) == 254 && unsignedValue(rawBytes[1]) == 255) {
				try {
					text = new String(rawBytes, 2, rawBytes.length - 2, markedTextCharset);
					break decode;
				} catch (Exception exp) {
					exp.printStackTrace(System.err);
					if (flagArray != null)
						break decode;
				}
			}
			text = PdfDocEncoding.decodeBytes(rawBytes);
		}
		decoded = true;
		return text;
	}

	/**
	 * Chooses the parser by the first byte ('(' is 40) and caches the result in rawBytes, which
	 * getString also uses.
	 */
	public byte[] getBytes() {
		int[] flagArray = PdfObject.getFlagArray();

		if (rawBytes != null)
			return rawBytes;
		if (getData()[start] == 40) {
			rawBytes = parseLiteral();
			if (flagArray == null) {
				rawBytes = parseHex();
			}
		} else {
			rawBytes = parseHex();
		}
		// Decrypts in place and trims to the plain length from the document's encryption, but only
		// when the source is encrypted and the document's security exists without string
		// encryption.
		if (decrypter.isEncrypted() && decrypter.getDocument().getSecurity() != null
				&& !decrypter.getDocument().getSecurity().isEncryptedStrings()) {
			decrypter.decrypt(rawBytes, 0, rawBytes.length);
			rawBytes = java.util.Arrays.copyOf(rawBytes, decrypter.getDocument().getEncryption().getPlainLength(rawBytes.length));
		}
		return rawBytes;
	}

	/**
	 * Returns parsed bytes that have not been decrypted and does not cache them. The cache is
	 * reused only for an unencrypted source, because getBytes may have decrypted rawBytes when the
	 * source is encrypted.
	 */
	public byte[] getRawBytes() {
		int[] flagArray = PdfObject.getFlagArray();
		byte[] bytes;

		if (rawBytes != null && !decrypter.isEncrypted())
			return rawBytes;
		if (getData()[start] == 40) {
			bytes = parseLiteral();
			if (flagArray == null) {
				bytes = parseHex();
			}
		} else {
			bytes = parseHex();
		}
		return bytes;
	}
}
