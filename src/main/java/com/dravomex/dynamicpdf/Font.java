package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.text.TextLineList;
import com.dravomex.dynamicpdf.text.Courier;
import com.dravomex.dynamicpdf.text.CourierBold;
import com.dravomex.dynamicpdf.text.CourierBoldOblique;
import com.dravomex.dynamicpdf.text.CourierOblique;
import com.dravomex.dynamicpdf.text.Encoder;
import com.dravomex.dynamicpdf.text.Helvetica;
import com.dravomex.dynamicpdf.text.HelveticaBold;
import com.dravomex.dynamicpdf.text.HelveticaBoldOblique;
import com.dravomex.dynamicpdf.text.HelveticaOblique;
import com.dravomex.dynamicpdf.text.LineBreaker;
import com.dravomex.dynamicpdf.text.SingleByteEncoder;
import com.dravomex.dynamicpdf.text.Symbol;
import com.dravomex.dynamicpdf.text.TimesBold;
import com.dravomex.dynamicpdf.text.TimesBoldItalic;
import com.dravomex.dynamicpdf.text.TimesItalic;
import com.dravomex.dynamicpdf.text.TextLineList;
import com.dravomex.dynamicpdf.text.TimesRoman;
import com.dravomex.dynamicpdf.text.ZapfDingbats;

/**
 * The base of the fonts text is written in; gives the 14 standard fonts of PDF.
 * Metrics are in thousandths of the font size.
 */
public abstract class Font extends Resource implements com.dravomex.dynamicpdf.text.FontBase {
	/**
	 * Each font is built on first use and then shared by every caller; the getters are
	 * synchronized so two threads never build two instances.
	 */
	private static Font helvetica;
	private static Font helveticaBold;
	private static Font helveticaOblique;
	private static Font helveticaBoldOblique;
	private static Font timesRoman;
	private static Font timesBold;
	private static Font timesItalic;
	private static Font timesBoldItalic;
	private static Font courier;
	private static Font courierBold;
	private static Font courierOblique;
	private static Font courierBoldOblique;
	private static Font symbol;
	private static Font zapfDingbats;

	/**
	 * PDF names of font dictionaries kept as bytes; the pdfName accessors hand out these same
	 * arrays, so callers must not change them.
	 */
	protected static final byte[] text_Type0 = "Type0".getBytes();
	protected static final byte[] text_BaseFont = "BaseFont".getBytes();
	protected static final byte[] text_Encoding = "Encoding".getBytes();
	protected static final byte[] text_DescendantFonts = "DescendantFonts".getBytes();
	protected static final byte[] text_CIDFontType0 = "CIDFontType0".getBytes();
	protected static final byte[] text_CIDFontType2 = "CIDFontType2".getBytes();
	protected static final byte[] text_CIDSystemInfo = "CIDSystemInfo".getBytes();
	protected static final byte[] text_Registry = "Registry".getBytes();
	protected static final byte[] text_Ordering = "Ordering".getBytes();
	protected static final byte[] text_Supplement = "Supplement".getBytes();
	protected static final byte[] text_FontDescriptor = "FontDescriptor".getBytes();
	protected static final byte[] text_DW = "DW".getBytes();
	protected static final byte[] text_CIDToGIDMap = "CIDToGIDMap".getBytes();
	protected static final byte[] text_Flags = "Flags".getBytes();
	protected static final byte[] text_FontName = "FontName".getBytes();
	protected static final byte[] text_FontBBox = "FontBBox".getBytes();
	protected static final byte[] text_ItalicAngle = "ItalicAngle".getBytes();
	protected static final byte[] text_Ascent = "Ascent".getBytes();
	protected static final byte[] text_Descent = "Descent".getBytes();
	protected static final byte[] text_CapHeight = "CapHeight".getBytes();
	protected static final byte[] text_StemV = "StemV".getBytes();
	protected static final byte[] text_CIDSet = "CIDSet".getBytes();
	protected static final byte[] text_FirstChar = "FirstChar".getBytes();
	protected static final byte[] text_LastChar = "LastChar".getBytes();
	protected static final byte[] text_Widths = "Widths".getBytes();
	protected static final byte[] text_UniJIS_UCS2_H = "UniJIS-UCS2-H".getBytes();

	private Encoder encoder;

	/**
	 * Without a uid the font takes a new one from newUid().
	 */
	protected Font(Encoder encoder) {
		this(encoder, newUid());
	}

	protected Font(Encoder encoder, long uid) {
		super(uid);
		this.encoder = encoder;
	}

	/**
	 * The twelve Latin standard fonts are built with the WinAnsi encoder.
	 */
	public static synchronized Font getHelvetica() {
		if (helvetica == null) helvetica = new Helvetica(SingleByteEncoder.getWinAnsi());
		return helvetica;
	}

	public static synchronized Font getHelveticaBold() {
		if (helveticaBold == null) helveticaBold = new HelveticaBold(SingleByteEncoder.getWinAnsi());
		return helveticaBold;
	}

	public static synchronized Font getHelveticaOblique() {
		if (helveticaOblique == null) helveticaOblique = new HelveticaOblique(SingleByteEncoder.getWinAnsi());
		return helveticaOblique;
	}

	public static synchronized Font getHelveticaBoldOblique() {
		if (helveticaBoldOblique == null) helveticaBoldOblique = new HelveticaBoldOblique(SingleByteEncoder.getWinAnsi());
		return helveticaBoldOblique;
	}

	public static synchronized Font getTimesRoman() {
		if (timesRoman == null) timesRoman = new TimesRoman(SingleByteEncoder.getWinAnsi());
		return timesRoman;
	}

	public static synchronized Font getTimesBold() {
		if (timesBold == null) timesBold = new TimesBold(SingleByteEncoder.getWinAnsi());
		return timesBold;
	}

	public static synchronized Font getTimesItalic() {
		if (timesItalic == null) timesItalic = new TimesItalic(SingleByteEncoder.getWinAnsi());
		return timesItalic;
	}

	public static synchronized Font getTimesBoldItalic() {
		if (timesBoldItalic == null) timesBoldItalic = new TimesBoldItalic(SingleByteEncoder.getWinAnsi());
		return timesBoldItalic;
	}

	public static synchronized Font getCourier() {
		if (courier == null) courier = new Courier(SingleByteEncoder.getWinAnsi());
		return courier;
	}

	public static synchronized Font getCourierBold() {
		if (courierBold == null) courierBold = new CourierBold(SingleByteEncoder.getWinAnsi());
		return courierBold;
	}

	public static synchronized Font getCourierOblique() {
		if (courierOblique == null) courierOblique = new CourierOblique(SingleByteEncoder.getWinAnsi());
		return courierOblique;
	}

	public static synchronized Font getCourierBoldOblique() {
		if (courierBoldOblique == null) courierBoldOblique = new CourierBoldOblique(SingleByteEncoder.getWinAnsi());
		return courierBoldOblique;
	}

	/**
	 * Symbol and ZapfDingbats are constructed without the WinAnsi encoder, unlike the twelve
	 * getters above.
	 */
	public static synchronized Font getSymbol() {
		if (symbol == null) symbol = new Symbol();
		return symbol;
	}

	public static synchronized Font getZapfDingbats() {
		if (zapfDingbats == null) zapfDingbats = new ZapfDingbats();
		return zapfDingbats;
	}

	/** Gets the encoder that turns text into the font's codes. */
	public Encoder getEncoder() {
		return encoder;
	}

	/** Gets the width of a character, in thousandths of the font size. */
	public abstract int getGlyphWidth(char c);

	public abstract short getAscender();

	public abstract short getDescender();

	/** Gets the gap between lines, 0 for a font that has none. */
	public short getLineGap() {
		// With a gap of 0 the line height is the ascender minus the descender.
		return 0;
	}

	/**
	 * The public getters delegate to the Metric methods, so overriding either changes what callers
	 * get.
	 */
	public short getUnderlinePosition() {
		return getUnderlinePositionMetric();
	}

	public short getUnderlineThickness() {
		return getUnderlineThicknessMetric();
	}

	/** Gets the ascender lines are laid out with. */
	public short getLayoutAscender() {
		return getLayoutAscenderMetric();
	}

	public short getLayoutDescender() {
		return getLayoutDescenderMetric();
	}

	public short getStrikethroughThickness() {
		return getStrikethroughThicknessMetric();
	}

	public short getStrikethroughPosition() {
		return getStrikethroughPositionMetric();
	}

	/** Gets the name of the font in form field appearances (e.g. Helv). */
	public String getFormFontName() {
		return getName();
	}

	/**
	 * The metrics above under the names the CJK fonts override.
	 */
	public short getLayoutAscenderMetric() {
		// Every Metric default is derived from the ascender, descender or underline thickness, so
		// a font giving only those gets all of them.
		return getAscender();
	}

	public short getLayoutDescenderMetric() {
		return getDescender();
	}

	public short getStrikethroughThicknessMetric() {
		// A subclass that overrides the underline thickness changes the strikethrough thickness
		// too.
		return getUnderlineThickness();
	}

	public short getStrikethroughPositionMetric() {
		// A third of the ascender, integer-divided: an ascender of 718 gives 239.
		return (short) (getAscender() / 3);
	}

	public short getUnderlinePositionMetric() {
		// Half the negative descender, truncated toward zero: a descender of -207 gives -103,
		// below the baseline.
		return (short) (getDescender() / 2);
	}

	public short getUnderlineThicknessMetric() {
		// An ascender of 718 gives a thickness of 47.
		return (short) (getAscender() / 15);
	}

	/** Gets where lines of text in this font may break. */
	public LineBreaker getLineBreaker() {
		// Latin breaking rules by default.
		return LineBreaker.getLatin();
	}

	/** Gets the PostScript name of the font. */
	public abstract String getName();

	/** Gets the width of a run of text at the given font size. */
	public float getTextWidth(char[] text, int start, int length, float fontSize) {
		// Widths are summed as ints in thousandths and scaled once: widths 556 and 667 at 12
		// points give 1223 * 12 / 1000 = 14.676.
		int width = 0;
		for (int i = start; i < start + length; i++) {
			width += getGlyphWidth(text[i]);
		}
		return width * fontSize / 1000f;
	}

	/** Gets the lines a text breaks into in a width, as many as it takes. */
	public TextLineList getTextLines(char[] text, float width, float fontSize) {
		// Passes the last index rather than a length, and no height limit, so every line is
		// returned.
		return new TextLineList(text, 0, text.length - 1, width, Float.MAX_VALUE, this, fontSize, true);
	}

	/** Gets the width of a text at the given font size. */
	public float getTextWidth(String text, float fontSize) {
		// Measures the whole string.
		return getTextWidth(text.toCharArray(), 0, text.length(), fontSize);
	}

	/** Gets the distance between the baselines of two lines at the given font size. */
	public float getTextWidth(char[] text, float fontSize) {
		return getTextWidth(text, 0, text.length, fontSize);
	}

	/** Breaks text into lines the given leading apart that fit in the width and height. */
	public TextLineList getTextLinesWithLeading(char[] text, float width, float height, float fontSize, float leading) {
		return new TextLineList(text, width, height, this, fontSize, leading);
	}

	/** Gets the default distance between the baselines of two lines of text. */
	public float getDefaultLeading(float fontSize) {
		// The default leading is the line height: ascender minus descender plus line gap.
		return getLineHeight(fontSize);
	}

	/** Tells a font referenced from an imported form's resources from a font of the library. */
	public boolean isReferencedFont() {
		// Fonts of the library keep this default.
		return false;
	}

	public float getLineHeight(float fontSize) {
		// The descender is negative, so subtracting it adds its depth: 718, -207 and a gap of 0 at
		// 10 points give 9.25.
		return (getAscender() - getDescender() + getLineGap()) * fontSize / 1000f;
	}

	/** The PDF names of font dictionaries. */
	public static byte[] pdfNameType() { return getTextType(); }
	public static byte[] pdfNameFont() { return getTextFont(); }
	public static byte[] pdfNameSubtype() { return getTextSubType(); }
	/**
	 * These return the constants above as they are, not copies.
	 */
	public static byte[] pdfNameType0() { return text_Type0; }
	public static byte[] pdfNameBaseFont() { return text_BaseFont; }
	public static byte[] pdfNameEncoding() { return text_Encoding; }
	public static byte[] pdfNameDescendantFonts() { return text_DescendantFonts; }
	public static byte[] pdfNameCidFontType0() { return text_CIDFontType0; }
	public static byte[] pdfNameCidFontType2() { return text_CIDFontType2; }
	public static byte[] pdfNameCidSystemInfo() { return text_CIDSystemInfo; }
	public static byte[] pdfNameRegistry() { return text_Registry; }
	public static byte[] pdfNameOrdering() { return text_Ordering; }
	public static byte[] pdfNameSupplement() { return text_Supplement; }
	public static byte[] pdfNameFontDescriptor() { return text_FontDescriptor; }
	public static byte[] pdfNameDw() { return text_DW; }
	public static byte[] pdfNameCidToGidMap() { return text_CIDToGIDMap; }
	public static byte[] pdfNameFlags() { return text_Flags; }
	public static byte[] pdfNameFontName() { return text_FontName; }
	public static byte[] pdfNameFontBBox() { return text_FontBBox; }
	public static byte[] pdfNameItalicAngle() { return text_ItalicAngle; }
	public static byte[] pdfNameAscent() { return text_Ascent; }
	public static byte[] pdfNameDescent() { return text_Descent; }
	public static byte[] pdfNameCapHeight() { return text_CapHeight; }
	public static byte[] pdfNameStemV() { return text_StemV; }
	public static byte[] pdfNameCidSet() { return text_CIDSet; }
	public static byte[] pdfNameLength() { return getTextLength(); }
	public static byte[] pdfNameFilter() { return getTextFilter(); }
	public static byte[] pdfNameFlateDecode() { return getTextFlateDecode(); }

	/** Gets the lines a text breaks into in a box (a hundredth of a point is allowed for rounding). */
	public TextLineList getTextLines(char[] text, float width, float height, float fontSize) {
		// The extra hundredth keeps a text exactly as wide or tall as the box from breaking or
		// losing a line through float rounding.
		return new TextLineList(text, 0, text.length - 1, width + 0.01f, height + 0.01f, this, fontSize, true);
	}

	@Override
	public ResourceType getResourceType() {
		return ResourceType.FONT;
	}

	private static Font ceTeBullets;

	/** Gets the Type 3 font of the list bullets: a circle (a), a disc (b), a filled (c) and an open (d) square. */
	public static synchronized Font getCeTeBullets() {
		// Built once on first use, like the standard fonts.
		if (ceTeBullets == null) ceTeBullets = new com.dravomex.dynamicpdf.text.CeTeBullets();
		return ceTeBullets;
	}

	/** Gets the ascender at the font size. */
	public float getAscender(float fontSize) {
		// Scaled from thousandths: an ascender of 718 at 10 points is 7.18.
		return getAscender() * fontSize / 1000f;
	}

	/** Gets the distance from the top of a line of the given leading to its baseline. */
	public float getBaseLine(float fontSize, float leading) {
		// Half of the leading beyond the line height goes above the text: at 10 points, with a
		// leading of 12 and a line height of 9.25, 7.18 + 1.375 = 8.555.
		return getAscender(fontSize) + (leading - getLineHeight(fontSize)) / 2;
	}
}
