package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.io.DocumentWriter;

import java.util.Random;

/**
 * The outlines of an OpenType font (TrueType or PostScript/CFF) and the tables both kinds share; writes
 * the font as a Type0 font with Identity-H encoding.
 */
public abstract class CffConfig {
	protected static final byte[] identityH = { 73, 100, 101, 110, 116, 105, 116, 121, 45, 72 };
	protected static final byte[] toUnicodeKey = { 84, 111, 85, 110, 105, 99, 111, 100, 101 };
	protected static final byte[] fontFile2Key = { 70, 111, 110, 116, 70, 105, 108, 101, 50 };
	protected static final byte[] fontFile3Key = { 70, 111, 110, 116, 70, 105, 108, 101, 51 };
	// Obfuscator flag: null in the normal state.
	private static String flowMarker;
	private static Random random = new Random();

	private HeadTable headTable;
	private HorizontalHeaderTable hheaTable;
	private ScaledLocaTable widthTable;
	private MaxpTable maxpTable;
	private NameTable nameTable;
	private PostTable postInfo;
	private GlyphIdEncoder characterMap;
	private short capHeight;
	private boolean embedded = true;
	private boolean subset = true;
	private FontInfo fontInfo = new FontInfo();

	/** What is known of the font beside its tables. */
	public static class FontInfo {
		private boolean symbolic;

		/** Whether the font's characters are symbols (its cmap is the Windows symbol one, 3,0), not text. */
		public boolean isSymbolic() {
			return symbolic;
		}
	}

	static String getFlowMarker() {
		return flowMarker;
	}

	void setTables(HeadTable head, HorizontalHeaderTable hhea, ScaledLocaTable widths, MaxpTable maxp, NameTable name, PostTable post, GlyphIdEncoder characterMap, short capHeight) {
		this.headTable = head;
		this.hheaTable = hhea;
		this.widthTable = widths;
		this.maxpTable = maxp;
		this.nameTable = name;
		this.postInfo = post;
		this.characterMap = characterMap;
		this.capHeight = capHeight;
	}

	void setEmbedding(boolean embedded, boolean subset) {
		this.embedded = embedded;
		this.subset = embedded && subset;
	}

	public FontInfo getFontInfo() {
		return fontInfo;
	}

	void setSymbolic(boolean symbolic) {
		fontInfo.symbolic = symbolic;
	}

	public boolean isEmbedded() {
		return embedded;
	}

	public boolean isSubset() {
		return subset;
	}

	HeadTable getHeadTable() {
		return headTable;
	}

	HorizontalHeaderTable getHheaTable() {
		return hheaTable;
	}

	ScaledLocaTable getWidthTable() {
		return widthTable;
	}

	MaxpTable getMaxpTable() {
		return maxpTable;
	}

	NameTable getNameTable() {
		return nameTable;
	}

	PostTable getPostInfo() {
		return postInfo;
	}

	GlyphIdEncoder getCharacterMap() {
		return characterMap;
	}

	short getAscent() {
		return hheaTable.getAscent();
	}

	short getDescent() {
		return hheaTable.getDescent();
	}

	short getCapHeight() {
		return capHeight;
	}

	/** Makes the tag of a subset font: six capital letters and a plus sign. */
	byte[] createFontProgram() {
		byte[] tag = new byte[7];
		for (int i = 0; i < 6; i++) {
			tag[i] = (byte) ('A' + random.nextInt(26));
		}
		tag[6] = '+';
		return tag;
	}

	/** The CIDSet stream: a bit for each glyph (CID) the embedded font holds, the first in the high bit. */
	byte[] getFontData(DocumentWriter writer) {
		boolean[] used = writer.getFontSubsetter().getGlyphsUsed();
		byte[] bits = new byte[(used.length + 7) / 8];
		for (int i = 0; i < used.length; i++) {
			if (used[i] || !isSubset()) {
				bits[i / 8] |= (byte) (0x80 >> (i % 8));
			}
		}
		return bits;
	}

	/** The CIDSet stream of a PDF/A subset font, which always holds glyph 0 (.notdef). */
	byte[] getPdfAFontData(DocumentWriter writer) {
		byte[] bits = getFontData(writer);
		bits[0] |= (byte) 0x80;
		return bits;
	}

	public abstract void draw(DocumentWriter writer, OpenTypeFont font);

	public abstract OutLineType getOutlineType();

	public abstract byte[] getFontProgram();
}
