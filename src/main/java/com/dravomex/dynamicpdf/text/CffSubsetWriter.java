package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.IntTableHolder;

import java.io.ByteArrayOutputStream;

/**
 * Writes a CID-keyed CFF font (FontFile3, CIDFontType0C) that holds the outlines of the glyphs used; a
 * glyph not used is left as a bare endchar. CIDs are the glyph indexes (an identity charset), so that the
 * codes of Identity-H select the glyphs.
 */
class CffSubsetWriter {
	private GlyphSubset out;
	private CffIndex nameIndex;
	private CffIndex topDictIndex;
	private CffIndex stringIndex;
	private CffIndex globalSubrIndex;
	private CffCharset fdSelect;
	private CffIndex charStrings;
	private CffIndex fdArray;
	private byte[][] privateDicts;
	private CffIndex[] localSubrs;

	CffSubsetWriter(GlyphSubset out, CffIndex nameIndex, CffIndex topDictIndex, CffIndex stringIndex, CffIndex globalSubrIndex, CffEncoding charset, CffCharset fdSelect, CffIndex charStrings, CffIndex fdArray, byte[][] privateDicts, CffIndex[] localSubrs) {
		this.out = out;
		this.nameIndex = nameIndex;
		this.topDictIndex = topDictIndex;
		this.stringIndex = stringIndex;
		this.globalSubrIndex = globalSubrIndex;
		this.fdSelect = fdSelect;
		this.charStrings = charStrings;
		this.fdArray = fdArray;
		this.privateDicts = privateDicts;
		this.localSubrs = localSubrs;
	}

	void run() {
		int glyphCount = charStrings.count();
		boolean[] used = out.getFlags();
		byte[][] glyphs = new byte[glyphCount][];
		for (int i = 0; i < glyphCount; i++) {
			glyphs[i] = i == 0 || (i < used.length && used[i]) ? charStrings.entry(i) : new byte[] { 14 };
		}
		CffIndex newCharStrings = CffIndex.of(glyphs);
		// charset format 2: CIDs 1 to n - 1 for glyphs 1 to n - 1
		byte[] charset = { 2, 0, 1, (byte) ((glyphCount - 2) >> 8), (byte) (glyphCount - 2) };
		byte[] fdSelectBytes = new byte[glyphCount + 1];
		for (int i = 0; i < glyphCount; i++) {
			fdSelectBytes[i + 1] = (byte) fdSelect.getFd(i);
		}
		// each private DICT with its local subroutines right after it
		byte[][] privates = new byte[fdArray.count()][];
		for (int i = 0; i < privates.length; i++) {
			privates[i] = i < privateDicts.length && privateDicts[i] != null ? rewriteDict(privateDicts[i], 0, 0, 0, 0, 0, 0, i < localSubrs.length && localSubrs[i] != null) : new byte[0];
		}
		int topDictLength = CffIndex.of(new byte[][] { rewriteDict(topDictIndex.entry(0), 0, 0, 0, 0, 0, 0, false) }).length();
		int charsetOffset = 4 + nameIndex.length() + topDictLength + stringIndex.length() + globalSubrIndex.length();
		int fdSelectOffset = charsetOffset + charset.length;
		int charStringsOffset = fdSelectOffset + fdSelectBytes.length;
		int fdArrayOffset = charStringsOffset + newCharStrings.length();
		byte[][] fonts = new byte[fdArray.count()][];
		int privateOffset = fdArrayOffset + CffIndex.of(fdArrayEntries(fonts, privates, 0)).length();
		CffIndex newFdArray = CffIndex.of(fdArrayEntries(fonts, privates, privateOffset));
		out.writeBytes(CffFont.getHeader());
		nameIndex.writeTo(out);
		CffIndex.of(new byte[][] { rewriteDict(topDictIndex.entry(0), charsetOffset, charStringsOffset, fdArrayOffset, fdSelectOffset, 0, 0, false) }).writeTo(out);
		stringIndex.writeTo(out);
		globalSubrIndex.writeTo(out);
		out.writeBytes(charset);
		out.writeBytes(fdSelectBytes);
		newCharStrings.writeTo(out);
		newFdArray.writeTo(out);
		for (int i = 0; i < privates.length; i++) {
			out.writeBytes(privates[i]);
			if (i < localSubrs.length && localSubrs[i] != null) {
				localSubrs[i].writeTo(out);
			}
		}
	}

	// The font DICTs of the FDArray, each pointing at its private DICT.
	private byte[][] fdArrayEntries(byte[][] fonts, byte[][] privates, int privateOffset) {
		for (int i = 0; i < fonts.length; i++) {
			fonts[i] = rewriteDict(fdArray.entry(i), 0, 0, 0, 0, privates[i].length, privateOffset, false);
			privateOffset += privates[i].length + (i < localSubrs.length && localSubrs[i] != null ? localSubrs[i].length() : 0);
		}
		return fonts;
	}

	/**
	 * Copies a DICT, writing the offsets of the parts of the font written (charset, CharStrings, FDArray,
	 * FDSelect, Private, Subrs) as five-byte numbers at the end; Encoding is left out, and the top DICT of a
	 * CID-keyed font has no Private.
	 */
	private byte[] rewriteDict(byte[] dict, int charset, int charStrings, int fdArray, int fdSelect, int privateSize, int privateOffset, boolean subrs) {
		ByteArrayOutputStream copy = new ByteArrayOutputStream();
		CffStack stack = new CffStack();
		IntTableHolder position = new IntTableHolder(0);
		boolean hasPrivate = false;
		boolean top = false;
		while (position.value < dict.length) {
			int start = position.value;
			CffFont.executeCharString(position, dict, stack);
			switch (stack.lastOperator()) {
			case 3102:
				top = true;
				copy.write(dict, start, position.value - start);
				break;
			case 18:
				hasPrivate = true;
				break;
			case 15:
			case 16:
			case 17:
			case 19:
			case 3108:
			case 3109:
				break;
			default:
				copy.write(dict, start, position.value - start);
			}
		}
		if (top) {
			writeOperand(copy, charset, 15, -1);
			writeOperand(copy, charStrings, 17, -1);
			writeOperand(copy, fdArray, 12, 36);
			writeOperand(copy, fdSelect, 12, 37);
		}
		if (hasPrivate && !top) {
			writeOperand(copy, privateSize, -1, -1);
			writeOperand(copy, privateOffset, 18, -1);
		}
		if (subrs) {
			// the Subrs offset counts from the start of the private DICT, which it ends
			writeOperand(copy, copy.size() + 6, 19, -1);
		}
		return copy.toByteArray();
	}

	private static void writeOperand(ByteArrayOutputStream out, int value, int operator, int escaped) {
		out.write(29);
		out.write(value >> 24);
		out.write(value >> 16);
		out.write(value >> 8);
		out.write(value);
		if (operator >= 0) {
			out.write(operator);
		}
		if (escaped >= 0) {
			out.write(escaped);
		}
	}
}
