package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.text.Courier;
import com.dravomex.dynamicpdf.text.CourierBold;
import com.dravomex.dynamicpdf.text.CourierBoldOblique;
import com.dravomex.dynamicpdf.text.CourierOblique;
import com.dravomex.dynamicpdf.text.Encoder;
import com.dravomex.dynamicpdf.text.Helvetica;
import com.dravomex.dynamicpdf.text.HelveticaBold;
import com.dravomex.dynamicpdf.text.HelveticaBoldOblique;
import com.dravomex.dynamicpdf.text.HelveticaOblique;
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
public abstract class Font extends Resource {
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

	private Encoder encoder;

	protected Font(Encoder encoder, long uid) {
		super(uid);
		this.encoder = encoder;
	}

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

	public abstract short getLineGap();

	public abstract short getUnderlinePosition();

	public abstract short getUnderlineThickness();

	/** Gets the name of the font in form field appearances (e.g. Helv). */
	public abstract String getFormFontName();

	/** Gets the PostScript name of the font. */
	public abstract String getName();

	/** Gets the width of a run of text at the given font size. */
	public float getTextWidth(char[] text, int start, int length, float fontSize) {
		int width = 0;
		for (int i = start; i < start + length; i++) {
			width += getGlyphWidth(text[i]);
		}
		return width * fontSize / 1000f;
	}

	/** Gets the lines a text breaks into in a width, as many as it takes. */
	public TextLineList getTextLines(char[] text, float width, float fontSize) {
		return new TextLineList(text, 0, text.length - 1, width, Float.MAX_VALUE, this, fontSize, true);
	}

	/** Gets the width of a text at the given font size. */
	public float getTextWidth(String text, float fontSize) {
		return getTextWidth(text.toCharArray(), 0, text.length(), fontSize);
	}

	/** Gets the distance between the baselines of two lines at the given font size. */
	public float getLineHeight(float fontSize) {
		return (getAscender() - getDescender() + getLineGap()) * fontSize / 1000f;
	}

	@Override
	public ResourceType getResourceType() {
		return ResourceType.FONT;
	}
}
