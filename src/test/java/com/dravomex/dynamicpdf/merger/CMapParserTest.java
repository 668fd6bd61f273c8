package com.dravomex.dynamicpdf.merger;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

/** The rules of a ToUnicode CMap: code space, bfchar and bfrange entries, literal and hex strings. */
public class CMapParserTest {
	private static final CharMapper2 UNMAPPED = new CharMapper2() {
		@Override
		char decodeByte(byte value) {
			return ' ';
		}

		@Override
		char decodeHex(String value) {
			return ' ';
		}
	};

	private static String decode(String cmap, byte[] data, boolean literal) throws Exception {
		PageMergeSettings text = new PageMergeSettings();
		text.setData(data);
		text.setEnabled(literal);
		return new CMapParser(cmap.getBytes(StandardCharsets.US_ASCII)).decodeStream(text, UNMAPPED);
	}

	@Test
	public void mapsCodesToUnicode() throws Exception {
		String oneByte = "1 begincodespacerange\n<00> <FF>\nendcodespacerange\n"
				+ "4 beginbfrange\n<02> <04> <0061>\n<05><06>[<0058> <0059>]\n<0A> <0B> /uni00E9\n<0C><0D>[<00660069> <0915094D0937>]\nendbfrange\n"
				+ "4 beginbfchar\n<01> <0041>\n<07> /uni00E8\n<08> <00660069>\n<80> <00660066>\nendbfchar\n";
		// a range counts up from its first value; an array gives each code its value; a ligature maps to two
		// characters; a code the CMap leaves out goes to the font's own mapping
		assertEquals("AabcXY\u00e8fi\u00e9\u00e9 ", decode(oneByte, new byte[] { 1, 2, 3, 4, 5, 6, 7, 8, 10, 11, 9 }, true));
		assertEquals("Aafi", decode(oneByte, "010208".getBytes(StandardCharsets.US_ASCII), false));
		// an array's ligatures of two and three characters; a ligature's code above 127
		assertEquals("fi\u0915\u094d\u0937ff", decode(oneByte, new byte[] { 12, 13, (byte) 128 }, true));

		String twoBytes = "1 begincodespacerange\n<0000> <FFFF>\nendcodespacerange\n"
				+ "1 beginbfrange\n<0101> <0103> <0030>\nendbfrange\n1 beginbfchar\n<0003> <0048>\nendbfchar\n";
		assertEquals("H12", decode(twoBytes, new byte[] { 0, 3, 1, 2, 1, 3 }, true));
		assertEquals("H0", decode(twoBytes, "00030101".getBytes(StandardCharsets.US_ASCII), false));
	}
}
