package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.io.ByteSource;

/**
 * The name table: the PostScript name of the font (name 6).
 */
class NameTable extends SfntTable {
	private String postScriptName;

	NameTable(ByteSource byteSource, byte[] directory, int recordOffset) {
		super(byteSource, directory, recordOffset);
		int count = readUShort(2);
		int strings = readUShort(4);
		for (int i = 0; i < count && postScriptName == null; i++) {
			int record = 6 + i * 12;
			if (readUShort(record + 6) == 6) {
				int platform = readUShort(record);
				int length = readUShort(record + 8);
				int offset = strings + readUShort(record + 10);
				StringBuffer name = new StringBuffer();
				// Windows and Unicode names are UTF-16, Macintosh names one byte a character
				for (int j = 0; j < length; j += (platform == 1 ? 1 : 2)) {
					name.append(platform == 1 ? (char) (getData()[offset + j] & 0xFF) : (char) readUShort(offset + j));
				}
				postScriptName = name.toString();
			}
		}
	}

	String getPostScriptName() {
		return postScriptName;
	}
}
