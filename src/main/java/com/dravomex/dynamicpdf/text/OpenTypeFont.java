/*
 * Reads a TrueType or CFF-based OpenType file once, in the constructor, into table objects held by
 * an outline object. It also fills a char-to-glyph map that both width lookups and the
 * GlyphIdEncoder share. Afterwards the outline answers for the name, embedding and drawing, while
 * hhea and post supply the line and underline metrics.
 */
package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.GeneratorException;
import com.dravomex.dynamicpdf.IntTableHolder;
import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.io.DocumentWriter;
import com.dravomex.dynamicpdf.io.FontSubsetter;
import com.dravomex.dynamicpdf.io.RandomAccessSource;

/**
 * A TrueType or OpenType font read from a file, embedded (by default as a subset of the glyphs used) as a
 * Type0 font with Identity-H encoding.
 */
public class OpenTypeFont extends Font implements IFontSubsettable {
	private CffConfig outline;
	private FontSubsetter subsetter;
	private ScaledLocaTable widths;
	private HorizontalHeaderTable hhea;
	private PostTable post;
	/**
	 * This array is indexed by the char value itself, so every char is a valid index. An entry
	 * that no cmap subtable writes stays 0, which means glyph 0.
	 */
	private char[] glyphIds = new char[65536];
	private boolean symbolic;

	/** Reads a font from a .ttf or .otf file; it is embedded as a subset. */
	public OpenTypeFont(String filePath) {
		this(filePath, true, true);
	}

	public OpenTypeFont(String filePath, boolean embed, boolean subset) {
		super(new GlyphIdEncoder(), Resource.newUid());
		RandomAccessSource source = new RandomAccessSource(filePath);
		try {
			byte[] header = new byte[12];
			source.read(header, 0, 12);
			// The table count is the big-endian 16-bit value at bytes 4 and 5 of the 12-byte
			// header; each directory record after it is 16 bytes.
			int tableCount = (header[4] & 0xFF) << 8 | header[5] & 0xFF;
			byte[] directory = new byte[16 * tableCount];
			source.read(directory, 0, directory.length);
			HeadTable head = new HeadTable(source, directory, record(directory, "head", true));
			short unitsPerEm = head.getUnitsPerEm();
			hhea = new HorizontalHeaderTable(unitsPerEm, source, directory, record(directory, "hhea", true));
			MaxpTable maxp = new MaxpTable(source, directory, record(directory, "maxp", true));
			int glyphCount = maxp.getGlyphCount();
			widths = new ScaledLocaTable(glyphCount, unitsPerEm, hhea.getNumberOfHMetrics(), source, directory, record(directory, "hmtx", true));
			post = new PostTable(unitsPerEm, source, directory, record(directory, "post", true));
			char[] characters = new char[glyphCount];
			int cmap = record(directory, "cmap", true);
			// A glyf table means TrueType outlines. Without one, a CFF table is required, and a
			// font with neither throws.
			boolean trueType = record(directory, "glyf", false) >= 0;
			if (trueType) {
				mapCharacters(new CmapTable2(source, directory, cmap, 0).getSubtables(), characters);
				TrueTypeOutline trueTypeOutline = new TrueTypeOutline();
				// loca holds one offset more than the glyph count so that the end of the last
				// glyph is known; the head flag chooses 32-bit or 16-bit offsets.
				GlyphDataTable loca = head.getLongIndexOffsets()
						? (GlyphDataTable) new LongLocaOffsets(glyphCount + 1, source, directory, record(directory, "loca", true))
						: new ShortLocaOffsets(glyphCount + 1, source, directory, record(directory, "loca", true));
				trueTypeOutline.setGlyfTable(loca);
				trueTypeOutline.setHmtxTable(new HmtxTable(loca.getOffsets(), characters, source, directory, record(directory, "glyf", true)));
				trueTypeOutline.setCmapTable(new CmapTable(source, directory, cmap));
				trueTypeOutline.setPostTable(post);
				if (record(directory, "cvt ", false) >= 0) {
					trueTypeOutline.setLocaTable(new LocaTable(source, directory, record(directory, "cvt ", false)));
				}
				outline = trueTypeOutline;
			} else if (record(directory, "CFF ", false) >= 0) {
				mapCharacters(new CmapTable3(source, directory, cmap, 0).getSubtables(), characters);
				PostScriptOutline postScriptOutline = new PostScriptOutline();
				postScriptOutline.setTable(new CffFont(source, directory, record(directory, "CFF ", false)));
				outline = postScriptOutline;
			} else {
				throw new GeneratorException("The font " + filePath + " has neither TrueType nor CFF outlines.");
			}
			// The encoder is given the same glyphIds and characters arrays that mapCharacters has
			// just filled.
			GlyphIdEncoder encoder = (GlyphIdEncoder) getEncoder();
			encoder.setGlyphIds(glyphIds);
			encoder.setUnicodeValues(characters);
			// Cap height defaults to the hhea ascent. An OS/2 table of version 2 or later with at
			// least 90 bytes supplies its own value at byte 88, scaled to 1000 units: 1434 in a
			// 2048-unit font gives 1434*1000/2048, cut to 700.
			short capHeight = hhea.getAscent();
			int os2 = record(directory, "OS/2", false);
			if (os2 >= 0) {
				SfntTable table = new SfntTable(source, directory, os2);
				if (table.readUShort(0) >= 2 && table.getData().length >= 90) {
					capHeight = (short) (table.readFloat(88) * 1000 / unitsPerEm);
				}
			}
			outline.setTables(head, hhea, widths, maxp, new NameTable(source, directory, record(directory, "name", true)), post, encoder, capHeight);
			outline.setEmbedding(embed, subset);
			// symbolic was set by mapCharacters earlier in this constructor, so this call has to
			// come after it.
			outline.setSymbolic(symbolic);
			subsetter = new FontSubsetter(glyphCount);
		} finally {
			// The file is closed whether reading succeeds or throws.
			source.close();
		}
	}

	// The position of a table's record in the table directory, -1 if the font lacks the table.
	private static int record(byte[] directory, String tag, boolean required) {
		// Steps through the records 16 bytes apart and compares each four-byte tag exactly,
		// trailing space included, as in "cvt " and "CFF ".
		for (int i = 0; i < directory.length; i += 16) {
			if (new String(directory, i, 4, java.nio.charset.StandardCharsets.ISO_8859_1).equals(tag)) {
				return i;
			}
		}
		if (required) {
			throw new GeneratorException("The font has no " + tag + " table.");
		}
		return -1;
	}

	// Maps the characters through the best subtable for Unicode text.
	private void mapCharacters(CmapSubtable[] subtables, char[] characters) {
		CmapSubtable best = null;
		for (int i = 0; subtables != null && i < subtables.length; i++) {
			// Keeps the subtable with the highest non-negative priority. On a tie the earlier
			// subtable stays, and a subtable with negative priority is never picked.
			if (subtables[i].getPriority() >= 0 && (best == null || subtables[i].getPriority() > best.getPriority())) {
				best = subtables[i];
			}
		}
		if (best == null) {
			throw new GeneratorException("The font has no Unicode character map.");
		}
		// Platform 3 with encoding 0 is the Windows symbol cmap; the result is later passed to the
		// outline through setSymbolic.
		symbolic = best.getPlatformId() == 3 && best.getEncodingId() == 0;
		best.map(glyphIds, characters);
	}

	/** Gets the outlines of the font, TrueType or PostScript. */
	public CffConfig getOutline() {
		return outline;
	}

	@Override
	public FontSubsetter getFontSubsetter() {
		return subsetter;
	}

	@Override
	public int getGlyphWidth(char c) {
		// Maps the char to its glyph index, then reads that glyph's entry in the width table built
		// from hmtx.
		return widths.getWidths()[glyphIds[c]];
	}

	@Override
	public short getAscender() {
		return hhea.getAscent();
	}

	@Override
	public short getDescender() {
		return hhea.getDescent();
	}

	@Override
	public short getLineGap() {
		return hhea.getLineGap();
	}

	@Override
	public short getUnderlinePosition() {
		return post.getUnderlinePosition();
	}

	@Override
	public short getUnderlineThickness() {
		return post.getUnderlineThickness();
	}

	@Override
	public String getFormFontName() {
		return getName();
	}

	@Override
	public String getName() {
		return outline.getNameTable().getPostScriptName();
	}

	/** The Type0 font, its ToUnicode CMap and descendant font, the descriptor and the embedded font. */
	@Override
	public int getRequiredPdfObjects() {
		// Embedding the font program adds four objects to the five a font needs when it is not
		// embedded.
		return outline.isEmbedded() ? 9 : 5;
	}

	@Override
	public void draw(DocumentWriter writer) {
		outline.draw(writer, this);
	}
}
