package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.io.DocumentWriter;

public class CidFontVariantTwo extends Font {
	private static final String[] strings;
	private static byte[] baseFontName;
	private static byte[] encodingName;
	private String name = CidFontVariantTwo.strings[2];

	static {
		// Decodes the packed, length-prefixed strings.
		String[] decoded = new String[3];
		int index = 0;
		char segmentLength = '\u0004';
		int start = -1;
		while (true) {
			start++;
			int end = segmentLength + start;
			String value = decodeString(19, toCharsForDecoding("z84\005\005x\022\010VZ\013t>\002]\022e\037]\037\022Y".substring(start, end)));
			int next = index + 1;
			decoded[index] = value;
			if (end >= 22) {
				break;
			}
			segmentLength = "z84\005\005x\022\010VZ\013t>\002]\022e\037]\037\022Y".charAt(end);
			start = end;
			index = next;
		}
		strings = decoded;
		baseFontName = "MHei-Medium".getBytes();
		encodingName = "UniCNS-UCS2-H".getBytes();
	}

	@Override
	public int getGlyphWidth(char c) {
		return c > '\u00ff' ? 1000 : (c >= ' ' ? 500 : 1000);
	}

	@Override
	public LineBreaker getLineBreaker() {
		return LineBreaker.getUniversal();
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public short getLayoutAscenderMetric() {
		return getAscender();
	}

	@Override
	public short getLayoutDescenderMetric() {
		return getDescender();
	}

	@Override
	public short getStrikethroughThicknessMetric() {
		return (short) 102;
	}

	@Override
	public short getStrikethroughPositionMetric() {
		return (short) 250;
	}

	@Override
	public short getUnderlinePositionMetric() {
		return (short) 0;
	}

	@Override
	public short getUnderlineThicknessMetric() {
		return (short) 0;
	}

	@Override
	public void draw(DocumentWriter writer) {
		writer.writeBeginObject();
		writer.writeDictionaryOpen();
		writer.writeName(text_Type);
		writer.writeName(text_Font);
		writer.writeName(text_SubType);
		writer.writeName(text_Type0);
		writer.writeName(text_BaseFont);
		writer.writeName(baseFontName);
		writer.writeName(text_Encoding);
		writer.writeName(encodingName);
		writer.writeName(text_DescendantFonts);
		writer.writeArrayOpen();
		writer.writeReference(writer.getObjectNumber(1));
		writer.writeArrayClose();
		writer.writeDictionaryClose();
		writer.writeEndObject();
		writer.writeBeginObject();
		writer.writeDictionaryOpen();
		writer.writeName(text_Type);
		writer.writeName(text_Font);
		writer.writeName(text_SubType);
		writer.writeName(text_CIDFontType2);
		writer.writeName(text_BaseFont);
		writer.writeName(baseFontName);
		writer.writeName(text_CIDSystemInfo);
		writer.writeDictionaryOpen();
		writer.writeName(text_Registry);
		String[] values = strings;
		writer.writeText(values[1]);
		writer.writeName(text_Ordering);
		writer.writeText(values[0]);
		writer.writeName(text_Supplement);
		writer.writeNumber0();
		writer.writeDictionaryClose();
		writer.writeName(text_FontDescriptor);
		writer.writeReference(writer.getObjectNumber(1));
		writer.writeName((byte) 87);
		writer.writeArrayOpen();
		writer.writeNumber1();
		writer.writeNumber(95);
		writer.writeNumber(500);
		writer.writeNumber(13648);
		writer.writeNumber(13742);
		writer.writeNumber(500);
		writer.writeArrayClose();
		writer.writeName(text_DW);
		writer.writeNumber(1000);
		writer.writeDictionaryClose();
		writer.writeEndObject();
		writer.writeBeginObject();
		writer.writeDictionaryOpen();
		writer.writeName(text_Type);
		writer.writeName(text_FontDescriptor);
		writer.writeName(text_FontBBox);
		writer.writeArrayOpen();
		writer.writeNumber(-160);
		writer.writeNumber(-249);
		writer.writeNumber(1015);
		writer.writeNumber(888);
		writer.writeArrayClose();
		writer.writeDictionaryClose();
		writer.writeEndObject();
	}

	@Override
	public short getDescender() {
		return (short) -120;
	}

	@Override
	public int getRequiredPdfObjects() {
		return 3;
	}

	public CidFontVariantTwo() {
		super(Encoder.getUnicode());
	}

	@Override
	public short getAscender() {
		return (short) 880;
	}

	private static String decodeString(int key, char[] chars) {
		int length = chars.length;
		for (int index = 0; length > index; index++) {
			char ch = chars[index];
			int position = index % 7;
			chars[index] = (char) (ch ^ ((position != 0
					? position != 1 ? position != 2 ? position != 3 ? position != 4 ? position != 5 ? 105 : 59 : 44 : 39 : 116 : 101 : 42) ^ key));
		}
		return new String(chars).intern();
	}

	private static char[] toCharsForDecoding(String s) {
		char[] chars = s.toCharArray();
		if (chars.length < 2)
			chars[0] ^= 105;
		return chars;
	}
}
