package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.FontFamily;
import com.dravomex.dynamicpdf.RgbColor;
import com.dravomex.dynamicpdf.TextAlign;
import com.dravomex.dynamicpdf.VAlign;

import java.util.ArrayList;

/**
 * The lines a formatted text area's text takes in its width. The text's markup sets the style of its runs:
 * <code>&lt;b&gt;</code> (or <code>strong</code>), <code>&lt;i&gt;</code> (or <code>em</code>),
 * <code>&lt;u&gt;</code>, <code>&lt;sup&gt;</code>, <code>&lt;sub&gt;</code>,
 * <code>&lt;font face size color&gt;</code>, paragraphs <code>&lt;p align indent leftindent spacingafter&gt;</code>
 * and line breaks <code>&lt;br&gt;</code>; the entities &amp;lt; &amp;gt; &amp;amp; &amp;quot; &amp;apos;
 * &amp;nbsp; and &amp;#n; stand for their characters. White space runs count as one space. Lines break between
 * words (a word may mix styles). The layout writes the characters it draws into the text in place: an
 * entity's character over its '&amp;', a space over a tab or line end.
 */
class LineLayout {
	private ArrayList lines = new ArrayList();
	private FormattedTextArea area;
	private char[] text;
	private ArrayList styles = new ArrayList();
	private FormattedTextAreaStyle style;
	private TextLine line;
	private WordGroup word;
	private CharSpan span;
	private boolean newParagraph = true;
	private float lineWidth;
	private boolean afterSpace;

	LineLayout(FormattedTextArea area, FormattedTextArea owner, char[] text, int start) {
		this.area = area;
		this.text = text;
		style = new FormattedTextAreaStyle(owner.getStyle());
		int i = start;
		while (i < text.length) {
			char c = text[i];
			// A '<' with no '>' after it, or a '&' with no ';', is drawn as a plain character.
			int close = c == '<' ? indexOf('>', i) : -1;
			int semicolon = c == '&' ? indexOf(';', i) : -1;
			if (close > 0) {
				endSpan();
				// The span ends before the tag, so text after it starts a span of its own in the
				// new style.
				applyTag(new String(text, i + 1, close - i - 1).trim(), owner);
				i = close + 1;
			} else if (c == ' ' || c == '\t' || c == '\r' || c == '\n') {
				// white space ends a word; a run of it counts as one space, none at a line's start
				if (word != null && !afterSpace) {
					// The white space is kept as the word's trailing space, so the next other
					// character ends the word.
					text[i] = ' ';
					addChar(i);
				} else {
					// Further white space, and any at a line's start, is dropped; the skipped
					// index makes the next character start a new span.
					endSpan();
				}
				i++;
			} else {
				// The span ends after an entity because the characters up to ';' are skipped.
				if (semicolon > 0 && decodeEntity(i, semicolon)) {
					addChar(i);
					endSpan();
					i = semicolon + 1;
				} else {
					addChar(i);
					i++;
				}
			}
		}
		// Flushes the last word and line; the last line always ends a paragraph.
		endLine(false);
		if (lines.size() > 0) {
			getLine(lines.size() - 1).setEndParagraph(true);
		}
	}

	private int indexOf(char c, int from) {
		for (int i = from + 1; i < text.length; i++) {
			if (text[i] == c) {
				return i;
			}
		}
		return -1;
	}

	// Writes the character an entity stands for over its '&'; false when it is no entity.
	private boolean decodeEntity(int at, int semicolon) {
		String name = new String(text, at + 1, semicolon - at - 1);
		char c;
		if (name.equals("lt")) {
			c = '<';
		} else if (name.equals("gt")) {
			c = '>';
		} else if (name.equals("amp")) {
			c = '&';
		} else if (name.equals("quot")) {
			c = '"';
		} else if (name.equals("apos")) {
			c = '\'';
		} else if (name.equals("nbsp")) {
			c = '\u00a0';
		} else if (name.startsWith("#") && name.length() > 1 && name.substring(1).matches("[0-9]+")) {
			// Only decimal numbers count, so &#x41; is no entity and is drawn as typed. The cast
			// keeps the low 16 bits, so &#65601; gives 'A'; digits beyond int range make parseInt
			// throw.
			c = (char) Integer.parseInt(name.substring(1));
		} else {
			return false;
		}
		text[at] = c;
		return true;
	}

	// Adds the character at index to the text: a space ends the word it follows, another character starts a new word after one.
	private void addChar(int index) {
		char c = text[index];
		if (c != ' ' && afterSpace) {
			endWord();
		}
		afterSpace = c == ' ';
		if (word == null) {
			word = new WordGroup();
		}
		// A span covers consecutive indexes only; after a skipped index a new one starts in the
		// current style.
		if (span == null || span.getOffset() + span.getLength() != index) {
			endSpan();
			span = new CharSpan(style, index);
		}
		FormattedTextAreaStyle s = span.getStyle();
		// Glyph widths are in thousandths of the size: a width of 500 at size 12 takes 6.
		span.add(c, s.getFont().getGlyphWidth(c) * s.font.size / 1000f);
	}

	private void endSpan() {
		if (span != null && span.getLength() > 0) {
			word.getSpans().add(span);
		}
		span = null;
	}

	// Puts the word on the line, or on a new line when it does not fit after the line's words.
	private void endWord() {
		endSpan();
		if (word == null || word.getSpans().size() == 0) {
			word = null;
			return;
		}
		// A word that does not fit moves to a new line unless the line is empty, so a word wider
		// than the line still gets a line of its own. The 0.001 absorbs float rounding.
		if (line != null && line.getWords().getWordCount() > 0
				&& lineWidth + word.getWidth() > line.getMaximumWidth() + 0.001f) {
			closeLine(false);
		}
		if (line == null) {
			FormattedTextAreaStyle first = word.getSpans().getSpan(0).getStyle();
			// A paragraph's first line loses its indent too: 300 wide with leftindent 20 and
			// indent 15 leaves 265 on the first line and 280 after.
			float maximum = area.getWidth() - first.paragraph.leftIndent - (newParagraph ? first.paragraph.indent : 0);
			line = new TextLine(first, newParagraph, maximum);
			newParagraph = false;
		}
		line.getWords().add(word);
		lineWidth += word.getFullWidth();
		word = null;
		afterSpace = false;
	}

	// Ends the line (an empty one only at a line break): places it below the one before.
	private void endLine(boolean hardReturn) {
		endWord();
		closeLine(hardReturn);
	}

	private void closeLine(boolean hardReturn) {
		// A line with no words is kept only at a line break; it then takes the current style.
		if (line == null && !hardReturn) {
			return;
		}
		if (line == null) {
			line = new TextLine(style, newParagraph, area.getWidth());
		}
		float ascender = 0;
		float height = 0;
		for (java.util.Iterator w = line.getWords().wordIterator(); w.hasNext();) {
			for (java.util.Iterator s = ((WordGroup) w.next()).getSpans().spanIterator(); s.hasNext();) {
				FormattedTextAreaStyle spanStyle = ((CharSpan) s.next()).getStyle();
				Font font = spanStyle.getFont();
				// The tallest span sets the line: a raised span adds its rise to the ascender and
				// any rise adds to the height, so a sup at size 12 adds 3.96.
				ascender = Math.max(ascender, font.getAscender() * spanStyle.font.size / 1000f + Math.max(spanStyle.textRise, 0));
				height = Math.max(height, font.getDefaultLeading(spanStyle.font.size) + Math.abs(spanStyle.textRise));
			}
		}
		if (height == 0) {
			ascender = style.getFont().getAscender() * style.font.size / 1000f;
			height = style.getFont().getDefaultLeading(style.font.size);
		}
		float top = 0;
		if (lines.size() > 0) {
			TextLine previous = getLine(lines.size() - 1);
			// Space after a paragraph goes only below its last line.
			top = previous.getBottom() + (previous.getEndParagraph() ? previous.getStyle().paragraph.spacingAfter : 0);
		}
		line.place(top, ascender, height);
		line.setHardReturn(hardReturn);
		lines.add(line);
		line = null;
		lineWidth = 0;
	}

	// Ends the paragraph that has text.
	private void endParagraph() {
		endLine(false);
		// Only a paragraph that has lines gets its end marked, so repeated p tags add no extra
		// spacing.
		if (lines.size() > 0 && !newParagraph) {
			getLine(lines.size() - 1).setEndParagraph(true);
		}
		newParagraph = true;
	}

	private void applyTag(String tag, FormattedTextArea owner) {
		String name = tag.split("[\\s/]", 2)[0].toLowerCase();
		// A closing tag pops the style pushed by the last opening tag whatever its name; with
		// nothing to pop the style stays.
		if (tag.startsWith("/")) {
			name = tag.substring(1).trim().toLowerCase();
			if (name.equals("p")) {
				endParagraph();
			}
			if (styles.size() > 0) {
				style = (FormattedTextAreaStyle) styles.remove(styles.size() - 1);
			}
			return;
		}
		// br and br/ both break the line but keep the paragraph, so the next line gets no
		// first-line indent.
		if (name.equals("br")) {
			endLine(true);
			newParagraph = false;
			return;
		}
		// Other empty tags push no style and change nothing.
		if (tag.endsWith("/")) {
			return;
		}
		// A p ends the one before it first, so its attributes apply from its own first line.
		if (name.equals("p")) {
			endParagraph();
		}
		// Every opening tag pushes the style, known or not, so each closing tag has one to pop.
		styles.add(style);
		style = new FormattedTextAreaStyle(style);
		if (name.equals("b") || name.equals("strong")) {
			style.font.bold = true;
		} else if (name.equals("i") || name.equals("em")) {
			style.font.italic = true;
		} else if (name.equals("u")) {
			style.underline = true;
		} else if (name.equals("sup")) {
			// The rise follows the current size: at 12, 3.96 up for sup and 2.4 down for sub.
			style.textRise = style.font.size * 0.33f;
		} else if (name.equals("sub")) {
			style.textRise = -style.font.size * 0.2f;
		}
		// Splits only before a name followed by '=', so a value with spaces such as face="Times
		// New Roman" stays whole; one quote is stripped at each end.
		String[] parts = tag.split("\\s+(?=[A-Za-z-]+\\s*=)");
		for (int i = 1; i < parts.length; i++) {
			int equals = parts[i].indexOf('=');
			String attribute = parts[i].substring(0, equals).trim().toLowerCase();
			String value = parts[i].substring(equals + 1).trim().replaceAll("^[\"']|[\"']$", "");
			if (name.equals("font")) {
				if (attribute.equals("face")) {
					FontFamily family = owner.getFontFaces().get(value);
					// An unknown face keeps the current one.
					if (family != null) {
						style.font.face = family;
					}
				} else if (attribute.equals("size")) {
					// A size that is not a number makes parseFloat throw.
					style.font.size = Float.parseFloat(value);
				} else if (attribute.equals("color")) {
					style.font.color = parseColor(value);
				}
			} else if (name.equals("p")) {
				if (attribute.equals("align")) {
					style.paragraph.align = value.equalsIgnoreCase("center") ? TextAlign.CENTER
							: value.equalsIgnoreCase("right") ? TextAlign.RIGHT
									: value.equalsIgnoreCase("justify") ? TextAlign.JUSTIFY : TextAlign.LEFT;
				} else if (attribute.equals("indent")) {
					style.paragraph.indent = Float.parseFloat(value);
				} else if (attribute.equals("leftindent")) {
					style.paragraph.leftIndent = Float.parseFloat(value);
				} else if (attribute.equals("spacingafter")) {
					style.paragraph.spacingAfter = Float.parseFloat(value);
				}
			}
		}
	}

	// A colour as #rrggbb or as a name or function Color understands.
	private static Color parseColor(String value) {
		// #FF8000 gives 1, 0.502 and 0; any other form, #rgb included, goes to Color.parse.
		// Non-hex digits make parseInt throw.
		if (value.startsWith("#") && value.length() == 7) {
			int rgb = Integer.parseInt(value.substring(1), 16);
			return new RgbColor((rgb >> 16) / 255f, (rgb >> 8 & 0xff) / 255f, (rgb & 0xff) / 255f);
		}
		return Color.parse(value);
	}

	TextLine getLine(int index) {
		return (TextLine) lines.get(index);
	}

	int size() {
		return lines.size();
	}

	/** Gets how many lines from the given one fit in the height, at least one. */
	int getLineCount(float height, int start) {
		int count = getLineCountNoMin(height, start);
		// At least one line while any is left, so a line taller than the height still goes out and
		// the layout moves on.
		return count == 0 && start < lines.size() ? 1 : count;
	}

	/** Gets how many lines from the given one fit in the height. */
	int getLineCountNoMin(float height, int start) {
		int count = 0;
		while (start + count < lines.size() && getTextHeight(start, count + 1) <= height + 0.001f) {
			count++;
		}
		return count;
	}

	/** Gets the height the lines from the given one to the last take. */
	float getRequiredHeight(int start) {
		return getTextHeight(start, lines.size() - start);
	}

	/** Gets the height the given number of lines from the given one take. */
	float getTextHeight(int start, int count) {
		if (count <= 0 || start >= lines.size()) {
			return 0;
		}
		// Measured from the first line's top to the last line's bottom, so it includes paragraph
		// spacing between them.
		return getLine(start + count - 1).getBottom() - getLine(start).getTop();
	}

	/** Gets how far down the lines move to be aligned in the height. */
	float getVAlignOffset(VAlign vAlign, float height, int start, int count) {
		// Room is negative when the text is taller, so centred text moves up by half the excess.
		float room = height - getTextHeight(start, count);
		if (vAlign == VAlign.CENTER) {
			return room / 2;
		}
		return vAlign == VAlign.BOTTOM ? room : 0;
	}
}
