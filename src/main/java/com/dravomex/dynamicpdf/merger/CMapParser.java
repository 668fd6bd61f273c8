package com.dravomex.dynamicpdf.merger;

import java.util.ArrayList;
import java.util.Hashtable;

class CMapParser {

	private static final String[] operators;

	static int counter = 0;

	static {
		final String[] decoded = new String[8];
		int index = 0;
		// The lookup strings are packed into two encoded blocks, each entry
		// prefixed by its length.
		int end = -1;
		char len = '\u0005';
		while (true) {
			final int begin = end + 1;
			end = len + begin;
			decoded[index++] = decodeChars(1, toCharArrayXor("\012?\026|\010\013)\0112\\/|/(\0044G\014)\0112\\/|/9\015;R$\012.\0021W'l(%\0130\021.\0021V.z,8\0344V$l(%\0130\011.\0021W'}!*\036"
					.substring(begin, end)));
			if (end >= 69) {
				break;
			}
			len = "\012?\026|\010\013)\0112\\/|/(\0044G\014)\0112\\/|/9\015;R$\012.\0021W'l(%\0130\021.\0021V.z,8\0344V$l(%\0130\011.\0021W'}!*\036".charAt(end);
		}
		end = -1;
		len = '\u0013';
		while (true) {
			final int begin = end + 1;
			end = len + begin;
			decoded[index++] = decodeChars(16, toCharArrayXor("8\030#M>l7>\0307T1l=(\034*C5\016\0310%Tpa7.]6A1kv"
					.substring(begin, end)));
			if (end >= 34) {
				break;
			}
			len = "8\030#M>l7>\0307T1l=(\034*C5\016\0310%Tpa7.]6A1kv".charAt(end);
		}
		operators = decoded;
	}

	private long[] codeMap;

	private boolean oneByte;

	private Hashtable cidStrings;

	private ArrayList codespaceLines = null;

	CMapParser(final byte[] strCMap) throws Exception {
		this.oneByte = true;
		parseCMap(strCMap);
	}

	private int minCodeLength() {
		int min = 4;
		String low;
		String high;
		for (int i = 0; i < this.codespaceLines.size(); i++) {
			if (this.codespaceLines.get(i).toString().indexOf(" ") > -1) {
				low = this.codespaceLines.get(i).toString().split(" ")[0];
				high = this.codespaceLines.get(i).toString().split(" ")[1];
				low = extractAngleContent(low);
				high = extractAngleContent(high);
			}
			else {
				final int start = this.codespaceLines.get(i).toString().indexOf(
						'<');
				low = this.codespaceLines.get(i).toString().substring(start + 1,
						(start + 1 + this.codespaceLines.get(i).toString().length())
								- this.codespaceLines.get(i).toString()
										.indexOf('>') - 3);
				final int low_start = this.codespaceLines.get(i).toString()
						.indexOf('>');
				high = this.codespaceLines.get(i).toString().substring(
						low_start + 2,
						low_start + 2 + this.codespaceLines.get(i).toString().length()
								- low_start - 3);
			}
			if ((high.length() / 2) < min) {
				min = high.length() / 2;
			}
		}
		return min;
	}

	private int toUnsigned(final byte b) {
		int ret = b;
		if (ret < 0) {
			ret += 256;
		}
		return ret;
	}

	private int lookupCode(final int rawCode) throws Exception {
		try {
			final long[] local = this.codeMap;
			if ((null != local) && (rawCode >= 0) && (rawCode < local.length)
					&& (0 != local[rawCode])) {
				return (int) local[rawCode];
			}
			return Integer.MIN_VALUE;
		} catch (final Exception e) {
			throw e;
		}
	}

	private static String decodeChars(final int mask, final char[] c) {
		for (int i = 0, len = c.length; i < len; i++) {
			switch (i % 7) {
			case 0:
				c[i] = (char) (c[i] ^ mask ^ 0x4a);
				break;
			case 1:
				c[i] = (char) (c[i] ^ mask ^ 0x6d);
				break;
			case 2:
				c[i] = (char) (c[i] ^ mask ^ 0x54);
				break;
			case 3:
				c[i] = (char) (c[i] ^ mask ^ 0x34);
				break;
			case 4:
				c[i] = (char) (c[i] ^ mask ^ 0x40);
				break;
			case 5:
				c[i] = (char) (c[i] ^ mask ^ 0x1f);
				break;
			default:
				c[i] = (char) (c[i] ^ mask ^ 0x48);
			}
		}
		return new String(c).intern();
	}

	private String bytesToString(final byte b[], final int offset,
			final int count) {
		final char[] ret = new char[count];
		for (int i = offset, j = 0; i < (offset + count); i++, j++) {
			ret[j] = (char) b[i];
		}
		return new String(ret);
	}

	private String decodeCodes(final byte[] strSource, final CharMapper2 myMapper)
			throws Exception {
		final StringBuffer decoded = new StringBuffer();
		int pos = 0;

		int byteIncrement = minCodeLength();
		if ((byteIncrement > 1) && this.oneByte) {
			byteIncrement = 1;
		}

		if (byteIncrement == 1) {
			if (null == this.cidStrings) {
				for (int i = 0; i < strSource.length; i++) {
					if (lookupCode(CharMapper2.toCode(strSource[i])) != Integer.MIN_VALUE) {
						decoded.append((char) lookupCode(CharMapper2.toCode(strSource[i])));
					}
					else if (myMapper.mapChar(strSource[i]) != ' ') {
						decoded.append(myMapper.mapChar(strSource[i]));
					}
					else {
						decoded.append(' ');
					}
				}
				return decoded.toString();
			}
			for (; pos < strSource.length; pos++) {
				final String thisCode = Integer
						.toHexString(toUnsigned(strSource[pos]));
				if (this.cidStrings.containsKey(new Integer(toUnsigned(strSource[pos])))) {
					decoded.append(toUnicode(thisCode));
				}
				else if (lookupCode(CharMapper2.toCode(strSource[pos])) != Integer.MIN_VALUE) {
					decoded.append((char) lookupCode(CharMapper2.toCode(strSource[pos])));
				}
				else if (myMapper.mapChar(strSource[pos]) != ' ') {
					decoded.append(myMapper.mapChar(strSource[pos]));
				}
				else {
					decoded.append(' ');
				}
			}
		}
		else if (byteIncrement == 2) {
			if (null == this.cidStrings) {
				for (int i = 0; i < strSource.length; i += 2) {
					final String thisCode = ((i + 1) < strSource.length) ? (Integer
							.toHexString(toUnsigned(strSource[i]))
							+ Integer.toHexString(0x100 | toUnsigned(strSource[i + 1])).substring(1))
							: Integer
									.toHexString(toUnsigned(strSource[i]));
					if (lookupCode(parseHex(thisCode)) != Integer.MIN_VALUE) {
						decoded.append((char) lookupCode(parseHex(thisCode)));
					}
					else if (myMapper.mapChar(strSource[i]) != ' ') {
						decoded.append(myMapper.mapChar(strSource[i]));
						i--;
					}
					else {
						decoded.append(' ');
					}
				}
			}
			else {
				for (int i = 0; i < strSource.length; i += 2) {
					final String thisCode = ((i + 1) < strSource.length) ? (Integer
							.toHexString(toUnsigned(strSource[i]))
							+ Integer.toHexString(0x100 | toUnsigned(strSource[i + 1])).substring(1))
							: Integer
									.toHexString(toUnsigned(strSource[i]));
					if (this.cidStrings
							.containsKey(new Integer(parseHex(thisCode)))) {
						decoded.append(toUnicode(thisCode));
					}
					else if (lookupCode(parseHex(thisCode)) != Integer.MIN_VALUE) {
						decoded.append((char) lookupCode(parseHex(thisCode)));
					}
					else if (myMapper.mapChar(strSource[i]) != ' ') {
						decoded.append(myMapper.mapChar(strSource[i]));
						i--;
					}
					else {
						decoded.append(' ');
					}
				}
			}
		}
		else if (byteIncrement == 3) {
			if (null == this.cidStrings) {
				for (int i = 0; i < strSource.length; i += 3) {
					final String thisCode = Integer
							.toHexString(toUnsigned(strSource[i]))
							+ Integer
									.toHexString(0x100 | toUnsigned(strSource[i + 1])).substring(1)
							+ Integer
									.toHexString(0x100 | toUnsigned(strSource[i + 2])).substring(1);
					if (lookupCode(parseHex(thisCode)) != Integer.MIN_VALUE) {
						decoded.append((char) lookupCode(parseHex(thisCode)));
					}
					else if (myMapper.mapChar(strSource[i]) != ' ') {
						decoded.append(myMapper.mapChar(strSource[i]));
						i -= 2;
					}
					else {
						decoded.append(' ');
					}
				}
			}
			else {
				for (int i = 0; i < strSource.length; i += 3) {
					final String thisCode = Integer
							.toHexString(toUnsigned(strSource[i]))
							+ Integer
									.toHexString(0x100 | toUnsigned(strSource[i + 1])).substring(1)
							+ Integer
									.toHexString(0x100 | toUnsigned(strSource[i + 2])).substring(1);
					if (this.cidStrings
							.containsKey(new Integer(parseHex(thisCode)))) {
						decoded.append(toUnicode(thisCode));
					}
					else if (lookupCode(parseHex(thisCode)) != Integer.MIN_VALUE) {
						decoded.append((char) lookupCode(parseHex(thisCode)));
					}
					else if (myMapper.mapChar(strSource[i]) != ' ') {
						decoded.append(myMapper.mapChar(strSource[i]));
						i -= 2;
					}
					else {
						decoded.append(' ');
					}
				}
			}
		}
		return decoded.toString();
	}

	private void parseCharMappings(final int start, final int end,
			final String line) throws Exception {
		final String content = line.substring(start + 11, start
				+ (end + 11 - 1) - start - 11);
		if (content.equals("")) {
			return;
		}
		String[] table = content.trim().split("\n");

		if (null == this.codeMap) {
			this.codeMap = new long[65536];
		}

		if (((null == table) || (table.length == 1))
				&& (table[0].trim().indexOf("\r") >= 0)) {
			table = table[0].split("\r");
		}

		for (int i = 0; i < table.length; i++) {
			table[i] = table[i].trim();
			final String[] entry = splitTagValue(table[i]);
			final String code = entry[0].substring(1, (entry[0].length() - 2)
					+ 1);

			if (code.length() > 2) {
				// A trailing "00xx" entry on the last line does not rule out
				// single byte codes.
				final boolean lastZeroPadded = (i == (table.length - 1))
						&& this.oneByte && (code.charAt(0) == '0')
						&& (code.charAt(1) == '0');
				if (!lastZeroPadded) {
					this.oneByte = false;
				}
			}
			if (entry.length < 2) {
				continue;
			}
			final int intVal = Integer.valueOf(entry[0].substring(1,
					(entry[0].length() - 2) + 1), 16).intValue();
			if ((intVal < 0) || (intVal >= this.codeMap.length)) {
				continue;
			}
			long realVal;
			if (entry[1].startsWith("<")) {
				final String translated = extractAngleContent(entry[1]);

				if (translated.length() < 5) {
					realVal = Long.parseLong(translated,
							16);
				}
				else {
					if (null == this.cidStrings) {
						this.cidStrings = new Hashtable();
					}
					// There are values of more than 4 digits in length. We
					// therefore first convert the hex code to our own
					// temporary numeric code
					String absoluteCode = Integer.valueOf(translated.substring(
							0, 4), 16).toString();

					absoluteCode += Integer.valueOf(translated.substring(4, 8),
							16).toString();

					if (translated.length() > 8) {
						absoluteCode += Integer
								.valueOf(translated.substring(8, 12), 16)
								.toString();
					}
					if (translated.length() > 13) {
						absoluteCode += Integer
								.valueOf(translated.substring(12, 16), 16)
								.toString();
					}

					this.cidStrings.put(new Integer(intVal), translated);
					realVal = Long.parseLong(absoluteCode);
				}
			}
			else if (entry[1].startsWith("/")
					|| entry[1].startsWith("(")) {
				final CharMapper myMapper = new CharMapper();
				if (entry[1].startsWith("(")) {
					realVal = myMapper.nameToCode(entry[1].substring(1, entry[1]
							.lastIndexOf(")")
							- 1 + 1));
				}
				else {
					realVal = myMapper.nameToCode(entry[1].substring(1));
				}
			}
			else {
				realVal = Long.parseLong(entry[1]);
			}
			// The Character map is into code. The code for a unicode
			// character is either an actual unicode value or an
			// alphanumeric name.
			this.codeMap[intVal] = realVal;
		}
	}

	private void parseCodespaceLines(final String line, final int start,
			final int end) throws Exception {
		if (this.codespaceLines == null) {
			this.codespaceLines = new ArrayList();
		}
		String[] toks;
		toks = line.substring(start + 19, start + (end + 19 - 1) - start - 19)
				.trim().split("\n");
		for (int i = 0; i < toks.length; i++) {
			this.codespaceLines.add(toks[i]);
		}
	}

	private void parseCMap(final byte[] currentObject) throws Exception {

		String CMapLine;
		try {
			CMapLine = new String(currentObject, CMapParser.operators[0]);
		}
		catch (final Exception e) {
			throw new MergerException(CMapParser.operators[7]);
		}
		int beginCodespace = CMapLine
				.indexOf(CMapParser.operators[6]);
		int endCodespace = CMapLine.indexOf(CMapParser.operators[4]);

		if ((beginCodespace != -1) && (endCodespace != -1)) {
			try {
				parseCodespaceLines(CMapLine, beginCodespace, endCodespace);
			}
			catch (final Exception e) {
				throw e;
			}
		}
		int beginRange = -1;
		int endRange = -1;
		do {
			beginRange = CMapLine.indexOf(CMapParser.operators[2],
					beginRange + 1);
			endRange = CMapLine.indexOf(CMapParser.operators[3],
					endRange + 1);
			if ((beginRange != -1) && (endRange != -1)) {
				try {
					parseRangeMappings(beginRange, endRange, CMapLine);
				}
				catch (final Exception e) {
					throw e;
				}
			}
		} while (beginRange != -1);

		int beginChar = -1;
		int endChar = -1;

		do {
			beginChar = CMapLine.indexOf(CMapParser.operators[1],
					beginChar + 1);
			endChar = CMapLine.indexOf(CMapParser.operators[5],
					endChar + 1);
			if ((beginChar != -1) && (endChar != -1)) {
				try {
					parseCharMappings(beginChar, endChar, CMapLine);
				}
				catch (final Exception e) {
					throw e;
				}
			}
		} while (beginChar != -1);
	}

	private String[] splitTagValue(final String line) {
		final String[] tagValue = new String[] {
				line.substring(0, line.indexOf('>') + 1),
				line.substring(line.indexOf('>') + 1).trim() };
		tagValue[1] = tagValue[1].replaceAll(" ", "");
		return tagValue;
	}

	private String normalizeTokens(final String toNormalize) throws Exception {
		String newTokens = "";
		for (int pos = 0; pos < toNormalize.length(); pos++) {
			int boundary = 32;
			final char cbound = toNormalize.charAt(pos);
			if (cbound == '<') {
				boundary = 62;
			}
			else if (cbound == '[') {
				boundary = 93;
			}
			if (boundary != 32) {
				while (toNormalize.charAt(pos) != boundary) {
					if (toNormalize.charAt(pos) == '\n') {
						pos++;
						continue;
					}
					if (toNormalize.charAt(pos) == '\r') {
						pos++;
						continue;
					}
					if (toNormalize.charAt(pos) != ' ') {
						newTokens += toNormalize.charAt(pos);
					}
					pos++;
				}
				newTokens += toNormalize.charAt(pos);
				continue;
			}
			else if (cbound == '/') {
				if ((toNormalize.charAt(pos + 1) == ' ')
						&& (toNormalize.charAt(pos + 1) == '\r')
						&& (toNormalize.charAt(2) == '\n')) {
					continue;
				}
			}

			newTokens += toNormalize.charAt(pos);
		}
		return newTokens;
	}

	private String decodeMixed(final byte[] strSource, final CharMapper2 myMapper)
			throws Exception {
		final StringBuffer decoded = new StringBuffer();
		int pos = 0;

		int byteIncrement = minCodeLength();
		if ((byteIncrement > 1) && this.oneByte) {
			byteIncrement = 1;
		}

		if (null == this.cidStrings) {
			if (byteIncrement == 1) { // A one byte character code
				for (int i = 0; i < strSource.length; i += 2) {
					final String thisCode = bytesToString(strSource, i, 2);
					if (lookupCode(parseHex(thisCode)) != Integer.MIN_VALUE) {
						decoded.append((char) lookupCode(parseHex(thisCode)));
					}
					else if (myMapper.mapHexChar(thisCode) != ' ') {
						decoded.append(myMapper.mapHexChar(thisCode));
					}
					else {
						decoded.append(' ');
					}
				}
				return decoded.toString();
			}

			for (int i = 0; i < strSource.length; i += 4) {
				final String thisCode = bytesToString(strSource, i, 4);
				final int code = parseHex(thisCode);
				if (lookupCode(code) != Integer.MIN_VALUE) {
					decoded.append((char) lookupCode(code));
				}
				else if (myMapper.mapHexChar(thisCode) != ' ') {
					decoded.append(myMapper.mapHexChar(thisCode));
				}
				else {
					decoded.append(' ');
				}
			}

			return decoded.toString();
		}
		if (byteIncrement != 1) {
			for (int i = 0; i < strSource.length; i += 4) {
				final String thisCode = bytesToString(strSource, i, 4);
				final int code = parseHex(thisCode);
				if (this.cidStrings.containsKey(new Integer(code))) {
					decoded.append(toUnicode(thisCode));
				}
				else if (lookupCode(code) != Integer.MIN_VALUE) {
					decoded.append((char) lookupCode(code));
				}
				else if (myMapper.mapHexChar(thisCode) != ' ') {
					decoded.append(myMapper.mapHexChar(thisCode));
				}
				else {
					decoded.append(' ');
				}
			}

			return decoded.toString();
		}
		for (; pos < strSource.length; pos += 2) {
			final String thisCode = bytesToString(strSource, pos, 2);

			if (this.cidStrings.containsKey(new Integer(parseHex(thisCode)))) {
				decoded.append(toUnicode(thisCode));
			}
			else if (lookupCode(parseHex(thisCode)) != Integer.MIN_VALUE) {
				decoded.append((char) lookupCode(parseHex(thisCode)));
			}
			else if (myMapper.mapHexChar(thisCode) != ' ') {
				decoded.append(myMapper.mapHexChar(thisCode));
			}
			else {
				decoded.append(' ');
			}
		}

		return decoded.toString();
	}

	private void parseRangeMappings(final int start, final int end,
			final String currentLine) throws Exception {
		if (null == this.codeMap) {
			this.codeMap = new long[65536];
		}

		final String content = currentLine.substring(start + 12, (start
				+ end + 12) - 1 - start - 12).trim();
		final String normalized = normalizeTokens(content);
		String[] table = normalized.split("\n");

		if (null == table) {
			table = normalized.split("\r");
		}
		else if (table.length == 1) {
			table = normalized.split("\r");
		}
		CharMapper myMapper = null;
		for (int i = 0; i < table.length; i++) {
			table[i] = table[i].trim();
			String[] entry;
			if (((table[i].indexOf(" ") < 0) || (table[i].indexOf("><") >= 0))) {
				entry = new String[3];
				final String workingEntry = table[i].trim();
				int divider = 32;
				// first case, there's no space between our range markers.
				if (workingEntry.substring(0, 1).equals("(")) {
					divider = 41;
				}
				else if (workingEntry.substring(0, 1).equals("<")) {
					divider = 62;
				}
				entry[0] = workingEntry.substring(0, workingEntry
						.indexOf(divider) + 1);
				if (entry[0].length() > 4) {
					this.oneByte = false;
				}
				entry[1] = workingEntry.substring(workingEntry
						.indexOf(divider) + 1, workingEntry.indexOf(divider,
						workingEntry.indexOf(divider) + 1) + 1);
				entry[2] = workingEntry.substring(workingEntry.indexOf(divider,
						workingEntry.indexOf(divider) + 1) + 1);

			}
			else {
				entry = table[i].split(" ");
			}
			if (entry.length <= 1) {
				continue;
			}
			for (int pos = 0; pos < entry.length; pos++) {
				entry[pos] = entry[pos].trim();
			}
			if (entry[0].length() > 4) {
				this.oneByte = false;
			}
			String codeStart = extractAngleContent(entry[0]);
			String codeEnd = extractAngleContent(entry[1]);
			final int lower = Integer.valueOf(codeStart, 16).intValue();
			final int upper = Integer.valueOf(codeEnd, 16).intValue();
			if ((lower < 0) || (upper >= this.codeMap.length)) {
				continue;
			}
			entry[2] = entry[2].trim();

			if (entry[2].startsWith("[")) {
				String[] quoted;
				if (entry[2].indexOf(" ") < 0) {
					codeStart = extractSquareContent(entry[2]);
					final StringBuffer CodeBuf = new StringBuffer(codeStart);
					for (int bufposition = 0; bufposition < CodeBuf.length(); bufposition++) {
						if ((CodeBuf.charAt(bufposition) == '>')
								&& (bufposition != (CodeBuf.length() - 1))) {

							CodeBuf.insert(bufposition + 1, ' ');
						}
					}
					quoted = CodeBuf.toString().split(" ");
				}
				else {
					quoted = extractBracketed(entry[2]);
				}

				for (int j = lower, k = 0; (j <= upper) && (k < quoted.length); j++, k++) {
					final String temValue = Integer.valueOf(
							quoted[k].substring(1, 5), 16).toString();
					String TempValue = temValue;
					if (quoted[k].length() > 6) {
						if (null == this.cidStrings) {
							this.cidStrings = new Hashtable();
						}
						if (!((quoted[k].length() > 6) && (quoted[k].length() < 11))) {
							if (quoted[k].length() > 10) {
								TempValue += Integer.valueOf(quoted[k]
										.substring(5, 9), 16).toString()
										+ Integer.valueOf(quoted[k]
										.substring(9, 13), 16).toString();
							}
						}
						else {
							TempValue += Integer.valueOf(quoted[k]
									.substring(5, 9), 16).toString();
						}
						this.cidStrings.put(new Integer(j), quoted[k].substring(1, quoted[k].length() - 1));
					}
					this.codeMap[j] = Long.parseLong(TempValue);
				}
				continue;
			}
			if (entry[2].startsWith("<")) {
				long numVal = Long
						.parseLong(extractAngleContent(entry[2]), 16);
				for (int j = lower; j <= upper; j++) {
					this.codeMap[j] = numVal;
					numVal++;
				} // for j...
				continue;
			}
			else if (entry[2].startsWith("/")
					|| entry[2].startsWith("(")) {
				long realVal;
				if (null == myMapper) {
					myMapper = new CharMapper();
				}
				if (entry[2].startsWith("/")) {
					realVal = myMapper.nameToCode(entry[2].substring(1));
				}
				else {
					realVal = myMapper.nameToCode(entry[2].substring(1,
							entry[2].lastIndexOf(")") - 1));
				}
				for (int j = lower; j <= upper; j++) {
					this.codeMap[j] = realVal;
				} // for j...
				continue;
			}
			// No processing means this is a number.
			long realVal = Long.parseLong(entry[2]);
			// The character map is from number to code. The code for a unicode
			// character is either an actual unicode value or an
			// alphanumeric name.
			for (int j = lower; j <= upper; j++, realVal++) {
				this.codeMap[j] = realVal;
			} // for j...
		} // for i
	}

	private String toUnicode(final String entry) throws Exception {
		final String absoluteCode = (String) this.cidStrings.get(Integer.valueOf(entry,
				16));
		String decodedString = ""
				+ (char) Integer.valueOf(absoluteCode.substring(0, 4), 16)
						.intValue();
		if ((absoluteCode.length() > 4) && (absoluteCode.length() < 9)) {
			decodedString += (char) Integer.valueOf(absoluteCode
					.substring(4), 16).intValue();
			return decodedString;
		}
		if ((absoluteCode.length() > 8) && (absoluteCode.length() < 13)) {
			decodedString += (char) Integer.valueOf(absoluteCode
					.substring(4, 8), 16).intValue();
			decodedString += (char) Integer.valueOf(absoluteCode
					.substring(8), 16).intValue();
		}
		return decodedString;
	}

	private int parseHex(final String strVal) {
		return Integer.parseInt(strVal, 16);
	}

	private static char[] toCharArrayXor(final String str) {
		final char[] c = str.toCharArray();
		if (c.length < 2) {
			c[0] = (char) (c[0] ^ 0x48);
		}

		return c;
	}

	String decodeStream(final PageMergeSettings myResult, final CharMapper2 myMapper)
			throws Exception {
		if (myResult.isEnabled()) {
			return decodeCodes(myResult.getData(), myMapper);
		}
		return decodeMixed(myResult.getData(), myMapper);
	}

	String extractAngleContent(final String entry) {
		final int start = entry.indexOf('<');
		final String ret = entry.substring(start + 1, start
				+ entry.indexOf('>'));
		return ret;
	}

	String[] extractBracketed(final String entry) {
		final int start = entry.indexOf('[');
		final String content = entry.substring(start + 1, start
				+ entry.indexOf(']'));
		final String[] ret = new String[] { content.trim() };
		return ret;
	}

	String extractSquareContent(final String entry) {
		final int start = entry.indexOf('[');
		final String ret = entry.substring(start + 1, entry.indexOf(']'));
		return ret;
	}
}
