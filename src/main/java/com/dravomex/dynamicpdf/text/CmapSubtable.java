package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.IntTableHolder;

/**
 * A subtable of a cmap table: the glyphs of the character codes of one platform and encoding. The holder
 * gives the position of the subtable's record in the cmap table and moves on to the next record.
 */
class CmapSubtable {
	private byte[] data;
	private int platformId;
	private int encodingId;
	private int offset;
	private int format;

	CmapSubtable(CmapTable2 table, int tableOffset, IntTableHolder recordPosition) {
		this(table.getData(), tableOffset, recordPosition);
	}

	CmapSubtable(byte[] data, int tableOffset, IntTableHolder recordPosition) {
		this.data = data;
		platformId = readUShort(tableOffset + recordPosition.value);
		encodingId = readUShort(tableOffset + recordPosition.value + 2);
		offset = tableOffset + FontTable.readInt(data, tableOffset + recordPosition.value + 4);
		format = readUShort(offset);
		recordPosition.value += 8;
	}

	private int readUShort(int position) {
		return (data[position] & 0xFF) << 8 | data[position + 1] & 0xFF;
	}

	int getPlatformId() {
		return platformId;
	}

	int getEncodingId() {
		return encodingId;
	}

	int getFormat() {
		return format;
	}

	/**
	 * How good the subtable is for Unicode text: 3 for full Unicode (3,10 or 0,4/0,6), 2 for the BMP (3,1
	 * or another Unicode encoding), 1 for a symbol font (3,0), 0 for another platform, -1 for a format that
	 * is not read; a format 12 subtable goes before a format 4 one of the same rank.
	 */
	int getPriority() {
		if (format != 0 && format != 4 && format != 6 && format != 12) {
			return -1;
		}
		int rank;
		if ((platformId == 3 && encodingId == 10) || (platformId == 0 && encodingId >= 4)) {
			rank = 3;
		} else if (platformId == 0 || (platformId == 3 && encodingId == 1)) {
			rank = 2;
		} else if (platformId == 3 && encodingId == 0) {
			rank = 1;
		} else {
			rank = 0;
		}
		return rank * 2 + (format == 12 ? 1 : 0);
	}

	/**
	 * Fills the glyph of each character (BMP) and the first character of each glyph. The codes of a
	 * symbol font (U+F000 to U+F0FF) also give the glyphs of the codes 0 to 255.
	 */
	void map(char[] glyphIds, char[] characters) {
		switch (format) {
		case 0:
			for (int code = 0; code < 256; code++) {
				put(glyphIds, characters, code, data[offset + 6 + code] & 0xFF);
			}
			break;
		case 4:
			int segments = readUShort(offset + 6) / 2;
			int ends = offset + 14;
			int starts = ends + 2 * segments + 2;
			int deltas = starts + 2 * segments;
			int rangeOffsets = deltas + 2 * segments;
			for (int s = 0; s < segments; s++) {
				int end = readUShort(ends + 2 * s);
				int delta = readUShort(deltas + 2 * s);
				int rangeOffset = readUShort(rangeOffsets + 2 * s);
				for (int code = readUShort(starts + 2 * s); code <= end && code != 0xFFFF; code++) {
					int glyph;
					if (rangeOffset == 0) {
						glyph = (code + delta) & 0xFFFF;
					} else {
						int position = rangeOffsets + 2 * s + rangeOffset + 2 * (code - readUShort(starts + 2 * s));
						glyph = readUShort(position);
						glyph = glyph == 0 ? 0 : (glyph + delta) & 0xFFFF;
					}
					put(glyphIds, characters, code, glyph);
				}
			}
			break;
		case 6:
			int first = readUShort(offset + 6);
			int count = readUShort(offset + 8);
			for (int i = 0; i < count; i++) {
				put(glyphIds, characters, first + i, readUShort(offset + 10 + 2 * i));
			}
			break;
		case 12:
			int groups = FontTable.readInt(data, offset + 12);
			for (int g = 0; g < groups; g++) {
				int group = offset + 16 + 12 * g;
				int start = FontTable.readInt(data, group);
				int last = Math.min(FontTable.readInt(data, group + 4), 0xFFFF);
				int glyph = FontTable.readInt(data, group + 8);
				for (int code = start; code <= last; code++) {
					put(glyphIds, characters, code, glyph + code - start);
				}
			}
			break;
		}
		if (platformId == 3 && encodingId == 0) {
			for (int code = 0; code < 256; code++) {
				if (glyphIds[code] == 0) {
					glyphIds[code] = glyphIds[0xF000 + code];
				}
			}
		}
	}

	private static void put(char[] glyphIds, char[] characters, int code, int glyph) {
		if (glyph > 0 && glyph < characters.length) {
			glyphIds[code] = (char) glyph;
			if (characters[glyph] == 0) {
				characters[glyph] = (char) code;
			}
		}
	}
}
