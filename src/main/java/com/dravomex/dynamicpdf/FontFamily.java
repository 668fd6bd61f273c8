package com.dravomex.dynamicpdf;

/**
 * Represents a family of fonts: its regular, bold, italic and bold italic faces.
 */
public class FontFamily {
	private String name;
	private Font regular;
	private Font bold;
	private Font italic;
	private Font boldItalic;

	/**
	 * Initializes a new instance of the <code>FontFamily</code> class.
	 * 
	 * @param name       Name of the font family.
	 * @param regular    Regular font of the family.
	 * @param bold       Bold font of the family.
	 * @param italic     Italic font of the family.
	 * @param boldItalic Bold italic font of the family.
	 */
	public FontFamily(String name, Font regular, Font bold, Font italic, Font boldItalic) {
		this.name = name;
		this.regular = regular;
		this.bold = bold;
		this.italic = italic;
		this.boldItalic = boldItalic;
	}

	/** Gets the name of the font family. */
	public String getName() {
		return name;
	}

	/** Gets the face of the family for the given weight and slant. */
	public Font getFont(boolean bold, boolean italic) {
		return bold ? (italic ? boldItalic : this.bold) : (italic ? this.italic : regular);
	}

	/** Gets the Helvetica font family. */
	public static FontFamily getHelvetica() {
		return new FontFamily("Helvetica", Font.getHelvetica(), Font.getHelveticaBold(), Font.getHelveticaOblique(),
				Font.getHelveticaBoldOblique());
	}

	/** Gets the Times font family. */
	public static FontFamily getTimes() {
		return new FontFamily("Times", Font.getTimesRoman(), Font.getTimesBold(), Font.getTimesItalic(),
				Font.getTimesBoldItalic());
	}

	/** Gets the Courier font family. */
	public static FontFamily getCourier() {
		return new FontFamily("Courier", Font.getCourier(), Font.getCourierBold(), Font.getCourierOblique(),
				Font.getCourierBoldOblique());
	}
}
