/*
 * Builds one-page documents holding a single label in a given font, writes each to a temporary
 * file and reads it back with PDFBox to check how each kind of font is embedded. TrueType and CFF
 * OpenType fonts become Type 0 subsets, Type 1 fonts are embedded with WinAnsi encoding, bullets
 * become Type 3 glyphs, and CJK fonts name their CMaps. Most tests go through write, then find the
 * page's font through firstFont or the same lookup inline, compare the extracted text, and compare
 * outlines and widths against the font file parsed separately with FontBox. Two tests call the
 * subset writer and the line breaker directly, with no document. The font files are read from
 * fixed system paths, so those files must be installed.
 */
package com.dravomex.dynamicpdf.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dravomex.dynamicpdf.Document;
import com.dravomex.dynamicpdf.DocumentTest;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.Page;
import com.dravomex.dynamicpdf.PageOrientation;
import com.dravomex.dynamicpdf.PageSize;
import com.dravomex.dynamicpdf.TextAlign;
import com.dravomex.dynamicpdf.pageelements.Label;

import java.io.File;
import java.io.IOException;

import org.apache.fontbox.ttf.TrueTypeFont;
import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.font.PDCIDFontType2;
import org.apache.pdfbox.pdmodel.font.PDType0Font;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Documents with each kind of font, read back with PDFBox. The font files come from Debian packages
 * (fonts-dejavu-core, fonts-dejavu-extra, fonts-urw-base35), which .ci/run installs.
 */
public class FontEmbeddingTest {
	/**
	 * Absolute path of the regular-weight TrueType file, the first of the two files the TrueType
	 * subset checks run on.
	 */
	static final String DEJAVU = "/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf";

	/**
	 * JUnit gives each test a fresh folder and deletes it afterwards, so the PDFs written by write
	 * do not pile up between runs.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Puts the text into a 500 by 40 label at 14 pt at the top left of an A4 portrait page with 30
	 * pt margins, draws the document to a new file in the temporary folder and loads it with
	 * PDFBox; the caller must close the returned PDDocument.
	 */
	private PDDocument write(Font font, String text) throws IOException {
		Document document = new Document();
		Page page = new Page(PageSize.A4, PageOrientation.PORTRAIT, 30f);
		page.getElements().add(new Label(text, 0, 0, 500, 40, font, 14, TextAlign.LEFT));
		document.getPages().add(page);
		File file = folder.newFile();
		document.draw(file.getPath());
		return Loader.loadPDF(file);
	}

	/**
	 * Takes the first font name in page 0's resources and casts that font to Type 0, so it assumes
	 * the label's font is the first one listed; a font written as another type fails here with a
	 * ClassCastException.
	 */
	private static PDType0Font firstFont(PDDocument doc) throws IOException {
		return (PDType0Font) doc.getPage(0).getResources().getFont(doc.getPage(0).getResources().getFontNames().iterator().next());
	}

	@Test
	public void trueTypeFontIsEmbeddedAsASubset() throws IOException {
		// The same assertions run once for each of the two files.
		trueTypeFontIsEmbeddedAsASubset(DEJAVU);
		// a font with short (16-bit) glyph offsets
		trueTypeFontIsEmbeddedAsASubset("/usr/share/fonts/truetype/dejavu/DejaVuSans-ExtraLight.ttf");
	}

	/**
	 * Takes the font path so both files go through identical checks; the file is parsed a second
	 * time with FontBox's TTFParser to give the reference outlines, widths and table sizes.
	 */
	private void trueTypeFontIsEmbeddedAsASubset(String path) throws IOException {
		OpenTypeFont font = new OpenTypeFont(path);
		// é and ü are composite glyphs in DejaVu Sans: their parts go into the subset too
		String text = "Sawtooth café über Ω";
		PDDocument doc = write(font, text);
		// The text must come back exactly once the watermark is removed, which needs a Unicode
		// mapping for every character, accented letters included.
		assertEquals(text, DocumentTest.withoutWatermark(new PDFTextStripper().getText(doc)).trim());
		PDType0Font type0 = firstFont(doc);
		// A subset's name is six capital letters, a plus sign and the base name; the optional
		// suffix lets the lighter weight match the same pattern.
		assertTrue(type0.getName(), type0.getName().matches("[A-Z]{6}\\+DejaVuSans(-ExtraLight)?"));
		// The cast checks that the descendant is a CIDFontType2, the CID font form for TrueType
		// outlines.
		PDCIDFontType2 cidFont = (PDCIDFontType2) type0.getDescendantFont();
		assertTrue(cidFont.isEmbedded());
		TrueTypeFont embedded = cidFont.getTrueTypeFont();
		TrueTypeFont original = new org.apache.fontbox.ttf.TTFParser().parse(new org.apache.pdfbox.io.RandomAccessReadBufferedFile(path));
		// glyphs not used are left out, the glyphs used keep their outlines
		int a = original.getUnicodeCmapLookup().getGlyphId('a');
		int z = original.getUnicodeCmapLookup().getGlyphId('z');
		// Glyph ids come from the original font's cmap and are used unchanged on the subset, so
		// the subset must keep the original glyph numbering instead of renumbering.
		for (int gid : new int[] { a, original.getUnicodeCmapLookup().getGlyphId('\u00e9') }) {
			// Comparing outline bounding boxes shows each used glyph kept its shape; for the
			// composite é this also needs its component glyphs copied.
			assertEquals(original.getGlyph().getGlyph(gid).getPath().getBounds2D(), embedded.getGlyph().getGlyph(gid).getPath().getBounds2D());
		}
		assertTrue(original.getGlyph().getGlyph(original.getUnicodeCmapLookup().getGlyphId('\u00e9')).getDescription().isComposite());
		// 'z' is not in the text, so its slot must remain as an empty glyph with zero contours
		// while the ids after it keep their numbers.
		assertEquals(0, embedded.getGlyph().getGlyph(z).getNumberOfContours());
		// The subset glyf table must be less than a twentieth of the original; a 600,000-byte
		// table would allow at most 29,999 bytes.
		assertTrue(original.getTableMap().get("glyf").getLength() > 20 * embedded.getTableMap().get("glyf").getLength());
		// widths as the font has them, per 1000 units of the em
		for (char c : text.toCharArray()) {
			int gid = original.getUnicodeCmapLookup().getGlyphId(c);
			// The advance width is scaled to 1000 units per em and rounded; an advance of 1255 in
			// a 2048-unit em gives 1255 × 1000 / 2048 = 612.8, so 613, and the written width may
			// differ from that by at most 0.5.
			assertEquals(Math.round(original.getAdvanceWidth(gid) * 1000f / original.getUnitsPerEm()), cidFont.getWidth(gid), 0.5);
			// The width the font object reports for layout must equal the width written into the
			// PDF, otherwise measured lines and drawn lines would differ.
			assertEquals(font.getGlyphWidth(c), cidFont.getWidth(gid), 0.5);
		}
		// The descendant's CIDSystemInfo registry must read as the expected registry name.
		assertEquals("Adobe", cidFont.getCOSObject().getCOSDictionary(org.apache.pdfbox.cos.COSName.CIDSYSTEMINFO).getString(org.apache.pdfbox.cos.COSName.REGISTRY));
		doc.close();
		// The reference font opened with the parser is closed separately from the PDF.
		original.close();
	}

	/**
	 * CFF-based OpenType must be embedded as a CIDFontType0 whose CFF data is CID-keyed, even
	 * though the source CFF is name-keyed, as the cast to CFFType1Font further down shows.
	 */
	@Test
	public void cffOpenTypeFontIsEmbeddedAsACidKeyedSubset() throws IOException {
		String path = "/usr/share/fonts/opentype/urw-base35/NimbusSans-Regular.otf";
		OpenTypeFont font = new OpenTypeFont(path);
		String text = "Quartz fox \u00e9t\u00e9";
		PDDocument doc = write(font, text);
		assertEquals(text, DocumentTest.withoutWatermark(new PDFTextStripper().getText(doc)).trim());
		PDType0Font type0 = firstFont(doc);
		assertTrue(type0.getName(), type0.getName().matches("[A-Z]{6}\\+NimbusSans-Regular"));
		org.apache.pdfbox.pdmodel.font.PDCIDFontType0 cidFont = (org.apache.pdfbox.pdmodel.font.PDCIDFontType0) type0.getDescendantFont();
		assertTrue(cidFont.isEmbedded());
		// This cast fails unless the subset's CFF was rewritten in CID-keyed form.
		org.apache.fontbox.cff.CFFCIDFont embedded = (org.apache.fontbox.cff.CFFCIDFont) cidFont.getCFFFont();
		org.apache.fontbox.ttf.OpenTypeFont original = new org.apache.fontbox.ttf.OTFParser().parse(new org.apache.pdfbox.io.RandomAccessReadBufferedFile(path));
		org.apache.fontbox.cff.CFFFont cff = original.getCFF().getFont();
		// 'k' is not in the text, so its charstring must be empty in the subset; 'Q', 'x' and 'é'
		// are in the text and must keep their outlines and widths.
		for (char c : "Qkx\u00e9".toCharArray()) {
			int gid = original.getUnicodeCmapLookup().getGlyphId(c);
			// The subset is indexed with the original glyph id, so the CID of each glyph must
			// equal its glyph id in the source font.
			java.awt.geom.Rectangle2D bounds = embedded.getType2CharString(gid).getPath().getBounds2D();
			if (c == 'k') {
				assertTrue(bounds.isEmpty());
			} else {
				assertEquals(((org.apache.fontbox.cff.CFFType1Font) cff).getType2CharString(gid).getPath().getBounds2D(), bounds);
				assertEquals(Math.round(original.getAdvanceWidth(gid) * 1000f / original.getUnitsPerEm()), cidFont.getWidth(gid), 0.5);
			}
		}
		// An Identity ordering fits CIDs that are equal to the glyph ids.
		assertEquals("Identity", cidFont.getCIDSystemInfo().getOrdering());
		doc.close();
		original.close();
	}

	@Test
	public void aFontSubsetWritesOutTheBytesWrittenIntoItAndNoMore() {
		// A one-entry flag array is enough, because this test uses only the byte writer and not
		// glyph selection.
		GlyphSubset subset = new GlyphSubset(new boolean[] { true });
		subset.writeBytes(new byte[] { 1, 2, 3 });
		// The short is written big-endian, so 0x0405 becomes the bytes 4 then 5.
		subset.writeShort(0x0405);
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		subset.writeTo(out);
		// writeTo must emit exactly the five bytes written, with no padding or spare buffer space.
		org.junit.Assert.assertArrayEquals(new byte[] { 1, 2, 3, 4, 5 }, out.toByteArray());
	}

	@Test
	public void type1FontIsEmbeddedWithItsMetrics() throws IOException {
		String dir = "/usr/share/fonts/type1/urw-base35/";
		// The outlines come from the .t1 file and the metrics from the .afm file.
		Type1Font font = new Type1Font(dir + "NimbusSans-Regular.t1", dir + "NimbusSans-Regular.afm");
		String text = "Hello, Type 1\u2019s world";
		PDDocument doc = write(font, text);
		assertEquals(text, DocumentTest.withoutWatermark(new PDFTextStripper().getText(doc)).trim());
		org.apache.pdfbox.pdmodel.font.PDType1Font type1 = (org.apache.pdfbox.pdmodel.font.PDType1Font) doc.getPage(0).getResources().getFont(doc.getPage(0).getResources().getFontNames().iterator().next());
		// The name has no six-letter subset tag here, unlike the Type 0 cases.
		assertEquals("NimbusSans-Regular", type1.getName());
		assertTrue(type1.isEmbedded());
		assertEquals("NimbusSans-Regular", type1.getType1Font().getName());
		// widths from the AFM file (C 72 ; WX 722 ; N H and C 39 ; WX 222 ; N quoteright, WinAnsi's 146)
		assertEquals(722, type1.getWidth('H'), 0.01);
		// The text's right single quote is looked up by its WinAnsi code 146, not by its Unicode
		// value 0x2019, so the writer must have encoded it that way.
		assertEquals(222, type1.getWidth(146), 0.01);
		// The cap height in the font descriptor must also come from the metrics file.
		assertEquals(729, type1.getFontDescriptor().getCapHeight(), 0.01);
		doc.close();
	}

	@Test
	public void type1FontWritesAccentedLettersInWinAnsi() throws IOException {
		String dir = "/usr/share/fonts/type1/urw-base35/";
		PDDocument doc = write(new Type1Font(dir + "NimbusSans-Regular.t1", dir + "NimbusSans-Regular.afm"), "caf\u00e9 \u00bd");
		// Here the extracted text is checked with contains, so the watermark needs no removal.
		assertTrue(new PDFTextStripper().getText(doc).contains("caf\u00e9 \u00bd"));
		org.apache.pdfbox.pdmodel.font.PDType1Font type1 = (org.apache.pdfbox.pdmodel.font.PDType1Font) doc.getPage(0).getResources().getFont(doc.getPage(0).getResources().getFontNames().iterator().next());
		// The encoding must be the named WinAnsi encoding, so é and ½ are written as single bytes
		// 0xe9 and 0xbd even though the metrics file gives them no code.
		assertEquals("WinAnsiEncoding", type1.getCOSObject().getNameAsString(org.apache.pdfbox.cos.COSName.ENCODING));
		// C -1 ; WX 556 ; N eacute and C -1 ; WX 834 ; N onehalf of the AFM file
		assertEquals(556, type1.getWidth(0xe9), 0.01);
		assertEquals(834, type1.getWidth(0xbd), 0.01);
		doc.close();
	}

	@Test
	public void bulletsAreType3Glyphs() throws IOException {
		// Each of the four letters maps to its own bullet glyph.
		PDDocument doc = write(new CeTeBullets(), "abcd");
		assertEquals("abcd", DocumentTest.withoutWatermark(new PDFTextStripper().getText(doc)).trim());
		org.apache.pdfbox.pdmodel.font.PDType3Font bullets = (org.apache.pdfbox.pdmodel.font.PDType3Font) doc.getPage(0).getResources().getFont(doc.getPage(0).getResources().getFontNames().iterator().next());
		// There is one character procedure per letter used, four in all.
		assertEquals(4, bullets.getCharProcs().size());
		assertEquals(500, bullets.getWidth('a'), 0.5);
		// the ring (a) leaves the middle of its cell blank, the disc (b) paints it
		// (the page is rendered in its crop box, the margins cut off)
		java.awt.image.BufferedImage image = new org.apache.pdfbox.rendering.PDFRenderer(doc).renderImage(0, 4);
		float left = 0;
		float baseline = 14 * 0.8f * 4;
		// Each cell is half an em, 14 × 0.5 × 4 = 28 pixels wide, so x = 14 is the middle of the
		// first cell (a) and y = 44.8 − 14 = 30.8 is a quarter em above the baseline; that pixel
		// must be lighter than mid-grey.
		assertTrue((image.getRGB((int) (left + 14 * 0.25f * 4), (int) (baseline - 14 * 0.25f * 4)) & 0xffffff) > 0x808080);
		// x = 42 is the middle of the second cell (b), which must be darker than mid-grey there.
		assertTrue((image.getRGB((int) (left + 14 * 0.75f * 4), (int) (baseline - 14 * 0.25f * 4)) & 0xffffff) < 0x808080);
		doc.close();
	}

	@Test
	public void cjkFontsNameTheirCMapsAndTextExtracts() throws IOException {
		// The three arrays run in step: font i is written with text i and must use the CMap named
		// at position i.
		Font[] fonts = { new CidJapaneseFont(), new UniJisCidFont(), new CidFontVariantA(), new CidFontVariantB(), new CidFontVariantOne(), new CidFontVariantTwo(), new CidFontVariantThree() };
		String[] texts = { "\u65e5\u672c\u8a9e A1", "\u65e5\u672c\u8a9e A1", "\ud55c\uad6d\uc5b4 A1", "\ud55c\uad6d\uc5b4 A1", "\u4e2d\u6587\u5b57 A1", "\u4e2d\u6587\u5b57 A1", "\u4e2d\u6587\u5b57 A1" };
		String[] encodings = { "UniJIS-UCS2-H", "UniJIS-UCS2-H", "UniKS-UCS2-H", "UniKS-UCS2-H", "UniCNS-UCS2-H", "UniCNS-UCS2-H", "UniGB-UCS2-H" };
		for (int i = 0; i < fonts.length; i++) {
			PDDocument doc = write(fonts[i], texts[i]);
			assertEquals(texts[i], DocumentTest.withoutWatermark(new PDFTextStripper().getText(doc)).trim());
			PDType0Font type0 = firstFont(doc);
			// The Type 0 font carries the font's own name, with no subset tag.
			assertEquals(fonts[i].getName(), type0.getName());
			assertEquals(encodings[i], type0.getCOSObject().getNameAsString(org.apache.pdfbox.cos.COSName.ENCODING));
			// Every font checked here uses the same registry in its descendant's CIDSystemInfo.
			assertEquals("Adobe", type0.getDescendantFont().getCIDSystemInfo().getRegistry());
			// half-width Latin and full-width ideographs, as the W array and DW give them
			byte[] codes = texts[i].getBytes(java.nio.charset.StandardCharsets.UTF_16BE);
			// The first character's two UTF-16BE bytes are joined big-endian into the two-byte
			// code the UCS2 CMaps use; bytes 0x12 and 0x34 would give 0x1234. Full-width glyphs
			// are 1000 units wide.
			assertEquals(1000, type0.getWidth((codes[0] & 0xFF) << 8 | codes[1] & 0xFF), 0.01);
			// Latin 'A' is half-width, 500 units.
			assertEquals(500, type0.getWidth('A'), 0.01);
			doc.close();
		}
	}

	@Test
	public void ideographicTextBreaksBetweenCharacters() {
		// ten ideographs of 1000 units at 10 pt in a 45 pt wide box: four to a line, no spaces needed
		TextLineList lines = new TextLineList("\u65e5\u672c\u8a9e\u65e5\u672c\u8a9e\u65e5\u672c\u8a9e\u65e5".toCharArray(), 0, 9, 45, 100, new UniJisCidFont(), 10, true);
		// Ten characters of 10 pt each in a 45 pt line split 4, 4 and 2, so the bounds 0 and 9
		// cover all ten characters.
		assertEquals(3, lines.getLineCount());
		assertEquals(4, lines.getTextLine(0).getLength());
		assertEquals(2, lines.getTextLine(2).getLength());
	}
}
