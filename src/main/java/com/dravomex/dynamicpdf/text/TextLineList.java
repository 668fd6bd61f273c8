package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.AttributeTypeList;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.StructureElement;
import com.dravomex.dynamicpdf.TextAlign;
import com.dravomex.dynamicpdf.TextRenderingMode;
import com.dravomex.dynamicpdf.io.OperatorWriter;
import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.pageelements.TaggablePageElement;

import java.util.ArrayList;

/**
 * The lines a text breaks into in a given width and height: lines break after the last space that fits,
 * at line breaks, and inside a word that is wider than the line.
 */
public class TextLineList {
	// Obfuscator flags: null in the normal state.
	private static int[] flags;
	private static int[] guard;
	private static int[] lineFlags;
	private static int[] stateArray;

	/**
	 * The text array is shared with the lists made from this one. start and end are inclusive
	 * indexes into it, so an empty text has end = start - 1 and lays out no line.
	 */
	private char[] text;
	private int start;
	private int end;
	private float width;
	private float height;
	private Font font;
	private float fontSize;
	/**
	 * Whether the first line starts a paragraph. If so it gets the paragraph indent, but never
	 * paragraph spacing, since it is the list's first line.
	 */
	private boolean newParagraph;
	private ArrayList lines = new ArrayList();
	/**
	 * Distance between baselines. relayout recomputes it from the font only while autoLeading is
	 * true.
	 */
	private float leading;
	private boolean autoLeading = true;
	private float paragraphIndent;
	private float paragraphSpacing;
	// whether the lines were laid out (they are when first asked for, by this class or a subclass)
	private boolean linesSet;

	public TextLineList(char[] text, int start, int end, float width, float height, Font font, float fontSize, boolean newParagraph) {
		this.text = text;
		this.start = start;
		this.end = end;
		this.width = width;
		this.height = height;
		this.font = font;
		this.fontSize = fontSize;
		this.newParagraph = newParagraph;
		this.leading = font.getLineHeight(fontSize);
		this.linesSet = false;
	}

	/** Breaks the text into lines the given leading apart (the distance between baselines). */
	public TextLineList(char[] text, float width, float height, Font font, float fontSize, float leading) {
		this.text = text;
		this.start = 0;
		// end is inclusive, so an empty array gives -1: no line is laid out and getOverflow
		// returns null.
		this.end = text.length - 1;
		this.width = width;
		this.height = height;
		this.font = font;
		this.fontSize = fontSize;
		this.newParagraph = true;
		this.leading = leading;
		// A given leading stays when the font or size is changed later.
		this.autoLeading = false;
		this.linesSet = false;
	}

	/** A copy of the list's text, font and layout settings whose lines a subclass lays out. */
	protected TextLineList(TextLineList list) {
		// The text array is shared, not copied. The lines are not taken over: linesSet is false,
		// so they are laid out again.
		this.text = list.text;
		this.start = list.start;
		this.end = list.end;
		this.width = list.width;
		this.height = list.height;
		this.font = list.font;
		this.fontSize = list.fontSize;
		this.newParagraph = list.newParagraph;
		this.leading = list.leading;
		this.autoLeading = list.autoLeading;
		this.paragraphIndent = list.paragraphIndent;
		this.paragraphSpacing = list.paragraphSpacing;
		this.linesSet = false;
	}

	/** The text of a list left over from the given index on, laid out in another width and height. */
	protected TextLineList(int pointer, float width, float height, boolean newParagraph, TextLineList list) {
		// start moves to the overflow index; end, the font and the layout settings stay those of
		// the list.
		this(list);
		this.start = pointer;
		this.width = width;
		this.height = height;
		this.newParagraph = newParagraph;
	}

	/** A text whose lines a subclass lays out, the first line of each paragraph indented. */
	protected TextLineList(char[] text, int start, int end, float width, float height, Font font, float fontSize, boolean newParagraph, float paragraphIndent) {
		this.text = text;
		this.start = start;
		this.end = end;
		this.width = width;
		this.height = height;
		this.font = font;
		this.fontSize = fontSize;
		this.newParagraph = newParagraph;
		this.leading = font.getLineHeight(fontSize);
		this.paragraphIndent = paragraphIndent;
		this.linesSet = false;
	}

	/**
	 * Lays the lines out if they are not yet: those that fit in the height, or all of them (as far as the
	 * layout goes: this class's lays out those that fit).
	 */
	protected void setLines(boolean all) {
		// linesSet is set before laying out, so a call back into setLines during the layout does
		// not start it again. The first call decides: once lines are set, a later setLines(true)
		// does nothing.
		if (!linesSet) {
			linesSet = true;
			initializeLines(newParagraph);
			// This class's calculateLines ignores the direction given.
			calculateLines(all ? TextDirection.THIRD : TextDirection.SECOND);
		}
	}

	/** Prepares the layout of the lines, the first one starting a paragraph or not. */
	protected void initializeLines(boolean paragraphFormattedLine) {
	}

	/** Lays out lines: this class's those that fit in the height. Tells whether the text is laid out to its end. */
	protected boolean calculateLines(TextDirection textDirection) {
		calculateLines();
		// hasOverflow's own setLines call returns at once, because linesSet is already true.
		return !hasOverflow();
	}

	/** Gets how many of the lines fit in the height (at least one). */
	public int getVisibleLineCount() {
		setLines(false);
		float h = 0;
		int count = 0;
		// The first line always counts, even when it is taller than the height; 0.001 absorbs
		// float rounding. With leading 13.87 and height 30 the sums are 13.87, 27.74 and 41.61, so
		// 2 lines fit.
		while (count < lines.size()) {
			h += leading + (count > 0 && getTextLine(count).isNewParagraph() ? paragraphSpacing : 0);
			if (count > 0 && h > height + 0.001f) {
				break;
			}
			count++;
		}
		return count;
	}

	/** Gets the lines of the text left over, laid out in the given width and height; null when there is none. */
	public TextLineList getOverflow(float width, float height) {
		int next = getNextIndex();
		if (next > end) {
			return null;
		}
		// The remainder starts a paragraph when nothing was laid out or when the last line ended
		// at a line break.
		return new TextLineList(next, width, height, lines.isEmpty() || getTextLine(lines.size() - 1).isHardReturn(), this);
	}

	/** Gets the text left over, empty when there is none. */
	public String getOverflowText() {
		int next = getNextIndex();
		return next > end ? "" : new String(text, next, end - next + 1);
	}

	public float getWidth() { return width; }
	public float getHeight() { return height; }

	public static int[] getFlags() { return flags; }
	public static int[] getGuard() { return guard; }
	public static int[] getLineFlags() { return lineFlags; }
	public static int[] getStateArray() { return stateArray; }

	public char[] getTextArray() { return text; }
	public int getStart() { return start; }
	public int getEnd() { return end; }
	public Font getFont() { return font; }
	public float getFontSize() { return fontSize; }
	public int getLineCount() { setLines(false); return lines.size(); }
	public float getLeading() { return leading; }

	/** Tells whether text is left over that did not fit in the height. */
	public boolean hasOverflow() {
		return getNextIndex() <= end;
	}

	// Gets the index of the first character after the lines laid out that is no space or line break.
	private int getNextIndex() {
		setLines(false);
		if (lines.isEmpty()) {
			return start;
		}
		TextLine last = (TextLine) lines.get(lines.size() - 1);
		int next = last.getStart() + last.getLength();
		// Spaces, CR and LF after the last line are all skipped, so the remainder never starts
		// with them and a run of line breaks there is dropped.
		while (next <= end && (text[next] == ' ' || text[next] == '\r' || text[next] == '\n')) {
			next++;
		}
		return next;
	}

	/**
	 * Draws the lines, the first one's top at y, each aligned in the width: filled in the text colour,
	 * outlined too when an outline colour is given, underlined or struck out if asked, and with
	 * the characters of each line in reverse order for right-to-left text.
	 */
	public void draw(OperatorWriter writer, float x, float y, TextAlign align, Color textColor, Color outlineColor, float outlineWidth, boolean underline, boolean rightToLeft, boolean strikeOut) {
		setLines(false);
		writer.setTextMode();
		writer.setFont(font, fontSize);
		writer.setFillColor(textColor);
		if (outlineColor != null) {
			writer.setStrokeColor(outlineColor);
			writer.setLineWidth(outlineWidth);
			// Without an outline colour the text rendering mode is left as the writer already has
			// it.
			writer.setTextRenderingMode(TextRenderingMode.FILL_AND_STROKE);
		}
		// y grows downward, so the baseline is the ascender below the top. An ascender of 931 at
		// 14 pt puts it 13.03 below y.
		float baseline = y + font.getAscender() * fontSize / 1000f;
		float lineY = baseline;
		// The baselines are kept so that the underline pass strokes under the very same lines.
		float[] lineYs = new float[lines.size()];
		for (int i = 0; i < lines.size(); i++) {
			TextLine line = (TextLine) lines.get(i);
			if (i > 0) {
				lineY += getLeading() + (line.isNewParagraph() ? paragraphSpacing : 0);
			}
			lineYs[i] = lineY;
			char[] chars = new char[line.getLength()];
			for (int c = 0; c < chars.length; c++) {
				// Right-to-left reverses the characters within each line; the order of the lines
				// stays.
				chars[c] = text[rightToLeft ? line.getStart() + chars.length - 1 - c : line.getStart() + c];
			}
			writer.write_Tm(getLineX(line, x, align), lineY);
			writer.write_Tj_(chars, false);
		}
		if (underline || strikeOut) {
			// Path operators are not allowed inside a text object, so the strokes come after all
			// the text, in graphics mode.
			writer.setGraphicsMode();
			// Underline and strike-out use the text colour, never the outline colour.
			writer.setStrokeColor(textColor);
			writer.setLineWidth(font.getUnderlineThickness() * fontSize / 1000f);
			for (int i = 0; i < lines.size(); i++) {
				TextLine line = (TextLine) lines.get(i);
				float lineX = getLineX(line, x, align);
				for (int k = 0; k < 2; k++) {
					if (k == 0 ? !underline : !strikeOut) {
						continue;
					}
					// k = 0 underlines at the font's underline position; k = 1 strikes out a third
					// of the ascender above the baseline.
					float markY = lineYs[i] - (k == 0 ? font.getUnderlinePosition() : font.getAscender() / 3) * fontSize / 1000f;
					writer.write_m_(lineX, markY);
					// The line's width leaves out trailing spaces, so the marks stop at the last
					// visible character.
					writer.write_l_(lineX + line.getWidth() * fontSize / 1000f, markY);
					writer.write_S();
				}
			}
		}
	}

	/**
	 * Draws the lines as draw does, in a tagged document opening first the marked content of the structure
	 * element given (if any), with the attribute objects given when it has none of its own. The caller ends
	 * the marked content.
	 */
	public void drawTagged(PageWriter writer, float x, float y, TextAlign align, Color textColor, Color outlineColor, float outlineWidth, boolean underline, boolean rightToLeft, boolean strikeOut, StructureElement tag, AttributeTypeList attributes, TaggablePageElement element) {
		if (tag != null) {
			// The given attributes are set only when the tag has none of its own. This changes the
			// tag itself, so it keeps them for later use too.
			if (attributes != null && tag.getAttributeLists().size() == 0) {
				tag.setAttributeLists(attributes);
			}
			tag.writeElement(writer, element);
		}
		draw(writer, x, y, align, textColor, outlineColor, outlineWidth, underline, rightToLeft, strikeOut);
	}

	private float getLineX(TextLine line, float x, TextAlign align) {
		float lineWidth = line.getWidth() * fontSize / 1000f;
		float indent = line.isNewParagraph() ? paragraphIndent : 0;
		if (align == TextAlign.CENTER) {
			return x + indent + (width - indent - lineWidth) / 2;
		} else if (align == TextAlign.RIGHT) {
			// Right alignment ignores the paragraph indent.
			return x + width - lineWidth;
		}
		// Any other alignment, JUSTIFY included, starts at x plus the indent.
		return x + indent;
	}
	/**
	 * An index out of range throws IndexOutOfBoundsException.
	 */
	public TextLine getTextLine(int index) { setLines(false); return (TextLine) lines.get(index); }

	protected void add(TextLine line) {
		// Adds the line with no check against the height.
		lines.add(line);
	}

	// Breaks the text into lines until it ends or the next line would not fit in the height.
	private void calculateLines() {
		float lineHeight = leading;
		// the widest line in thousandths of the font size
		float maxWidth = width * 1000f / fontSize;
		boolean paragraph = newParagraph;
		int i = start;
		float used = 0;
		// The first line is always laid out; a later one only if it fits in the height with its
		// paragraph spacing, 0.001 absorbing rounding. Widths here are in thousandths of the font
		// size: a 100 pt width at 12 pt allows 8333.33.
		while (i <= end && (lines.isEmpty() || used + lineHeight + (paragraph ? paragraphSpacing : 0) <= height + 0.001f)) {
			int lineStart = i;
			int lineWidth = 0;
			int breakAt = -1;
			int breakWidth = 0;
			int spaces = 0;
			int breakSpaces = 0;
			// a break between two characters the font's line breaker allows (e.g. between ideographs)
			int softBreak = -1;
			int softWidth = 0;
			int softSpaces = 0;
			boolean hardReturn = false;
			while (i <= end) {
				char c = text[i];
				// The line break ends the line but is not consumed here; next moves past it below.
				if (c == '\n' || c == '\r') {
					hardReturn = true;
					break;
				}
				int w = font.getGlyphWidth(c);
				// A space marks a possible break and never ends the line itself, even past the
				// width; trailing spaces are trimmed after.
				if (c == ' ') {
					breakAt = i;
					breakWidth = lineWidth;
					breakSpaces = spaces;
					spaces++;
				} else if (lineWidth + w > maxWidth && i > lineStart) {
					break;
				}
				lineWidth += w;
				i++;
				// A soft break is recorded after a non-space character when the line breaker
				// allows a break before the next one.
				if (i <= end && c != ' ' && font.getLineBreaker().canBreakBetween(c, text[i])) {
					softBreak = i;
					softWidth = lineWidth;
					softSpaces = spaces;
				}
			}
			int length;
			int next;
			if (hardReturn || i > end) {
				length = i - lineStart;
				next = i;
				// A CR followed by LF moves on by two. A lone CR or LF, or a CR that is the last
				// character, moves on by one.
				if (hardReturn) {
					// a CR LF pair is one line break
					next = (text[i] == '\r' && i < end && text[i + 1] == '\n') ? i + 2 : i + 1;
				}
			} else if (softBreak > breakAt) {
				length = softBreak - lineStart;
				lineWidth = softWidth;
				spaces = softSpaces;
				next = softBreak;
			} else if (breakAt >= 0) {
				length = breakAt - lineStart;
				lineWidth = breakWidth;
				spaces = breakSpaces;
				next = breakAt + 1;
			} else {
				length = i - lineStart;
				next = i;
			}
			// trailing spaces take no room at the end of a line
			while (length > 0 && text[lineStart + length - 1] == ' ') {
				length--;
				spaces--;
				lineWidth -= font.getGlyphWidth(' ');
			}
			// The first line's paragraph spacing is not counted, matching getVisibleLineCount.
			used += lineHeight + (!lines.isEmpty() && paragraph ? paragraphSpacing : 0);
			lines.add(new TextLine(lineStart, length, lineWidth, lineHeight, spaces, paragraph, hardReturn, false));
			// Only a line break makes the next line start a paragraph.
			paragraph = hardReturn;
			// Spaces after a line break are kept, since the skip below applies only to wrapped
			// lines.
			i = next;
			// spaces at the start of a wrapped line are dropped
			while (!hardReturn && i <= end && text[i] == ' ') {
				i++;
			}
		}
	}

	/** Lays the text out again after its font, size, width or text changed. */
	private void relayout() {
		if (autoLeading) {
			leading = font.getLineHeight(fontSize);
		}
		lines.clear();
		// The lines are laid out again, with the new settings, on the next access.
		linesSet = false;
	}

	public void setFont(Font font) { this.font = font; relayout(); }
	public void setFontSize(float fontSize) { this.fontSize = fontSize; relayout(); }
	public void setWidth(float width) { this.width = width; relayout(); }
	/**
	 * The text restarts at index 0. A null value throws NullPointerException.
	 */
	public void setText(String value) { text = value.toCharArray(); start = 0; end = text.length - 1; relayout(); }
	public String getText() { return new String(text, start, end - start + 1); }
	public boolean getAutoLeading() { return autoLeading; }
	public void setAutoLeading(boolean value) { autoLeading = value; relayout(); }
	/**
	 * Setting a leading turns autoLeading off, so later font or size changes keep it.
	 */
	public void setLeading(float value) { leading = value; autoLeading = false; relayout(); }
	public float getParagraphIndent() { return paragraphIndent; }
	public void setParagraphIndent(float value) { paragraphIndent = value; relayout(); }
	public float getParagraphSpacing() { return paragraphSpacing; }
	public void setParagraphSpacing(float value) { paragraphSpacing = value; relayout(); }

	/** Tells whether the lines are laid out otherwise than by default: a set leading, a paragraph indent or spacing. */
	public boolean hasLayoutAttributes() { return !autoLeading || paragraphIndent != 0 || paragraphSpacing != 0; }

	/** Gets the height the lines from the given one on take, paragraph spacing included. */
	public float getRequiredHeight(int startLine) {
		setLines(false);
		float h = 0;
		// Three lines at leading 13.87 with no spacing take 41.61. A startLine past the last line
		// gives 0.
		for (int i = startLine; i < lines.size(); i++) {
			h += getLeading() + (i > startLine && getTextLine(i).isNewParagraph() ? paragraphSpacing : 0);
		}
		return h;
	}

	public int size() { return getLineCount(); }

	/** Tells whether the lines need their layout written as attributes of their structure element. */
	public boolean needsLayoutAttributes() { return hasLayoutAttributes(); }

	/** Gets the lines, each with its offset from the top of the first. */
	public TextLine[] getLines() {
		setLines(false);
		TextLine[] all = (TextLine[]) lines.toArray(new TextLine[lines.size()]);
		for (int i = 1; i < all.length; i++) {
			// The offsets are set on the list's own TextLine objects, so they persist; the first
			// line keeps whatever offset it had.
			all[i].setYOffset(all[i - 1].getYOffset() + getLeading() + (all[i].isNewParagraph() ? paragraphSpacing : 0));
		}
		return all;
	}

	/** Draws the lines from startLine up to endLine (not included) as draw does, the first one's top at y. */
	public void drawLines(OperatorWriter writer, float x, float y, TextAlign align, Color textColor, Color outlineColor, float outlineWidth, boolean underline, int startLine, int endLine, boolean rightToLeft, boolean strikeOut) {
		// Laying out before the swap keeps draw's setLines from laying out into the sub-list.
		setLines(false);
		ArrayList all = lines;
		// subList throws on a bad range before the swap, so lines is never left swapped. finally
		// restores it if draw throws.
		lines = new ArrayList(all.subList(startLine, endLine));
		try {
			draw(writer, x, y, align, textColor, outlineColor, outlineWidth, underline, rightToLeft, strikeOut);
		} finally {
			lines = all;
		}
	}

	/**
	 * Draws the lines from startLine up to endLine (not included) as drawLines does, in a tagged document opening
	 * first the marked content of the structure element given (if any), ending it too if asked.
	 */
	public void drawLines(PageWriter writer, float x, float y, TextAlign align, Color textColor, Color outlineColor, float outlineWidth, boolean underline, int startLine, int endLine, boolean rightToLeft, boolean strikeOut, StructureElement tag, AttributeTypeList attributes, TaggablePageElement element, boolean endTag) {
		if (tag != null) {
			if (attributes != null && tag.getAttributeLists().size() == 0) {
				tag.setAttributeLists(attributes);
			}
			tag.writeElement(writer, element);
		}
		drawLines(writer, x, y, align, textColor, outlineColor, outlineWidth, underline, startLine, endLine, rightToLeft, strikeOut);
		// With endTag false the marked content stays open, and the caller must end it.
		if (tag != null && endTag) {
			writer.writeEMC();
		}
	}
}
