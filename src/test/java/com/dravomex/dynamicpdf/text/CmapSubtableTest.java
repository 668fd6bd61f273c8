/*
 * Builds a cmap table by hand with three Windows encoding records (symbol, Unicode BMP and full
 * Unicode) that point to two format 4 subtables and one format 12 subtable. It then checks that
 * the full subtable ranks above the BMP one, which ranks above the symbol one, and that each fills
 * the code-to-glyph array as its bytes say.
 */
package com.dravomex.dynamicpdf.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dravomex.dynamicpdf.IntTableHolder;

import java.nio.ByteBuffer;

import org.junit.Test;

/** The cmap subtables a font's characters are read from. */
public class CmapSubtableTest {
	// A format 4 subtable mapping the codes first..first+1 to glyphs glyph, glyph + 1 by a delta.
	private static void format4(ByteBuffer b, int first, int glyph) {
		// Header: format 4, length 32, language 0, two segments (segCountX2 is 4), then the search
		// fields; the second segment is the 0xFFFF terminator.
		b.putShort((short) 4).putShort((short) 32).putShort((short) 0).putShort((short) 4).putShort((short) 4).putShort((short) 1).putShort((short) 0);
		b.putShort((short) (first + 1)).putShort((short) 0xFFFF).putShort((short) 0);
		b.putShort((short) first).putShort((short) 0xFFFF);
		// The delta is glyph minus first: for 'A' and glyph 3 it is 3 - 65 = -62, so 'B' (66) maps
		// to 4; the terminator's delta of 1 wraps 0xFFFF round to glyph 0.
		b.putShort((short) (glyph - first)).putShort((short) 1);
		b.putShort((short) 0).putShort((short) 0);
	}

	@Test
	public void fullUnicodeFormat12GoesBeforeFormat4AndSymbolCodesMapToLatin1() {
		ByteBuffer b = ByteBuffer.allocate(4 + 3 * 8 + 32 + 28 + 32);
		b.putShort((short) 0).putShort((short) 3);
		// Offsets 28, 60 and 92 follow the 4-byte header plus three 8-byte records, then each
		// 32-byte format 4 subtable in turn.
		b.putShort((short) 3).putShort((short) 0).putInt(28);
		b.putShort((short) 3).putShort((short) 1).putInt(60);
		b.putShort((short) 3).putShort((short) 10).putInt(92);
		format4(b, 0xF041, 9);
		format4(b, 'A', 3);
		b.putShort((short) 12).putShort((short) 0).putInt(28).putInt(0).putInt(1).putInt('A').putInt('B').putInt(7);
		byte[] cmap = b.array();
		IntTableHolder record = new IntTableHolder(4);
		CmapSubtable symbol = new CmapSubtable(cmap, 0, record);
		CmapSubtable bmp = new CmapSubtable(cmap, 0, record);
		CmapSubtable full = new CmapSubtable(cmap, 0, record);
		assertTrue(full.getPriority() > bmp.getPriority() && bmp.getPriority() > symbol.getPriority());

		char[] glyphs = new char[65536];
		char[] characters = new char[16];
		full.map(glyphs, characters);
		assertEquals(8, glyphs['B']);
		assertEquals('A', characters[7]);
		glyphs = new char[65536];
		bmp.map(glyphs, new char[16]);
		assertEquals(4, glyphs['B']);
		glyphs = new char[65536];
		symbol.map(glyphs, new char[16]);
		assertEquals(9, glyphs[0xF041]);
		assertEquals(10, glyphs['B']);
	}
}
