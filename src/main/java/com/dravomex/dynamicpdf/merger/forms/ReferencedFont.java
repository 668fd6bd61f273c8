package com.dravomex.dynamicpdf.merger.forms;

import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.io.DocumentWriter;
import com.dravomex.dynamicpdf.merger.DictionaryObject;
import com.dravomex.dynamicpdf.merger.NameObject;
import com.dravomex.dynamicpdf.merger.NumberObject;
import com.dravomex.dynamicpdf.merger.ObjectResolver;
import com.dravomex.dynamicpdf.merger.ObjectType;
import com.dravomex.dynamicpdf.merger.PdfArray;
import com.dravomex.dynamicpdf.merger.PdfObject;
import com.dravomex.dynamicpdf.text.SingleByteEncoder;

/**
 * A font of an imported form's default resources, written as the font dictionary it is in the imported
 * document. Its widths are those of its /Widths array; a standard font named by its /BaseFont is its base font.
 */
public class ReferencedFont extends Font {
	private static final String[] STANDARD_NAMES = { "Courier", "Courier-Bold", "Courier-BoldOblique", "Courier-Oblique",
			"Helvetica", "Helvetica-Bold", "Helvetica-BoldOblique", "Helvetica-Oblique", "Symbol", "Times-Bold",
			"Times-BoldItalic", "Times-Italic", "Times-Roman", "ZapfDingbats" };

	private DictionaryObject fontDictionary;
	private NameObject baseFontName;
	private Font baseFont;
	private boolean winAnsi;
	private int firstChar;
	private float[] widths = new float[0];
	private short ascender;
	private short descender;

	public ReferencedFont(PdfObject fontReference, ObjectResolver resolver) {
		super(SingleByteEncoder.getWinAnsi());
		PdfObject font = fontReference.resolve(resolver);
		if (font == null || font.getObjectType() != ObjectType.DICTIONARYOBJECT) {
			return;
		}
		fontDictionary = (DictionaryObject) font;
		PdfObject value = get(fontDictionary, "BaseFont", resolver);
		if (value instanceof NameObject) {
			baseFontName = (NameObject) value;
			baseFont = standardFont(baseFontName.getName());
		}
		value = get(fontDictionary, "Encoding", resolver);
		winAnsi = value instanceof NameObject && ((NameObject) value).getName().equals("WinAnsiEncoding");
		value = get(fontDictionary, "FirstChar", resolver);
		if (value instanceof NumberObject) {
			firstChar = ((NumberObject) value).getValue();
		}
		value = get(fontDictionary, "Widths", resolver);
		if (value instanceof PdfArray) {
			PdfArray array = (PdfArray) value;
			widths = new float[array.getCount()];
			for (int i = 0; i < widths.length; i++) {
				PdfObject width = array.getItem(i).resolve(resolver);
				widths[i] = width instanceof NumberObject ? ((NumberObject) width).getFloatValue() : 0;
			}
		}
		value = get(fontDictionary, "FontDescriptor", resolver);
		if (value instanceof DictionaryObject) {
			PdfObject ascent = get((DictionaryObject) value, "Ascent", resolver);
			PdfObject descent = get((DictionaryObject) value, "Descent", resolver);
			ascender = ascent instanceof NumberObject ? (short) ((NumberObject) ascent).getFloatValue() : 0;
			descender = descent instanceof NumberObject ? (short) ((NumberObject) descent).getFloatValue() : 0;
		} else if (baseFont != null) {
			ascender = baseFont.getAscender();
			descender = baseFont.getDescender();
		}
	}

	// The value of a key of a dictionary, references resolved; null when the key is absent.
	private static PdfObject get(DictionaryObject dictionary, String key, ObjectResolver resolver) {
		int hash = NameObject.hashName(key);
		for (com.dravomex.dynamicpdf.merger.ContentNode entry = dictionary.getFirstEntry(); entry != null; entry = entry.getParent()) {
			if (entry.getHeader().getHash() == hash) {
				return entry.getContent().resolve(resolver);
			}
		}
		return null;
	}

	// The standard font of a PostScript name, null if the name is not one of the 14.
	private static Font standardFont(String name) {
		switch (java.util.Arrays.asList(STANDARD_NAMES).indexOf(name)) {
			case 0: return Font.getCourier();
			case 1: return Font.getCourierBold();
			case 2: return Font.getCourierBoldOblique();
			case 3: return Font.getCourierOblique();
			case 4: return Font.getHelvetica();
			case 5: return Font.getHelveticaBold();
			case 6: return Font.getHelveticaBoldOblique();
			case 7: return Font.getHelveticaOblique();
			case 8: return Font.getSymbol();
			case 9: return Font.getTimesBold();
			case 10: return Font.getTimesBoldItalic();
			case 11: return Font.getTimesItalic();
			case 12: return Font.getTimesRoman();
			case 13: return Font.getZapfDingbats();
			default: return null;
		}
	}

	/** Gets the name of the font (its /BaseFont), or null. */
	public NameObject getFontObject() {
		return baseFontName;
	}

	/** Gets the standard font the font names as its /BaseFont, or null. */
	public Font getBaseFont() {
		return baseFont;
	}

	/** Whether text can be shown in the font itself: its codes are WinAnsiEncoding's. */
	public boolean isUsableDirectly() {
		return winAnsi;
	}

	@Override
	public boolean isReferencedFont() {
		return true;
	}

	@Override
	public int getGlyphWidth(char c) {
		int code = winAnsi ? SingleByteEncoder.getWinAnsi().encode(c) & 0xFF : c;
		if (code - firstChar >= 0 && code - firstChar < widths.length) {
			return (int) widths[code - firstChar];
		}
		return baseFont != null ? baseFont.getGlyphWidth(c) : 0;
	}

	@Override
	public short getAscender() {
		return ascender;
	}

	@Override
	public short getDescender() {
		return descender;
	}

	@Override
	public String getName() {
		return baseFontName != null ? baseFontName.getName() : null;
	}

	@Override
	public String getFormFontName() {
		return getName();
	}

	@Override
	public void draw(DocumentWriter writer) {
		writer.writeBeginObject();
		fontDictionary.draw(writer);
		writer.writeEndObject();
	}
}
