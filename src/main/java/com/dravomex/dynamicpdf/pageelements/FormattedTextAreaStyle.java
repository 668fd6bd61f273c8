package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.FontFamily;
import com.dravomex.dynamicpdf.Grayscale;
import com.dravomex.dynamicpdf.TextAlign;

/**
 * The style of a formatted text area, and of each run of its text: the font (face, size, colour, bold,
 * italic), the paragraph (alignment, indents, spacing after), underline and text rise. The markup of the
 * text changes it run by run.
 */
public class FormattedTextAreaStyle {
	/** The font of the text. */
	public FontStyle font;
	/** The paragraph formatting. */
	public ParagraphStyle paragraph;
	/** Whether the text is underlined. */
	public boolean underline;
	/** The shift of the text's baseline up (positive) or down. */
	public float textRise;

	/**
	 * Initializes a new instance of the <code>FormattedTextAreaStyle</code> class.
	 * 
	 * @param fontFamily Font family of the text.
	 * @param fontSize   Font size of the text.
	 * @param embedFont  Whether to embed the font (the standard fonts are never embedded).
	 */
	public FormattedTextAreaStyle(FontFamily fontFamily, float fontSize, boolean embedFont) {
		font = new FontStyle(fontFamily, fontSize);
		paragraph = new ParagraphStyle();
	}

	/** Initializes a new instance of the <code>FormattedTextAreaStyle</code> class as a copy of another. */
	public FormattedTextAreaStyle(FormattedTextAreaStyle style) {
		font = new FontStyle(style.font);
		paragraph = new ParagraphStyle(style.paragraph);
		underline = style.underline;
		textRise = style.textRise;
	}

	/** Gets the font of the family that the style's bold and italic select. */
	public Font getFont() {
		return font.face.getFont(font.bold, font.italic);
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof FormattedTextAreaStyle)) {
			return false;
		}
		FormattedTextAreaStyle other = (FormattedTextAreaStyle) obj;
		return font.equals(other.font) && paragraph.equals(other.paragraph) && underline == other.underline
				&& textRise == other.textRise;
	}

	@Override
	public int hashCode() {
		return Float.floatToIntBits(font.size) ^ (underline ? 1 : 0);
	}

	/** The font of a formatted text area's text. */
	public static class FontStyle {
		/** The font family. */
		public FontFamily face;
		/** The font size. */
		public float size;
		/** The colour of the text. */
		public Color color = Grayscale.getBlack();
		/** Whether the text is bold. */
		public boolean bold;
		/** Whether the text is italic. */
		public boolean italic;

		FontStyle(FontFamily face, float size) {
			this.face = face;
			this.size = size;
		}

		FontStyle(FontStyle style) {
			face = style.face;
			size = style.size;
			color = style.color;
			bold = style.bold;
			italic = style.italic;
		}

		@Override
		public boolean equals(Object obj) {
			FontStyle other = (FontStyle) obj;
			return face == other.face && size == other.size && color == other.color && bold == other.bold
					&& italic == other.italic;
		}

		@Override
		public int hashCode() {
			return Float.floatToIntBits(size);
		}
	}

	/** The paragraph formatting of a formatted text area's text. */
	public static class ParagraphStyle {
		/** The alignment of the lines. */
		public TextAlign align = TextAlign.LEFT;
		/** The indent of a paragraph's first line. */
		public float indent;
		/** The indent of every line from the left. */
		public float leftIndent;
		/** The space after a paragraph. */
		public float spacingAfter;
		/** Whether a paragraph may leave a single line at the bottom or top of an area when split. */
		public boolean allowOrphanLines = true;

		ParagraphStyle() {
		}

		ParagraphStyle(ParagraphStyle style) {
			align = style.align;
			indent = style.indent;
			leftIndent = style.leftIndent;
			spacingAfter = style.spacingAfter;
			allowOrphanLines = style.allowOrphanLines;
		}

		@Override
		public boolean equals(Object obj) {
			ParagraphStyle other = (ParagraphStyle) obj;
			return align == other.align && indent == other.indent && leftIndent == other.leftIndent
					&& spacingAfter == other.spacingAfter && allowOrphanLines == other.allowOrphanLines;
		}

		@Override
		public int hashCode() {
			return align.getValue();
		}
	}
}
